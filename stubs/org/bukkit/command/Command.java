// Stand-in of the Bukkit API's Command.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {

	String name;
	JavaPlugin executor;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Takes only a JavaPlugin; Bukkit's PluginCommand.setExecutor takes any CommandExecutor.
	 */
	public void setExecutor(JavaPlugin executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
}
