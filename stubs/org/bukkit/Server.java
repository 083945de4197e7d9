// Stand-in of the Minecraft server: loads the plug-in and lets one player act through typed lines.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Block;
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
import org.yaml.snakeyaml.Yaml;

public class Server {

	File folder;
	PrintStream out;
	Map<String, World> worlds = new HashMap<>();
	List<Listener> listeners = new ArrayList<>();
	CommandSender console;
	Player steve;

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
		console = new CommandSender("console", out);
		console.op = true;
		steve = new Player("Steve", out, new Location(getWorld("world"), 0, 64, 0));
	}

	public static void main(String[] args) throws Exception {
		new Server(new File("."), new PrintStream(System.out, true, "UTF-8")).run(new Scanner(System.in));
	}

	/**
	 * Returns the server itself, where Bukkit returns a separate PluginManager; registerEvents
	 * then ignores its plugin argument.
	 */
	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	World getWorld(String name) {
		return worlds.computeIfAbsent(name, key -> new World(key, out));
	}

	Location at(World world, String[] words, int i) {
		return new Location(world, Integer.parseInt(words[i]), Integer.parseInt(words[i + 1]), Integer.parseInt(words[i + 2]));
	}

	void call(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Handlers run in reflection order with no priorities and also receive cancelled
				// events. Bukkit orders them by EventPriority and skips ignoreCancelled handlers
				// for cancelled events.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
					method.invoke(listener, event);
				}
			}
		}
	}

	public void run(Scanner in) throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = this;
		plugin.dataFolder = new File(folder, "plugins/" + description.get("name"));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			plugin.commands.put((String) name, new Command((String) name));
		}
		plugin.onEnable();
		while (in.hasNextLine()) {
			String line = in.nextLine();
			String[] words = line.split(" ");
			if (words[0].equals("op")) {
				steve.op = true;
			} else if (words[0].equals("perm")) {
				steve.permissions.add(words[1]);
			} else if (words[0].equals("hold")) {
				steve.hand = new ItemStack(Material.valueOf(words[1]));
			} else if (words[0].equals("at")) {
				steve.location = at(getWorld(words[1]), words, 2);
			} else if (words[0].equals("console") || words[0].startsWith("/")) {
				int i = words[0].equals("console") ? 1 : 0;
				CommandSender sender = i == 1 ? console : steve;
				String label = words[i].substring(1);
				Command command = plugin.getCommand(label);
				if (command == null) {
					sender.sendMessage("Unknown command");
				} else {
					// The boolean result is dropped, while Bukkit's PluginCommand sends the
					// command's usage text when the executor returns false.
					command.execute(sender, label, Arrays.copyOfRange(words, i + 1, words.length));
				}
			} else {
				Location location = at(steve.location.getWorld(), words, 1);
				Map<String, Block> blocks = location.getWorld().blocks;
				Block block;
				if (words[0].equals("sign")) {
					block = new Block(location, Material.SIGN_POST);
					blocks.put(location.toString(), block);
					Sign sign = block.getState();
					sign.getLines()[0] = line.split(" ", 5)[4];
					call(new SignChangeEvent(steve, sign));
					if (block.getType() == Material.SIGN_POST) {
						sign.update();
					}
				} else {
					block = blocks.computeIfAbsent(location.toString(), key -> new Block(location, Material.AIR));
					call(new PlayerInteractEvent(steve, Action.valueOf(words[0].toUpperCase() + "_CLICK_BLOCK"), block));
				}
				String place = words[1] + " " + words[2] + " " + words[3];
				out.println(block.getType() == Material.SIGN_POST ? "sign " + place + ": " + String.join(" | ", block.getState().getLines()) : "no sign at " + place);
			}
		}
		plugin.onDisable();
	}
}
