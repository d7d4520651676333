/*
 * Checks one SpigotMC resource for a newer release by fetching its version string and comparing it
 * with the plugin's own version from plugin.yml. updateAvailable has to run before getNewVersion,
 * which returns only what the last read stored. That is null before any check, and also when the
 * response was empty.
 */
package bg.me.mrivanplays.titlewelcomemessage.misc;

import bg.me.mrivanplays.titlewelcomemessage.TitleWelcomeMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Asks SpigotMC's update API, or the one the titlewelcomemessage.update-api property names.
 */
public class UpdateChecker {

    private TitleWelcomeMessage plugin;
    private int resourceId;
    private String newVersion;

    public UpdateChecker(TitleWelcomeMessage plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    public boolean updateAvailable() {
        String api = System.getProperty("titlewelcomemessage.update-api", "https://api.spigotmc.org");
        try(BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(api + "/legacy/update.php?resource=" + resourceId).openStream(), StandardCharsets.UTF_8))) {
            newVersion = reader.readLine();
        } catch(IOException e) {
            plugin.getLogger().warning("Could not check for updates: " + e);
            return false;
        }
        // Any difference counts, not only a higher number: remote 1.1 against local 1.0 gives
        // true, and 1.0 against 1.0 gives false.
        return newVersion != null && !newVersion.equals(getOldVersion());
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getOldVersion() {
        return plugin.getDescription().getVersion();
    }

    public String getResourceUrl() {
        return "https://www.spigotmc.org/resources/" + resourceId + "/";
    }
}
