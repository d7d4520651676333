// Stands in for Bukkit's PluginManager: which plug-ins are enabled, and events handed to @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final Set<String> enabled;
    private final List<Listener> listeners = new ArrayList<>();

    public PluginManager(String... plugins) {
        enabled = new HashSet<>(Arrays.asList(plugins));
    }

    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    /**
     * Runs onEnable again for an enabled plugin; Bukkit skips one already enabled.
     */
    public void enablePlugin(JavaPlugin plugin) {
        enabled.add(plugin.getName());
        plugin.onEnable();
    }

    public void disablePlugin(JavaPlugin plugin) {
        // Drops all plugins' listeners; Bukkit unregisters only this plugin's.
        listeners.clear();
        if(enabled.remove(plugin.getName())) {
            plugin.onDisable();
        }
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public void callEvent(Object event) throws ReflectiveOperationException {
        for(Listener listener : listeners) {
            for(Method method : listener.getClass().getMethods()) {
                if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }
}
