// Stand-in for the Bukkit API of a Minecraft server, which no registry here serves.
package org.bukkit.event;

public interface Listener
{
}
