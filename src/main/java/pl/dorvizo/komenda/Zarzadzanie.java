/*
 * Holds the global chat on/off flag and clears everyone's chat window. wlacz and wylacz return
 * false when the flag already has the requested value.
 */
package pl.dorvizo.komenda;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Zarzadzanie {
	public static boolean czyCzatWlaczony = true;

	public static boolean wlacz() {
		if(czyCzatWlaczony) {
			return false;
		} else {
			czyCzatWlaczony = true;
			return true;
		}
	}
	public static boolean wylacz() {
		if(!czyCzatWlaczony) {
			return false;
		} else {
			czyCzatWlaczony = false;
			return true;
		}
	}
	
	public static void wyczysc(boolean cichy, Player gracz) {
		// One hundred blank lines push earlier messages out of each client's visible chat.
		for(int i = 0; i < 100; i++){
			Bukkit.broadcastMessage(" ");
		}
		
		if(cichy) {
			Bukkit.broadcastMessage(Zaladuj.getWiad("command-chat-clear-silent"));
		} else {
			Bukkit.broadcastMessage(Zaladuj.getWiad("command-chat-clear").replace("{player}", gracz.getDisplayName()));
		}
	}
}
