// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class Actor
{
	private WorldPoint worldLocation = new WorldPoint(0, 0, 0);
	private int animation = -1;

	public WorldArea getWorldArea()
	{
		return new WorldArea(worldLocation, 1, 1);
	}
}
