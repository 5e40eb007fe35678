// Stand-in for Bukkit's JavaPlugin: its config.yml, in the data folder that the stand-in server gives, and its commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.StandInServer;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

	public File dataFolder;
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Command getCommand(String name) {
		return StandInServer.commands.get(name);
	}

	// values from the data folder, defaults from the config.yml inside the plug-in
	public FileConfiguration getConfig() {
		if(config == null) {
			YamlConfiguration yaml = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
			yaml.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/config.yml"), StandardCharsets.UTF_8)));
			config = new FileConfiguration(yaml);
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

}
