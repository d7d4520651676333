/*
 * Boots the plugin inside the stubbed server through Host, drives it with joins, quits and
 * commands, and advances the scheduler tick by tick. It then checks players' messages, tab list
 * text, team names and the log. setUp records log messages and gives Host.startUpdateApi a
 * versions file holding 57500=1.1. Each test calls start before any other helper, since they all
 * read host.
 */
package bg.me.mrivanplays.titlewelcomemessage;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Host;

public class TitleWelcomeMessageTest {

    private static final Logger LOGGER = Logger.getLogger("TitleWelcomeMessage");
    private static final List<String> log = new CopyOnWriteArrayList<>();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File versions;
    private Host host;

    @Before
    public void setUp() throws Exception {
        // The filter returns what add returns, true, so records are still logged; the
        // copy-on-write list tolerates adds from other threads while a test reads it.
        LOGGER.setFilter(record -> log.add(record.getMessage()));
        versions = folder.newFile();
        Files.write(versions.toPath(), "57500=1.1".getBytes());
        Host.startUpdateApi(versions);
    }

    /**
     * Clearing the log makes each assertion's index count from this start; the temporary folder,
     * with its config.yml, carries over between starts.
     */
    private void start(String... plugins) throws Exception {
        log.clear();
        host = new Host(folder.getRoot(), plugins);
        host.server.getPluginManager().enablePlugin(host.plugin);
    }

    /**
     * Takes a name optionally followed by op and looks up the first word, so "Steve op" returns
     * Steve.
     */
    private Player join(String line) throws Exception {
        host.handle("join " + line);
        return host.server.getPlayerExact(line.split(" ")[0]);
    }

    /**
     * The clock starts at 0 and each call runs due tasks before advancing it: a task scheduled at
     * clock 0 with period 20 runs on the first call and again on the twenty-first.
     */
    private void tick(int ticks) {
        while(ticks-- > 0) {
            host.server.getScheduler().tick();
        }
    }

    /**
     * Edits config.yml as raw text, then issues titlereload; from must occur literally in the file
     * or nothing changes.
     */
    private void config(String from, String to) throws Exception {
        File file = new File(host.plugin.getDataFolder(), "config.yml");
        Files.write(file.toPath(), new String(Files.readAllBytes(file.toPath()), "UTF-8").replace(from, to).getBytes("UTF-8"));
        host.handle("titlereload");
    }

    /**
     * The player must already be on a team of the main scoreboard.
     */
    private String tab(Player player) {
        Team team = host.server.getScoreboardManager().getMainScoreboard().getEntryTeam(player.getName());
        return team.prefix + player.getName() + team.suffix;
    }

    @Test
    public void enablesOnlyWithVaultAndItsChat() throws Exception {
        start("Vault", "PlaceholderAPI");
        assertEquals("Successfully hooked into Vault", log.get(0));
        assertEquals("Copying default configuration from jar...", log.get(2));
        assertEquals("Plugin enabled!", log.get(9));
        start("Vault");
        assertEquals("Configuration found, loading it... Success", log.get(2));

        // Without Vault the plugin disables itself, and its commands then answer even an op with
        // the disabled message.
        start();
        assertEquals(asList("Vault cannot be found, disabling...", "Plugin disabled!"), log);
        Player steve = join("Steve op");
        host.handle("as Steve titlereload");
        assertEquals(asList("TitleWelcomeMessage is disabled."), steve.received);

        log.clear();
        // Vault is present, but Chat is registered with a null provider, which disables the plugin
        // too.
        host = new Host(folder.getRoot(), "Vault");
        host.server.getServicesManager().register(Chat.class, null);
        host.server.getPluginManager().enablePlugin(host.plugin);
        assertEquals(asList("Cannot find provider for Vault (PEX, GM, etc.), disabling...", "Plugin disabled!"), log);
    }

