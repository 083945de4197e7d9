// Stand-in of the Bukkit API's Sign.
package org.bukkit.block;

import org.bukkit.Location;

public class Sign {

	Block block;
	String[] lines;

	Sign(Block block) {
		this.block = block;
		lines = block.lines.clone();
	}

	public String[] getLines() {
		return lines;
	}

	public Block getBlock() {
		return block;
	}

	public Location getLocation() {
		return block.location;
	}

	/**
	 * Returns nothing, unlike Bukkit's BlockState.update, which returns whether the change was
	 * applied.
	 */
	public void update() {
		for (int i = 0; i < 4; i++) {
			block.lines[i] = lines[i] == null ? "" : lines[i];
		}
	}
}
