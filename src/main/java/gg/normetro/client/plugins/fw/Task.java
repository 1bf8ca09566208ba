package gg.normetro.client.plugins.fw;

public abstract class Task
{
	/**
	 * Read and reset to 0 by TaskManager after every run that returns normally.
	 */
	int sleepTicks;

	/**
	 * Runs the task once; returns whether it acted.
	 */
	public abstract boolean run();

	/**
	 * Makes the task loop wait this many game ticks after the current pass.
	 */
	protected void sleep(int ticks)
	{
		// Keeps the longest request made during a run. A smaller or negative value never shortens
		// it.
		sleepTicks = Math.max(sleepTicks, ticks);
	}
}
