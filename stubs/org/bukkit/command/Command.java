// Stands in for Bukkit's plug-in commands: declared in plugin.yml, guarded by their permission, run by their executor.
package org.bukkit.command;

import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {

    private final JavaPlugin plugin;
    private final Map<?, ?> declaration;
    private String permissionMessage;
    private CommandExecutor executor;

    public Command(JavaPlugin plugin, Map<?, ?> declaration) {
        this.plugin = plugin;
        this.declaration = declaration;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public Command setPermissionMessage(String permissionMessage) {
        this.permissionMessage = permissionMessage;
        return this;
    }

    public void execute(CommandSender sender, String label, String[] args) {
        // A message here; Bukkit's PluginCommand throws CommandException instead.
        if(!plugin.isEnabled()) {
            sender.sendMessage(plugin.getName() + " is disabled.");
        } else if(!sender.hasPermission((String) declaration.get("permission"))) {
            sender.sendMessage(permissionMessage);
        } else if(!executor.onCommand(sender, this, label, args)) {
            sender.sendMessage(String.valueOf(declaration.get("usage")).replace("<command>", label));
        }
    }
}
