/*
 * Holds the plugin's options as static fields, filled once by init from the plugin config; init
 * must run before any other code reads them.
 */
package me.obrorel.uniquemotd;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class Settings 
{
  
  public static boolean debugmode;
  public static boolean playerheads;
  public static boolean autoupdater;
  
  public static String defaultmotd;
  public static String personalmotd;
  
  public static void init(FileConfiguration config) 
  {
    debugmode = config.getBoolean("debug-mode");
    playerheads = config.getBoolean("player-heads");
    autoupdater = config.getBoolean("auto-updater");
    
    defaultmotd = config.getString("default-motd.line-1") + ChatColor.RESET + "\n" + config.getString("default-motd.line-2");
    personalmotd = config.getString("personal-motd.line-1") + ChatColor.RESET + "\n" + config.getString("personal-motd.line-2");
    
  }

}
