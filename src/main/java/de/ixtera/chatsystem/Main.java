/*
 * Plugin entry point: onEnable stores the instance in a static field so the command and listener
 * classes can reach the config through getPlugin(). It then writes config defaults, registers the
 * chat listeners, binds the command executors and prints a banner. Every other class reads its
 * messages, permissions and switches from this config each time it runs, so the config is loaded
 * before anything is registered.
 */
package de.ixtera.chatsystem;

import de.ixtera.chatsystem.commands.ChatClear_CMD;
import de.ixtera.chatsystem.commands.GlobalMute_CMD;
import de.ixtera.chatsystem.prefix.ChatPrefix;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	
	/**
	 * Set only in onEnable, so getPlugin() returns null before the plugin is enabled.
	 */
	public static Main plugin;
	
	public void onEnable() {
		plugin = this;
		this.loadConfig();
		PluginManager pm = Bukkit.getPluginManager();
		// This listener instance is separate from the executors bound below; they share the mute
		// state only because GlobalMute_CMD.globalmute is static.
		pm.registerEvents(new GlobalMute_CMD(), this);
		pm.registerEvents(new ChatPrefix(), this);
		pm.registerEvents(this, this);
		
		// Each alias gets its own executor instance; ChatClear_CMD has no fields, so the instances
		// behave identically.
		this.getCommand("cc").setExecutor(new ChatClear_CMD());
		this.getCommand("clearchat").setExecutor(new ChatClear_CMD());
		this.getCommand("chatclear").setExecutor(new ChatClear_CMD());
		
		this.getCommand("gmute").setExecutor(new GlobalMute_CMD());
		this.getCommand("globalmute").setExecutor(new GlobalMute_CMD());
		
		System.out.print("");
		System.out.print("Das PlugIn wurde aktivert!");
		System.out.print("");
		System.out.print("Version » " + "3.5.1");
		System.out.print("Developer » " + "ExampleDev");
		System.out.print("");
	}
	
	public void onDisable() {
		System.out.print("");
		System.out.print("Das PlugIn wurde deaktiviert!");
		System.out.print("");
		System.out.print("Version » " + "3.5.1");
		System.out.print("Developer » " + "ExampleDev");
		System.out.print("");
	}
	
	public void loadConfig() {		
		// copyDefaults(true) merges the defaults bundled with the plugin into the loaded config,
		// and saveConfig writes the result, so keys missing from the file on disk get added.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}
	
	/**
	 * Repeats onEnable's GlobalMute registration and command binding but not ChatPrefix; each call
	 * adds another GlobalMute listener, so every chat event would then pass the mute check once
	 * per registration.
	 */
	public void loadEvents() {
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new GlobalMute_CMD(), this);
		
		this.getCommand("cc").setExecutor(new ChatClear_CMD());
		this.getCommand("clearchat").setExecutor(new ChatClear_CMD());
		this.getCommand("chatclear").setExecutor(new ChatClear_CMD());
		
		this.getCommand("gmute").setExecutor(new GlobalMute_CMD());
		this.getCommand("globalmute").setExecutor(new GlobalMute_CMD());
		
	}
	
	public static Main getPlugin() {
		return plugin;
	}
	
}
