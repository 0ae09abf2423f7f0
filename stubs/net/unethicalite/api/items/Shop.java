// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
// Stand-in members: the Tithe Farm's reward shop, which the world holds open or shut.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public class Shop
{
	public static boolean isOpen()
	{
		return Static.getClient().isShopOpen();
	}

	/**
	 * Only logs; no item reaches the inventory.
	 */
	public static void buy(int itemId, int quantity)
	{
		Static.getClient().log("buy " + quantity + " x " + itemId);
	}
}
