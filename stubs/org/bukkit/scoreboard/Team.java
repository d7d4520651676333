// Stands in for Bukkit's Team: the prefix and suffix shown around its entries' names.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

public class Team {

    final Set<String> entries = new HashSet<>();
    public String prefix = "";
    public String suffix = "";

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void addEntry(String entry) {
        entries.add(entry);
    }
}
