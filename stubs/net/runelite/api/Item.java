// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.runelite.api;

import lombok.Value;
import net.unethicalite.client.Static;

@Value
public class Item
{
	int id;
	String name;
	int quantity;

	public void interact(String action)
	{
		Static.getClient().log("interact " + name + ": " + action);
	}

	public void useOn(TileObject target)
	{
		Static.getClient().log("use " + name + " on " + target.getName() + " " + target.getId());
	}
}
