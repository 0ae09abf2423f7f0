// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.Objects;
import lombok.Builder;

@Builder
public class TitleComponent implements LayoutableRenderableEntity
{
	private final String text;
	private final Color color;

	/**
	 * Draws a null text as empty.
	 */
	@Override
	public Dimension render(Graphics2D graphics)
	{
		String shown = Objects.toString(text, "");
		graphics.setColor(color);
		// Drawn at the left edge, unlike RuneLite, which centres the title.
		graphics.drawString(shown, 0, graphics.getFontMetrics().getAscent());
		return new Dimension(graphics.getFontMetrics().stringWidth(shown), graphics.getFontMetrics().getHeight());
	}
}
