/*
 * Base for plugins whose work is a list of tasks. startUp builds each class from tasks() through
 * the injector and registers on the event bus those whose TaskDesc has register set. It then hands
 * the list to the TaskManager, which sorts it and runs one pass on each GameTick while running is
 * true. shutDown clears running, calls onStop, unregisters every task and empties the manager.
 */
package gg.normetro.client.plugins;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

/**
 * A plugin that runs its tasks once per game tick.
 */
public abstract class SquirePlugin extends Plugin
{
	@Getter
	private final TaskManager manager = new TaskManager();
	@Getter
	@Setter
	private boolean paintDisabled;
	@Inject
	private EventBus eventBus;
	private boolean running;

	@Override
	protected void startUp()
	{
		List<Task> tasks = new ArrayList<>();
		for (Class<?> type : tasks())
		{
			Task task = (Task) getInjector().getInstance(type);
			if (type.getAnnotation(TaskDesc.class).register())
			{
				eventBus.register(task);
			}
			tasks.add(task);
		}
		manager.setTasks(tasks);
		// running is set before onStart, so a tick posted from onStart already runs a pass.
		running = true;
		onStart();
	}

	@Override
	protected void shutDown()
	{
		// running is cleared first so that no pass runs during onStop or the unregistering.
		running = false;
		onStop();
		manager.getTasks().forEach(eventBus::unregister);
		manager.setTasks(List.of());
	}

	@Subscribe
	public void onGameTick(GameTick gameTick)
	{
		if (running)
		{
			manager.runPass();
		}
	}

	/**
	 * Stops the task loop until the plugin is started again.
	 */
	public void forceStop()
	{
		running = false;
	}

	protected void onStart()
	{
	}

	protected void onStop()
	{
	}

	protected abstract Class<?>[] tasks();
}
