// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.client.config;

/**
 * A stored config value of which one entry is selected.
 */
public class ConfigStorageBox<T>
{
	private final T selected;

	public ConfigStorageBox(T selected)
	{
		this.selected = selected;
	}

	public T selected(Class<T> type)
	{
		return type.cast(selected);
	}
}
