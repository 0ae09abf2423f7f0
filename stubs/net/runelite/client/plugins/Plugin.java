// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

/**
 * The client installs a plugin as a module of its injector, so that its @Provides methods bind.
 */
public abstract class Plugin implements Module
{
	@Override
	public void configure(Binder binder)
	{
	}

	public void startUp() throws Exception
	{
	}

	public void shutDown() throws Exception
	{
	}
}
