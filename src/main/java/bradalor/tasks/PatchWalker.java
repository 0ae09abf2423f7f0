/*
 * Moves the player next to the patch that the context reports as nearest, so later work on that
 * patch happens from an adjacent tile. run stops early when there is no patch, when it is not a
 * game object, or when the player is already in melee range. It then handles certain inventory
 * items, turns on running, and leaves an active walk alone if it already ends beside the patch.
 * Otherwise it picks a free side tile and makes it the walk destination. The static block fills
 * the string and int tables once.
 */
package bradalor.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking towards the next patch", priority = 50, blocking = true)
public class PatchWalker extends BaseTitheTask {
	private final Client client;

	@Inject
	protected PatchWalker(BradaLorController controller, Client client) {
		super(controller);
		this.client = client;
	}

	@Override
	public boolean run() {
		// The predicate accepts every tile, so the context's own choice of nearest patch is used
		// unchanged.
		TileObject next = context.findNearest(tile -> true);
		if (next == null) {
			return false;
		}

		// Only a GameObject has the world area that the distance checks below need.
		if (!(next instanceof GameObject)) {
			return false;
		}

		GameObject patch = (GameObject) next;

		Player local = Players.getLocal();

		if (patch.getWorldArea().isInMeleeDistance(local.getWorldArea())) {
			return false;
		}

		// Item handling comes before movement, and each branch returns true after one interaction,
		// so each call issues at most one action.
		if (Inventory.contains(13420)) {
			Inventory.getFirst(13420).interact(strings[0]);
			return true;
		}

		if (Inventory.contains(item -> item.getName().toLowerCase().contains(strings[3]))) {
			Inventory.getFirst(item -> item.getName().toLowerCase().contains(strings[2]))
				.interact(strings[1]);
			return true;
		}

		if (!Movement.isRunEnabled()) {
			Movement.toggleRun();
		}

		// Skips re-routing while an active walk already ends beside the patch and the player is at
		// most one path step from that end, so the destination is not reset on every call.
		if (Movement.isWalking()) {
			WorldPoint dest = Movement.getDestination();
			if (dest != null) {
				if (patch.getWorldArea().isInMeleeDistance(dest)) {
					if (dest.distanceToPath(client, local.getWorldLocation()) <= 1) {
						return false;
					}
				}
			}
		}

		// A null result passes the cast and is caught below; a result that is not a GameObject
		// would throw ClassCastException here.
		GameObject leftPatch = (GameObject) context.findNearestWithOffset(tile -> true, 2);
		GameObject rightPatch = (GameObject) context.findNearestWithOffset(tile -> true, 3);
		if (leftPatch == null || rightPatch == null) {
			return false;
		}

		// For each patch tile, the candidate is the tile north of it when the next patch is
		// PATCH_13_SOUTH, and otherwise the tiles west and east of it. Tiles inside any of the
		// three patches are dropped. For a 3x3 patch, the 18 west/east candidates shrink to the
		// six just outside its edges. The winner has the shortest path to the left patch centre,
		// with ties broken by straight-line distance to the right patch centre.
		WorldPoint bestTile = patch.getWorldArea().toWorldPointList()
			.stream()
			.flatMap(x -> {
				Stream<WorldPoint> stream;
				if (context.getNextPatch() == Patch.PATCH_13_SOUTH) {
					stream = Stream.of(x.dy(1));
				} else {
					stream = Stream.of(x.dx(-1), x.dx(1));
				}

				return stream;
			})
			.filter(x -> !patch.getWorldArea().contains(x) && !leftPatch.getWorldArea().contains(x)
				&& !rightPatch.getWorldArea().contains(x))
			.filter(x -> patch.getWorldArea().isInMeleeDistance(x))
			.min(Comparator.comparingDouble((WorldPoint x) -> x.distanceToPath(client, leftPatch.getWorldArea().getCenter()))
				.thenComparing(x -> x.distanceTo2DHypotenuse(rightPatch.getWorldArea().getCenter())))
			.orElse(null);

		if (bestTile == null) {
			return false;
		}

		Movement.setDestination(bestTile);
		return true;
	}

	/**
	 * Uses the hashed key as key material, Base64-decodes the input and decrypts it in mode 2
	 * (Cipher.DECRYPT_MODE). Any exception is printed and null is returned.
	 */
	private static String decryptCipher(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(2, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(String encoded, String key) {
      try {
         // ints[7] is 4 ^ 12 = 8, so the digest is cut to the 8 bytes a DES key takes; ints[3] is
         // 2, the decrypt mode.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[7]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(ints[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Base64-decodes the input, then XORs each char with the key, repeated in a cycle; both
    * counters start at ints[0], which is 0.
    */
   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = ints[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = ints[0];

      while(i < length) {
         char c = chars[i];
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
         ++i;
      }

      return String.valueOf(result);
   }

   /**
    * ints[6] is 176 ^ 180 = 4, so the table has slots 0 to 3; ints[3] and ints[4] map to slots 2
    * and 3.
    */
   private static void initStrings() {
      strings = new String[ints[6]];
      strings[ints[0]] = decryptDes("", "");
      strings[ints[1]] = decodeXor("", "");
      strings[ints[3]] = decryptDes("", "");
      strings[ints[4]] = decryptCipher("", "");
   }

   private static void initInts() {
      ints = new int[8];
      ints[0] = 0;
      ints[1] = 1;
      ints[2] = 13420;
      ints[3] = 2;
      ints[4] = 3;
      ints[5] = -1;
      ints[6] = 176 ^ 180;
      ints[7] = 4 ^ 12;
   }

   static {
      // initStrings reads ints, so swapping these two calls would throw NullPointerException.
      initInts();
      initStrings();
   }

   /**
    * These declarations have no initializers, so the values set by the static block above are
    * kept.
    */
   private static int[] ints;
   private static String[] strings;
}
