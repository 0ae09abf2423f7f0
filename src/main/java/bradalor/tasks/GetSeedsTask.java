/*
 * Takes one seed-gathering step per call to run. It first checks the patch state and a varbit
 * against a threshold. It then either answers the enter-amount or option dialog, interacts with
 * the nearest strings[2] object, or interacts with the nearest strings[0] object. The first static
 * block fills constants before strings, because initStrings sizes and indexes its array from
 * constants and the decoders also read it. bitThreshold and enterAmount are copied from constants
 * in a later block. run returns true when it sent an action and false when it did nothing.
 */
package bradalor.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.bradalor.SquireTitheConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Getting new seeds", priority = 500, blocking = true)
public class GetSeedsTask extends BaseTitheTask {

	private static int[] constants;
	/**
	 * Six decoded texts at indices 0 to 5, used in run as object names, action names and item-name
	 * suffixes.
	 */
	private static String[] strings;

	static {
		initConstants();
		initStrings();
	}

	private final SquireTitheConfig config;
	private static final int bitThreshold;
	private static final int enterAmount;
	private final Client client;

	static {
		// This block must come after the one that fills constants; static blocks run in text
		// order, and in the other order constants would still be null here.
		bitThreshold = constants[2];
		enterAmount = constants[4];
	}

	@Inject
	protected GetSeedsTask(final BradaLorController context, final SquireTitheConfig config, final Client client) {
		super(context);
		this.config = config;
		this.client = client;
	}

	private static void initConstants() {
		constants = new int[11];
		// 103 ^ 7 is 96 and 84 ^ 52 is 96, so 96 & ~96 gives 0, the first string index and the
		// decoders' starting key index.
		constants[0] = ((103 ^ 7) & ~(84 ^ 52));
		constants[1] = ~3104 & 7997;
		// The bits of 17301 that are not in 16401 sum to 900, which becomes bitThreshold.
		constants[2] = ~16401 & 17301;
		constants[3] = " ".length();
		// ~10016 & 16236 is 6220, and -6220 & 16219 works out to 10000, which becomes enterAmount.
		constants[4] = -(~10016 & 16236) & (~36 & 16255);
		constants[5] = "  ".length();
		constants[6] = "   ".length();
		constants[7] = 144 ^ 189 ^ (80 ^ 121);
		constants[8] = 185 ^ 130 ^ (82 ^ 108);
		constants[9] = 235 ^ 158 ^ (65 ^ 50);
		constants[10] = 174 ^ 166;
	}

	private static void initStrings() {
		// constants[9] is 6, so the calls below fill slots 0 to 5, each through one of the three
		// decoders.
		strings = new String[constants[9]];
		strings[constants[0]] = decryptDes("", "");
		strings[constants[3]] = decodeXor("", "");
		strings[constants[5]] = decryptDes("", "");
		strings[constants[6]] = decryptDes("", "");
		strings[constants[7]] = decryptCipher("", "");
		strings[constants[8]] = decodeXor("", "");
	}

	@Override
	public boolean run() {
		// Does nothing while inside the instance if any patch is still not empty.
		if (context.countEmptyPatches() != context.getPatchCount() &&
				client.isInInstancedRegion()) {
			return false;
		}

		// Does nothing once the varbit value is above bitThreshold (900).
		if (Vars.getBit(4893) > bitThreshold) {
			return false;
		}

		// Takes the first inventory item whose name ends with strings[5], or null when there is
		// none.
		Item matchingItem = Inventory.getFirst(item -> item
			.getName()
			.endsWith(strings[5])
		);

		// With at least one item per empty patch inside the instance, stops unless the item
		// matches the configured fruit and no item ending in strings[4] is held. If both checks
		// pass, control falls through to the strings[0] interaction below.
		if (matchingItem != null &&
				matchingItem.getQuantity() >= context.countEmptyPatches() &&
				client.isInInstancedRegion()) {
			if (!config.fruit().matches(matchingItem)) {
				return false;
			}
			if (Inventory.contains(item -> item.getName().endsWith(strings[4]))) {
				return false;
			}
		}

		// Outside the instance with no such item, an open dialog is handled first. An amount
		// prompt gets 10000, and an option list gets the configured fruit's option, chosen by enum
		// ordinal.
		if (!client.isInInstancedRegion() &&
				matchingItem == null) {

			//are we inputting amount?
			if (Dialog.isEnterInputOpen()) {
				Dialog.enterAmount(enterAmount);
				return true;
			}

			TileObject seedObject = TileObjects.getNearest(strings[2]);
			if (Dialog.isViewingOptions()) {
				//select fruit
				Dialog.chooseOption(config.fruit().dialogOption().ordinal());
				return true;
			} else {
				if (seedObject == null) {
					return false;
				}
				seedObject.interact(strings[3]);
			}
			return true;
		}

		// Reached inside the instance, or outside it while already holding a matching item.
		TileObject target = TileObjects.getNearest(strings[0]);

		if (target == null) {
			return false;
		}
		target.interact(strings[1]);
		return true;
	}

	/**
	 * Hashes the key with the named digest, uses the whole hash as the key and decrypts the
	 * Base64-decoded text in mode 2 (Cipher.DECRYPT_MODE). Any exception prints its stack trace
	 * and returns null.
	 */
	private static String decryptCipher(String encryptedText, String secretKey) {
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			SecretKeySpec secretKeySpec = new SecretKeySpec(digest.digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[5], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String decryptDes(String encryptedText, String secretKey) {
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			// A DES key is 8 bytes, so the digest is cut to constants[10], which is 8.
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(digest.digest(secretKey.getBytes(StandardCharsets.UTF_8)), constants[10]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[5], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// Base64-decodes the text, then XORs it with the repeating key
	private static String decodeXor(String encodedString, String key) {
		encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decodedString = new StringBuilder();
		char[] keyArray = key.toCharArray();
		// Starts at 0 and wraps by modulo, so with a 3-char key the fourth char is XORed with
		// key[0] again.
		int keyIndex = constants[0];
		for (char c : encodedString.toCharArray()) {
			decodedString.append((char) (c ^ keyArray[keyIndex % keyArray.length]));
			keyIndex++;
		}
		return String.valueOf(decodedString);
	}

}
