/*
 * Animates a player's tab list on a repeating task that reads its frames from the config. setup
 * must run first, because the task uses the stored plugin for the config, the colours and the
 * scheduling.
 */
package bg.me.mrivanplays.titlewelcomemessage.tablist;

import bg.me.mrivanplays.titlewelcomemessage.TitleWelcomeMessage;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class TablistSender {

    private TitleWelcomeMessage plugin;

    public void setup(TitleWelcomeMessage plugin) {
        this.plugin = plugin;
    }

    /**
     * Shows the next lines of tablist.header and tablist.footer each second, while the player is on.
     */
    public void sendTablist(Player player) {
        new BukkitRunnable() {
            private int frame = 0;

            @Override
            public void run() {
                if(!player.isOnline()) {
                    cancel();
                    return;
                }
                new Tablist().sendTablist(player, frame("tablist.header"), frame("tablist.footer"));
                frame++;
            }

            private String frame(String path) {
                List<String> frames = plugin.getConfig().getStringList(path);
                // Reread each frame, so a reload applies at once; the counter wraps per list, e.g.
                // frame 5 of three lines picks index 2.
                return plugin.color(frames.get(frame % frames.size()).replaceAll("%player%", player.getName()));
            }
        }.runTaskTimer(plugin, 0L, 20L);
    }
}
