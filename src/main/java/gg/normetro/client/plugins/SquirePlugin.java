/*
 * Base for plugins driven by tasks. startUp builds each listed task class through the injector,
 * hands the list to the TaskManager, and registers the manager, plus tasks marked register, on the
 * event bus; shutDown unregisters them all. The manager's GameTick handler then runs the tasks.
 * Subclasses name the task classes and supply hooks that run after start and before stop.
 */
package gg.normetro.client.plugins;

import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;

/**
 * A plugin played by a list of tasks, which its TaskManager runs on each game tick.
 */
public abstract class SquirePlugin extends Plugin
{
	@Getter
	private final TaskManager manager = new TaskManager();
	@Getter
	private Instant started;
	@Getter
	@Setter
	private boolean paintDisabled;
	/**
	 * Records exactly what was registered, so shutDown unregisters the same objects. Clearing the
	 * list lets a later startUp begin empty.
	 */
	private final List<Object> subscribers = new ArrayList<>();

	/**
	 * Both fields are filled by field injection, so startUp must run only after the plugin
	 * instance has been injected, as TitheFarmExample.start arranges.
	 */
	@Inject
	private Injector injector;
	@Inject
	private EventBus eventBus;

	protected abstract Class<?>[] tasks();

	protected abstract void onStart();

	protected abstract void onStop();

	@Override
	public void startUp()
	{
		started = Instant.now();
		List<Task> tasks = new ArrayList<>();
		for (Class<?> type : tasks())
		{
			// The injector builds each task with its dependencies, such as BradaLorController. A
			// listed class that is not a Task fails the cast.
			Task task = (Task) injector.getInstance(type);
			tasks.add(task);
			// Every task class needs @TaskDesc, because describe returns null without it and
			// register() would then throw.
			if (TaskManager.describe(task).register())
			{
				subscribers.add(task);
			}
		}
		manager.setTasks(tasks);
		subscribers.add(manager);
		subscribers.forEach(eventBus::register);
		onStart();
	}

	@Override
	public void shutDown()
	{
		// onStop runs while the tasks and manager are still registered.
		onStop();
		subscribers.forEach(eventBus::unregister);
		subscribers.clear();
	}
}
