/*
 * Clears chat for the whole server when a permitted player runs the command with no arguments: it
 * broadcasts blank lines to every player and then a notice naming who cleared it. Messages and the
 * permission node are read from the plugin config on each call. Senders that are not players get
 * no reply, and the method returns false.
 */
package de.ixtera.chatsystem.commands;

import de.ixtera.chatsystem.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChatClear_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(sender instanceof Player) {
			Player p = (Player) sender;
				
		// Config strings are read on every call rather than cached, and '&' color codes become
		// '§'.
		String prefix = Main.getPlugin().getConfig().getString("Prefix").replaceAll("&", "§");
		String noperms = Main.getPlugin().getConfig().getString("NoPerms").replaceAll("&", "§");
		String perm = Main.getPlugin().getConfig().getString("ChatClear.Permission");
		// With a display name of Steve, "&a%player% cleared the chat" becomes "§aSteve cleared the
		// chat".
		String cleared = Main.getPlugin().getConfig().getString("ChatClear.Cleared").replaceAll("&", "§").replaceAll("%player%", p.getDisplayName());
		String usage = Main.getPlugin().getConfig().getString("ChatClear.Usage").replaceAll("&", "§");
		String deactivated = Main.getPlugin().getConfig().getString("Deactivated").replaceAll("&", "§");
		
		// The checks run in the order Enabled, permission, argument count, so a player without
		// permission who passes arguments gets the noperms message, not the usage.
		if(Main.getPlugin().getConfig().getBoolean("ChatClear.Enabled")) {
				if(p.hasPermission(perm)) {
					if(args.length == 0) {
						// push the old messages out of everyone's view
						for(int i = 0; i < 200; i++) {
							Bukkit.broadcastMessage("");
						}
						// This makes 202 blank lines in total before the notice.
						Bukkit.broadcastMessage("");
						Bukkit.broadcastMessage("");
						Bukkit.broadcastMessage(prefix + cleared);
						Bukkit.broadcastMessage("");
						
						
						
						// Only this path returns true; every error branch falls through to false,
						// so Bukkit also shows the command's registered usage text.
						return true;
					}else {
						p.sendMessage(prefix + usage);
					}
				}else {
					
					p.sendMessage(prefix + noperms);
				}
		}else {
			// Unlike the other replies, this one is sent without the prefix.
			p.sendMessage(deactivated);
		}	
			 
			
		}
		
		return false;
	}

}
