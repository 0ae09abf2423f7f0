// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.unethicalite.api.events;

import lombok.Value;

@Value
public class InventoryChanged
{
	int itemId;
}
