// Stands in for the server's console (see README), and for SpigotMC's update API.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Properties;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Team;

public class Host {

    public final Server server;
    public final JavaPlugin plugin;

    public Host(File root, String... plugins) throws ReflectiveOperationException {
        server = new Server(plugins);
        Bukkit.setServer(server);
        if(server.getPluginManager().isPluginEnabled("Vault")) {
            server.getServicesManager().register(Chat.class, new Chat(FileConfiguration.loadConfiguration(new File("stubs/vault.yml"))));
        }
        PluginDescriptionFile description = new PluginDescriptionFile(Host.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getString("main")).newInstance();
        plugin.init(server, description, new File(root, "plugins/" + description.getName()));
        for(Map.Entry<?, ?> command : ((Map<?, ?>) description.get("commands")).entrySet()) {
            server.commands.put((String) command.getKey(), new Command(plugin, (Map<?, ?>) command.getValue()));
        }
    }

    public boolean handle(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split(" +", 3);
        switch(words[0]) {
            case "join":
                Player player = new Player(words[1], line.endsWith(" op"));
                server.players.put(words[1], player);
                server.getPluginManager().callEvent(new PlayerJoinEvent(player));
                break;
            case "quit":
                // A quit here only drops the player from the map and marks them offline, firing no
                // PlayerQuitEvent, unlike a real Bukkit server, which fires that event when a
                // player leaves.
                server.players.remove(words[1]).online = false;
                break;
            case "as":
                server.dispatchCommand(server.getPlayerExact(words[1]), words[2]);
                break;
            case "list":
                for(Player online : server.players.values()) {
                    String name = online.getName();
                    Team team = server.getScoreboardManager().getMainScoreboard().getEntryTeam(name);
                    System.out.println((team == null ? name : team.prefix + name + team.suffix) + " | header: " + online.header + " | footer: " + online.footer);
                }
                break;
            case "stop":
                // Stop disables only the plug-in under test, leaving Vault and any other loaded
                // plug-ins enabled, unlike a real server's stop, which disables every plug-in
                // before it shuts down.
                server.getPluginManager().disablePlugin(plugin);
                return false;
            default:
                server.dispatchCommand(new CommandSender("CONSOLE", true), line);
        }
        return true;
    }

    /**
     * Answers /legacy/update.php?resource=<id> from the versions file, and points the plug-in there.
     */
    public static void startUpdateApi(File versions) throws IOException {
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.createContext("/legacy/update.php", exchange -> {
            Properties latest = new Properties();
            try(InputStream in = new FileInputStream(versions)) {
                latest.load(in);
            }
            byte[] body = latest.getProperty(exchange.getRequestURI().getQuery().replace("resource=", ""), "?").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        api.start();
        System.setProperty("titlewelcomemessage.update-api", "http://127.0.0.1:" + api.getAddress().getPort());
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%n");
        startUpdateApi(new File("stubs/update-api.properties"));
        Host host = new Host(new File("."), args);
        host.server.getPluginManager().enablePlugin(host.plugin);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while(true) {
            Thread.sleep(50);
            try {
                while(in.ready()) {
                    if(!host.handle(in.readLine())) {
                        System.exit(0);
                    }
                }
                host.server.getScheduler().tick();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
