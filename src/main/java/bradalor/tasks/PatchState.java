/*
 * Turns a Tithe Farm object id into a growth state by its offset from the first id of its crop,
 * which ObjectType supplies.
 */
package bradalor.tasks;

/**
 * The growth state of a patch's object.
 */
public enum PatchState
{
	EMPTY,
	UNWATERED,
	WATERED,
	BLIGHTED,
	GROWN,
	BLIGHTED_GROWN;

	/**
	 * Each crop's ids in order: three growth stages of an unwatered, a watered and a blighted object, then grown
	 * and blighted grown.
	 */
	private static final PatchState[] CROP_STATES = {
		UNWATERED, WATERED, BLIGHTED,
		UNWATERED, WATERED, BLIGHTED,
		UNWATERED, WATERED, BLIGHTED,
		GROWN, BLIGHTED_GROWN
	};

	/**
	 * @return the state, or null when the id is no Tithe Farm object
	 */
	public static PatchState fromObjectId(int id)
	{
		ObjectType type = ObjectType.fromId(id);
		if (type == null)
		{
			return null;
		}
		// Each crop spans 11 ids, so the offset runs 0 to 10, matching the array's length. For
		// example, 27392 - 27384 = 8 gives BLIGHTED, and 27393 gives offset 9, GROWN.
		return type == ObjectType.EMPTY ? EMPTY : CROP_STATES[id - type.getFirstId()];
	}
}
