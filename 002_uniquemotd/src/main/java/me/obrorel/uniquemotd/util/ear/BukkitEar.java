/*
 * Registers a new MOTDListener with Bukkit's plugin manager, owned by the given plugin.
 */
package me.obrorel.uniquemotd.util.ear;

import me.obrorel.uniquemotd.listeners.MOTDListener;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitEar {

    public static void listen(JavaPlugin plugin) {
        Bukkit.getPluginManager().registerEvents(new MOTDListener(), plugin);
    }
}
