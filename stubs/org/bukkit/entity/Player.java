// Stands in for Bukkit's Player: prints the titles and messages it is sent, and keeps its tab list header and footer.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    public boolean online = true;
    public String header = "";
    public String footer = "";

    public Player(String name, boolean op) {
        super(name, op);
    }

    public boolean isOnline() {
        return online;
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        String times = " [" + fadeIn + "," + stay + "," + fadeOut + "]";
        if(title != null) {
            sendMessage("title: " + title + times);
        }
        if(subtitle != null) {
            sendMessage("subtitle: " + subtitle + times);
        }
    }

    public void setPlayerListHeaderFooter(String header, String footer) {
        this.header = header;
        this.footer = footer;
    }
}
