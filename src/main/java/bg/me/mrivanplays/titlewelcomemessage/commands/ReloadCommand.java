/*
 * Command executor that rereads config.yml through the plugin and confirms this to the sender. It
 * ignores its arguments and returns true, so Bukkit never prints the usage line.
 */
package bg.me.mrivanplays.titlewelcomemessage.commands;

import bg.me.mrivanplays.titlewelcomemessage.TitleWelcomeMessage;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ReloadCommand implements CommandExecutor {

    private TitleWelcomeMessage plugin;

    public ReloadCommand(TitleWelcomeMessage plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        plugin.reloadConfig();
        sender.sendMessage(plugin.color("&aConfiguration reloaded."));
        return true;
    }
}
