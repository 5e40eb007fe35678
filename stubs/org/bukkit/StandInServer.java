// Stand-in for a Bukkit server: loads the plug-in of plugin.yml, reads lines "name: text" that players (console: the
// console) type, and prints what each of them sees.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class StandInServer {

	public static PrintStream out = System.out;
	public static final Map<String, Command> commands = new HashMap<>();
	static final Map<String, Player> players = new LinkedHashMap<>();
	static final CommandSender console = message -> out.println(message);
	static PluginManager pluginManager;

	// the server folder is the argument, else the current folder
	public static void main(String[] args) throws Exception {
		run(new File(args.length > 0 ? args[0] : "."), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	public static void run(File folder, BufferedReader in) throws Exception {
		commands.clear();
		players.clear();
		pluginManager = new PluginManager();
		PermissionsEx.load(new File(folder, "plugins/PermissionsEx/permissions.yml"));
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(new InputStreamReader(StandInServer.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8));
		for(String name : yml.getConfigurationSection("commands").getKeys(false)) {
			// Only the keys under commands become commands, each with its usage; unlike Bukkit,
			// aliases listed in plugin.yml are not registered here.
			commands.put(name, new Command(yml.getString("commands." + name + ".usage", "/" + name)));
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getString("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(folder, "plugins/" + yml.getString("name"));
		plugin.onEnable();
		for(String line; (line = in.readLine()) != null;) {
			String[] typed = line.split(": ", 2);
			if(typed.length < 2) {
				continue;
			}
			// A player exists from the first line they type; unlike Bukkit, no join event is
			// fired.
			CommandSender sender = typed[0].equals("console") ? console : players.computeIfAbsent(typed[0], Player::new);
			if(typed[1].startsWith("/")) {
				command(sender, typed[1].substring(1).split(" "));
			}else if(sender instanceof Player) {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent((Player) sender, typed[1]);
				pluginManager.callEvent(event);
				if(!event.cancelled) {
					Bukkit.broadcastMessage(String.format(event.format, typed[0], typed[1]));
				}
			}
		}
		plugin.onDisable();
	}

	static void command(CommandSender sender, String[] words) {
		Command cmd = commands.get(words[0].toLowerCase());
		if(cmd == null) {
			sender.sendMessage("Unknown command: /" + words[0]);
			return;
		}
		try {
			if(!cmd.executor.onCommand(sender, cmd, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(cmd.usage.replace("<command>", words[0]));
			}
		} catch(RuntimeException e) {
			sender.sendMessage("An internal error occurred while running /" + words[0]);
		}
	}

}
