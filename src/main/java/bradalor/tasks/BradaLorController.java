package bradalor.tasks;

import gg.normetro.bradalor.SquireTitheConfig;
import gg.normetro.bradalor.SquireBradaLor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Actor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@Singleton
public class BradaLorController
{
	private final SquireBradaLor farm;
	private final SquireTitheConfig config;
	
	/**
	 * Starts at -1 so that the current patch, at rotationIndex + 1, is index 0 of the rotation.
	 */
	private int rotationIndex = -1;
	private static final int IDLE_ANIMATION = 2293;
	private static final int CANCEL_ANIMATION = 830;
	private static final int HARVEST_ANIMATION = 2291;
	private static final int GRICOLLERS_CAN = 13353;
	private static final String ITEM_NAME_PREFIX = decrypt("XyJ0lf/8WnXc1P+IaKr8XQ==", "eMIoj");

	private final Map<Patch, Player> claimedPatches = new HashMap<>();

	public TileObject findNearest(Predicate<TileObject> filter)
	{
		return findNearestWithOffset(filter, 1);
	}

	public int countWaterCharges()
	{
		if (Inventory.contains(GRICOLLERS_CAN))
		{
			return farm.getGricollersCanCharges();
		}
		// With the Gricoller's can in the inventory, its charges are used instead. Otherwise each matching
		// item adds its id minus 5332, floored at 0; an id of 5340 adds 8.
		return Inventory.getAll(i -> i.getName().startsWith(ITEM_NAME_PREFIX)).stream().mapToInt(i -> Math.max(0, i.getId() - 5331 - 1)).sum();
	}

	public TileObject findNearestWithAction(String action)
	{
		return findNearest(o -> ObjectType.fromId(o.getId()) == config.fruit().getObjectType() && o.hasAction(action));
	}

	@Inject
	public BradaLorController(SquireBradaLor farm, SquireTitheConfig config)
	{
		this.farm = farm;
		this.config = config;
	}

	public Patch getNextPatch()
	{
		Patch[] rotation = rotation().getPatches();
		return rotation[(rotationIndex + 1) % rotation.length];
	}

	public void rotate()
	{
		// Advances first, then checks the patch after the new index. If that patch is claimed
		// and has no empty object, someone's harvest holds it: rotate recurses to skip it.
		rotationIndex = (rotationIndex + 1) % rotation().getPatches().length;

		Patch[] rotation = rotation().getPatches();
		int index = (rotationIndex + 1) % rotation.length;

		Patch patch = rotation[index];

		if (claimedPatches.containsKey(patch))
		{
			TileObject nearest = TileObjects.getNearest(obj -> rotation[index].matches(obj) && ObjectType.fromId(obj.getId()) == ObjectType.EMPTY);

			if (nearest == null)
			{
				rotate();
			}
		}
	}

	public FarmRotation rotation()
	{
		return config.rotation();
	}

	@Subscribe
	public void onGameStateChanged(GameStateChanged event)
	{
		if (event.getGameState() != GameState.LOGGED_IN)
		{
			reset();
		}
	}

	public int getCurrentIndex()
	{
		Patch[] rotation = rotation().getPatches();
		return (rotationIndex + 1) % rotation.length;
	}

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		if (event.getType() != ChatMessageType.GAMEMESSAGE)
		{
			return;
		}
	}

	public int getPatchCount()
	{
		return rotation().getPatches().length;
	}

	public int countEmptyPatches()
	{
		return TileObjects.getAll(obj -> Stream.of(rotation().getPatches()).anyMatch(p -> p.matches(obj)) && ObjectType.fromId(obj.getId()) == ObjectType.EMPTY).size();
	}

	public void reset()
	{
		// Set to the last index so the current patch, at (index + 1) % length, wraps to 0.
		rotationIndex = config.rotation().getPatches().length - 1;
		claimedPatches.clear();
	}

	@Subscribe
	public void onGameTick(GameTick event)
	{
		// Leaving the instanced region counts as a restart, so the rotation and all claims are
		// dropped.
		if (!Static.getClient().isInInstancedRegion())
		{
			reset();
			return;
		}

		// Frees at most one claimed patch per tick: the first one found empty again.
		for (Patch patch : claimedPatches.keySet()) {
			// Check if there's an empty Tithe Farm patch here.
			if (TileObjects.getNearest(obj -> patch.matches(obj) && ObjectType.EMPTY == ObjectType.fromId(obj.getId())) != null) {
				claimedPatches.remove(patch);
				break;
			}
		}
	}

	@Subscribe
	public void onAnimationChanged(AnimationChanged e)
	{
		Actor actor = e.getActor();

		// If the actor is harvesting, make sure we claim their patch.
		if (actor.getAnimation() == HARVEST_ANIMATION) {
			// Claim the first patch whose object is within melee distance of the actor.
			for (Patch patch : Patch.values()) {
				@SuppressWarnings("ConstantConditions")
				TileObject nearest = TileObjects.getNearest(obj -> patch.matches(obj) && obj instanceof GameObject && ((GameObject) obj).getWorldArea().isInMeleeDistance(actor.getWorldLocation()));
				if (nearest != null) {
					claimedPatches.put(patch, (Player) actor);
					break;
				}
			}
		}

		if (actor != Players.getLocal())
		{
			return;
		}

		// Idle or cancel by the local player ends an action: move on to the next patch and lower
		// the Gricoller's can's charges by one.
		if (actor.getAnimation() == IDLE_ANIMATION || actor.getAnimation() == CANCEL_ANIMATION)
		{
			rotate();
			farm.setGricollersCanCharges(farm.getGricollersCanCharges() - 1);
		}
	}

	/**
	 * Returns the live map, so callers see later claims and releases.
	 */
	public Map<Patch, Player> getClaimedPatches() {
		return claimedPatches;
	}

	public TileObject findNearestWithOffset(Predicate<TileObject> filter, int offset)
	{
		Patch[] rotation = rotation().getPatches();
		// An offset of 1 targets the current patch, the same index that getCurrentIndex returns.
		int index = (rotationIndex + offset) % rotation.length;
		return TileObjects.getNearest(obj -> rotation[index].matches(obj) && filter.test(obj));
	}

	private static String decrypt(String encoded, String key)
	{
		try
		{
			// The DES key is the first 8 bytes of the MD5 digest of the key string. Any failure
			// prints the stack trace and returns null.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
				.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
}
