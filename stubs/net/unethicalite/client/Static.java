// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.unethicalite.client;

import javax.inject.Inject;
import net.runelite.api.Client;

/**
 * Hands the static API the client that the injector binds (by static injection).
 */
public class Static
{
	@Inject
	private static Client client;

	public static Client getClient()
	{
		return client;
	}
}
