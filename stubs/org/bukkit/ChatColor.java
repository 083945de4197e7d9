// Stand-in of the Bukkit API's ChatColor.
package org.bukkit;

public enum ChatColor {
	GREEN("a"), RED("c"), GOLD("6");

	String code;

	ChatColor(String code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
