// Stands in for Bukkit's Scoreboard: its teams by name.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {

    private final Map<String, Team> teams = new HashMap<>();

    public Team getTeam(String name) {
        return teams.get(name);
    }

    /**
     * Replaces an existing team; Bukkit throws IllegalArgumentException for a taken name.
     */
    public Team registerNewTeam(String name) {
        teams.put(name, new Team());
        return teams.get(name);
    }

    public Team getEntryTeam(String entry) {
        for(Team team : teams.values()) {
            if(team.entries.contains(entry)) {
                return team;
            }
        }
        return null;
    }
}
