// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement
{
	public static boolean isRunEnabled()
	{
		return Static.getClient().isRunEnabled();
	}

	public static void toggleRun()
	{
		Client client = Static.getClient();
		// Run is flipped at once in this stub, while the real call only clicks the run orb and the
		// game changes the state later.
		client.setRunEnabled(!client.isRunEnabled());
		client.log("toggle run");
	}

	public static boolean isWalking()
	{
		return getDestination() != null;
	}

	public static WorldPoint getDestination()
	{
		return Static.getClient().getDestination();
	}

	public static void setDestination(WorldPoint destination)
	{
		Static.getClient().setDestination(destination);
		Static.getClient().log("walk to " + destination.getX() + "," + destination.getY());
	}

	public static int getRunEnergy()
	{
		return Static.getClient().getRunEnergy();
	}

	public static boolean isStaminaBoosted()
	{
		return Static.getClient().isStaminaBoosted();
	}
}