    @Test
    public void titlesOnJoinByCommandAndByApi() throws Exception {
        start("Vault", "PlaceholderAPI");
        // Routes the welcome title through PlaceholderAPI, so Steve's title becomes his tab prefix
        // &c[Admin] followed by his name.
        config("&aWelcome, &e%player%", "%titlewelcomemessage_tabprefix%%player%");
        Player steve = join("Steve op");
        assertEquals(asList("title: §c[Admin] Steve [10,70,20]", "subtitle: §7Enjoy your stay! [10,70,20]"), steve.received.subList(0, 2));
        steve.received.clear();
        config("enable-title: true", "enable-title: false");
        Player alex = join("Alex");
        // Covers five cases: everyone, one player, an offline name, a missing title (which gives
        // the usage) and a non-op sender (who gets the permission message).
        for(String line : new String[] {"Steve titlesend all Hello &cthere", "Steve titlesend Alex Hi", "Steve titlesend Nobody Hi", "Steve titlesend Alex", "Alex titlesend Steve Hi"}) {
            host.handle("as " + line);
        }
        assertEquals(asList("title: Hello §cthere [10,70,20]", "§cPlayer Nobody is not online.", "/titlesend <player|all> <title...>"), steve.received);
        // Unlike the command's titles, sendFullTitle leaves &a untranslated and uses the given
        // timings.
        TitleAPI.sendFullTitle(alex, "&aA", "B", 1, 2, 3);
        assertEquals(asList("title: Hello §cthere [10,70,20]", "title: Hi [10,70,20]", "§cYou do not have permission to do that.",
                "title: &aA [1,2,3]", "subtitle: B [1,2,3]"), alex.received);
    }

    @Test
    public void tablistAnimatesUntilQuit() throws Exception {
        start("Vault");
        Player steve = join("Steve");
        tick(1);
        assertEquals("§6§lMy Server§7Hello, Steve", steve.header + steve.footer);
        tick(20);
        assertEquals("§e§lMy Server§fHello, Steve", steve.header + steve.footer);
        // The task cancels at its first run after the quit, so the later ticks leave frame 1 in
        // place.
        host.handle("quit Steve");
        tick(40);
        assertEquals("§e§lMy Server§fHello, Steve", steve.header + steve.footer);
        TitleAPI.sendFullTablist(steve, "H", "F");
        assertEquals("HF", steve.header + steve.footer);
    }

    @Test
    public void tabNamesComeFromGroupRankOrDefault() throws Exception {
        start("Vault");
        config("custom-prefixes:", "custom-prefixes:\n  moderator:\n    prefix: '&9'");
        Player steve = join("Steve");
        Player alex = join("Alex");
        Player notch = join("Notch");
        tick(1);
        assertEquals("§7Alex§9Notch", tab(alex) + tab(notch));
        assertEquals("&c[Admin]  &6*", TitleAPI.getPlayerTabPrefix(steve) + TitleAPI.getPlayerTabSuffix(steve));
        assertEquals("&7", TitleAPI.getPlayerTabPrefix(alex) + TitleAPI.getPlayerTabSuffix(alex));
        host.handle("quit Alex");
        // Alex has quit, so his team keeps its old prefix, while Steve and Notch switch to the
        // prefixes and suffixes Vault's Chat gives. The expected Notch prefix is cut to 16
        // characters, colour code included.
        config("get-rank-prefixes: false", "get-rank-prefixes: true");
        tick(20);
        assertEquals("§7Alex", tab(alex));
        assertEquals("§4[Owner] Steve §c#", tab(steve));
        assertEquals("§9[Moderator TeaNotch", tab(notch));
        // With tab prefixes off the team shows the bare name, and the API prefix reads UNKNOWN.
        config("enable-tab-prefix: true", "enable-tab-prefix: false");
        tick(20);
        assertEquals("Steve", tab(steve));
        assertEquals("UNKNOWN", TitleAPI.getPlayerTabPrefix(steve));
    }

    @Test
    public void updatesAndReload() throws Exception {
        start("Vault");
        assertEquals(asList("§aStable version: 1.1 is out! §eYou're still running version: 1.0",
                "§aDownload it here: https://www.spigotmc.org/resources/57500/"), join("Steve op").received.subList(2, 4));
        assertEquals(2, join("Alex").received.size());
        // The versions now match, so Notch gets no notice and his third message is the reload
        // reply.
        Files.write(versions.toPath(), "57500=1.0".getBytes());
        Player notch = join("Notch op");
        config("Enjoy your stay!", "Have fun!");
        host.handle("as Notch titlereload");
        assertEquals("§aConfiguration reloaded.", notch.received.get(2));
        assertEquals("subtitle: §7Have fun! [10,70,20]", join("Herobrine").received.get(1));
    }
}
