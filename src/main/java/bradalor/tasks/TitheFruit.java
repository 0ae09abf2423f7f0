/*
 * Ties each crop to its ObjectType, its seed item id and its fruit name. matches tests an item's
 * id against the seed id.
 */
package bradalor.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.Item;

/**
 * The crops, in the order in which the seed table offers their seeds.
 */
@Getter
@RequiredArgsConstructor
public enum TitheFruit
{
	GOLOVANOVA(ObjectType.GOLOVANOVA, 13423, "Golovanova fruit"),
	BOLOGANO(ObjectType.BOLOGANO, 13424, "Bologano fruit"),
	LOGAVANO(ObjectType.LOGAVANO, 13425, "Logavano fruit");

	private final ObjectType objectType;
	private final int seedId;
	/**
	 * The name of the crop's fruit item.
	 */
	private final String name;

	/**
	 * The crop stands for its own produce, whose name is {@link #getName()}.
	 */
	public TitheFruit getProduce()
	{
		// Returns the same constant, so a caller asking for the produce reaches the fruit name
		// through getName.
		return this;
	}

	/**
	 * The seed table's option for this crop: its ordinal is the option's place.
	 */
	public TitheFruit dialogOption()
	{
		// Returns the same constant, whose ordinal of 0, 1 or 2 is the option chosen;
		// FarmModelTest sees LOGAVANO as "choose option 2".
		return this;
	}

	/**
	 * True when the item is this crop's seed; false for none.
	 */
	public boolean matches(Item item)
	{
		// A null item gives false without its id being read.
		return item != null && item.getId() == seedId;
	}
}
