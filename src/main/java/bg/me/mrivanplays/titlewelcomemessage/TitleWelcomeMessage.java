/*
 * Plugin entry point. On enable it requires Vault with a registered Chat provider and disables
 * itself otherwise. It then hooks PlaceholderAPI when present, wires the static TitleAPI and the
 * TablistSender to this instance, and copies the default config if none exists. It registers the
 * join listener and two commands whose no-permission messages come from the config. When
 * update-checking is on, it also schedules a periodic asynchronous version check. Other classes
 * reach the Chat provider, the color helper and the tablist sender through this class.
 */
package bg.me.mrivanplays.titlewelcomemessage;

import bg.me.mrivanplays.titlewelcomemessage.commands.ReloadCommand;
import bg.me.mrivanplays.titlewelcomemessage.commands.TitleSendCommand;
import bg.me.mrivanplays.titlewelcomemessage.misc.PAPIHook;
import bg.me.mrivanplays.titlewelcomemessage.misc.UpdateChecker;
import bg.me.mrivanplays.titlewelcomemessage.tablist.TablistSender;

import java.io.File;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class TitleWelcomeMessage extends JavaPlugin {

    public Title title;
    private TitleAPI api;

    /**
     * Turns '&' followed by a valid color or format code into the section-sign form; any other '&'
     * is left as it is. Used across the plugin before text is shown.
     */
    public String color(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    /**
     * Stays null until setupChat succeeds; getChat returns it as it is.
     */
    private Chat chat = null;

    private TablistSender sender;

    public void onEnable() {
        if(getServer().getPluginManager().isPluginEnabled("Vault")) {
            if(!setupChat()) {
                getLogger().warning("Cannot find provider for Vault (PEX, GM, etc.), disabling...");
                getServer().getPluginManager().disablePlugin(this);
                return;
            }
            getLogger().info("Successfully hooked into Vault");

            if(getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
                new PAPIHook(this).hook();
                getLogger().info("Successfully hooked into PlaceholderAPI");
            } else {
                getLogger().warning("PlaceholderAPI cannot be found, you cannot use his cool placeholders :(");
            }

            // These must run before the listener is registered. Join handling calls
            // sendAnimatedTablist, which uses sender, and TitleAPI, which uses the static plugin
            // field set here.
            api = new TitleAPI();
            api.setup(this);
            sender = new TablistSender();
            sender.setup(this);

            // Runs after the hooks and wiring but before events and commands;
            // setPermissionMessages later reads noperm-message from this config.
            registerConfig();
            getLogger().info("Registering events...");
            getServer().getPluginManager().registerEvents(new PluginListener(this), this);
            getLogger().info("Successfully registered events");

            setupCommandsPermissions();

            getLogger().info("Plugin enabled!");

            if(getConfig().getBoolean("update-checking")) {
                // Runs off the main thread, first at once and then every 567000 ticks, which is
                // about 7.9 hours at 20 ticks per second. It only writes to the console; players
                // are told on join by the listener.
                getServer().getScheduler().runTaskTimerAsynchronously(this, new BukkitRunnable() {

                    @Override
                    public void run() {
                        UpdateChecker updater = new UpdateChecker(TitleWelcomeMessage.this, 57500);
                        if (updater.updateAvailable()) {
                            getLogger().info("Stable version: " + updater.getNewVersion() + " is out! You're still running " + updater.getOldVersion());
                            getLogger().info("Download it on: " + updater.getResourceUrl());
                        }
                    }
                }, 0L, 567000L);
            }

        }  else {
            getLogger().warning("Vault cannot be found, disabling...");
            getServer().getPluginManager().disablePlugin(this);
        }
    }

    private void registerConfig() {
        // When config.yml already exists, nothing is copied or changed, and the log line only
        // reports that it was found.
        File f = new File(getDataFolder(), File.separator + "config.yml");
        if (!f.exists()) {
            getLogger().info("Copying default configuration from jar...");
            saveDefaultConfig();
            getLogger().info("Successfully copied default configuration from jar.");
        } else {
            getLogger().info("Configuration found, loading it... Success");
        }
    }

    private boolean setupChat() {
        // Returns false when no Chat service is registered or its provider is null; onEnable then
        // disables the plugin.
        RegisteredServiceProvider<Chat> provider = getServer().getServicesManager().getRegistration(Chat.class);
        if (provider == null) {
            return false;
        }
        chat = provider.getProvider();
        return chat != null;
    }

    /**
     * Depends on sender having been set in onEnable.
     */
    public void sendAnimatedTablist(Player player) {
        sender.sendTablist(player);
    }

    public void onDisable() {
        getLogger().info("Plugin disabled!");
    }

    public Chat getChat() {
        return chat;
    }

    private void setupCommandsPermissions() {
        getLogger().info("Loading commands and permissions...");
        // Bukkit's getCommand returns null for a command not declared in the plugin descriptor, so
        // both names must be declared there.
        getCommand("titlereload").setExecutor(new ReloadCommand(this));
        getCommand("titlesend").setExecutor(new TitleSendCommand(this));
        getLogger().info("Successfully loaded commands");

        setPermissionMessages();
        getLogger().info("Successfully loaded permissions");
    }

    private void setPermissionMessages() {
        setPermissionMessage("titlereload", color(getConfig().getString("noperm-message")));
        setPermissionMessage("titlesend", color(getConfig().getString("noperm-message")));
    }

    /**
     * Returns the Command that setPermissionMessage gives back; the callers here ignore it.
     */
    private Command setPermissionMessage(String command, String message) {
        return getCommand(command).setPermissionMessage(message);
    }

}
