/*
 * Loads and holds the plugin's configuration. It copies the default YAML files into the data
 * folder, parses config.yml and messages.yml into static fields, and resolves chat messages by key
 * with colour codes and prefix applied. wszystko is the full reload. Other classes read these
 * fields directly, so they stay null until it has run.
 */
package pl.dorvizo.komenda;

import java.io.File;
import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

import pl.dorvizo.Chat;

public class Zaladuj {
	public static YamlConfiguration config;
	public static YamlConfiguration wiadomosci;
	
	public static boolean czyWysylacWiad;
	public static String naJakieZmieniac;
	public static ArrayList<String> komendy;
	public static String reklama;
	public static ArrayList<String> komendyReklama;
	public static ArrayList<String> komendySprawdzanePrzezCenzure;
	
    public static File plik (String nazwa) {
    	// Builds <data folder>/<name>.yml. plikYAML reads that file from disk anew on every call.
    	return new File(Chat.plugin.getDataFolder() + "/" + nazwa + ".yml");
    }
    public static YamlConfiguration plikYAML (String nazwa) {
    	return YamlConfiguration.loadConfiguration(plik(nazwa));
    }
    
    public static String getWiad (String wiad) {
    	// Colour codes written with & are translated in both the message and the prefix entry, and
    	// {prefix} in the message is replaced by that prefix.
    	String wiadomosc = ChatColor.translateAlternateColorCodes('&', wiadomosci.getString(wiad));
    	wiadomosc = wiadomosc.replace("{prefix}", ChatColor.translateAlternateColorCodes('&', wiadomosci.getString("prefix")));
    	return wiadomosc;
    }
	

    
    public static void pliki() {
    	config = plikYAML("config");
		wiadomosci = plikYAML("messages");
		
		czyWysylacWiad = ((Boolean)config.get("BadWordCanceled"));
		// BadWordReplace is read only when BadWordCanceled is false, and an empty value is turned
		// into null.
		if(!czyWysylacWiad) {
			naJakieZmieniac = (String)config.get("BadWordReplace");
			Bukkit.getServer().getLogger().info("na " + naJakieZmieniac);
			if(naJakieZmieniac.equalsIgnoreCase("")) {
				naJakieZmieniac = null;
			}
		}
		
		// LISTA KOMEND
		komendy = (ArrayList<String>) config.getList("BadWordCommand");
		
		// REGEX REKLAMA
		reklama = (String)config.get("RegexAdvertisement");
		
		// KOMENDY REKLAMA
		komendyReklama = (ArrayList<String>) config.getList("AdvertisementCommand");
		
		// KOMENDY SPRAWDZANIE CENZURA
		komendySprawdzanePrzezCenzure = (ArrayList<String>) config.getList("Commands");
    }
    
    public static void wszystko() {
    	// stworz must come first so the files exist before pliki parses them. saveResource with
    	// false keeps files that are already present.
    	stworz();
    	pliki();
    	Emotki.zaladuj();
    	AutoWiadomosci.zaladuj();
    	Wulgaryzmy.zaladuj();
    }
    
    private static void stworz() {
    	Chat.plugin.saveResource("config.yml", false);
    	Chat.plugin.saveResource("messages.yml", false);
        Chat.plugin.saveResource("emoji.yml", false);
        Chat.plugin.saveResource("automessages.yml", false);
        Chat.plugin.saveResource("badwords.yml", false);
    }
}
