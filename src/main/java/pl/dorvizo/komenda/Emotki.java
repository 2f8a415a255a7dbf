package pl.dorvizo.komenda;

import java.io.IOException;
import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Zarządzanie emotkami
 */
public class Emotki
{
	public static ArrayList<String> emotkiTekst = new ArrayList<String>();
	public static ArrayList<String> emotkiSymbol = new ArrayList<String>();
	
	/**
	 * Dodawanie emotek
	 * 
	 * @param tekst Tekst emotki (np. <3)
	 * @param emotka Emotka (np. ♥)
	 * @return true jeśli się udało, false w przeciwnym wypadku (np. już w liście emotek jest taki tekst)
	 */
	public static boolean dodaj(String tekst, String emotka)
	{
		YamlConfiguration yaml = Zaladuj.plikYAML("emoji");
		// Duplicate text is rejected before either list or the file is touched.
		if (emotkiTekst.contains(tekst)) return false; //means it exists
		
		emotkiTekst.add(tekst);
		emotkiSymbol.add(emotka);
		
		// The text is used as a YAML path. A '.' in it is read as a separator and creates a nested
		// section.
		yaml.set("emojis."+tekst, emotka);
		// If saving fails, the in-memory lists have already been changed.
		try {
			yaml.save(Zaladuj.plik("emoji"));
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Usuwanie emotek
	 * 
	 * @param tekst Tekst emotki
	 * @return true jeśli udało się usunąć
	 */
	public static boolean usun(String tekst)
	{
		if (emotkiTekst.contains(tekst))
		{
			int i = emotkiTekst.indexOf(tekst);
			
			// The two lists are paired by index, so both must always be removed from together.
			emotkiTekst.remove(i);
			emotkiSymbol.remove(i);
			
			YamlConfiguration yaml = Zaladuj.plikYAML("emoji");
			yaml.set("emojis."+tekst, null);
			
			try {
				yaml.save(Zaladuj.plik("emoji"));
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Ładowanie emotek
	 */
	public static void zaladuj()
	{
		// New lists replace the old ones, so a reload drops emoji that are no longer in the file.
		emotkiTekst = new ArrayList<String>();
		emotkiSymbol = new ArrayList<String>();
		Bukkit.getServer().getLogger().info("[DMC-CHAT] Loading emojis");
		YamlConfiguration yaml = Zaladuj.plikYAML("emoji");
		if (yaml.getConfigurationSection("emojis") == null)
		{
			Bukkit.getServer().getLogger().info("[DMC-CHAT] No emojis.");
			return;
		}
		for (String key : yaml.getConfigurationSection("emojis").getKeys(false))
		{
			// valueOf turns values that are not strings, such as numbers, into text.
			String emotka = String.valueOf(yaml.get("emojis."+key));
			emotkiTekst.add(key);
			emotkiSymbol.add(emotka);
			Bukkit.getServer().getLogger().info(String.format("Loaded emoji %s - %s", key, emotka));
		}
		Bukkit.getServer().getLogger().info("[DMC-CHAT] Emojis loaded.");
	}
	
	/**
	 * Lista emotek
	 * 
	 * @param gracz Gracz, którego listę emotek wyświetlamy
	 */
	public static void lista(Player gracz)
	{
		gracz.sendMessage(Zaladuj.getWiad("command-listemojis"));
        for (int i=0; i<emotkiTekst.size(); i++)
        {
        	String wiadomosc = ChatColor.translateAlternateColorCodes('&', emotkiSymbol.get(i));
        	gracz.sendMessage(String.format(" %s -> %s", emotkiTekst.get(i), wiadomosc));
        }
	}
}
