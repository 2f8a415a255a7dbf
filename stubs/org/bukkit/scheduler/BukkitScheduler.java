// Stand-in for Bukkit's scheduler: runs tasks on the host's ticks (20 a second).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private static class Task {
		final Runnable runnable;
		final long period;
		long due;

		Task(Runnable runnable, long due, long period) {
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long tick;

	/** Runs the task once, on the next tick. */
	public void runTask(Plugin plugin, Runnable task) {
		scheduleSyncRepeatingTask(plugin, task, 0, 0);
	}

	/** Runs the task after delay ticks (the next tick at the least), then every period ticks. */
	public void scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		// The plugin is ignored in this stub, unlike Bukkit, which rejects a disabled plugin.
		tasks.add(new Task(task, tick + Math.max(delay, 1), period));
	}

	/** One tick of the server: runs the tasks that are due. */
	public void tick() {
		tick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.due <= tick) {
				task.runnable.run();
				task.due = tick + task.period;
				if (task.period <= 0) {
					tasks.remove(task);
				}
			}
		}
	}
}
