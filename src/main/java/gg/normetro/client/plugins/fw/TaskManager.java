package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();
	private String currentTask;
	private int waitTicks;

	/**
	 * Replaces the tasks, highest priority first; equal priorities keep the given order.
	 */
	public void setTasks(List<Task> newTasks)
	{
		// Returns to the caller the same live list that getTasks hands out.
		tasks.clear();
		tasks.addAll(newTasks);
		// List.sort is stable, so reversing the comparator still keeps tasks of equal priority in
		// their given order.
		tasks.sort(Comparator.comparingInt((Task task) -> desc(task).priority()).reversed());
		waitTicks = 0;
	}

	public List<Task> getTasks()
	{
		return tasks;
	}

	/**
	 * The name of the last task that acted.
	 */
	public String getCurrentTask()
	{
		return currentTask;
	}

	/**
	 * Runs one pass of the tasks, unless a task asked the loop to wait.
	 */
	public void runPass()
	{
		// A sleep of 2 makes the next two calls return here, and the third runs a full pass.
		if (waitTicks > 0)
		{
			waitTicks--;
			return;
		}

		for (Task task : tasks)
		{
			TaskDesc desc = desc(task);
			try
			{
				boolean acted = task.run();
				// Collected before the acted check, so a blocking task's sleep still applies when
				// it ends the pass.
				waitTicks = Math.max(waitTicks, task.sleepTicks);
				task.sleepTicks = 0;
				if (acted)
				{
					// Stays null until some task acts. Later acting tasks in the same pass
					// overwrite it.
					currentTask = desc.name();
					if (desc.blocking())
					{
						return;
					}
				}
			}
			catch (Exception e)
			{
				// A failing task does not stop the pass. Its sleepTicks are left unset and added
				// after its next normal run.
				System.out.println(desc.name() + " failed: " + e);
			}
		}
	}

	private static TaskDesc desc(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
