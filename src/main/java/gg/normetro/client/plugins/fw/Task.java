/*
 * A unit of work that the TaskManager tries on each tick. run reports whether it acted, and sleep
 * pauses the whole manager, not just this task.
 */
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	TaskManager manager;

	/**
	 * @return true when the task acted
	 */
	public abstract boolean run();

	/**
	 * No task runs for the given number of game ticks.
	 */
	protected void sleep(int ticks)
	{
		manager.sleep(ticks);
	}
}
