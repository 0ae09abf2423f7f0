// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Vars
{
	public static int getBit(int id)
	{
		return Static.getClient().getVarbits().getOrDefault(id, 0);
	}
}
