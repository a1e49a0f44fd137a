// Stand-in server API, not the real one.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	public File dataFolder;
	private Config config;
	public void onEnable() {
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}
	public Config getConfig() {
		if(config == null) {
			reloadConfig();
		}
		return config;
	}
	public void saveConfig() {
		try {
			Files.writeString(file(), new Yaml().dump(getConfig()));
		}catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	public void reloadConfig() {
		config = new Config();
		try {
			// A missing file throws here, unlike Bukkit, which gives an empty config, and no jar
			// defaults are attached.
			config.putAll(new Yaml().load(Files.readString(file())));
		}catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	public void saveDefaultConfig() {
		dataFolder.mkdirs();
		try {
			Files.copy(getClass().getResourceAsStream("/config.yml"), file());
		}catch(FileAlreadyExistsException e) {
		}catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	private Path file() {
		return new File(dataFolder, "config.yml").toPath();
	}
	public static class Config extends LinkedHashMap<String, Object> {
		public void set(String path, Object value) {
			put(path, value);
		}
		public String getString(String path) {
			return Objects.toString(get(path), null);
		}
		public boolean getBoolean(String path) {
			return Boolean.TRUE.equals(get(path));
		}
	}
}
