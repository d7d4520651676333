// Stands in for Bukkit's JavaPlugin: the plug-in's server, logger, data folder, config.yml and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private FileConfiguration config;

    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public String getName() {
        return description.getName();
    }

    public boolean isEnabled() {
        return server.getPluginManager().isPluginEnabled(getName());
    }

    /**
     * A plain named logger; Bukkit's PluginLogger prefixes each message with the plugin name.
     */
    public Logger getLogger() {
        return Logger.getLogger(getName());
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public FileConfiguration getConfig() {
        if(config == null) {
            reloadConfig();
        }
        return config;
    }

    /**
     * Reads only the file; Bukkit also sets the jar's config.yml as defaults.
     */
    public void reloadConfig() {
        config = FileConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if(file.exists()) {
            return;
        }
        dataFolder.mkdirs();
        try(InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, file.toPath());
        } catch(IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Command getCommand(String name) {
        return server.commands.get(name);
    }
}
