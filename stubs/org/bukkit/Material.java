// Stand-in of the Bukkit API's Material.
package org.bukkit;

public enum Material {
	AIR, SIGN, SIGN_POST, WALL_SIGN, GOLD_AXE
}
