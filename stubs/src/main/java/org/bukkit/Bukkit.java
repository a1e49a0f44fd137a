// Stand-in server API, not the real one.
package org.bukkit;

import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Bukkit {
	public static PluginManager manager;
	public static List<Player> players;
	public static PluginManager getPluginManager() {
		return manager;
	}
	public static List<Player> getOnlinePlayers() {
		return players;
	}
	/**
	 * Property-driven, unlike Bukkit's configured server limit.
	 */
	public static int getMaxPlayers() {
		return Integer.getInteger("maxplayers", 20);
	}
}
