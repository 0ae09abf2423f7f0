/*
 * Checks SquirePlugin's task loop on TitheFarmExample's stub world: nested tasks append to the
 * shared runs list when they run or get an event, and static switches steer them. Each test starts
 * a fresh plugin, ticks it, and compares run order, the current task, skipped ticks and event
 * delivery.
 */
package gg.normetro.client.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.TitheFarmExample;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import java.util.ArrayList;
import java.util.List;
import net.runelite.api.ChatMessageType;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SquirePluginTest
{
	/**
	 * These are static because tasks() passes classes, not instances; start() resets all three
	 * before each test.
	 */
	private static final List<String> runs = new ArrayList<>();
	private static boolean blockingActs;
	private static int highSleeps;

	@TaskDesc(name = "low", priority = 1)
	static class Low extends Task
	{
		@Override
		public boolean run()
		{
			runs.add("low");
			return true;
		}
	}

	/**
	 * With blockingActs true, the tick ends before low runs; with false, the loop goes on.
	 */
	@TaskDesc(name = "blocking", priority = 5, blocking = true)
	static class Blocking extends Task
	{
		@Override
		public boolean run()
		{
			runs.add("blocking");
			return blockingActs;
		}
	}

	/**
	 * When highSleeps is above 0 it calls sleep, which the second test shows skips that many later
	 * ticks.
	 */
	@TaskDesc(name = "high", priority = 10)
	static class High extends Task
	{
		@Override
		public boolean run()
		{
			runs.add("high");
			if (highSleeps > 0)
			{
				sleep(highSleeps);
			}
			return true;
		}
	}

	/**
	 * Its run records nothing and returns false; register = true is what subscribes onChatMessage
	 * to the event bus.
	 */
	@TaskDesc(name = "listener", register = true)
	static class Listener extends Task
	{
		@Subscribe
		public void onChatMessage(ChatMessage event)
		{
			runs.add("event");
		}

		@Override
		public boolean run()
		{
			return false;
		}
	}

	static class TestPlugin extends SquirePlugin
	{
		@Override
		protected Class<?>[] tasks()
		{
			return new Class<?>[]{Low.class, Listener.class, Blocking.class, High.class};
		}

		@Override
		protected void onStart()
		{
		}

		@Override
		protected void onStop()
		{
		}
	}

	private final TitheFarmExample example = new TitheFarmExample();
	private TestPlugin plugin;

	@BeforeEach
	void start() throws Exception
	{
		runs.clear();
		blockingActs = false;
		highSleeps = 0;
		plugin = example.start(new TestPlugin());
	}

	/**
	 * Low, returning true last, becomes the current task even though high returned true first.
	 */
	@Test
	void tasksRunHighestPriorityFirstAndABlockingOneEndsTheTick()
	{
		example.tick();
		assertEquals(List.of("high", "blocking", "low"), runs);
		assertEquals("low", plugin.getManager().getCurrentTask());

		runs.clear();
		blockingActs = true;
		example.tick();
		assertEquals(List.of("high", "blocking"), runs);
		assertEquals("blocking", plugin.getManager().getCurrentTask());
	}

	/**
	 * Both ticks after the sleeping one run nothing; the third tick resumes the full order.
	 */
	@Test
	void sleepSkipsThatManyTicks()
	{
		highSleeps = 2;
		example.tick();
		highSleeps = 0;
		runs.clear();
		example.tick();
		example.tick();
		assertTrue(runs.isEmpty());
		example.tick();
		assertEquals(List.of("high", "blocking", "low"), runs);
	}

	@Test
	void registeredTasksGetEventsAndNothingRunsAfterShutDown()
	{
		example.eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "hello"));
		assertEquals(List.of("event"), runs);

		plugin.shutDown();
		runs.clear();
		example.tick();
		example.eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "hello"));
		assertTrue(runs.isEmpty());
	}
}
