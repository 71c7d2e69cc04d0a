// Stand-in for the Bukkit API's org.bukkit.plugin.PluginManager: the plugins, in the order they
// were enabled, and the listeners that their events are handed to.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<Listener> listeners = new ArrayList<Listener>();

	/**
	 * The plugin is ignored; Bukkit drops a plugin's listeners when it is disabled.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/** Calls every @EventHandler method that takes this kind of event; a failing one is printed. */
	public void callEvent(Object event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public boolean isPluginEnabled(String name) {
		for (JavaPlugin plugin : plugins) {
			if (plugin.getName().equals(name) && plugin.isEnabled()) {
				return true;
			}
		}
		return false;
	}

	public JavaPlugin[] getPlugins() {
		return plugins.toArray(new JavaPlugin[0]);
	}

	public void enablePlugin(JavaPlugin plugin) {
		plugins.add(plugin);
		setEnabled(plugin, true);
	}

	public void disablePlugins() {
		// Bukkit disables plugins in reverse order.
		for (JavaPlugin plugin : plugins) {
			setEnabled(plugin, false);
		}
	}

	private static void setEnabled(JavaPlugin plugin, boolean enabled) {
		System.out.println((enabled ? "Enabling " : "Disabling ") + plugin.getName() + " v" + plugin.getDescription().getVersion());
		try {
			plugin.setEnabled(enabled);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
}
