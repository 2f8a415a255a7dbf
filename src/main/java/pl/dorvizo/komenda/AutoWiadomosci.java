package pl.dorvizo.komenda;

import java.io.IOException;
import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import pl.dorvizo.Chat;

/**
 * Zarządzanie AutoWiadomościami
 */
public class AutoWiadomosci
{
	private static boolean czyDziala = false;
	private static ArrayList<String> wiadomosci = new ArrayList<String>();
	
	
	/**
	 * Dodanie autowiadomości
	 * 
	 * @param wiad Nowa autowiadomość
	 * @return <code>true</code> jeśli udało się dodać wiadomość, <code>false</code> w przeciwnym wypadku
	 */
	public static boolean dodaj(String wiad)
	{
		wiadomosci.add(wiad);
		
		YamlConfiguration yaml = Zaladuj.plikYAML("automessages");
		// The whole in-memory list is written back, which overwrites the file's list.
		yaml.set("automessages", wiadomosci);
		try {
			yaml.save(Zaladuj.plik("automessages"));
		} catch (IOException e) {
			e.printStackTrace(); return false;
		}
		// Adding the first message starts the task if it is not running. It still only starts when
		// AutoMessages is true.
		if (czyDziala == false) zaladuj(); //pierwsza wiadomość uruchamia wysyłanie
		
		return true;
	}
	
	/**
	 * Ładowanie automatycznych wiadomości
	 */
	public static void zaladuj()
	{
		if ((boolean) Zaladuj.config.get("AutoMessages")==true)
		{
			Bukkit.getServer().getLogger().info("[DMC-CHAT] Loading automessages..");
			YamlConfiguration yaml = Zaladuj.plikYAML("automessages");
			// If the key is missing, the current list is kept. The cast assumes that Bukkit
			// returns an ArrayList.
			if (yaml.getList("automessages") != null) wiadomosci = (ArrayList<String>) yaml.getList("automessages");
			Bukkit.getServer().getLogger().info("[DMC-CHAT] Automessages loaded.");
			if (czyDziala == false)
			{
				wysylajWiadomosci();
				// wysylajWiadomosci returns early when the list is empty, so the flag stays false
				// and a later add can start the task.
				czyDziala = wiadomosci.size() > 0; //bez wiadomości zadanie nie zostało uruchomione
			}
		}
	}
	
	/**
	 * Wysłanie graczowi listy automatycznych wiadomości
	 * 
	 * @param gracz Gracz, któremu wysłana zostanie lista
	 */
	public static void lista(Player gracz)
	{
        gracz.sendMessage(Zaladuj.getWiad("command-listautomessages"));
        for (int i=0; i<wiadomosci.size(); i++)
        {
        	String wiadomosc = ChatColor.translateAlternateColorCodes('&', wiadomosci.get(i));
        	// A literal backslash-n in the stored text becomes a line break.
        	wiadomosc = wiadomosc.replace("\\n", "\n");
        	// Indexes start at 0, the same numbering that usun expects.
        	gracz.sendMessage(String.format("%s, %s", i, wiadomosc));
        }
	}
	
	/**
	 * Usunięcie auto wiadomości
	 * 
	 * @param idString id wiadomości (dostępne w {@link #lista(Player)})
	 * @return <code>true</code> jeśli udało się usunąć, <code>false</code> w przeciwnym wypadku
	 */
	public static boolean usun(String idString)
	{
		int id;
		try { id = Integer.parseInt(idString); } catch (NumberFormatException e) { return false; }
		// Negative ids and ids past the end are rejected without changing anything.
		if (id >= 0 && id < wiadomosci.size())
		{
			wiadomosci.remove(id);
			
			YamlConfiguration yaml = Zaladuj.plikYAML("automessages");
			yaml.set("automessages", wiadomosci);
			try {
				yaml.save(Zaladuj.plik("automessages"));
			} catch (IOException e) {
				e.printStackTrace(); return false;
			}
			
			return true;
		}
		return false;
	}
	
	/**
	 * Wysyłanie wiadomości automatycznych
	 */
	public static void wysylajWiadomosci()
	{
		int coIleMinut = (int) Zaladuj.config.get("TimeAutoMessages"); //ile minut między wiadomościami
		// There are 20 ticks per second, so 1 minute is 1200 ticks. For example, 5 minutes gives
		// 6000 ticks.
		coIleMinut = coIleMinut * 1200; //konwersja minut na ticki
		Bukkit.getServer().getLogger().info("[DMC-CHAT] I am starting showing automessages (" + coIleMinut + ")");
		if (wiadomosci.size() == 0)
		{
			Bukkit.getServer().getLogger().info("[DMC-CHAT] No such automessages.");
			return; //zeby nie wysylalo pustej, bo to nie ma sensu
		}
		// An array, so that the anonymous task can change the counter.
		final int[] numer = {0};
		
		// With a delay of 0 the first message is sent at once. The sync task runs on the main
		// thread.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(Chat.plugin, new Runnable()
		{
			public void run()
			{
				if (wiadomosci.isEmpty()) return; //lista mogła zostać opróżniona
				if (numer[0] >= wiadomosci.size()) numer[0]=0; //lista mogła się skrócić
				String wiadomosc = wiadomosci.get(numer[0]);
	        	wiadomosc = ChatColor.translateAlternateColorCodes('&', wiadomosc);
	        	wiadomosc = wiadomosc.replace("\\n", "\n");
				Bukkit.broadcastMessage(wiadomosc);
				numer[0]++;
				if (numer[0] >= wiadomosci.size()) numer[0]=0; //aby skoczyło wypisywac automessages od poczatku
			}
		}, 0, coIleMinut);
	}
}
