/*
 * Shows players a configurable message when they join and lets admins edit it with the /motd
 * command. Enabling registers the join listener and writes the default config. The command reads
 * and saves the "motd", "servername" and "title" keys, and the join handler reads the same keys to
 * build each message. Placeholders are filled in, & color codes translated and escaped newlines
 * expanded before the text is sent as chat or as a title subtitle.
 */
package main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleMOTD extends JavaPlugin implements Listener {
	
	@Override
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
		System.out.println("[SimpleMOTD] Enabled.\nPlease support Morvek__ in any way you can if you do use this plugin.\nJust using it is greatly appreciated. -Morvek__");
		// Writes the bundled config only when none exists on disk, so the keys read later have
		// values.
		saveDefaultConfig();
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("motd")) {
			if(sender.hasPermission("simplemotd.admin")) {
				if(args.length > 0) {
					// The subcommand checks are separate ifs, but each matches a different word,
					// so at most one runs. An unknown word gets no reply and still returns true.
					if (args[0].equalsIgnoreCase("help")) {
						sender.sendMessage(color("\n \n&3SimpleMOTD Help Menu:\n \n&7/motd &bChecks current MOTD\n&7/motd set <args> &bSets current MOTD to <args>\n&7/motd server set <args> &bSets %servername% to <args>\n&7/motd server check &bChecks current %servername%\n&7/motd reload &bReloads config file\n&7/motd title &bToggles Title MOTD (Display MOTD as title)\n \n&3SimpleMOTD Placeholders:\n \n&7%player% &bPlayer name\n&7%servername% &bServer name\n&7\\n &bNew line\n&7%players% &bNumber of players online\n&7%maxplayers% &bPlayer limit\n"));
					}
					if(args[0].equalsIgnoreCase("set")) {
						// With only "set" given, getArguments returns an empty string and the MOTD
						// becomes empty.
						this.getConfig().set("motd", getArguments(args,1));
						this.saveConfig();
						sender.sendMessage(color("&7[&3SimpleMOTD&7] &bMOTD has been set to: \n&r" + this.getConfig().getString("motd").replace("\\n", "\n")));
					}
					// The length check keeps args[1] in range for a bare "/motd server".
					if (args[0].equalsIgnoreCase("server") && args.length > 1) {
						if(args[1].equalsIgnoreCase("set")){
							this.getConfig().set("servername", getArguments(args, 2));
							sender.sendMessage(color("&7[&3SimpleMOTD&7] &bServer Name has been set to: \n&r" + getArguments(args, 2)));
							this.saveConfig();
						}
						if(args[1].equalsIgnoreCase("check")) {
							sender.sendMessage(color("&7[&3SimpleMOTD&7] &bServer Name is set to &r" + this.getConfig().getString("servername")));
						}
					}
					if (args[0].equalsIgnoreCase("reload")) {
						this.reloadConfig();
						sender.sendMessage(color("&7[&3SimpleMOTD&7] &bConfiguration files have been successfully reloaded"));
					}
					if (args[0].equalsIgnoreCase("title")) {
						// Flips the stored boolean. A missing key reads as false, so the first
						// toggle turns titles on.
						getConfig().set("title", !getConfig().getBoolean("title"));
						sender.sendMessage(color("&7[&3SimpleMOTD&7] &bTitle MOTD has been set to " + getConfig().getBoolean("title")));
						this.saveConfig();
					}
				}else{
					sender.sendMessage(color("&7[&3SimpleMOTD&7] &bThe current MOTD of the server is: \n&r" + this.getConfig().getString("motd").replace("\\n", "\n")));
				}
				return true;
			}
		}
		// Without the permission, Bukkit sends the command's usage text from plugin.yml.
		return false;
	}
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		// With bypass turned off, every joining player gets the message, operators included.
		if (getConfig().getBoolean("opsbypassmotd") == false) {
			String message;
			int count = 0;
			for(Player p : Bukkit.getOnlinePlayers()) {
				count = count+1;
			}
			Player p = e.getPlayer();
			// All placeholders except %maxplayers% are filled in before color translation.
			// Example: "&aHi %player% %players%/%maxplayers%" for Steve, with 3 online and a limit
			// of 20, gives a green "Hi Steve 3/20".
			message = color(getConfig().getString("motd").replaceAll("%player%", p.getName()).replace("%servername%", getConfig().getString("servername")+"").replaceAll("%players%", count+"")).replaceAll("%maxplayers%", Bukkit.getMaxPlayers()+"");
			// The config stores line breaks as the two characters backslash and n. This turns them
			// into real newlines.
			message = message.replace("\\n", "\n");
			if(getConfig().getBoolean("title")) {
				// The title is a single space, so the message appears as the subtitle.
				p.sendTitle(" ", message);
			}else {
				p.sendMessage(message);
			}
		}
		else{
			// Either operator status or the bypass permission skips the message, and the skip is
			// only logged to the console.
			if (e.getPlayer().isOp() | e.getPlayer().hasPermission("simplemotd.bypass")) {
				System.out.println("[SimpleMOTD] Player " + e.getPlayer().getName() + " has bypass perms, ignoring.");
			}else {
				Player p = e.getPlayer();
				int count = 0;
				for(Player pa : Bukkit.getOnlinePlayers()) {
					count = count+1;
				}
				// Builds the message the same way as the branch above.
				String message = color(getConfig().getString("motd").replaceAll("%player%", p.getName()).replace("%servername%", getConfig().getString("servername")+"").replaceAll("%players%", count+"")).replaceAll("%maxplayers%", Bukkit.getMaxPlayers()+"");
				message = message.replace("\\n", "\n");
				if (getConfig().getBoolean("title")) {
					p.sendTitle(" ", message);
				}else {
					p.sendMessage(message);
				}
			}
		}
	}
	public String color(String msg){
		// Turns & followed by a valid code character into the section-sign color code. Other &
		// characters stay as they are.
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	// Joins the arguments from index start onward, separated by spaces
	public String getArguments(String[] args, int start) {
		StringBuilder bldr = new StringBuilder();
		// With start at or past args.length the result is empty. For example,
		// ["set","Hello","world"] with start 1 gives "Hello world".
		for(int i = start; i < args.length; i++) {
			if(i != start) {
				bldr.append(" ");
			}
			bldr.append(args[i]);
		}
		return bldr.toString();
	}
}
