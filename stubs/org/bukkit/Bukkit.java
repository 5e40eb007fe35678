// Stand-in for Bukkit's static server access, backed by the stand-in server in StandInServer.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Bukkit {

	public static PluginManager getPluginManager() {
		return StandInServer.pluginManager;
	}

	// to every online player and the console
	public static void broadcastMessage(String message) {
		for(Player p : StandInServer.players.values()) {
			p.sendMessage(message);
		}
		StandInServer.console.sendMessage(message);
	}

}
