/*
 * Each constant is a place within the region. matches compares an object's region-local
 * coordinates with it, so one constant finds its patch in any copy of the region.
 */
package bradalor.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

/**
 * The farm's patches, by the south-west tile of each 3x3 patch within the region. The real places are not known
 * here: the patches stand on a regular grid of five columns and four rows, with a one-tile path around each, and are
 * numbered in walking order, up and down the columns from the west.
 */
@Getter
@RequiredArgsConstructor
public enum Patch
{
	/**
	 * The columns step by 4 in x, from 10 to 26, and the rows by 4 in y, from 10 to 22. The
	 * numbering runs south down the first column, north up the second, and so on.
	 */
	PATCH_1(10, 22),
	PATCH_2(10, 18),
	PATCH_3(10, 14),
	PATCH_4(10, 10),
	PATCH_5(14, 10),
	PATCH_6(14, 14),
	PATCH_7(14, 18),
	PATCH_8(14, 22),
	PATCH_9(18, 22),
	PATCH_10(18, 18),
	PATCH_11(18, 14),
	PATCH_12(18, 10),
	PATCH_13_SOUTH(22, 10),
	PATCH_14(22, 14),
	PATCH_15(22, 18),
	PATCH_16(22, 22),
	PATCH_17(26, 22),
	PATCH_18(26, 18),
	PATCH_19(26, 14),
	PATCH_20(26, 10);

	private final int regionX;
	private final int regionY;

	/**
	 * True for an object standing on this patch. The farm is an instance, so the place within the region counts.
	 */
	public boolean matches(TileObject object)
	{
		// Only the exact south-west tile matches; an object one tile east fails. The plane is not
		// compared.
		WorldPoint point = object.getWorldLocation();
		return point.getRegionX() == regionX && point.getRegionY() == regionY;
	}
}
