/*
 * PlaceholderAPI expansion under the identifier titlewelcomemessage:
 * %titlewelcomemessage_tabprefix% and %titlewelcomemessage_tabsuffix% resolve to the player's tab
 * prefix and suffix from TitleAPI, and any other name returns null.
 */
package bg.me.mrivanplays.titlewelcomemessage.misc;

import bg.me.mrivanplays.titlewelcomemessage.TitleAPI;
import bg.me.mrivanplays.titlewelcomemessage.TitleWelcomeMessage;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.entity.Player;

public class PAPIHook extends EZPlaceholderHook {

    public PAPIHook(TitleWelcomeMessage plugin) {
        super(plugin, "titlewelcomemessage");
    }

    @Override
    public String onPlaceholderRequest(Player player, String identifier) {
        // Matching is case-sensitive, so TabPrefix falls through to null.
        if(identifier.equals("tabprefix")) {
            return TitleAPI.getPlayerTabPrefix(player);
        }
        if(identifier.equals("tabsuffix")) {
            return TitleAPI.getPlayerTabSuffix(player);
        }
        return null;
    }
}
