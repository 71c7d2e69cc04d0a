/*
 * Plugin entry point. It loads the config and settings, optionally checks for and downloads an
 * update, loads the stored player addresses, and then registers the ping and login listener. It
 * also exposes static helpers the other classes share: the IPManager instance, the data folder
 * path and a logger gated by debug mode.
 */
package me.obrorel.uniquemotd;

import net.gravitydevelopment.updater.Updater;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class UniqueMOTD extends JavaPlugin 
{
  
  private static String folder;
  private static IPManager manager;
  
  @Override
  public void onEnable() 
  {
    // Defaults are copied and saved before Settings.init so every option has a value when it is
    // read.
    getConfig().options().copyDefaults(true);
    saveDefaultConfig();
    
    folder = this.getDataFolder().getAbsolutePath();
    
    // Settings must be initialised before any log call, because log consults Settings.debugmode.
    Settings.init(getConfig());
    
    if ( Settings.autoupdater )
    {
      Updater checker = new Updater(this, 81512, getFile(), Updater.UpdateType.NO_DOWNLOAD, false);

      UniqueMOTD.log("INFO", "Checking for update...", false, true);
      
      if ( checker.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE )
      {
        UniqueMOTD.log("INFO", "Found update: " + checker.getLatestName() + " for " + checker.getLatestGameVersion(), false, true);
        UniqueMOTD.log("INFO", "Attempting to download update...", false, true);
        
        // The download runs only after the first, check-only pass reports an update.
        Updater downloader = new Updater(this, 81512, getFile(), Updater.UpdateType.NO_VERSION_CHECK, false);
        
        if ( downloader.getResult() == Updater.UpdateResult.SUCCESS )
        {
          UniqueMOTD.log("INFO", "Successfully installed update.", false, true);
        }
        else 
        {
          UniqueMOTD.log("INFO", "Failed to install update. Will try again at next server reload.", false, true);
        }
      }
      else if ( checker.getResult() == Updater.UpdateResult.NO_UPDATE )
      {
        UniqueMOTD.log("INFO", "No update found.", false, true);
      }
    }
    
    MOTDListener listener = new MOTDListener();
    
    ConfigurationFile ips = new ConfigurationFile("ips.yml");
    // The manager is created and loaded before the listener is registered, so getManager is set by
    // the time events arrive.
    manager = new IPManager(ips);
    manager.load();
    
    Bukkit.getPluginManager().registerEvents(listener, this);
  }
  
  @Override
  public void onDisable() 
  {
    // Only the in-memory map is cleared, because store already saves each entry to the file as it
    // is written.
    manager.unload();
  }
  
  /*
   * Take a string such as "UniqueMOTD v1.0.0" and return its version, "1.0.0".
   */
  public String getVersion(String name) 
  {
    String[] data = name.split(" ");
    
    if ( data.length > 0 )
    {
      // For "UniqueMOTD v1.0.0" the last space-separated token is "v1.0.0", and dropping its first
      // character gives "1.0.0".
      String versionText = data[data.length - 1];
      String version = versionText.substring(1);
      return version;
    }
    
    return "INVALID";
  }
  
  public static void log(String prefix, String message, boolean red, boolean force) 
  {
    // Messages print only in debug mode unless force is set; red messages go to standard error.
    if ( !Settings.debugmode && !force ) return;
    
    if ( red )
    {
      System.err.println("[UniqueMOTD] (" + prefix + ") " + message);
      return;
    }
    
    System.out.println("[UniqueMOTD] (" + prefix + ") " + message);
  }
  
  public static String getPluginFolder() 
  {
    return folder;
  }
  
  public static IPManager getManager() 
  {
    return manager;
  }

}
