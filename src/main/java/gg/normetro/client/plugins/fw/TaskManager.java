/*
 * Holds the tasks sorted by priority. On each game tick, unless asleep, it runs them in turn,
 * recording the name of each one that acts and stopping after the first blocking task that acts.
 * Tasks reach it through their manager field to pause it.
 */
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.Getter;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;

public class TaskManager
{
	@Getter
	private final List<Task> tasks = new ArrayList<>();
	/**
	 * The name of the last task that acted.
	 */
	@Getter
	private String currentTask;
	private int sleepTicks;

	/**
	 * Takes the tasks in their given order; equal priorities keep it.
	 */
	public void setTasks(List<Task> tasks)
	{
		this.tasks.clear();
		this.tasks.addAll(tasks);
		// The comparator is reversed, so higher priorities come first; for example, 600 runs
		// before 40. List.sort is stable, so equal priorities keep their given order.
		this.tasks.sort(Comparator.comparingInt((Task task) -> describe(task).priority()).reversed());
		// Links each task back to this manager, which Task.sleep relies on.
		tasks.forEach(task -> task.manager = this);
	}

	void sleep(int ticks)
	{
		// The count is overwritten, not added to: sleep(3) followed by sleep(1) leaves 1.
		sleepTicks = ticks;
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		// After sleep(2), the next two ticks only count down, and the tasks run again on the
		// third.
		if (sleepTicks > 0)
		{
			sleepTicks--;
			return;
		}

		for (Task task : tasks)
		{
			TaskDesc desc = describe(task);
			boolean acted;
			try
			{
				acted = task.run();
			}
			catch (RuntimeException e)
			{
				// a failing task ends its own run, not the tick
				System.err.println(desc.name() + ": " + e);
				continue;
			}

			if (acted)
			{
				// A non-blocking task that acts lets the later tasks run too, so the last of them
				// to act gives currentTask its name.
				currentTask = desc.name();
				if (desc.blocking())
				{
					return;
				}
			}
		}
	}

	public static TaskDesc describe(Task task)
	{
		// Returns null for a class without @TaskDesc.
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
