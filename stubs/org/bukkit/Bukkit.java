// Stand-in for the Bukkit API of a Minecraft server, which no registry here serves.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit
{
	static final List<Player> players = new ArrayList<>();
	static PluginManager pluginManager;

	public static PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public static List<Player> getOnlinePlayers()
	{
		return players;
	}

	public static CommandSender getConsoleSender()
	{
		return message -> System.out.println("[console] " + message);
	}
}
