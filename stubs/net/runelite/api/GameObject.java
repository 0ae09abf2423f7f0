// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

/**
 * An object covering the 3x3 area whose south-west tile is its place.
 */
public class GameObject extends TileObject
{
	public GameObject(int id, String name, WorldPoint worldLocation, String... actions)
	{
		super(id, name, worldLocation, actions);
	}

	public WorldArea getWorldArea()
	{
		return new WorldArea(getWorldLocation(), 3, 3);
	}
}
