/*
 * Maps an object id to its crop by inclusive id ranges. EMPTY is the single id 27383, and each
 * crop spans eleven consecutive ids.
 */
package bradalor.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The crop that a Tithe Farm object belongs to, by the game's object ids.
 */
@Getter
@RequiredArgsConstructor
public enum ObjectType
{
	EMPTY(27383, 27383),
	GOLOVANOVA(27384, 27394),
	BOLOGANO(27395, 27405),
	LOGAVANO(27406, 27416);

	private final int firstId;
	private final int lastId;

	/**
	 * @return the type, or null when the id belongs to none
	 */
	public static ObjectType fromId(int id)
	{
		for (ObjectType type : values())
		{
			// Both bounds are inclusive: 27394 is still GOLOVANOVA and 27395 is already BOLOGANO.
			if (id >= type.firstId && id <= type.lastId)
			{
				return type;
			}
		}
		return null;
	}
}
