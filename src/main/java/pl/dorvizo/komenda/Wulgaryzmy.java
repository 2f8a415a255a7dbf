/*
 * Keeps bad-word patterns and exception phrases in two static lists and mirrors each change into
 * badwords.yml under the keys badwords and exceptions. Every edit reloads the file, overwrites its
 * list and saves it. It returns false when the save throws, so the command reports an error.
 * powiadom reports a detection to the player, to staff and to the log, then schedules the
 * configured punishment commands.
 */
package pl.dorvizo.komenda;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import pl.dorvizo.Chat;

public class Wulgaryzmy {
	
	/**
	 * Stored entries are regular expressions matched against whole text with Pattern.matches. The
	 * indices shown by lista are positions in this list.
	 */
	public static ArrayList<String> wulgaryzmy = new ArrayList<String>();
	private static ArrayList<String> wyjatki = new ArrayList<String>();
	
	public static boolean dodaj(String wulg, boolean regex) {
		
		// Rejects the text if it is already stored literally, or if any stored pattern already
		// matches the whole of it.
		if(wulgaryzmy.contains(wulg)) { return false; } 
		
	    for(int i = 0; wulgaryzmy.size() > i; i++){
			if(Pattern.matches(wulgaryzmy.get(i), wulg)) {
				return false; 
			}
	    }
	    
	    String finalnyWulg = wulg;
	    // Regex mode builds RegexStart, then each non-space character followed by RegexInside,
	    // then RegexEnd. Characters that are not letters or digits get a backslash. For 'a b!' the
	    // middle becomes 'a'+inside+'b'+inside+'\!'+inside.
	    if(regex) {
		    finalnyWulg = String.valueOf(Zaladuj.config.get("RegexStart"));
	    	for(int i = 0; wulg.length() > i; i++){
	    		if(wulg.charAt(i) != ' ') {
	    			finalnyWulg = finalnyWulg + (Character.isLetterOrDigit(wulg.charAt(i)) ? "" : "\\") + wulg.charAt(i) + Zaladuj.config.get("RegexInside");
	    		}
		    }
	    	finalnyWulg = finalnyWulg + Zaladuj.config.get("RegexEnd");
	    }
		
		wulgaryzmy.add(finalnyWulg);

		YamlConfiguration yaml = Zaladuj.plikYAML("badwords");
		yaml.set("badwords", wulgaryzmy);
		try{
			yaml.save(Zaladuj.plik("badwords"));
			return true;
		}catch(IOException e){
			e.printStackTrace();
			return false;
		}
	}
	
	public static void zaladuj() {
		Bukkit.getServer().getLogger().info("[DMC-CHAT] Loading badwords..");
		YamlConfiguration yaml = Zaladuj.plikYAML("badwords");
		// A missing key leaves the current list in place, so reloading a file without a badwords
		// list keeps the patterns already held.
		if(yaml.getList("badwords") != null) { 
			wulgaryzmy = (ArrayList<String>) yaml.getList("badwords"); 
		}
		if(yaml.getList("exceptions") != null) { wyjatki = (ArrayList<String>)Zaladuj.plikYAML("badwords").getList("exceptions"); }
		Bukkit.getServer().getLogger().info("[DMC-CHAT] Badwords loaded!");
	}
	
	public static void lista(Player gracz) {
		
		gracz.sendMessage(Zaladuj.getWiad("command-listbadwords"));
		for(int i = 0; wulgaryzmy.size() > i; i++){
			// Prints 'index, pattern'. That index is what usun and /dchat removebadword expect.
			gracz.sendMessage(String.format("%s, %s", i, wulgaryzmy.get(i)));
	    }
	}
	
