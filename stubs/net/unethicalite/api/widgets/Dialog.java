// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public class Dialog
{
	public static boolean isEnterInputOpen()
	{
		return Static.getClient().isEnterInputOpen();
	}

	public static void enterAmount(int amount)
	{
		Static.getClient().log("enter amount " + amount);
	}

	public static boolean isViewingOptions()
	{
		return Static.getClient().isViewingOptions();
	}

	/**
	 * Picks an option of the open dialog by its place, counted from 0.
	 */
	public static void chooseOption(int index)
	{
		Static.getClient().log("choose option " + index);
	}
}
