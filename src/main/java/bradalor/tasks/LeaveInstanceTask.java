package bradalor.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.bradalor.SquireTitheConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Leaving Tithe Instance",
        priority = Integer.MAX_VALUE,
        blocking = true
)
public class LeaveInstanceTask extends Task {

    private final SquireTitheConfig config;
    private final Client client;

    private static String[] decodedStrings;
    private static int[] constants;
    private static final int bitTarget = 900;

    @Inject
    public LeaveInstanceTask(SquireTitheConfig config, Client client) {
        this.config = config;
        this.client = client;
    }

    public boolean run() {
    if (isZero(
        client.isInInstancedRegion()
            ? constants[3]
            : constants[0]
    )) {
        return false;
    }
        Item seed = Inventory.getFirst(item -> item.getName().endsWith(decodedStrings[7]));
        if (isLessThan(Vars.getBit(4893), bitTarget)
                && isNonZero(
                config.fruit().matches(seed)
                    ? constants[3]
                    : constants[0]
                )
        ) {
            return false;
        }
    if (isNonZero(
        Inventory.contains(item -> item.getName().toLowerCase().contains(decodedStrings[6]))
            ? constants[3]
            : constants[0]
    )) {
        List<Item> items = Inventory.getAll(i -> i.getName().contains(decodedStrings[5]));
        if (isPositive(items.size())) {
            items.forEach(item -> item.interact(decodedStrings[0]));
            return true;
        }
        TileObject target = TileObjects.getNearest(decodedStrings[1]);
        if (isNull(target)) {
            return false;
        }

        target.interact(decodedStrings[2]);
        return true;
    }
        return interactWithNearest();
    }

    private boolean interactWithNearest() {
        TileObject target = TileObjects.getNearest(decodedStrings[3]);
        if (isNull(target)) {
            return false;
        }

        target.interact(decodedStrings[4]);
        return true;

    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * XorDecode encrypted string.
     */
    private static String xorDecode(String encryptedString, String key) {
        encryptedString = new String(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decryptedString = new StringBuilder();
        final char[] chars = key.toCharArray();
        int charIndex = constants[0];
        for (char currChar : encryptedString.toCharArray()) {
            decryptedString.append((char) (currChar ^ chars[charIndex % chars.length]));
            charIndex++;
        }
        return String.valueOf(decryptedString);
    }

    private static String decryptDesBase64(String encryptedString, String decryptKey) {
        try {
            // Hash the key
            final MessageDigest digest = MessageDigest.getInstance("");
            final byte[] key = digest.digest(decryptKey.getBytes(StandardCharsets.UTF_8));

            // Truncate hashed key to DES standard
            final byte[] truncatedKey = Arrays.copyOf(key, 8); // 8 bytes for DES

            final SecretKeySpec keySpec = new SecretKeySpec(truncatedKey, "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            // Decode the Base64 encrypted message
            final byte[] encryptedBytes = Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8));

            // Decrypt and return as a string
            final byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptBase64Cipher(String encryptedString, String decryptKey) {
        try {
            // Hash the key; the whole digest is used as the key
            final MessageDigest digest = MessageDigest.getInstance("");
            final byte[] key = digest.digest(decryptKey.getBytes(StandardCharsets.UTF_8));

            final SecretKeySpec keySpec = new SecretKeySpec(key, "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            // Decode the Base64 encrypted message
            final byte[] encryptedBytes = Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8));

            // Decrypt and return as a string
            final byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        constants = new int[11];
        constants[0] = 0;
        constants[1] = 4893;
        constants[2] = 900;
        constants[3] = 1;
        constants[4] = 2;
        constants[5] = 3;
        constants[6] = 4;
        constants[7] = 5;
        constants[8] = 6;
        constants[9] = 7;
        constants[10] = 8;
    }

    private static void initStrings() {
        decodedStrings = new String[constants[10]];
        decodedStrings[constants[0]] = decryptDesBase64("", "");
        decodedStrings[constants[3]] = xorDecode("", "");
        decodedStrings[constants[4]] = xorDecode("", "");
        decodedStrings[constants[5]] = decryptDesBase64("", "");
        decodedStrings[constants[6]] = xorDecode("", "");
        decodedStrings[constants[7]] = decryptBase64Cipher("", "");
        decodedStrings[constants[8]] = decryptDesBase64("", "");
        decodedStrings[constants[9]] = xorDecode("", "");
    }

    static {
        initConstants();
        initStrings();
    }

}
