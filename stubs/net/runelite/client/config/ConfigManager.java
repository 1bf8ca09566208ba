// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.client.config;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager
{
	private final Map<String, Object> values = new HashMap<>();

	public void setConfiguration(String group, String key, Object value)
	{
		values.put(group + "." + key, value);
	}

	/**
	 * A proxy of the config interface: each item answers with the value set for it, or else its default.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Config> T getConfig(Class<T> type)
	{
		String group = type.getAnnotation(ConfigGroup.class).value();
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			if (item == null)
			{
				return method.invoke(values, args);
			}
			String key = group + "." + item.keyName();
			if (values.containsKey(key))
			{
				// Returned as stored. RuneLite converts its stored strings to the return type.
				return values.get(key);
			}
			return MethodHandles.privateLookupIn(type, MethodHandles.lookup())
				.unreflectSpecial(method, type)
				.bindTo(proxy)
				.invokeWithArguments(args);
		});
	}
}
