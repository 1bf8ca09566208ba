// Stand-in for the game client's API: plain state and recorded commands, nothing simulated.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus
{
	private final List<Object> subscribers = new ArrayList<>();

	public void register(Object subscriber)
	{
		subscribers.add(subscriber);
	}

	public void unregister(Object subscriber)
	{
		subscribers.remove(subscriber);
	}

	public boolean isRegistered(Object subscriber)
	{
		return subscribers.contains(subscriber);
	}

	/**
	 * Calls every subscriber's @Subscribe method that takes this event's type; a subscriber's
	 * exception is printed and the others still get the event.
	 */
	public void post(Object event)
	{
		for (Object subscriber : new ArrayList<>(subscribers))
		{
			for (Method method : subscriber.getClass().getMethods())
			{
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes()[0] == event.getClass())
				{
					try
					{
						method.invoke(subscriber, event);
					}
					catch (InvocationTargetException e)
					{
						e.getCause().printStackTrace();
					}
					catch (IllegalAccessException e)
					{
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
