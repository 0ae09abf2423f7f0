/*
 * Harvests one plant per call to run. It does nothing while any object offers the strings[0]
 * action. Otherwise it interacts with the nearest object offering strings[1] and, if the player is
 * already in melee distance of it, sleeps briefly before returning true. The static block builds
 * constants before strings, since initStrings sizes and indexes its array from them.
 */
package bradalor.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.GameObject;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Harvesting Plant")
public class HarvestPlantTask extends BaseTitheTask {

	/**
	 * Holds 0, 1, 2 and 3 from initConstants; 2 is also the Cipher.init mode and the sleep
	 * argument.
	 */
	private static int[] constants;
	private static String[] strings;

	static {
		initConstants();
		initStrings();
	}

	@Inject
	protected HarvestPlantTask(final BradaLorController context) {
		super(context);
	}

	private static void initConstants() {
		constants = new int[4];
		// The sums give 213 ^ 192 = 21, and 3 ^ 22 ^ -1 is ~21, so the AND yields 0.
		constants[0] = (100 + 206 - 181 + 88 ^ 58 + 73 - -19 + 42)
				& ("   ".length() ^ (0x89 ^ 0x9f) ^ -" ".length());
		constants[1] = " ".length();
		constants[2] = "  ".length();
		constants[3] = "   ".length();
	}

	private static void initStrings() {
		strings = new String[constants[3]];
		strings[constants[0]] = decodeXor("", "");
		strings[constants[1]] = decodeXor("", "");
		strings[constants[2]] = decryptCipher("", "");
	}

	@Override
	public boolean run() {
		// While any object offers strings[0], this task returns false and sends nothing.
		if (context.findNearestWithAction(strings[0]) != null) {
			return false;
		}

		TileObject plant = context.findNearestWithAction(strings[1]);
		if (plant == null) {
			return false;
		}

		// The action is sent before the distance check, so the pause only adds waiting after the
		// interaction.
		plant.interact(strings[2]);

		// pause briefly when already next to the plant
		GameObject gameObject = (GameObject) plant;
		// The cast above requires the found object to be a GameObject, because only that type
		// offers getWorldArea here.
		Player player = Players.getLocal();
		if (gameObject.getWorldArea().isInMeleeDistance(player.getWorldArea())) {
			// The argument is constants[2], which is 2.
			sleep(constants[2]);
		}

		return true;
	}

	private static String decryptCipher(String encryptedText, String secretKey) {
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			SecretKeySpec secretKeySpec = new SecretKeySpec(digest.digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			// Mode 2 is Cipher.DECRYPT_MODE; if hashing, key setup or decryption throws, the stack
			// trace prints and null is returned.
			cipher.init(constants[2], secretKeySpec);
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
