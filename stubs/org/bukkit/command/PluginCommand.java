package org.bukkit.command;

/** Stand-in for a command that plugin.yml declares. */
public class PluginCommand extends Command {

	CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		// The result is only returned, whereas Bukkit sends the usage message when it is false.
		return executor.onCommand(sender, this, label, args);
	}
}
