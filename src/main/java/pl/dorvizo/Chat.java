/*
 * Bukkit plugin entry point: on enable it keeps its instance in a static field for scheduling,
 * registers the dchat command and a chat listener, loads data through Zaladuj, then flags whether
 * PlaceholderAPI is installed.
 */
package pl.dorvizo;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import pl.dorvizo.komenda.GlownaKomenda;
import pl.dorvizo.komenda.Zaladuj;

public class Chat extends JavaPlugin
{
	public static Chat plugin; //plugin do schedulerów
	public static boolean pAPI = false;
	@Override
	public void onEnable()
    {
        plugin = this;
        getCommand("dchat").setExecutor(new GlownaKomenda());
        getServer().getPluginManager().registerEvents(new ChatListener(), this);
        Zaladuj.wszystko();
        
        // Checked after Zaladuj.wszystko, so anything run during loading still sees pAPI as false.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null)
        {
        	pAPI = true;
        }
        
        getServer().getLogger().info("[DMC-CHAT] The plugin has been successfully turned on");
    }
 
	@Override
    public void onDisable() //po wyłączeniu
    {
        getServer().getLogger().info("[DMC-CHAT] The plugin has been successfully turned off");
    }
}
