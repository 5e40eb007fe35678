// Stand-in for Bukkit's Player: a name typed into the stand-in server, with permissions from the PermissionsEx stand-in.
package org.bukkit.entity;

import org.bukkit.StandInServer;
import org.bukkit.command.CommandSender;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Player implements CommandSender {

	private final String name;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return PermissionsEx.getUser(this).has(permission);
	}

	@Override
	public void sendMessage(String message) {
		StandInServer.out.println(name + ": " + message);
	}

}
