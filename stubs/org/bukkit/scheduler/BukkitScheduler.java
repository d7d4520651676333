// Stands in for Bukkit's scheduler: repeating tasks run on the server's ticks, asynchronous ones on threads.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
    private long ticks;
    private int lastId;

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        long first = ticks + delay;
        tasks.put(++lastId, () -> {
            if(ticks >= first && (ticks - first) % period == 0) {
                task.run();
            }
        });
        return lastId;
    }

    /**
     * Returns a task id here; Bukkit's version returns a BukkitTask.
     */
    public int runTaskTimerAsynchronously(JavaPlugin plugin, Runnable task, long delay, long period) {
        return scheduleSyncRepeatingTask(plugin, () -> new Thread(task).start(), delay, period);
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    public void tick() {
        for(Runnable task : new ArrayList<>(tasks.values())) {
            task.run();
        }
        ticks++;
    }
}
