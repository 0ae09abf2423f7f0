package bradalor.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.bradalor.SquireTitheConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Planting Seed",
        priority = 10,
        blocking = true
)
public class PlantSeedTask extends BaseTitheTask {
    private final SquireTitheConfig config;

    private static int[] constants;
    private static String[] decodedStrings;

    @Inject
    protected PlantSeedTask(final BradaLorController context, final SquireTitheConfig config) {
        super(context);
        this.config = config;
    }

    public boolean run() {
        final Item seed = Inventory.getFirst(i -> i.getName().endsWith(decodedStrings[2]));
        if (isNull(seed)) {
            return false;
        }

        if (isLessThan(seed.getQuantity(), context.countEmptyPatches())) {
            return false;
        }

        if (isLessThan(context.countWaterCharges(), constants[1] * context.countEmptyPatches())) {
            return false;
        }

        if (isNonPositive(context.getCurrentIndex())
                && notEqual(Movement.getRunEnergy(), constants[2])
                && isNonZero(
                config.waitForEnergy()
                        ? constants[3]
                        : constants[0]
        )) {
            return false;
        }

        final List<Item> seeds = Inventory.getAll(i -> i.getName().contains(decodedStrings[1]));
        if (isPositive(seeds.size())) {
            seeds.forEach(item -> item.interact(decodedStrings[0]));
            return true;
        }

        final TileObject emptyPatch = context.findNearest(
                x ->
                        (isSame(PatchState.fromObjectId(
                                x.getId()), PatchState.EMPTY)
                                ? constants[3]
                                : constants[0]) != 0
        );
        if (isNull(emptyPatch)) {
            return false;
        }

        seed.useOn(emptyPatch);
        return true;
    }

    private static boolean isNonPositive(int i) {
        return i <= 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    private static boolean isSame(Object o, Object o1) {
        return o == o1;
    }

    private static boolean notEqual(int i, int i1) {
        return i != i1;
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
        constants = new int[7];
        constants[0] = 0;
        constants[1] = 4;
        constants[2] = 100;
        constants[3] = 1;
        constants[4] = 2;
        constants[5] = 3;
        constants[6] = 8;
    }

    private static void initStrings() {
        decodedStrings = new String[constants[5]];
        decodedStrings[constants[0]] = decryptDesBase64("", "");
        decodedStrings[constants[3]] = decryptBase64Cipher("", "");
        decodedStrings[constants[4]] = xorDecode("", "");
    }

    static {
        initConstants();
        initStrings();
    }

}
