// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.runelite.client.config;

public interface Config
{
}
