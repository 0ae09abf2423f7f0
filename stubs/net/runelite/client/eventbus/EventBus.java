// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventBus
{
	private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

	public void register(Object object)
	{
		List<Method> methods = new ArrayList<>();
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass())
		{
			for (Method method : type.getDeclaredMethods())
			{
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1)
				{
					method.setAccessible(true);
					methods.add(method);
				}
			}
		}
		subscribers.put(object, methods);
	}

	public void unregister(Object object)
	{
		subscribers.remove(object);
	}

	/**
	 * Calls each subscriber of the event's type; one that throws is printed and the others still run.
	 */
	public void post(Object event)
	{
		for (Map.Entry<Object, List<Method>> entry : new ArrayList<>(subscribers.entrySet()))
		{
			for (Method method : entry.getValue())
			{
				// Matches any event that is an instance of the parameter type, subtypes included;
				// RuneLite's bus dispatches on the event's exact class.
				if (!method.getParameterTypes()[0].isInstance(event))
				{
					continue;
				}
				try
				{
					method.invoke(entry.getKey(), event);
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
