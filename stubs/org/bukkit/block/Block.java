// Stand-in of the Bukkit API's Block.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {

	Location location;
	Material type;
	String[] lines = { "", "", "", "" };

	public Block(Location location, Material type) {
		this.location = location;
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * Gives a Sign for any block type here; Bukkit gives Sign states only for sign blocks.
	 */
	public Sign getState() {
		return new Sign(this);
	}
}
