/*
 * Static shortcuts over Player.sendTitle: the two-argument forms use fade-in 10, stay 70 and
 * fade-out 20 ticks, and the title-only and subtitle-only forms pass null for the line they leave
 * out.
 */
package bg.me.mrivanplays.titlewelcomemessage;

import org.bukkit.entity.Player;

public class Title {

    public static void sendTitle(Player player, String title) {
        sendTitle(player, title, 10, 70, 20);
    }

    public static void sendSubtitle(Player player, String subtitle) {
        sendSubtitle(player, subtitle, 10, 70, 20);
    }

    public static void sendTitle(Player player, String title, int fadeIn, int stay, int fadeOut) {
        player.sendTitle(title, null, fadeIn, stay, fadeOut);
    }

    public static void sendSubtitle(Player player, String subtitle, int fadeIn, int stay, int fadeOut) {
        player.sendTitle(null, subtitle, fadeIn, stay, fadeOut);
    }

    /**
     * Sends both lines in one call, so they share a single set of timings.
     */
    public static void sendFullTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }
}
