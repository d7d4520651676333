/*
 * Static helpers that send titles, subtitles and tab header/footer to one player or to every
 * online player, plus lookups of the tab prefix and suffix a player would get. The plugin
 * reference lives in a static field set by setup, which onEnable calls on a fresh instance. Any
 * static method that uses the plugin needs that call to have happened first. The non-deprecated
 * title methods translate '&' codes before calling Title, while the deprecated timing overloads
 * pass text through as given. Each tablist call builds a new Tablist.
 */
package bg.me.mrivanplays.titlewelcomemessage;

import bg.me.mrivanplays.titlewelcomemessage.tablist.Tablist;

import com.mysql.jdbc.StringUtils;
import com.sun.istack.internal.NotNull;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class TitleAPI {

    /**
     * Static, so one value is shared by all callers; it is written by setup and read by the color
     * calls and the prefix lookups.
     */
    private static TitleWelcomeMessage plugin;

    /**
     * An instance method that writes the static field, so any instance works, and a later call
     * replaces the plugin for every caller.
     */
    public void setup(TitleWelcomeMessage plugin) {
        TitleAPI.plugin = plugin;
    }

    public static void sendTitle(Player player, String title) {
        Title.sendTitle(player, plugin.color(title));
    }

    public static void sendSubtitle(Player player, String subtitle) {
        Title.sendSubtitle(player, plugin.color(subtitle));
    }

    public static void sendFullTitle(Player player, String title, String subtitle) {
        sendTitle(player, title);
        sendSubtitle(player, subtitle);
    }

    /**
     * The ToAll variants color the text, and sendTitle colors it again for each player, so each
     * string passes through color twice.
     */
    public static void sendTitleToAll(String title) {
        for(Player online : Bukkit.getOnlinePlayers()) {
            sendTitle(online, plugin.color(title));
        }
    }

    public static void sendSubtitleToAll(String subtitle) {
        for(Player online : Bukkit.getOnlinePlayers()) {
            sendSubtitle(online, plugin.color(subtitle));
        }
    }

    public static void sendFullTitleToAll(String title, String subtitle) {
        for(Player online : Bukkit.getOnlinePlayers()) {
            // sendFullTitle goes through sendTitle and sendSubtitle, so title and subtitle are
            // each colored twice before reaching Title.
            sendFullTitle(online, plugin.color(title), plugin.color(subtitle));
        }
    }


    /**
     * Deprecated overloads pass the text to Title without '&' translation and forward fadeIn, stay
     * and fadeOut unchanged.
     */
    @Deprecated
    public static void sendTitle(Player player, String title, int fadeIn, int stay, int fadeOut) {
        Title.sendTitle(player, title, fadeIn, stay, fadeOut);
    }

    @Deprecated
    public static void sendSubtitle(Player player, String subtitle, int fadeIn, int stay, int fadeOut) {
        Title.sendSubtitle(player, subtitle, fadeIn, stay, fadeOut);
    }

    @Deprecated
    public static void sendFullTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        Title.sendFullTitle(player, title, subtitle, fadeIn, stay, fadeOut);
    }

    @Deprecated
    public static void sendTitleToAll(String title, int fadeIn, int stay, int fadeOut) {
        for(Player online : Bukkit.getOnlinePlayers()) {
            sendTitle(online, title, fadeIn, stay, fadeOut);
        }
    }

    @Deprecated
    public static void sendSubtitleToAll(String subtitle, int fadeIn, int stay, int fadeOut) {
        for(Player online : Bukkit.getOnlinePlayers()) {
            sendSubtitle(online, subtitle, fadeIn, stay, fadeOut);
        }
    }

    @Deprecated
    public static void sendFullTitleToAll(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        for(Player online : Bukkit.getOnlinePlayers()) {
            sendFullTitle(online, title, subtitle, fadeIn, stay, fadeOut);
        }
    }

    /**
     * Each call sends a full tablist with the other part empty. sendFullTablist sends both parts
     * at once.
     */
    public static void sendTabHeader(Player player, String header) {
        new Tablist().sendTablist(player, header, "");
    }

    public static void sendTabFooter(Player player, String footer) {
        new Tablist().sendTablist(player, "", footer);
    }

    public static void sendFullTablist(Player player, String header, String footer) {
        new Tablist().sendTablist(player, header, footer);
    }

    /**
     * Loops over the online players at the moment of the call; each player gets its own new
     * Tablist through sendTabHeader.
     */
    public static void sendTabHeaderToAll(String header) {
        for(Player player : Bukkit.getOnlinePlayers()) {
            sendTabHeader(player, header);
        }
    }

    public static void sendTabFooterToAll(String footer) {
        for(Player player : Bukkit.getOnlinePlayers()) {
            sendTabFooter(player, footer);
        }
    }

    public static void sendFullTablistToAll(String header, String footer) {
        for(Player player : Bukkit.getOnlinePlayers()) {
            sendFullTablist(player, header, footer);
        }
    }

    /**
     * The checks run in order, and each match overwrites the one before. First the rank prefix,
     * then the group's custom prefix. The default prefix wins whenever the group's custom prefix
     * is empty. Finally "UNKNOWN" is returned if tab prefixes are off or Vault is disabled.
     */
    @NotNull
    public static String getPlayerTabPrefix(Player player) {
        String tabPrefix = "";
        // The primary group is read from the Vault chat provider before the Vault check, so
        // getChat must already be set even when the result ends up "UNKNOWN".
        String playerGroup = plugin.getChat().getPrimaryGroup(player);
        PluginManager pm = Bukkit.getPluginManager();
        if(pm.isPluginEnabled("Vault")) {
            // Example: with enable-tab-prefix true, get-rank-prefixes false and a group "vip" that
            // has no custom prefix, the custom lookup finds nothing, and the default-prefix check
            // below then replaces it.
            if (plugin.getConfig().getBoolean("enable-tab-prefix") && plugin.getConfig().getBoolean("get-rank-prefixes")) {
                tabPrefix = plugin.getChat().getPlayerPrefix(player);
            }
            if(plugin.getConfig().getBoolean("enable-tab-prefix") && !plugin.getConfig().getBoolean("get-rank-prefixes")) {
                if(pm.isPluginEnabled("Vault")) {
                    tabPrefix = plugin.getConfig().getString("custom-prefixes." + playerGroup + ".prefix");
                }
            }
            // This check ignores enable-tab-prefix. A group without a custom prefix gets the default.
            if(pm.isPluginEnabled("Vault") && !plugin.getConfig().getBoolean("get-rank-prefixes") && StringUtils.isNullOrEmpty(plugin.getConfig().getString("custom-prefixes."+ playerGroup + ".prefix"))) {
                tabPrefix = plugin.getConfig().getString("default-prefixes.prefix");
            }
            // This last check overrides every earlier assignment, so with tab prefixes off the
            // result is "UNKNOWN" even after a default was assigned above.
            if(!plugin.getConfig().getBoolean("enable-tab-prefix")) {
                tabPrefix = "UNKNOWN";
            }
        } else {
            tabPrefix = "UNKNOWN";
        }
        return tabPrefix;
    }

    @NotNull
    public static String getPlayerTabSuffix(Player player) {
        // Mirrors getPlayerTabPrefix step by step, reading suffix keys instead of prefix keys.
        String tabSuffix = "";
        PluginManager pm = Bukkit.getPluginManager();
        String playerGroup = plugin.getChat().getPrimaryGroup(player);
        if(pm.isPluginEnabled("Vault")) {
            if(plugin.getConfig().getBoolean("enable-tab-prefix") && plugin.getConfig().getBoolean("get-rank-prefixes")) {
                tabSuffix = plugin.getChat().getPlayerSuffix(player);
            }
            if(plugin.getConfig().getBoolean("enable-tab-prefix") && !plugin.getConfig().getBoolean("get-rank-prefixes")) {
                if(pm.isPluginEnabled("Vault")) {
                    tabSuffix = plugin.getConfig().getString("custom-prefixes." + playerGroup + ".suffix");
                }
            }
            // The fallback tests the group's custom prefix, not its suffix. A group with a custom
            // prefix but no custom suffix therefore keeps whatever the suffix lookup returned.
            if(pm.isPluginEnabled("Vault") && !plugin.getConfig().getBoolean("get-rank-prefixes") && StringUtils.isNullOrEmpty(plugin.getConfig().getString("custom-prefixes."+ playerGroup + ".prefix"))) {
                tabSuffix = plugin.getConfig().getString("default-prefixes.suffix");
            }
            if(!plugin.getConfig().getBoolean("enable-tab-prefix")) {
                tabSuffix = "UNKNOWN";
            }
        } else {
            tabSuffix = "UNKNOWN";
        }

        return tabSuffix;
    }

}
