// Stand-in of the Bukkit API's Player.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {

	public Location location;
	public ItemStack hand = new ItemStack(Material.AIR);

	public Player(String name, PrintStream out, Location location) {
		super(name, out);
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public ItemStack getItemInHand() {
		return hand;
	}

	public Player getInventory() {
		return this;
	}

	/**
	 * Only prints; Bukkit's Inventory.addItem stores the items and returns those that did not fit.
	 */
	public void addItem(ItemStack item) {
		out.println(name + " got " + item.getType());
	}

	public void teleport(Location location) {
		this.location = location;
		out.println(name + " teleported to " + location);
	}
}
