// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObjects
{
	/**
	 * The matching object nearest to the local player, or null.
	 */
	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		WorldPoint local = Players.getLocal().getWorldLocation();
		return Static.getClient().getObjects().stream()
			.filter(filter)
			.min(Comparator.comparingDouble(o -> o.getWorldLocation().distanceTo2DHypotenuse(local)))
			.orElse(null);
	}

	/**
	 * The nearest object of that name; a null name finds nothing.
	 */
	public static TileObject getNearest(String name)
	{
		return getNearest(o -> o.getName().equals(name));
	}

	public static List<TileObject> getAll(Predicate<TileObject> filter)
	{
		return Static.getClient().getObjects().stream().filter(filter).collect(Collectors.toList());
	}
}
