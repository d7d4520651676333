/*
 * Sets a player's tab list header and footer together, as given, in one call.
 */
package bg.me.mrivanplays.titlewelcomemessage.tablist;

import org.bukkit.entity.Player;

public class Tablist {

    public void sendTablist(Player player, String header, String footer) {
        player.setPlayerListHeaderFooter(header, footer);
    }
}
