/*
 * Personalises the server-list ping and records which address each player joins from. On each ping
 * the pinging address is looked up in the shared IPManager returned by UniqueMOTD.getManager(). A
 * known player gets the personal MOTD with their name and, if heads are enabled, their skin's face
 * as the icon. An unknown address gets the default MOTD and a head built from the skin named
 * "char". On login the player's address is recorded through the same manager, and later pings read
 * that record.
 */
package me.obrorel.uniquemotd;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.util.CachedServerIcon;

public class MOTDListener implements Listener 
{
  
  @EventHandler
  public void onMOTD(ServerListPingEvent event) 
  {
    String name = UniqueMOTD.getManager().getName(event.getAddress());
    
    // getName returns "" when no stored player matches the address, so the empty string marks an
    // unknown pinger.
    if ( name.equalsIgnoreCase("") )
    {
      if ( Settings.playerheads )
      {
        BufferedImage head = headImage("char", 64, 64);
        CachedServerIcon icon = iconImage(head);
        
        event.setServerIcon(icon);
      }
      
      event.setMotd(Settings.defaultmotd);
      UniqueMOTD.log("PING", "UNKNOWN has pinged the server.", false, false);
    }
    else 
    {
      if ( Settings.playerheads )
      {
        BufferedImage head = headImage(name, 64,  64);
        CachedServerIcon icon = iconImage(head);
        
        event.setServerIcon(icon);
      }
      
      // Every %PLAYER% in the personal MOTD is replaced by the stored name.
      String motd = Settings.personalmotd.replaceAll("%PLAYER%", name);
      event.setMotd(motd);
      UniqueMOTD.log("PING", name + " has pinged the server.", false, false);
    }
    
  }
  
  @EventHandler
  public void onLogin(PlayerLoginEvent event) 
  {
    // A player is stored unless this address is already stored for them, so a known player who
    // joins from a new address is moved to it.
    if ( !event.getPlayer().getUniqueId().equals(UniqueMOTD.getManager().getUUID(event.getAddress().getHostAddress())) )
    {
      UniqueMOTD.getManager().store(event.getPlayer(), event.getAddress());
    }
  }
  
  /**
   * Returns null when Bukkit cannot turn the image into a server icon.
   */
  private CachedServerIcon iconImage(BufferedImage image) 
  {
    try
    {
      CachedServerIcon icon = Bukkit.loadServerIcon(image);
      return icon;
    }
    catch (Exception e)
    {
      return null;
    }
  }
  
  private BufferedImage headImage(String name, int width, int height)
  {
    try
    {
      URL url = new URL("http://s3.amazonaws.com/MinecraftSkins/" + name + ".png");
      BufferedImage skin = ImageIO.read(url);
      
      BufferedImage head = new BufferedImage(width, height, BufferedImage.TYPE_INT_BGR);
      
      // The face is the 8x8 area at (8,8) and the hat overlay the 8x8 area at (40,8); both are
      // scaled to width x height, so 64x64 enlarges each skin pixel eight times, and the hat is
      // drawn second so it covers the face.
      Image face = skin.getSubimage(8, 8, 8, 8);
      Image hat = skin.getSubimage(40, 8, 8, 8);
      
      head.getGraphics().drawImage(face, 0, 0, width, height, null);
      head.getGraphics().drawImage(hat, 0, 0, width, height, null);
      
      return head;
    }
    catch (Exception e)
    {
      // Any failure while fetching or cutting the skin yields a plain image whose outline is drawn
      // at width-1 and height-1 so the right and bottom edges fall inside the image.
      BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_BGR);
      Graphics graphics = image.getGraphics();
      graphics.setColor(Color.BLACK);
      
      graphics.drawRect(0, 0, width-1, height-1);
      
      return image;
    }
  }

}
