/*
 * Command executor that sends a title through TitleAPI, either to one online player or to everyone
 * when the first argument is all. The words after the target are joined with single spaces, so
 * "Alex Hi there" sends "Hi there" to Alex. Fewer than two arguments return false, and Bukkit then
 * prints the usage.
 */
package bg.me.mrivanplays.titlewelcomemessage.commands;

import bg.me.mrivanplays.titlewelcomemessage.TitleAPI;
import bg.me.mrivanplays.titlewelcomemessage.TitleWelcomeMessage;

import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TitleSendCommand implements CommandExecutor {

    private TitleWelcomeMessage plugin;

    public TitleSendCommand(TitleWelcomeMessage plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(args.length < 2) {
            return false;
        }
        String title = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        // Checked before the player lookup, so all always means everyone.
        if(args[0].equalsIgnoreCase("all")) {
            TitleAPI.sendTitleToAll(title);
            return true;
        }
        Player target = plugin.getServer().getPlayerExact(args[0]);
        if(target == null) {
            sender.sendMessage(plugin.color("&cPlayer " + args[0] + " is not online."));
            return true;
        }
        TitleAPI.sendTitle(target, title);
        return true;
    }
}
