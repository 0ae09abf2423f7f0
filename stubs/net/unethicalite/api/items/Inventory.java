// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory
{
	public static boolean contains(int... ids)
	{
		return getFirst(ids) != null;
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(i -> Arrays.stream(ids).anyMatch(id -> id == i.getId()));
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return Static.getClient().getInventory().stream().filter(filter).findFirst().orElse(null);
	}

	public static List<Item> getAll(Predicate<Item> filter)
	{
		return Static.getClient().getInventory().stream().filter(filter).collect(Collectors.toList());
	}

	/**
	 * The items of those names: their quantities summed when stacks count, else one each.
	 */
	public static int getCount(boolean stacks, String... names)
	{
		return getAll(i -> Arrays.asList(names).contains(i.getName())).stream()
			.mapToInt(i -> stacks ? i.getQuantity() : 1)
			.sum();
	}
}
