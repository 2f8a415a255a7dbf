/*
 * Supports advertisement detection. It tests a message against whitelisted phrases, tells the
 * sender and permitted staff about a hit, and runs the configured console commands. The exception
 * list is read from config only once, when the class is first initialised, so Zaladuj.pliki must
 * already have loaded config by then.
 */
package pl.dorvizo.komenda;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import pl.dorvizo.Chat;

public class Reklama {
	private static ArrayList<String> wyjatki = (ArrayList<String>)Zaladuj.config.getList("AdvertisementExceptions");
	
	/**
	 * Case-insensitive substring test: 'Visit MyServer.net' matches an entry 'myserver.net'. An
	 * empty list gives false.
	 */
	public static boolean czyWyjatek(String tekst) {
		for(int i=0;i<wyjatki.size();i++) {
			if(tekst.toLowerCase().contains(wyjatki.get(i).toLowerCase())) {
				return true;
			}
		}
		return false;
	}
	
	public static void wykonajkomendy(Player gracz) {
		// The commands are dispatched as the console from a task on the server's main thread, one
		// per configured line, with {player} replaced by the name.
		Bukkit.getScheduler().runTask(Chat.plugin, new Runnable() {
			public void run() {
				for(int i = 0; Zaladuj.komendyReklama.size() > i; i++){
					String komenda = Zaladuj.komendyReklama.get(i);
					komenda = komenda.replace("{player}", gracz.getName());
					Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), komenda);
				}
			}
		});
	}
	
	@SuppressWarnings("deprecation")
	public static void powiadom(Player gracz, String wiad, String wykryte) {
		gracz.sendMessage(Zaladuj.getWiad("advertisement-detection-player"));
		String wiadomosc = wiad.replace(wykryte, ChatColor.YELLOW + wykryte + ChatColor.WHITE);
		Bukkit.broadcast(Zaladuj.getWiad("advertisement-detection-alert").replace("{player}", gracz.getName()).replace("{message}", wiadomosc), "dchat.notify.adversiment");
		Bukkit.getServer().getLogger().info(Zaladuj.getWiad("advertisement-detection-alert").replace("{player}", gracz.getName()).replace("{message}", wiadomosc));
		wykonajkomendy(gracz);
	}
}
