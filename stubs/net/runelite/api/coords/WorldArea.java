// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.runelite.api.coords;

import java.util.ArrayList;
import java.util.List;
import lombok.Value;

@Value
public class WorldArea
{
	int x;
	int y;
	int width;
	int height;
	int plane;

	public WorldArea(WorldPoint southWest, int width, int height)
	{
		this(southWest.getX(), southWest.getY(), width, height, southWest.getPlane());
	}

	public WorldArea(int x, int y, int width, int height, int plane)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.plane = plane;
	}

	public boolean contains(WorldPoint point)
	{
		return point.getPlane() == plane && point.getX() >= x && point.getX() < x + width
			&& point.getY() >= y && point.getY() < y + height;
	}

	public boolean isInMeleeDistance(WorldPoint point)
	{
		return isInMeleeDistance(new WorldArea(point, 1, 1));
	}

	/**
	 * True when the areas touch on a side without overlapping; a corner alone is not enough.
	 */
	public boolean isInMeleeDistance(WorldArea other)
	{
		boolean overlapX = x < other.x + other.width && other.x < x + width;
		boolean overlapY = y < other.y + other.height && other.y < y + height;
		boolean touchX = x + width == other.x || other.x + other.width == x;
		boolean touchY = y + height == other.y || other.y + other.height == y;
		return plane == other.plane && (touchX && overlapY || touchY && overlapX);
	}

	public List<WorldPoint> toWorldPointList()
	{
		List<WorldPoint> points = new ArrayList<>();
		for (int dx = 0; dx < width; dx++)
		{
			for (int dy = 0; dy < height; dy++)
			{
				points.add(new WorldPoint(x + dx, y + dy, plane));
			}
		}
		return points;
	}

	public WorldPoint getCenter()
	{
		return new WorldPoint(x + width / 2, y + height / 2, plane);
	}
}
