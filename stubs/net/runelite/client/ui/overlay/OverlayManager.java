// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.runelite.client.ui.overlay;

import java.util.ArrayList;
import java.util.List;
import lombok.Getter;

public class OverlayManager
{
	@Getter
	private final List<Overlay> overlays = new ArrayList<>();

	public boolean add(Overlay overlay)
	{
		return overlays.add(overlay);
	}

	public boolean remove(Overlay overlay)
	{
		return overlays.remove(overlay);
	}
}
