// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.runelite.api;

import java.awt.Point;
import java.util.Arrays;
import java.util.List;
import lombok.AccessLevel;
import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
public class TileObject
{
	private final int id;
	private final String name;
	private final WorldPoint worldLocation;
	@Getter(AccessLevel.NONE)
	private final List<String> actions;

	public TileObject(int id, String name, WorldPoint worldLocation, String... actions)
	{
		this.id = id;
		this.name = name;
		this.worldLocation = worldLocation;
		this.actions = Arrays.asList(actions);
	}

	public boolean hasAction(String action)
	{
		return actions.contains(action);
	}

	public void interact(String action)
	{
		Static.getClient().log("interact " + name + " " + id + ": " + action);
	}

	/**
	 * The place on a plain 512x512 canvas that shows the region from above, 8 pixels a tile.
	 */
	public Point getCanvasLocation()
	{
		return new Point(worldLocation.getRegionX() * 8, (63 - worldLocation.getRegionY()) * 8);
	}
}
