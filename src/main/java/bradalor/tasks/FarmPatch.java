package bradalor.tasks;

import java.time.Duration;
import java.time.Instant;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.GameObject;
import net.runelite.api.coords.WorldPoint;

public class FarmPatch
{
	@Getter
	private final ObjectType type;

	@Getter
	@Setter
	private Instant startTime = Instant.now();

	@Getter
	private final WorldPoint location;
	@Getter
	private final GameObject object;
	@Getter
	private final PatchState state;

	private static final Duration GROWTH_TIME = Duration.ofMinutes(1);

	/**
	 * Fraction of the one-minute growth time elapsed since startTime, capped at 1; 30 seconds
	 * after planting gives 0.5.
	 */
	public double progress()
	{
		Duration timeSincePlanted = Duration.between(startTime, Instant.now());

		if (timeSincePlanted.compareTo(GROWTH_TIME) < 0)
		{
			return timeSincePlanted.toMillis() / (double) GROWTH_TIME.toMillis();
		}
		
		return 1;
	}

	FarmPatch(PatchState state, ObjectType type, GameObject obj)
	{
		this.state = state;
		this.type = type;
		this.object = obj;
		// The location is read once here, so it stays fixed for the life of this patch.
		this.location = obj.getWorldLocation();
	}
}
