// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.runelite.client.config;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager
{
	private final Map<String, String> values = new HashMap<>();

	public void setConfiguration(String group, String key, Object value)
	{
		values.put(group + "." + key, String.valueOf(value));
	}

	/**
	 * A config interface answering each item's set value, or its default.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getConfig(Class<T> type)
	{
		String group = type.getAnnotation(ConfigGroup.class).value();
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			String value = values.get(group + "." + method.getAnnotation(ConfigItem.class).keyName());
			if (value == null)
			{
				return MethodHandles.privateLookupIn(type, MethodHandles.lookup())
					.unreflectSpecial(method, type).bindTo(proxy).invokeWithArguments();
			}
			return parse(method, value);
		});
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object parse(Method method, String value)
	{
		Class<?> type = method.getReturnType();
		if (type.isEnum())
		{
			return Enum.valueOf((Class<Enum>) type, value);
		}
		if (type == int.class)
		{
			return Integer.parseInt(value);
		}
		if (type == boolean.class)
		{
			return Boolean.parseBoolean(value);
		}
		// Any return type other than an enum, int or boolean gets the raw string here, while
		// RuneLite's ConfigManager also converts types such as long, double and Color.
		return value;
	}
}
