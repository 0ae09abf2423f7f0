// Stand-in for the host (RuneLite client, unethicalite API and game server): not the real API.
// The small game world that the example and the tests set up, and the log of every action that the plugin issues.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.magic.SpellBook;

@Getter
@Setter
public class Client
{
	private Player localPlayer = new Player();
	private final List<TileObject> objects = new ArrayList<>();
	private final List<Item> inventory = new ArrayList<>();
	private final Map<Integer, Integer> varbits = new HashMap<>();
	private final Set<SpellBook.Lunar> castableSpells = EnumSet.noneOf(SpellBook.Lunar.class);
	private final List<String> log = new ArrayList<>();
	private int runEnergy = 100;
	private boolean runEnabled;
	private boolean staminaBoosted;
	private boolean inInstancedRegion;
	private boolean enterInputOpen;
	private boolean viewingOptions;
	private boolean shopOpen;
	private WorldPoint destination;

	public void log(String action)
	{
		log.add(action);
	}
}
