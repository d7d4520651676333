// Stands in for PlaceholderAPI's EZPlaceholderHook: answers the placeholders under one identifier.
package me.clip.placeholderapi.external;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class EZPlaceholderHook {

    private final String identifier;

    public EZPlaceholderHook(JavaPlugin plugin, String identifier) {
        this.identifier = identifier;
    }

    public boolean hook() {
        // Replaces an earlier hook; PlaceholderAPI keeps the first and returns false.
        return PlaceholderAPI.hooks.put(identifier, this) == null;
    }

    public abstract String onPlaceholderRequest(Player player, String identifier);
}
