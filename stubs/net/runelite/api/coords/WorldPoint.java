// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.runelite.api.coords;

import lombok.Value;
import net.runelite.api.Client;

@Value
public class WorldPoint
{
	int x;
	int y;
	int plane;

	public WorldPoint dx(int dx)
	{
		return new WorldPoint(x + dx, y, plane);
	}

	public WorldPoint dy(int dy)
	{
		return new WorldPoint(x, y + dy, plane);
	}

	public int getRegionX()
	{
		return x & 63;
	}

	public int getRegionY()
	{
		return y & 63;
	}

	public int getRegionID()
	{
		return (x >> 6) << 8 | (y >> 6);
	}

	/**
	 * The plain tile distance: no path is searched.
	 */
	public int distanceToPath(Client client, WorldPoint other)
	{
		return Math.max(Math.abs(x - other.x), Math.abs(y - other.y));
	}

	public double distanceTo2DHypotenuse(WorldPoint other)
	{
		return Math.hypot(x - other.x, y - other.y);
	}
}
