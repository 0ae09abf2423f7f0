// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

public class PanelComponent implements LayoutableRenderableEntity
{
	@Getter
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	/**
	 * The children of the last frame rendered, kept after the panel is cleared.
	 */
	@Getter
	private List<LayoutableRenderableEntity> rendered = new ArrayList<>();
	@Setter
	private Dimension preferredSize = new Dimension(129, 0);

	@Override
	public Dimension render(Graphics2D graphics)
	{
		rendered = new ArrayList<>(children);
		int lineHeight = graphics.getFontMetrics().getHeight();
		Dimension size = new Dimension(preferredSize.width, Math.max(preferredSize.height, lineHeight * children.size()));
		graphics.setColor(new Color(0, 0, 0, 160));
		graphics.fillRect(0, 0, size.width, size.height);
		for (int i = 0; i < children.size(); i++)
		{
			// Children stack one line height apart with no border, unlike RuneLite's padded panel.
			graphics.translate(0, lineHeight * i);
			children.get(i).render(graphics);
			graphics.translate(0, -lineHeight * i);
		}
		return size;
	}
}
