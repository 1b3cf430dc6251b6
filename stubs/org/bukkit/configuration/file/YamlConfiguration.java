// Stand-in for the Bukkit API of a Minecraft server, which no registry here serves;
// bspfsystems' yamlconfiguration does the YAML work.
package org.bukkit.configuration.file;

import java.io.File;

public class YamlConfiguration extends FileConfiguration
{
	YamlConfiguration()
	{
		super(new org.bspfsystems.yamlconfiguration.file.YamlConfiguration());
	}

	// A missing file gives an empty configuration; a file that can't be read is reported.
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration configuration = new YamlConfiguration();
		if (file.exists())
		{
			try
			{
				configuration.config.load(file);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return configuration;
	}
}
