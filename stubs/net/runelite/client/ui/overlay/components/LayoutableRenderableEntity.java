// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;

public interface LayoutableRenderableEntity
{
	Dimension render(Graphics2D graphics);
}
