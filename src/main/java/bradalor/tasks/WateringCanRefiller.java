/*
 * Keeps the watering cans filled while every patch is empty. Two event handlers mark a refill as
 * done by setting refilling and recording 1000 can charges on the farm object: one fires on a
 * local-player animation of 832, the other on a chat message containing strings[1]. run clears the
 * flag as soon as any patch is in use. It stops when a 13353 can is held and the flag is set, and
 * otherwise casts Humidify or uses a can on the nearest object named strings[0].
 */
package bradalor.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.bradalor.SquireBradaLor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Refilling Watering Cans", priority = 100, blocking = true, register = true)
public class WateringCanRefiller extends BaseTitheTask {
	private final SquireBradaLor farm;

	/**
	 * Starts true, so the first run with all patches empty treats a held 13353 can as already
	 * filled.
	 */
	private boolean refilling = true;

	@Inject
	protected WateringCanRefiller(SquireBradaLor farm, BradaLorController controller) {
		super(controller);
		this.farm = farm;
	}

	@Subscribe
	public void onAnimationChanged(AnimationChanged event) {
		// Comparing by reference with the local player ignores animations of every other actor.
		if (event.getActor() != Players.getLocal()) {
			return;
		}

		if (event.getActor().getAnimation() == 832) {
			refilling = true;
			farm.setGricollersCanCharges(1000);
		}
	}

	@Subscribe
	public void onChatMessage(ChatMessage event) {
		if (event.getMessage().contains(strings[1])) {
			refilling = true;
			farm.setGricollersCanCharges(1000);
		}
	}

	@Override
	public boolean run() {
		// Any occupied patch ends refilling and resets the flag, so the next all-empty cycle
		// refills again.
		if (context.countEmptyPatches() < context.getPatchCount()) {
			refilling = false;
			return false;
		}

		// 13353 and 5331 are the watering can item ids
		if (Inventory.contains(13353) && refilling) {
			return false;
		}

		if (!Inventory.contains(5331) && !Inventory.contains(13353)) {
			return false;
		}

		SpellBook.Lunar spell = SpellBook.Lunar.HUMIDIFY;
		// Humidify is tried before using water; a cast sets the flag directly rather than waiting
		// for an event.
		if (Magic.canCast(spell)) {
			Magic.cast(spell, 1, true);

			refilling = true;
			return true;
		}

		TileObject water = TileObjects.getNearest(strings[0]);
		if (water == null) {
			return false;
		}

		// getFirst accepts either id; whichever the inventory yields first is used on the water
		// object.
		Inventory.getFirst(5331, 13353).useOn(water);
		return true;
	}

	/**
	 * Hashes the key, Base64-decodes the input and decrypts it in mode 2; any failure is printed
	 * and returns null.
	 */
	private static String decryptBlowfish(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(2, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = 0;
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = 0;

      while(i < length) {
         char c = chars[i];
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
         ++i;
      }

      return String.valueOf(result);
   }

   private static void initStrings() {
      strings = new String[ints[4]];
      strings[ints[1]] = decryptBlowfish("", "odurT");
      strings[ints[0]] = decodeXor("", "");
   }

   private static void initInts() {
      ints = new int[7];
      ints[0] = 1;
      // 3 ^ 17 = 18 and 13 ^ 31 = 18, so this is 18 & ~18 = 0. strings[0] therefore gets the
      // Blowfish result and strings[1] the XOR result, in a table of ints[4] = 2 slots.
      ints[1] = (3 ^ 17) & (13 ^ 31 ^ -1);
      ints[2] = 13353;
      ints[3] = 5331;
      ints[4] = 2;
      ints[5] = 832;
      ints[6] = 1000;
   }

   static {
      // initStrings indexes by ints, so this order is required.
      initInts();
      initStrings();
   }

   private static String[] strings;
   private static int[] ints;
}
