// Stand-in of the Bukkit API's CommandSender.
package org.bukkit.command;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

public class CommandSender {

	protected String name;
	protected PrintStream out;
	public boolean op;
	public Set<String> permissions = new HashSet<>();

	public CommandSender(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public boolean isOp() {
		return op;
	}

	/**
	 * Op grants every node here; in Bukkit, ops get only nodes whose default allows ops.
	 */
	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}
}
