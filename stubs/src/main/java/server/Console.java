// Stand-in game server, not the real one: loads a plug-in, lets players join, runs commands.
package server;

import java.io.*;
import java.net.*;
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

// A player, or the console: ops hold every permission.
public record Console(String getName, List<String> permissions) implements Player {
	public boolean isOp() {
		return permissions.contains("op");
	}
	/**
	 * Ops pass every check here, while in Bukkit ops lack permissions that default to false.
	 */
	public boolean hasPermission(String permission) {
		return isOp() || permissions.contains(permission);
	}
	public void sendMessage(String message) {
		System.out.println("[" + getName + "] " + message);
	}
	public void sendTitle(String title, String subtitle) {
		sendMessage("title '" + title + "' subtitle '" + subtitle + "'");
	}
	public static void main(String[] args) throws Exception {
		var loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader());
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		Map<String, Map<String, String>> commands = (Map) yml.get("commands");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
		plugin.dataFolder = new File(args.length > 1 ? args[1] : ".", "plugins/" + yml.get("name"));
		Bukkit.manager = new PluginManager();
		Bukkit.players = new ArrayList<>();
		plugin.onEnable();
		var in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null && !line.equals("stop");) {
			var words = new ArrayList<>(Arrays.asList(line.trim().split(" +")));
			Player sender = new Console("Console", List.of("op"));
			if(words.get(0).equals("join")) {
				sender = new Console(words.get(1), words.subList(2, words.size()));
				Bukkit.players.add(sender);
				Bukkit.manager.callEvent(new PlayerJoinEvent(sender));
				continue;
			}
			if(words.get(0).equals("as")) {
				sender = Bukkit.players.stream().filter(p -> p.getName().equals(words.get(1))).findFirst().get();
				words.subList(0, 2).clear();
			}
			String label = words.remove(0);
			if(!commands.containsKey(label)) {
				sender.sendMessage("Unknown command");
			}else if(!plugin.onCommand(sender, new Command(label), label, words.toArray(new String[0]))) {
				sender.sendMessage(commands.get(label).get("usage").replace("<command>", label));
			}
		}
	}
}
