/*
 * Records player reports for a Bukkit server in YAML files and alerts staff when a reported player
 * joins. The three configurations are loaded from plugins/Report when the plugin object is built,
 * before onEnable runs, and then stay in memory. Each write is followed by a save of the file it
 * touched. onEnable writes a default messages file if there is none and adds the console
 * placeholder entry. onJoin records each joining player in players.yml and notifies holders of
 * report.notify, while onCommand appends numbered entries (reason, time, date) under the reported
 * name in reports.yml.
 */
package de.alrevan.reporter;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener
{

	@Override
	public void onEnable()
	{
		// Registers this class as a listener; without it onJoin is never called.
		Bukkit.getPluginManager().registerEvents(this, this);
		
		try
		{
			initConfig();
		
		
		} 
		catch (IOException e)
		{

			e.printStackTrace();
		}
		
	
	// The placeholder lives only in memory until onJoin next saves players.yml, yet it is what
	// lets console reports pass the check in onCommand.
	if(plays.contains("ExamplePlayer") == false){
		plays.set("ExamplePlayer.Data", "");
	}
		
	}
	@Override
	public void onDisable()
	{
		
	}
	/**
	 * YamlConfiguration.loadConfiguration yields an empty configuration for a missing file, so a
	 * first start begins with no reports and no known players.
	 */
	File reports = new File("plugins/Report", "reports.yml");
	FileConfiguration rps = YamlConfiguration.loadConfiguration(reports);
	File players = new File("plugins/Report", "players.yml");
	FileConfiguration plays = YamlConfiguration.loadConfiguration(players);
	File msgs = new File("plugins/Report", "messages.yml");
	FileConfiguration msg = YamlConfiguration.loadConfiguration(msgs);
	
	public void initConfig() throws IOException{
	
	// Defaults are written only when messages.yml is absent; an existing file is used as edited,
	// and keys missing from it are not added back.
	if(!msgs.exists()){
		msg.options().header("Thank you for using Report by ExampleDev\n"
				+ "For farbcodes please use & and not §!\n"
				+ "This is the message.yml! Just edit it but use the names in %% :)");
		msg.addDefault("Report.prefix", "&4[Report] &2");
		msg.addDefault("Report.Notify", "The player &6%player% &2was reported &6%amount% &2times");
		msg.addDefault("Report.message", "You have sucessfully reported %player%!");
		msg.addDefault("Report.UnknownPlayer", "That player wasn't on this server yet!");
		msg.addDefault("Report.UsageMessage", "&c/report <player> <reason>");

		// Makes save write the added defaults into the file instead of keeping them only as
		// fallbacks.
		msg.options().copyDefaults(true);
		
		msg.save(msgs);
	}
	
	}
	
	/**
	 * Reassigned to the current time on each report and read only within that report.
	 */
	GregorianCalendar calendar;
	
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		
		// Writing this key also makes the name a top-level key of plays, which onCommand uses to
		// match report targets regardless of letter case.
		plays.set(p.getName() + ".Data", p.getLastPlayed());
		
		try {
			plays.save(players);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		// The lookup is case-sensitive; it finds player reports because they are stored under the
		// name as it appears in players.yml.
		if (rps.contains(p.getName())){
		
			for (Player ps : Bukkit.getOnlinePlayers()){
			
				if (ps.hasPermission("report.notify")){
					// Both prefix and text turn & into the § colour sign; %amount% becomes the
					// stored count, e.g. 3 after three reports.
					ps.sendMessage(msg.getString("Report.prefix").replaceAll("&", "§") + msg.getString("Report.Notify").replaceAll("&", "§").replace("%player%", p.getName())
							.replace("%amount%", "" + rps.getInt(p.getName() + ".Anzahl")));
				
				}
			}
		}
		
		}
			
			
		
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
	
	if (cmd.getName().equalsIgnoreCase("report")){
		
		if (sender instanceof Player){
			
			Player p = (Player)sender;
			
			
			// Only args[1] is stored as the reason, so a reason must be one word. A player's
			// report does not need the target in players.yml.
			if (args.length == 2)
			{
				// A player who joined is reported under the name as joined, whatever its letter case.
				for (String name : plays.getKeys(false)){
					if (name.equalsIgnoreCase(args[0])) args[0] = name;
				}
				// Example: with Anzahl 2 stored, the new entry goes under Report.3 and Anzahl
				// becomes 3.
				if(rps.contains(args[0] + ".Anzahl")){
				
				int anzahl = rps.getInt(args[0] + ".Anzahl");
				int neueAnzahl = anzahl + 1;
				
				calendar = new GregorianCalendar();
				
				int tag = calendar.get(Calendar.DAY_OF_MONTH);
				// Calendar.MONTH counts from zero, so one is added to give the usual month number.
				int monat = calendar.get(Calendar.MONTH) + 1;
				int jahr = calendar.get(Calendar.YEAR);
				
				int stunde = calendar.get(Calendar.HOUR_OF_DAY);
				int minute = calendar.get(Calendar.MINUTE);
				int sekunde = calendar.get(Calendar.SECOND);
				
				rps.set(args[0] + ".Report." + neueAnzahl + ".Grund", args[1]);
				rps.set(args[0] + ".Anzahl", neueAnzahl);
				// Fields are not zero-padded: 14:05:09 is stored as "14:5:9".
				rps.set(args[0] + ".Report." + neueAnzahl + ".Zeit", "" + stunde + ":" + minute + ":" + sekunde);
				rps.set(args[0] + ".Report." + neueAnzahl + ".Datum", "" + tag + "." + monat +"." + jahr); 
				
				try {
					rps.save(reports);
				} catch (IOException e) {
					
					e.printStackTrace();
				}
				
			} else {
				
				// First report of this name: the count starts at 1 and the entry is Report.1.
				rps.set(args[0] + ".Anzahl", 1);
				
				calendar = new GregorianCalendar();
				
				int tag = calendar.get(Calendar.DAY_OF_MONTH);
				int monat = calendar.get(Calendar.MONTH) + 1;
				int jahr = calendar.get(Calendar.YEAR);
				
				int stunde = calendar.get(Calendar.HOUR_OF_DAY);
				int minute = calendar.get(Calendar.MINUTE);
				int sekunde = calendar.get(Calendar.SECOND);
				
				rps.set(args[0] + ".Report.1.Grund", args[1]);
				rps.set(args[0] + ".Report.1.Zeit", "" + stunde + ":" + minute + ":" + sekunde);
				rps.set(args[0] + ".Report.1.Datum", "" + tag + "." + monat +"." + jahr);
				
				
				
				try {
					rps.save(reports);
				} catch (IOException e) {
					
					e.printStackTrace();
				}
			}
				
						p.sendMessage(msg.getString("Report.prefix").replaceAll("&", "§") + msg.getString("Report.message").replace("%player%", args[0]).replaceAll("&", "§"));
			}
		else {
		
	// Shown when the argument count is anything but two.
	p.sendMessage(msg.getString("Report.prefix").replaceAll("&", "§") + msg.getString("Report.UsageMessage").replaceAll("&", "§"));
	
}
			
		} else {
		// Console reports are always recorded under a fixed player entry
		if (args.length == 2){
		
		// Checks the placeholder, not args[0], so any name typed at the console is accepted and
		// the report is filed under ExamplePlayer.
		if (plays.contains("ExamplePlayer")){
		if (rps.contains("ExamplePlayer.Anzahl")){
			
			int anzahl = rps.getInt("ExamplePlayer.Anzahl");
			int neueAnzahl = anzahl + 1;
			
			calendar = new GregorianCalendar();
			
			int tag = calendar.get(Calendar.DAY_OF_MONTH);
			int monat = calendar.get(Calendar.MONTH) + 1;
			int jahr = calendar.get(Calendar.YEAR);
			
			int stunde = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			int sekunde = calendar.get(Calendar.SECOND);
			
			rps.set("ExamplePlayer.Report." + neueAnzahl + ".Grund", args[1]);
			rps.set("ExamplePlayer.Report." + neueAnzahl + ".Zeit", "" + stunde + ":" + minute + ":" + sekunde);
			rps.set("ExamplePlayer.Report." + neueAnzahl + ".Datum", "" + tag + "." + monat +"." + jahr); 
			rps.set("ExamplePlayer.Anzahl", neueAnzahl);
			
			try {
				rps.save(reports);
			} catch (IOException e) {
				
				e.printStackTrace();
			}
		} else {
			
			rps.set("ExamplePlayer.Anzahl", 1);
			rps.set("ExamplePlayer.Report.1.Grund", args[1]);
			
			
			calendar = new GregorianCalendar();
			
			int tag = calendar.get(Calendar.DAY_OF_MONTH);
			int monat = calendar.get(Calendar.MONTH) + 1;
			int jahr = calendar.get(Calendar.YEAR);
			
			int stunde = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			int sekunde = calendar.get(Calendar.SECOND);
			
			rps.set("ExamplePlayer.Report.1.Grund", args[1]);
			rps.set("ExamplePlayer.Report.1.Zeit", "" + stunde + ":" + minute + ":" + sekunde);
			rps.set("ExamplePlayer.Report.1.Datum", "" + tag + "." + monat +"." + jahr);
			
			
			
			
			
			try {
				rps.save(reports);
			} catch (IOException e) {
				
				e.printStackTrace();
			}
		}
			
					
		
	// The confirmation names args[0] as typed, even though the entry was stored under
	// ExamplePlayer.
	Bukkit.getConsoleSender().sendMessage(msg.getString("Report.prefix").replaceAll("&", "§") + msg.getString("Report.message").replace("%player%", args[0]));
	} else {
	
	Bukkit.getConsoleSender().sendMessage(msg.getString("Report.prefix").replaceAll("&", "§") + msg.getString("Report.UnknownPlayer"));
}
		
}  

else {





Bukkit.getConsoleSender().sendMessage(msg.getString("Report.prefix").replaceAll("&", "§") + msg.getString("Report.UsageMessage").replaceAll("&", "§"));


}
   
// Printed after every /report from a non-player sender, whichever branch ran before it.
System.err.println("Just players can do this!");
}	
	}
	// Returning true keeps Bukkit from also sending the command's usage text, which it does when
	// false is returned.
	return true;
}
	
	
	}
