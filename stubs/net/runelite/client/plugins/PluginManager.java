// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;
import lombok.Getter;
import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.client.Static;

/**
 * Loads plugins as the client does, and runs the game ticks.
 */
@Getter
public class PluginManager
{
	private final Client client;
	private final EventBus eventBus = new EventBus();
	private final ConfigManager configManager = new ConfigManager();
	private final OverlayManager overlayManager = new OverlayManager();
	private final Injector injector;

	public PluginManager(Client client)
	{
		this.client = client;
		Static.setClient(client);
		injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
		});
	}

	public <T extends Plugin> T startPlugin(Class<T> type) throws Exception
	{
		T plugin = type.getDeclaredConstructor().newInstance();
		plugin.injector = injector.createChildInjector(binder ->
		{
			binder.bind(type).toInstance(plugin);
			binder.install(plugin);
		});
		eventBus.register(plugin);
		plugin.startUp();
		return plugin;
	}

	public void stopPlugin(Plugin plugin) throws Exception
	{
		plugin.shutDown();
		eventBus.unregister(plugin);
	}

	/**
	 * Unlike the real client, ticks happen only when this method is called: it adds one to the
	 * tick count and posts a GameTick event, and nothing else.
	 */
	public void tick()
	{
		client.setTickCount(client.getTickCount() + 1);
		eventBus.post(new GameTick());
	}
}
