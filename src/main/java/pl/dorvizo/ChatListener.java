package pl.dorvizo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import pl.dorvizo.komenda.Emotki;
import pl.dorvizo.komenda.Reklama;
import pl.dorvizo.komenda.Wulgaryzmy;
import pl.dorvizo.komenda.Zaladuj;
import pl.dorvizo.komenda.Zarzadzanie;

public class ChatListener implements Listener
{
	@EventHandler
	public void chat(AsyncPlayerChatEvent event)
	{
		if (!Zarzadzanie.czyCzatWlaczony)
		{
			if (!event.getPlayer().hasPermission("dchat.bypass.toggle"))
			{
				event.setCancelled(true);
				event.getPlayer().sendMessage(Zaladuj.getWiad("chat-off-player-notify"));
				return;
			}
		}
		
		if (!event.getPlayer().hasPermission("dchat.bypass.badwords"))
		{
			boolean czyKomendy = false; //zmienna aby jeżeli przebije wszyskie wulgaryzmy to żeby nie wysyłało ich wszystkich do konsoli tylko jednego połączonego
			// Each pattern is compiled again for every message, so a change in the loaded list
			// takes effect on the next message.
			for (int i=0; i < Wulgaryzmy.wulgaryzmy.size(); i++)
			{
				String regex = Wulgaryzmy.wulgaryzmy.get(i); //co ma być zlapane
				Pattern antywulgaryzmy = Pattern.compile(regex);
				Matcher matcher = antywulgaryzmy.matcher(event.getMessage()); //co analizować
				while (matcher.find())
				{
					String koncowy; //do .contains którego słowa (dlugie na parametr)
					
					// Finds the space-separated word that holds the match start. For "ab cd" with
					// the match at 3: after "ab" the total is 2, which is less than 3, and the
					// space makes it 3. Then "cd" makes it 5, which is at least 3, so "cd" is
					// chosen. A match at 2 (the space) picks "ab".
					String[] wyrazy = event.getMessage().split(" ");
					koncowy = null; //bo inaczej nie działa; taka komenda aby błąd nie wyskakiwał skoro WYLACZNIE w if'ie użyta
					int liczbaAktualna = 0;
					for (int iii = 0; iii < wyrazy.length; iii++)
					{
						liczbaAktualna = liczbaAktualna + wyrazy[iii].length();
						if (liczbaAktualna >= matcher.start()) //istotne jest zeby bylo >= bo musi zliczyc dlugosc slowa tez
						{
							koncowy = wyrazy[iii]; //jeżeli lacza którakolwiek literka z tym wyrazem to jest to całe ergo koncowy jest na rowne
							break;
						}
						liczbaAktualna++;
					}
					// Exceptions are checked against the whole word, not only the matched text.
					if (!Wulgaryzmy.czyWyjatek(koncowy))
					{
						if (Zaladuj.czyWysylacWiad)
						{
							// Blocking mode. The break leaves only the find loop for this pattern,
							// and the remaining patterns are still run.
							event.setCancelled(true);
							Wulgaryzmy.powiadom(event.getPlayer(), event.getMessage(), matcher.group(0));
							break;
						}
						else
						{
							if (Zaladuj.naJakieZmieniac != null)
							{
								// Every match of the pattern is replaced, and the replacement gets
								// a trailing space. quoteReplacement keeps '$' and '\' in the
								// replacement literal. If naJakieZmieniac is null, nothing
								// changes, but the word still counts as found.
								event.setMessage(event.getMessage().replaceAll(Wulgaryzmy.wulgaryzmy.get(i), Matcher.quoteReplacement(Zaladuj.naJakieZmieniac + " ")));
							}
							czyKomendy = true;
						}						
					}
				}
			}
			// In replace mode there is one combined notice after all patterns, with null as the
			// word.
			if (czyKomendy)
			{
				Wulgaryzmy.powiadom(event.getPlayer(), event.getMessage(), null);
			}
		}
		
		if (!event.getPlayer().hasPermission("dchat.bypass.advertisement"))
		{
			Pattern antyreklama = Pattern.compile(Zaladuj.reklama);
			Matcher matcher = antyreklama.matcher(event.getMessage());
			while (matcher.find())
			{
				// Exempt matches are skipped, and the first match that is not exempt cancels the
				// message.
				if (!Reklama.czyWyjatek(matcher.group(0)))
				{
					Reklama.powiadom(event.getPlayer(), event.getMessage(), matcher.group(0));
					event.setCancelled(true);
					break;
				}
			}
		}
		
		
		//emotki
		if (event.getPlayer().hasPermission("dchat.emoji"))
		{
			// Emoji are replaced in list order, so a symbol added earlier can be matched by a
			// later entry.
			for (int i=0; i<Emotki.emotkiTekst.size(); i++)
			{
				if (event.getMessage().contains(Emotki.emotkiTekst.get(i)))
				{
					event.setMessage(event.getMessage().replace(Emotki.emotkiTekst.get(i), Emotki.emotkiSymbol.get(i)));
				}
			}
		}
		
		//kolory
		if (event.getPlayer().hasPermission("dchat.colors"))
		{
			// Colours are translated after the filters, so the filters see the raw '&' codes.
			event.setMessage(ChatColor.translateAlternateColorCodes('&', event.getMessage()));
		}
		
		// ChatFormat must be a string in the config, or the cast fails.
		String format = (String) Zaladuj.config.get("ChatFormat");
		format = ChatColor.translateAlternateColorCodes('&', format); //żeby jeśli tagi mają kolory to żeby to działało
		format = format.replace("{display}", event.getPlayer().getDisplayName());
		format = format.replace("{player}", event.getPlayer().getName());
		
		if (Chat.pAPI)
		{
			format = PlaceholderAPI.setPlaceholders(event.getPlayer(), format);
		}
		
		// This replacement runs after placeholder expansion, so the '%2$s' token never goes
		// through PlaceholderAPI. Bukkit puts the message there when it formats the line.
		format = format.replace("{message}", "%2$s");
		
		event.setFormat(format);
	}
	
