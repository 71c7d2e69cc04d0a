package me.obrorel.uniquemotd;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;

public class IPManager
{

  /**
   * Maps each player's UUID to a "name;ip" string, where ip is InetAddress.toString(), which
   * normally starts with "/" and may carry a host name before it.
   */
  private HashMap<UUID, String> ips = new HashMap<>();
  private ConfigurationFile config;
  
  public IPManager(ConfigurationFile config) 
  {
    this.config = config;
  }
  
  /*
   * Load player data from the 'ips.yml' file into the HashMap.
   */
  public void load() 
  {
    if ( config.getConfig().getConfigurationSection("ips") == null ) return;
    
    for ( String key : config.getConfig().getConfigurationSection("ips").getKeys(false) )
    {
      UUID uuid = UUID.fromString(key);
      // A UUID already held ends the whole load at that point, so any keys after it are not read.
      if ( ips.containsKey(uuid) ) return;
      
      String data = config.getConfig().getString("ips." + key);
      
      ips.put(uuid, data);
    }
    
    UniqueMOTD.log("DATA", "Loaded IPS.", false, false);
  }
  
  /*
   * Unloads player data in the HashMap.
   */
  public void unload() 
  {
    this.ips.clear();
    
    UniqueMOTD.log("DATA", "Unloaded IPS.", false, false);
  }
  
  /*
   * Stores player data into the 'ips.yml' file.
   */
  public void store(Player player, InetAddress ip) 
  {
    String uuid = player.getUniqueId().toString();
    
    // Every other UUID stored under this address is dropped first, so each address belongs to at
    // most one player; the removals are written only by the save below.
    clearAll(ip);
    
    config.getConfig().set("ips." + uuid, player.getName() + ";" + ip.toString());
    config.save();
    
    this.ips.put(player.getUniqueId(), player.getName() + ";" + ip.toString());
    
    UniqueMOTD.log("DATA", "Stored '" + player.getName() + "' as '" + ip.toString() + "'.", false, false);
  }
  
  /*
   * Clears all duplicate IP data (two players can't have the same IP).
   */
  public void clearAll(InetAddress ip) 
  {
    // Each pass removes one match, so the loop ends once no stored entry has this address.
    UUID uuid = getUUID(ip.toString());
    
    while ( uuid != null )
    {
      config.getConfig().set("ips." + uuid.toString(), null);
      this.ips.remove(uuid);
      uuid = getUUID(ip.toString());
    }
  }
  
  /*
   * Return the UUID of a player whose stored IP address matches the given IP address.
   */
  public UUID getUUID(String ip) 
  {
    for ( UUID uuid : this.ips.keySet() )
    {
      String data = ips.get(uuid);
      
      String[] parsed = parse(data);
      String address = parsed[1];
      
      if ( address.equalsIgnoreCase(ip) || address.equalsIgnoreCase("/" + ip) ) return uuid;
    }
    
    return null;
  }
  
  /*
   * Return the player's name connected to the given IP address.
   * If no player has the given IP address, "" is returned.
   */
  public String getName(InetAddress address) 
  {
    // getHostAddress() gives the address without the leading "/", which getUUID matches through
    // its "/" + ip branch.
    String ip = address.getHostAddress();
    
    UUID uuid = getUUID(ip);
    
    if ( uuid == null ) return "";
    
    String data = ips.get(uuid);
    
    String[] parsed = parse(data);
    String name = parsed[0];
    
    return name;
  }
  
  /*
   * Parses player data in 'name;ip' format to two separate strings.
   */
  private String[] parse(String data) 
  {
    // A name holding ";" would shift the parts, and data without ";" yields one element, so
    // parsed[1] would throw.
    String[] parsed = data.split(";");
    return parsed; // 0 = name, 1 = ip
  }
  
  /*
   * Check if there is data for a certain player's uuid.
   */
  public boolean has(Player player) 
  {
    return has(player.getUniqueId());
  }
  
  /*
   * Check if there is data for a given uuid.
   */
  public boolean has(UUID uuid) 
  {
    return ips.containsKey(uuid);
  }

}
