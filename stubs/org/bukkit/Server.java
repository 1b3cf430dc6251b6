// Stand-in for a Minecraft server, which no registry here serves: it loads the plug-in that
// plugin.yml names, as a server does, and runs the joins and commands read from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;

public class Server
{
	public static void main(String[] args) throws Exception
	{
		run(new InputStreamReader(System.in));
	}

	// Lines: "join <name> [<permission>...]", "<name> <command> [<arg>...]", "console <command> [<arg>...]".
	public static void run(Reader input) throws Exception
	{
		Bukkit.players.clear();
		Bukkit.pluginManager = new PluginManager();
		YamlConfiguration description = YamlConfiguration.loadConfiguration(
				new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml")));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
		plugin.onEnable();
		BufferedReader lines = new BufferedReader(input);
		for (String line; (line = lines.readLine()) != null;)
		{
			String[] words = line.trim().split("\\s+");
			if (words.length > 1 && words[0].equals("join"))
			{
				Player player = new Player(words[1], Arrays.asList(words).subList(2, words.length));
				Bukkit.players.add(player);
				Bukkit.pluginManager.callEvent(new PlayerJoinEvent(player));
				continue;
			}
			CommandSender sender = words[0].equals("console") ? Bukkit.getConsoleSender()
					: Bukkit.players.stream().filter(p -> p.getName().equals(words[0])).findFirst().orElse(null);
			if (sender != null && words.length > 1 && description.getConfigurationSection("commands").getKeys(false).contains(words[1]))
				plugin.onCommand(sender, new Command(words[1]), words[1], Arrays.copyOfRange(words, 2, words.length));
			else
				System.out.println("Unknown line: " + line);
		}
		plugin.onDisable();
	}
}
