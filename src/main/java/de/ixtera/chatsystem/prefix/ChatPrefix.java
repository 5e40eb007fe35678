/*
 * Formats every chat message from the ChatPrefix.Format template. It fills in the display name,
 * the PermissionsEx prefix and suffix of the user, the same values for the user's first group, and
 * the message. Two versions are built: in one the message's '&' codes become colors, and it goes
 * to players holding ChatColor.Permission; in the other the message stays as typed. If
 * ChatPrefix.Enabled is false, the event's format is left unchanged.
 */
package de.ixtera.chatsystem.prefix;

import de.ixtera.chatsystem.Main;

import java.util.regex.Matcher;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class ChatPrefix implements Listener {

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {

		Player p = e.getPlayer();
		// This permission comes from the ChatColor section, not from ChatPrefix.
		String perm = Main.getPlugin().getConfig().getString("ChatColor.Permission");
		// the message is inserted literally: no regex group references, '%' escaped for the format string
		String chatcolorformat = Main.getPlugin().getConfig().getString("ChatPrefix.Format").replaceAll("&", "§")
				.replaceAll("%player%", p.getDisplayName().replaceAll("&", "§"))
				.replaceAll("%suffix%",
						PermissionsEx.getUser(e.getPlayer()).getGroups()[0].getSuffix().replaceAll("&", "§"))
				.replaceAll("%usersuffix%", PermissionsEx.getUser(p).getSuffix().replaceAll("&", "§"))
				.replaceAll("%prefix%", PermissionsEx.getUser(e.getPlayer()).getGroups()[0].getPrefix().replaceAll("&", "§"))
				.replaceAll("%userprefix%", PermissionsEx.getUser(p).getPrefix().replaceAll("&", "§"))
				.replaceAll("%message%", Matcher.quoteReplacement(ChatColor.translateAlternateColorCodes('&', e.getMessage().replaceAll("&", "§")).replace("%", "%%")));

		// Plain version: Bukkit passes the format through String.format, so a typed "100%" is
		// stored as "100%%" and prints as "100%".
		String format = Main.getPlugin().getConfig().getString("ChatPrefix.Format").replaceAll("&", "§")
				.replaceAll("%player%", p.getDisplayName().replaceAll("&", "§"))
				.replaceAll("%suffix%",
						PermissionsEx.getUser(e.getPlayer()).getGroups()[0].getSuffix().replaceAll("&", "§"))
				.replaceAll("%usersuffix%", PermissionsEx.getUser(p).getSuffix().replaceAll("&", "§"))
				.replaceAll("%prefix%", PermissionsEx.getUser(e.getPlayer()).getGroups()[0].getPrefix().replaceAll("&", "§"))
				.replaceAll("%userprefix%", PermissionsEx.getUser(p).getPrefix().replaceAll("&", "§"))
				.replaceAll("%message%", Matcher.quoteReplacement(e.getMessage().replace("%", "%%")));

		// Both strings are built before this check, so the PermissionsEx lookups run even when
		// formatting is disabled.
		if(Main.getPlugin().getConfig().getBoolean("ChatPrefix.Enabled")) {
			if (p.hasPermission(perm)) {

				e.setFormat(chatcolorformat);

			} else {

				e.setFormat(format);

			}
		}
		

	}

}
