/*
 * A Bukkit plugin that lets players save named warp points with commands, then use marked signs to
 * browse and teleport to them. Warps live in the plugin config as a counter "numberofwarps",
 * numeric keys "1", "2" and so on mapping to names, and one section per name holding world, x, y,
 * z and its key. Right-clicking a warp sign scrolls through the keys, and each sign's position is
 * kept in memory by block location. Left-clicking teleports to the selected name, while sign
 * creation adds the green prefix that both click handlers look for.
 */
package me.dorlarex.simply.ludus.travel;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Travel extends JavaPlugin implements Listener {


	Logger log = Logger.getLogger("Minecraft.LudusTravel");

	/**
	 * Maps a sign block's Location string to the key of the warp shown as selected on its second
	 * line; entries only live in memory.
	 */
	Map<String, Integer> signlocation = new HashMap<String, Integer>();

	/**
	 * Replaced in onEnable by the bracketed config text, so a SignText of "Home" becomes "[Home]".
	 */
	String text = "Warp";

	@Override
	public void onDisable() {
		this.log.info("[ScrollingSignWarp] has been Disabled!");
	}

	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		getConfig().options().copyDefaults(true);
		getConfig().addDefault("SignText", "Warp");
		getConfig().addDefault("PerWarpPermissions", false);
		saveConfig();
		this.text = ("[" + getConfig().getString("SignText") + "]");
		getCommand("set-warp").setExecutor(this);
		getCommand("del-warp").setExecutor(this);
		this.log.info("[ScrollingSignWarp] " + getConfig().getInt("numberofwarps") + " Warps loaded!");
		this.log.info("[ScrollingSignWarp] has been Enabled!");
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		// Right-click scrolls the list shown on the sign without teleporting.
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (event.isCancelled()) {
				return;
			}
			if ((event.getClickedBlock().getType() == Material.SIGN_POST) || (event.getClickedBlock().getType() == Material.WALL_SIGN)) {
				Sign sign = (Sign)event.getClickedBlock().getState();
				String[] signText = sign.getLines();
				// Only signs whose first line carries the green color prefix added in onSignChange
				// match, so typed text alone is not enough.
				if (signText[0].equalsIgnoreCase(ChatColor.GREEN + this.text)) {
					String signloc = event.getClickedBlock().getLocation().toString();
					int totalnumber = getConfig().getInt("numberofwarps");
					// On the first click, or after a wrap, the sign starts at key 1 and shows keys
					// 1, 2 and 3 on lines two to four, with the selected one between arrow
					// markers.
					if (this.signlocation.containsKey(signloc) == false) {
						this.signlocation.put(signloc, 1);
						int warpnum = this.signlocation.get(signloc);
						if (getConfig().getString(warpnum + "") == null) {
							signText[1] = null;
						} else {
							signText[1] = ("> " + getConfig().getString(warpnum + "") + " <");
						}
						warpnum++;
						signText[2] = getConfig().getString(warpnum + "");
						warpnum++;
						signText[3] = getConfig().getString(warpnum + "");
						sign.update();
					} else if (this.signlocation.containsKey(signloc) == true) {
						int warpnumberonline1 = this.signlocation.get(signloc);
						warpnumberonline1++;
						this.signlocation.put(signloc, warpnumberonline1);
						int warpnumberonline2 = this.signlocation.get(signloc);
						warpnumberonline2++;
						int warpnumberonline3 = this.signlocation.get(signloc);
						warpnumberonline3++;
						warpnumberonline3++;
						// Past the last stored key, the entry is dropped and the sign is left
						// unchanged, so the next click starts again from key 1.
						if (getConfig().getString(warpnumberonline1 + "") == null) {
							this.signlocation.remove(signloc);
							return;
						}
						signText[1] = ("> " + getConfig().getString(warpnumberonline1 + "") + " <");
						signText[2] = getConfig().getString(warpnumberonline2 + "");
						signText[3] = getConfig().getString(warpnumberonline3 + "");
	
						// Reaching the counter also drops the entry, so the list wraps on the
						// following click.
						if (warpnumberonline1 >= totalnumber) {
							this.signlocation.remove(signloc);
						}
						sign.update();
					}
				}
			}
		}
		// Left-click either breaks the sign for permitted players holding a gold axe or teleports
		// to the selected warp.
		if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
			if (event.isCancelled()) {
				return;
			}
			if ((event.getClickedBlock().getType() == Material.SIGN_POST) || (event.getClickedBlock().getType() == Material.WALL_SIGN)) {
				Sign sign = (Sign)event.getClickedBlock().getState();
				String[] signText = sign.getLines();
				Player p = event.getPlayer();
				if (signText[0].equalsIgnoreCase(ChatColor.GREEN + this.text)) {
					if ((p.isOp() || p.hasPermission("lwarps.setwarp")) && (p.getItemInHand().getType() == Material.GOLD_AXE)) {
						sign.getBlock().setType(Material.AIR);
						p.getLocation().getWorld().dropItemNaturally(sign.getLocation(), new ItemStack(Material.SIGN));
						p.sendMessage(ChatColor.RED + "You destroyed the sign");
						return;
					}
					// Scroll state is cleared, so after a teleport the next right-click starts
					// from key 1.
					String signloc = event.getClickedBlock().getLocation().toString();
					if (this.signlocation.containsKey(signloc)) {
						this.signlocation.remove(signloc);
					}
					// Strips the arrow markers to get back the warp name, which is also its config
					// section name.
					String place = signText[1].replace(" <", "").replace("> ", "");
					int x = getConfig().getInt(place + ".x");
					int y = getConfig().getInt(place + ".y");
					int z = getConfig().getInt(place + ".z");
					String world = getConfig().getString(place + ".world");
					if (world == null || Bukkit.getWorld(world) == null) {
						p.sendMessage("That warp does not exist anymore");
						event.setCancelled(true);
						return;
					}
					// The per-warp node has no separator, so a warp named Spawn needs
					// "lwarps.warpspawn".
					if ((getConfig().getBoolean("PerWarpPermissions") == true) && (p.hasPermission("lwarps.warp" + place.toLowerCase()) == false)) {
						p.sendMessage(ChatColor.RED + "You do not have permission to warp to:" + place);
						event.setCancelled(true);
						return;
					}
					Location l = new Location(Bukkit.getWorld(world), x, y, z);
					p.sendMessage(ChatColor.GOLD + "Welcome to " + ChatColor.RED + place);
					// The target chunk is loaded before the teleport.
					if (!l.getChunk().isLoaded()) {
						l.getChunk().load();
					}
					p.teleport(l);
					// Cancelling stops the click from also acting on the sign block.
					event.setCancelled(true);
				}
			}
		}
	}

	/**
	 * Handles both commands; a sender without op or the permission falls through to the final
	 * false.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if ((command.getName().equalsIgnoreCase("set-warp")) && ((sender.isOp()) || (sender.hasPermission("lwarps.setwarp")))) {
			if (!(sender instanceof Player)) {
				sender.sendMessage("Only a Player Can Do That Command");
				return false;
			}
			if (args.length != 1) {
				sender.sendMessage("Type /set-warp [name].");
				return true;
			}
			String name = args[0];
			Player p = (Player)sender;
			Location l = p.getLocation();
			if (name.length() > 10) {
				p.sendMessage("The name of a warp can only be 10 characters long");
				return false;
			}
			// Digit-only names would collide with the numeric index keys, and a dot is the config
			// path separator, so it would nest the warp's section.
			if (name.matches("[0-9]+") || name.contains(".")) {
				p.sendMessage("The name of a warp can not be a number or hold a dot");
				return true;
			}
			if (getConfig().getInt("numberofwarps") == 0) {
				getConfig().set("numberofwarps", "1");
			}
			int numberofnewwarps = getConfig().getInt("numberofwarps");
			// Duplicate check is case-insensitive across every key from 1 to the counter.
			for (int i = 1; i <= numberofnewwarps; i++) {
				if (name.equalsIgnoreCase(getConfig().getString(i + ""))) {
					p.sendMessage("That warp already exists!");
					return true;
				}
			}
			// The new name takes key counter+1, and its section stores that key so deletion can
			// find its slot.
			numberofnewwarps++;
			getConfig().set("numberofwarps", numberofnewwarps);
			getConfig().set(numberofnewwarps + "", name);
			int x = l.getBlockX();
			int y = l.getBlockY();
			int z = l.getBlockZ();
			String world = l.getWorld().getName();
			getConfig().set(name + ".world", world);
			getConfig().set(name + ".x", x);
			getConfig().set(name + ".y", y);
			getConfig().set(name + ".z", z);
			getConfig().set(name + ".key", numberofnewwarps);
			saveConfig();
			p.sendMessage(ChatColor.GOLD + "You created " + ChatColor.RED + name + ChatColor.GOLD + " warp");
			// Stored sign positions refer to the old key list, so all of them are reset.
			this.signlocation.clear();
			return true;
		}
		if ((command.getName().equalsIgnoreCase("del-warp")) && ((sender.isOp()) || (sender.hasPermission("lwarps.setwarp")))) {
			if (!(sender instanceof Player)) {
				sender.sendMessage("Only a Player Can Do That Command");
				return false;
			}
			if (args.length != 1) {
				sender.sendMessage("Type /del-warp [name].");
				return true;
			}
			String name = args[0];
			Player p = (Player)sender;
			if (name.length() > 10) {
				p.sendMessage("The name of a warp can only be 10 characters long");
				return true;
			}
			// A warp counts as existing only if its world entry is set.
			if (getConfig().getString(name + ".world") == null) {
				p.sendMessage("That warp does not exist");
				return false;
			}
			int numberofwarps = getConfig().getInt("numberofwarps");
			int deletekey = getConfig().getInt(name + ".key");
			// Shifts each later name down one key; deleting key 2 of 4 copies "3" into "2", "4"
			// into "3" and the empty "5" into "4", and updates each moved name's key.
			for (int i = deletekey; i <= numberofwarps; i++) {
				int nextkey = i + 1;
				String newkeyname = getConfig().getString(nextkey + "");
				getConfig().set(i + "", newkeyname);
				if (newkeyname != null) {
					getConfig().set(newkeyname + ".key", i);
				}
				saveConfig();
			}
			getConfig().set(name + ".world", null);
			getConfig().set(name + ".x", null);
			getConfig().set(name + ".y", null);
			getConfig().set(name + ".z", null);
			getConfig().set(name + ".key", null);
			// Removes the warp's whole section after its fields are cleared.
			getConfig().set(name, null);
			numberofwarps--;
			getConfig().set("numberofwarps", numberofwarps);
			saveConfig();
			p.sendMessage(ChatColor.GOLD + "You deleted " + ChatColor.RED + name + ChatColor.GOLD + " warp");
			return true;
		}
		return false;
	}

	/**
	 * Typing the bracketed text on the top line, in any case, makes a warp sign, but only the
	 * green-prefixed line this handler writes is matched by the click handler.
	 */
	@EventHandler
	public void onSignChange(SignChangeEvent ev) {
		if (ev.isCancelled()) {
			return;
		}
		Player p = ev.getPlayer();
		String topline = ev.getLine(0);
		if (topline.equalsIgnoreCase(this.text)) {
			if (p.hasPermission("lwarps.createsign") || p.isOp()) {
				ev.setLine(0, ChatColor.GREEN + this.text);
				p.sendMessage("You have created a warp sign");
			} else {
				p.sendMessage(ChatColor.RED + "You dont have permission to create warp signs.");
				// Without permission, the placed sign is removed and a sign item is given back.
				ev.getBlock().setType(Material.AIR);
				p.getInventory().addItem(new ItemStack(Material.SIGN));
			}
		}
	}
}
