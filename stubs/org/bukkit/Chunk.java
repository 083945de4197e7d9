// Stand-in of the Bukkit API's Chunk.
package org.bukkit;

public class Chunk {

	boolean loaded;

	public boolean isLoaded() {
		return loaded;
	}

	public void load() {
		loaded = true;
	}
}
