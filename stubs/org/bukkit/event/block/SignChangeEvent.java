// Stand-in of the Bukkit API's SignChangeEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;

public class SignChangeEvent {

	Player player;
	Sign sign;

	public SignChangeEvent(Player player, Sign sign) {
		this.player = player;
		this.sign = sign;
	}

	public Player getPlayer() {
		return player;
	}

	public Block getBlock() {
		return sign.getBlock();
	}

	public String getLine(int index) {
		return sign.getLines()[index];
	}

	public void setLine(int index, String line) {
		sign.getLines()[index] = line;
	}

	/**
	 * Always false, with no setCancelled, unlike Bukkit's cancellable SignChangeEvent.
	 */
	public boolean isCancelled() {
		return false;
	}
}
