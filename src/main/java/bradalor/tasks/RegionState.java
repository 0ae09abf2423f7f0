/*
 * Gives the local player's region id and the farm's fixed region id, 7222, so that callers can
 * compare the two.
 */
package bradalor.tasks;

import net.unethicalite.api.entities.Players;

public final class RegionState
{
	private static final int TITHE_REGION = 7222;

	private RegionState()
	{
	}

	/**
	 * The region that the local player stands in.
	 */
	public static int getCurrentRegion()
	{
		// Reads the location on each call, so the result follows the player as it moves.
		return Players.getLocal().getWorldLocation().getRegionID();
	}

	public static int getTitheRegion()
	{
		return TITHE_REGION;
	}
}
