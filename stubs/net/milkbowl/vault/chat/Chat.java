// Stands in for Vault's Chat and the permissions plug-in behind it, with the groups in stubs/vault.yml.
package net.milkbowl.vault.chat;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Chat {

    private final FileConfiguration data;

    public Chat(FileConfiguration data) {
        this.data = data;
    }

    public String getPrimaryGroup(Player player) {
        String group = data.getString("players." + player.getName());
        return group == null ? "default" : group;
    }

    public String getPlayerPrefix(Player player) {
        return data.getString("groups." + getPrimaryGroup(player) + ".prefix");
    }

    public String getPlayerSuffix(Player player) {
        return data.getString("groups." + getPrimaryGroup(player) + ".suffix");
    }
}
