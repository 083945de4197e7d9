// Stand-in of the Bukkit API's Location.
package org.bukkit;

public class Location {

	World world;
	/**
	 * Whole-block ints, where Bukkit's Location holds double coordinates plus yaw and pitch.
	 */
	int x, y, z;

	public Location(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getBlockX() {
		return x;
	}

	public int getBlockY() {
		return y;
	}

	public int getBlockZ() {
		return z;
	}

	public Chunk getChunk() {
		return world.chunks.computeIfAbsent((x >> 4) + " " + (z >> 4), key -> new Chunk());
	}

	@Override
	public String toString() {
		return world.getName() + " " + x + " " + y + " " + z;
	}
}
