// Stand-in of the Bukkit API's Bukkit.
package org.bukkit;

public class Bukkit {

	static Server server;

	public static World getWorld(String name) {
		return server.getWorld(name);
	}
}
