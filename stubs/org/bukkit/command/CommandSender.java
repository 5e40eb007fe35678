// Stand-in for Bukkit's CommandSender: a player or the console of the stand-in server.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

}
