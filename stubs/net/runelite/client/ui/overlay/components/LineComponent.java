// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.Objects;
import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class LineComponent implements LayoutableRenderableEntity
{
	private final String left;
	private final String right;

	/**
	 * Draws a null text as empty.
	 */
	@Override
	public Dimension render(Graphics2D graphics)
	{
		// Joined into one white string, unlike RuneLite, which right-aligns right.
		String text = Objects.toString(left, "") + " " + Objects.toString(right, "");
		graphics.setColor(Color.WHITE);
		graphics.drawString(text, 0, graphics.getFontMetrics().getAscent());
		return new Dimension(graphics.getFontMetrics().stringWidth(text), graphics.getFontMetrics().getHeight());
	}
}
