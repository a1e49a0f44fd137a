// Stand-in server API, not the real one.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	String getName();
	boolean isOp();
	void sendTitle(String title, String subtitle);
}
