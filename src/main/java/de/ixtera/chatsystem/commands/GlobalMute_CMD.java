/*
 * Toggles a server-wide chat mute and enforces it. The command flips the static globalmute flag
 * and broadcasts the muted or unmuted message. The chat listener reads that flag on each chat
 * event and cancels messages from players without the bypass permission, telling them why. Because
 * the flag is static, the separate executor and listener instances created in Main all see the
 * same state. Nothing saves the flag, so it starts as false whenever the class is loaded.
 */
package de.ixtera.chatsystem.commands;

import de.ixtera.chatsystem.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class GlobalMute_CMD implements CommandExecutor, Listener {

	/**
	 * True while chat is muted; shared by every instance of this class.
	 */
	public static boolean globalmute = false;
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			return false;
		}
		Player p = (Player) sender;
		String prefix = Main.getPlugin().getConfig().getString("Prefix").replaceAll("&", "§");
		String noperms = Main.getPlugin().getConfig().getString("NoPerms").replaceAll("&", "§");
		String perm = Main.getPlugin().getConfig().getString("GlobalMute.Permission");
		String muted = Main.getPlugin().getConfig().getString("GlobalMute.Muted").replaceAll("&", "§").replaceAll("%player%", p.getDisplayName());
		String unmuted = Main.getPlugin().getConfig().getString("GlobalMute.Unmuted").replaceAll("&", "§").replaceAll("%player%", p.getDisplayName());
		String usage = Main.getPlugin().getConfig().getString("GlobalMute.Usage").replaceAll("&", "§");
		String deactivated = Main.getPlugin().getConfig().getString("Deactivated").replaceAll("&", "§");
		
		
		if(Main.getPlugin().getConfig().getBoolean("GlobalMute.Enabled")) {
				// The argument count is checked before the permission, the reverse of
				// ChatClear_CMD, so an unpermitted player who passes an argument gets the usage
				// message.
				if(args.length == 0) {
					if(p.hasPermission(perm)) {
						// Toggle trace: false becomes true and broadcasts the muted message;
						// running the command again sets it back to false and broadcasts the
						// unmuted message.
						if(globalmute == false) {
							globalmute = true;
							Bukkit.broadcastMessage(prefix + muted);
							
							
						
								
								
						}else {
								globalmute = false;
								Bukkit.broadcastMessage(prefix + unmuted);
						}
						return true;
					}	else {
							// Here noperms and usage are sent without the prefix.
							p.sendMessage(noperms);
					}
				}else {
					p.sendMessage(usage);
				}
		}else {
			p.sendMessage(deactivated);
		}	
			
			
		
		return false;
	}
	

	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		String prefix = Main.getPlugin().getConfig().getString("Prefix").replaceAll("&", "§");
		String permbypass = Main.getPlugin().getConfig().getString("GlobalMute.PermissionBypass");
		String ismuted = Main.getPlugin().getConfig().getString("GlobalMute.ChatIsMuted").replaceAll("&", "§").replaceAll("%player%", p.getDisplayName());
		
		if(p.hasPermission(permbypass)) {
			if(globalmute == true) {
				// For bypass holders during a mute, this explicitly uncancels the event, which
				// overrides a cancellation made by any listener that ran earlier.
				e.setCancelled(false);
			}
		}else {
			if(globalmute == true) {
				// A cancelled message is shown to nobody; only the sender gets the muted notice,
				// with the prefix.
				e.setCancelled(true);
				p.sendMessage(prefix + ismuted);
			
			}
		}
		
		
		
	}

}
