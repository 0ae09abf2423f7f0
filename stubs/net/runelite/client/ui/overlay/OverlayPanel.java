// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import lombok.Getter;
import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel extends Overlay
{
	@Getter
	protected final PanelComponent panelComponent = new PanelComponent();

	/**
	 * Renders the panel, then clears its children: a subclass adds them anew each frame.
	 */
	@Override
	public Dimension render(Graphics2D graphics)
	{
		Dimension size = panelComponent.render(graphics);
		panelComponent.getChildren().clear();
		return size;
	}
}
