// Stand-in of the Bukkit API's World.
package org.bukkit;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {

	String name;
	PrintStream out;
	Map<String, Block> blocks = new HashMap<>();
	Map<String, Chunk> chunks = new HashMap<>();

	World(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only prints a line; Bukkit spawns a dropped item entity.
	 */
	public void dropItemNaturally(Location location, ItemStack item) {
		out.println("dropped " + item.getType() + " at " + location);
	}
}
