// Stand-in for Bukkit's plug-in command: a command declared in plugin.yml, with its usage and executor.
package org.bukkit.command;

public class Command {

	public final String usage;
	public CommandExecutor executor;

	public Command(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

}
