/*
 * Forwards a plugin to either the Bukkit event listener setup or the ProtocolLib packet listener
 * setup.
 */
package me.obrorel.uniquemotd.util.ear;

import org.bukkit.plugin.java.JavaPlugin;

public class Ear {

    public static void bukkit(JavaPlugin plugin) {
        BukkitEar.listen(plugin);
    }

    public static void protocol(JavaPlugin plugin) {
        ProtocolEar.listen(plugin);
    }

}
