/*
 * Hooks ProtocolLib so that each outgoing server-info status packet, the server's reply to a
 * client's server-list ping, is wrapped in an MOTDEventWrapper and passed to MOTDChanger.update
 * before it is sent.
 */
package me.obrorel.uniquemotd.util.ear;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import me.obrorel.uniquemotd.util.MOTDChanger;
import me.obrorel.uniquemotd.util.MOTDEventWrapper;

import org.bukkit.plugin.java.JavaPlugin;

public class ProtocolEar extends Ear {

    public static void listen(JavaPlugin plugin) {
        // Each call adds one more listener, so calling listen twice handles every packet twice.
        ProtocolLibrary.getProtocolManager().addPacketListener(
            new PacketAdapter(plugin,
                ListenerPriority.NORMAL,
                PacketType.Status.Server.OUT_SERVER_INFO) {
                @Override
                public void onPacketSending(PacketEvent event) {
                    MOTDEventWrapper wrapper = new MOTDEventWrapper(event);
                    MOTDChanger.update(wrapper);
                }
        });
    }
}
