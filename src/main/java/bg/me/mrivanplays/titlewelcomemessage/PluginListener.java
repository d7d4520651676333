/*
 * Handles each player join by sending a colored welcome title and subtitle, starting the animated
 * tablist, telling permitted players about a newer version, and starting a per-player repeating
 * task that maintains a scoreboard team named after the player. Title text has %player% replaced
 * by the name and is color-translated; PlaceholderAPI placeholders are filled in afterwards, only
 * when that plugin is enabled. Each second the task calls setPrefixSuffix. That method reads a
 * prefix and suffix from Vault chat ranks, or from the config's custom-prefixes section by primary
 * group. It trims each to 16 characters and applies them with '&' codes translated.
 */
package bg.me.mrivanplays.titlewelcomemessage;

import bg.me.mrivanplays.titlewelcomemessage.misc.UpdateChecker;

import com.mysql.jdbc.StringUtils;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class PluginListener implements Listener {

    /**
     * Owning plugin, which supplies the config, the Vault chat provider, color translation and the
     * scheduler that runs the repeating task.
     */
    private TitleWelcomeMessage plugin;

    public PluginListener(TitleWelcomeMessage plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {

        Player player = e.getPlayer();
        if(plugin.getConfig().getBoolean("enable-title")) {
            // Replacement happens before color translation, and both happen before PlaceholderAPI
            // runs, so text inserted by placeholders is not passed through color here.
            String titleMessage = plugin.color(plugin.getConfig().getString("title-message").replaceAll("%player%", player.getName()));
            if(plugin.getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
                titleMessage = PlaceholderAPI.setPlaceholders(player, titleMessage);
            }
            String subTitle = plugin.color(plugin.getConfig().getString("subtitle-message").replaceAll("%player%", player.getName()));
            if(plugin.getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
                subTitle = PlaceholderAPI.setPlaceholders(player, subTitle);
            }
            // TitleAPI.sendFullTitle passes both strings through color a second time before
            // handing them to Title.
            TitleAPI.sendFullTitle(player,titleMessage, subTitle);
        }
        if(plugin.getConfig().getBoolean("tablist.enable")) {
            plugin.sendAnimatedTablist(player);
        }
        // The permission check comes first, and each qualifying join builds a new checker with the
        // same 57500 argument that onEnable uses. The two messages are sent only when
        // updateAvailable returns true.
        if(player.hasPermission("titlewelcomemsg.updatechecking") && plugin.getConfig().getBoolean("update-checking")) {
            UpdateChecker updater = new UpdateChecker(plugin, 57500);
            if (updater.updateAvailable()) {
                player.sendMessage(plugin.color("&aStable version: " + updater.getNewVersion() + " is out! &eYou're still running version: " + updater.getOldVersion()));
                player.sendMessage(plugin.color("&aDownload it here: " + updater.getResourceUrl()));
            }
        }
        // Schedules a repeating task on every join, starting at once and rerunning every 20 ticks
        // (one second at 20 ticks per second). It cancels itself once the player is offline.
        new BukkitRunnable() {
            @Override
            public void run() {
                if(!player.isOnline()) {
                    cancel();
                    return;
                }
                // The team prefix and suffix are applied first; the block below only acts when tab
                // prefixes are disabled.
                setPrefixSuffix(player);

                Scoreboard scoreboard = plugin.getServer().getScoreboardManager().getMainScoreboard();
                Team team = scoreboard.getTeam(player.getName());
                // With tab prefixes off, setPrefixSuffix does nothing, so any team already named
                // after the player is blanked here each second. No team is created in this case.
                if(!plugin.getConfig().getBoolean("enable-tab-prefix") && team != null) {
                    team.setPrefix("");
                    team.setSuffix("");
                    team.addEntry(player.getName());
                }
            }
        }.runTaskTimer(plugin, 0L, 20L);
    }

    /**
     * Does nothing unless enable-tab-prefix is true and Vault is enabled. The team is named after
     * the player and registered on first use, so later runs reuse it, and addEntry puts the player
     * in it on every call.
     */
    private void setPrefixSuffix(Player player) {
        if(plugin.getConfig().getBoolean("enable-tab-prefix")) {
            Scoreboard scoreboard = plugin.getServer().getScoreboardManager().getMainScoreboard();
            Team team = scoreboard.getTeam(player.getName());
            if(team == null) {
                team = scoreboard.registerNewTeam(player.getName());
            }
            if (Bukkit.getPluginManager().isPluginEnabled("Vault")) {
                if(plugin.getConfig().getBoolean("get-rank-prefixes")) {
                    String prefix = plugin.getChat().getPlayerPrefix(player);
                    String suffix = plugin.getChat().getPlayerSuffix(player);
                    // Fallback is decided by the prefix alone. An empty rank prefix replaces both
                    // prefix and suffix with the defaults, while a non-empty prefix keeps the rank
                    // suffix even when that suffix is empty.
                    if(StringUtils.isNullOrEmpty(prefix)) {
                        prefix = plugin.getConfig().getString("default-prefixes.prefix");
                        suffix = plugin.getConfig().getString("default-prefixes.suffix");
                    }
                    // Team prefix and suffix are limited to 16 characters here. The length is
                    // counted before '&' codes are translated. cutString keeps the first 16
                    // characters, so a 20-character prefix becomes 16.
                    if(prefix.length() > 16) {
                        prefix = cutString(prefix);
                    }
                    if(suffix.length() > 16) {
                        suffix = cutString(suffix);
                    }
                    // When the suffix is empty, the prefix is set and any earlier suffix cleared.
                    if(StringUtils.isNullOrEmpty(suffix)) {
                        team.setPrefix(plugin.color(prefix));
                        team.setSuffix("");
                        team.addEntry(player.getName());
                        return;
                    }
                    team.setPrefix(plugin.color(prefix));
                    team.setSuffix(plugin.color(suffix));
                    team.addEntry(player.getName());
                } else {
                    // Config keys are built from the primary group. For example, group "vip" reads
                    // custom-prefixes.vip.prefix and custom-prefixes.vip.suffix.
                    String playerGroup = plugin.getChat().getPrimaryGroup(player);
                    String prefix = plugin.getConfig().getString("custom-prefixes." + playerGroup + ".prefix");
                    String suffix = plugin.getConfig().getString("custom-prefixes." + playerGroup + ".suffix");
                    // Same rule as the rank branch: only an empty custom prefix switches both
                    // values to the defaults.
                    if(StringUtils.isNullOrEmpty(prefix)) {
                        prefix = plugin.getConfig().getString("default-prefixes.prefix");
                        suffix = plugin.getConfig().getString("default-prefixes.suffix");
                    }
                    if(prefix.length() > 16) {
                        prefix = cutString(prefix);
                    }
                    // Unlike the rank branch, a missing custom suffix is tolerated here and leads
                    // into the empty-suffix path below.
                    if(suffix != null && suffix.length() > 16) {
                        suffix = cutString(suffix);
                    }
                    if(StringUtils.isNullOrEmpty(suffix)) {
                        team.setPrefix(plugin.color(prefix));
                        team.setSuffix("");
                        team.addEntry(player.getName());
                        return;
                    }
                    team.setPrefix(plugin.color(prefix));
                    team.setSuffix(plugin.color(suffix));
                    team.addEntry(player.getName());
                }
            }
        }
    }

    /**
     * Returns the first 16 characters of any input longer than 16. Shorter input is returned
     * unchanged.
     */
    private String cutString(String s) {
        if(s.length() > 16) {
            s = s.substring(0, 16);
        }
        return s;
    }
}
