// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.unethicalite.api.commons;

import java.time.Duration;

public class Time
{
	public static String format(Duration duration)
	{
		return String.format("%02d:%02d:%02d", duration.toHours(), duration.toMinutesPart(), duration.toSecondsPart());
	}
}
