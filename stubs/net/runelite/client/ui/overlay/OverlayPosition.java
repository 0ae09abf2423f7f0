// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
	DYNAMIC,
	BOTTOM_LEFT
}
