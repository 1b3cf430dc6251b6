// Stand-in for the Bukkit API of a Minecraft server, which no registry here serves;
// bspfsystems' yamlconfiguration does the YAML work.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;

public abstract class FileConfiguration
{
	final org.bspfsystems.yamlconfiguration.file.FileConfiguration config;

	FileConfiguration(org.bspfsystems.yamlconfiguration.file.FileConfiguration config)
	{
		this.config = config;
	}

	public Options options()
	{
		return new Options();
	}

	public class Options
	{
		public Options header(String header)
		{
			config.getOptions().setHeader(List.of(header.split("\n")));
			return this;
		}

		public Options copyDefaults(boolean copyDefaults)
		{
			config.getOptions().setCopyDefaults(copyDefaults);
			return this;
		}
	}

	public void addDefault(String path, Object value)
	{
		config.addDefault(path, value);
	}

	// Makes the missing folders first, as a server's save does.
	public void save(File file) throws IOException
	{
		file.getAbsoluteFile().getParentFile().mkdirs();
		config.save(file);
	}

	public boolean contains(String path)
	{
		return config.contains(path);
	}

	public void set(String path, Object value)
	{
		config.set(path, value);
	}

	public Set<String> getKeys(boolean deep)
	{
		return config.getKeys(deep);
	}

	public int getInt(String path)
	{
		return config.getInt(path);
	}

	public String getString(String path)
	{
		return config.getString(path);
	}
}
