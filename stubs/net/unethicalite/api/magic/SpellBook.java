// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.unethicalite.api.magic;

public class SpellBook
{
	public enum Lunar
	{
		HUMIDIFY
	}
}