	@EventHandler
	public void komendy(PlayerCommandPreprocessEvent event)
	{
		
		// The message of this event starts with '/', so configured command names are compared with
		// the slash included and without regard to case.
		String[] komenda = event.getMessage().split(" ");
		boolean czyZnaleziono = false;
		// An "ALL" entry makes every command go through the filters. The whole command line is
		// checked, not only the arguments.
		if (!Zaladuj.komendySprawdzanePrzezCenzure.contains("ALL"))
		{
			for (int i=0; i<Zaladuj.komendySprawdzanePrzezCenzure.size(); i++)
			{
				if (komenda[0].equalsIgnoreCase(Zaladuj.komendySprawdzanePrzezCenzure.get(i)))
				{
					czyZnaleziono = true;
					break;
				}
			}
		}
		else
		{
			czyZnaleziono = true;
		}
		
		if (czyZnaleziono)
		{
			if (!event.getPlayer().hasPermission("dchat.bypass.badwords"))
			{
				boolean czyKomendy = false; //zmienna aby jeżeli przebije wszyskie wulgaryzmy to żeby nie wysyłało ich wszystkich do konsoli tylko jednego połączonego
				for (int i=0; i < Wulgaryzmy.wulgaryzmy.size(); i++)
				{
					String regex = Wulgaryzmy.wulgaryzmy.get(i); //co ma być zlapane
					Pattern antywulgaryzmy = Pattern.compile(regex);
					Matcher matcher = antywulgaryzmy.matcher(event.getMessage()); //co analizować
					while (matcher.find())
					{
						String koncowy; //do .contains którego słowa (dlugie na parametr)
						
						String[] wyrazy = event.getMessage().split(" ");
						koncowy = null;
						int liczbaAktualna = 0;
						for (int iii = 0; iii < wyrazy.length; iii++)
						{
							liczbaAktualna = liczbaAktualna + wyrazy[iii].length();
							if (liczbaAktualna >= matcher.start()) //istotne jest zeby bylo >= bo musi zliczyc dlugosc slowa tez
							{
								koncowy = wyrazy[iii]; //jeżeli lacza którakolwiek literka z tym wyrazem to jest to całe ergo koncowy jest na rowne
								break;
							}
							liczbaAktualna++;
						}
						if (!Wulgaryzmy.czyWyjatek(koncowy))
						{
							if (Zaladuj.czyWysylacWiad)
							{
								event.setCancelled(true);
								Wulgaryzmy.powiadom(event.getPlayer(), event.getMessage(), matcher.group(0));
								break;
							}
							else
							{
								if (Zaladuj.naJakieZmieniac != null)
								{
									event.setMessage(event.getMessage().replaceAll(Wulgaryzmy.wulgaryzmy.get(i), Matcher.quoteReplacement(Zaladuj.naJakieZmieniac + " ")));
								}
								czyKomendy = true;
							}						
						}
					}
				}
				if (czyKomendy)
				{
					Wulgaryzmy.powiadom(event.getPlayer(), event.getMessage(), null);
				}
			}
			
			if (!event.getPlayer().hasPermission("dchat.bypass.advertisement"))
			{
				Pattern antyreklama = Pattern.compile(Zaladuj.reklama);
				Matcher matcher = antyreklama.matcher(event.getMessage());
				while (matcher.find())
				{
					if (!Reklama.czyWyjatek(matcher.group(0)))
					{
						Reklama.powiadom(event.getPlayer(), event.getMessage(), matcher.group(0));
						event.setCancelled(true);
						break;
					}
				}
			}
		}
	}
}
