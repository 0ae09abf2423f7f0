// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class Magic
{
	public static boolean canCast(SpellBook.Lunar spell)
	{
		return Static.getClient().getCastableSpells().contains(spell);
	}

	/**
	 * Only logs; action and wait are ignored.
	 */
	public static void cast(SpellBook.Lunar spell, int action, boolean wait)
	{
		Static.getClient().log("cast " + spell);
	}
}
