/*
 * Checks TaskManager.runPass with probe tasks that record their simple class name in ran, covering
 * priority order, blocking, sleeping and throwing tasks.
 */
package gg.normetro.client.plugins.fw;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TaskManagerTest
{
	/**
	 * The list is static so that the nested probes can append to it; pass clears it before each
	 * run and returns a copy.
	 */
	private static final List<String> ran = new ArrayList<>();

	private abstract static class Probe extends Task
	{
		boolean acts = true;
		int sleeps;

		@Override
		public boolean run()
		{
			ran.add(getClass().getSimpleName());
			sleep(sleeps);
			return acts;
		}
	}

	@TaskDesc(name = "low")
	private static class Low extends Probe
	{
	}

	@TaskDesc(name = "high", priority = 10)
	private static class High extends Probe
	{
	}

	@TaskDesc(name = "high too", priority = 10)
	private static class HighToo extends Probe
	{
	}

	@TaskDesc(name = "blocking", priority = 5, blocking = true)
	private static class Blocking extends Probe
	{
	}

	@TaskDesc(name = "failing", priority = 20)
	private static class Failing extends Task
	{
		@Override
		public boolean run()
		{
			throw new IllegalStateException("broken");
		}
	}

	private final TaskManager manager = new TaskManager();

	private List<String> pass()
	{
		ran.clear();
		manager.runPass();
		return new ArrayList<>(ran);
	}

	@Test
	void runsHighestPriorityFirstKeepingTheOrderOfEquals()
	{
		manager.setTasks(List.of(new Low(), new HighToo(), new High()));

		// Low has priority 0 and the other two have 10. The sort is stable, so HighToo stays ahead
		// of High, and currentTask ends at "low", the last task that acted.
		assertEquals(List.of("HighToo", "High", "Low"), pass());
		assertEquals("low", manager.getCurrentTask());
	}

	@Test
	void blockingTaskThatActedEndsThePass()
	{
		Blocking blocking = new Blocking();
		manager.setTasks(List.of(new Low(), blocking, new High()));

		// High (10) runs, then Blocking (5) acts and ends the pass, so Low (0) never runs. Once
		// Blocking stops acting, the pass goes on to Low.
		assertEquals(List.of("High", "Blocking"), pass());
		assertEquals("blocking", manager.getCurrentTask());

		blocking.acts = false;
		assertEquals(List.of("High", "Blocking", "Low"), pass());
	}

	@Test
	void sleepSkipsThatManyTicksAfterThePass()
	{
		High high = new High();
		high.sleeps = 2;
		manager.setTasks(List.of(high, new Low()));

		// High asks for 2 ticks, yet Low still runs in this pass. The next two passes only count
		// waitTicks down from 2 to 0.
		assertEquals(List.of("High", "Low"), pass());
		high.sleeps = 0;
		assertEquals(List.of(), pass());
		assertEquals(List.of(), pass());
		assertEquals(List.of("High", "Low"), pass());
	}

	@Test
	void taskThatThrowsDoesNotStopThePass()
	{
		manager.setTasks(List.of(new Failing(), new Low()));

		// Failing has the top priority of 20. Its exception is caught and printed, and Low still
		// runs and becomes the current task.
		assertEquals(List.of("Low"), pass());
		assertEquals("low", manager.getCurrentTask());
	}
}
