// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.GameState;

@Value
public class GameStateChanged
{
	GameState gameState;
}