	public static boolean usun(String idString) {
	      int id;
	      try {
	         id = Integer.parseInt(idString);
	      }
	      catch (NumberFormatException e) {
	         return false;
	      }
	      
	      // A non-numeric or out-of-range index returns false. Removing an entry shifts every
	      // later index down by one.
	      if(id >= 0 && id < wulgaryzmy.size()) {
	    	 wulgaryzmy.remove(id);   
	      } else {
	    	  return false;
	      }
	      
	      YamlConfiguration yaml = Zaladuj.plikYAML("badwords");
	      yaml.set("badwords", wulgaryzmy);
	      try{
				yaml.save(Zaladuj.plik("badwords"));
				return true;
	      }catch(IOException e){
	    	  e.printStackTrace();
	    	  return false;
	      }
	}
	
	public static void wykonajkomendy(Player gracz) {
		Bukkit.getScheduler().runTask(Chat.plugin, new Runnable() {
			public void run() {
				// Each configured command line runs as the console on the main thread, with
				// {player} replaced by the offender's name.
				for(int i = 0; Zaladuj.komendy.size() > i; i++){
					String komenda = Zaladuj.komendy.get(i);
					komenda = komenda.replace("{player}", gracz.getName());
					Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), komenda);
				}
			}
		});
	}
	
	public static boolean czyWyjatek(String tekst) {
		for(int i=0;i<wyjatki.size();i++) {
			// Case-insensitive substring test over all exceptions; the first hit returns true.
			if(tekst.toLowerCase().contains(wyjatki.get(i).toLowerCase())) {
				return true;
			}
		}
		
		return false;
	}
	
	public static boolean dodajWyjatek(String nazwa) {
		// The duplicate check is exact and case-sensitive, so 'Word' and 'word' can both be
		// stored.
		if(wyjatki.contains(nazwa)) { return false; }
		wyjatki.add(nazwa);
	      YamlConfiguration yaml = Zaladuj.plikYAML("badwords");
	      yaml.set("exceptions", wyjatki);
	      try{
				yaml.save(Zaladuj.plik("badwords"));
				return true;
	      }catch(IOException e){
	    	  e.printStackTrace();
	    	  return false;
	      }
	}
	
	public static void listaWyjatkow(Player gracz) {
		
		gracz.sendMessage(Zaladuj.getWiad("command-listexceptions"));
		for(int i = 0; wyjatki.size() > i; i++){
			// & colour codes in exception text are rendered when listed.
			String wiadomosc = ChatColor.translateAlternateColorCodes('&', wyjatki.get(i));
			gracz.sendMessage(String.format(" " + wiadomosc));
	    }
	}
	
	public static boolean usunWyjatek(String nazwa) {
		// Removal is by exact text. With no match, nothing is saved and false is returned.
		if(wyjatki.contains(nazwa)) {
			wyjatki.remove(nazwa);
		    YamlConfiguration yaml = Zaladuj.plikYAML("badwords");
		    yaml.set("exceptions", wyjatki);
		    try{
				yaml.save(Zaladuj.plik("badwords"));
				return true;
		    }catch(IOException e){
		    	e.printStackTrace();
		    	return false;
		    }
		} else {
			return false;
		}
 	}
	
	public static void powiadom(Player gracz, String wiad, String wykryte) {
		gracz.sendMessage(Zaladuj.getWiad("badword-detection-player"));
		String wiadomosc = wiad;
		// When the detected fragment is known, every occurrence of it is shown in yellow; null
		// leaves the message unmarked.
		if(wykryte != null) {
		wiadomosc = wiad.replace(wykryte, org.bukkit.ChatColor.YELLOW + wykryte + org.bukkit.ChatColor.WHITE);
		} 
		// The broadcast reaches only holders of dchat.notify.badword; the same text also goes to
		// the server log.
		Bukkit.broadcast(Zaladuj.getWiad("badword-detection-alert").replace("{player}", gracz.getName()).replace("{message}", wiadomosc), "dchat.notify.badword");
		Bukkit.getServer().getLogger().info(Zaladuj.getWiad("badword-detection-alert").replace("{player}", gracz.getName()).replace("{message}", wiadomosc));
		wykonajkomendy(gracz);
	}
	
	
	
	
}
