// Stand-in for Bukkit 1.12's BukkitRunnable (the game server), with its scheduler, run by the host.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private static final List<BukkitRunnable> scheduled = new ArrayList<>();
    private static long currentTick;
    private long dueTick;

    public void runTask(Plugin plugin) {
        runTaskLater(plugin, 0L);
    }

    public void runTaskLater(Plugin plugin, long delay) {
        dueTick = currentTick + delay;
        scheduled.add(this);
    }

    // Lets the ticks pass until no task is left, those the tasks schedule included.
    public static void runScheduled() {
        while (!scheduled.isEmpty()) {
            BukkitRunnable next = Collections.min(scheduled, Comparator.comparingLong(task -> task.dueTick));
            scheduled.remove(next);
            currentTick = next.dueTick;
            next.run();
        }
    }
}
