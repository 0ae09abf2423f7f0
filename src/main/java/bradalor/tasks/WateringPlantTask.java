package bradalor.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Watering Plant", priority = 20, blocking = true)
public class WateringPlantTask extends BaseTitheTask {

    private static String[] stringConstants;
    private static int[] intConstants;

    static {
        initIntConstants();
        initStringConstants();
    }

    @Inject
    protected WateringPlantTask(BradaLorController controller) {
        super(controller);
    }

    @Override
    public boolean run() {
        int[] waterInvIds = new int[intConstants[0]];
        waterInvIds[intConstants[1]] = intConstants[2];
        Item wateringCan = Inventory.getFirst(waterInvIds);
        if (isZero(Inventory.contains(item -> isGreaterThan(item.getId(), intConstants[4]) && isLessOrEqual(item.getId(), intConstants[5])) ? 1 : 0) &&
                isNull(wateringCan)) return intConstants[1] != 0;
        TileObject plant = context.findNearestWithAction(stringConstants[intConstants[1]]);
        if (isNull(plant)) return intConstants[1] != 0;
        plant.interact(stringConstants[intConstants[0]]);
        GameObject object = (GameObject) plant;
        Player self = Players.getLocal();
        if (isNonZero(object.getWorldArea().isInMeleeDistance(self.getWorldArea()) ? 1 : 0)) {
            sleep(intConstants[3]);
        }
        return intConstants[0] != 0;
    }

    // lookup table of encoded integer constants
    private static void initIntConstants() {
        intConstants = new int[7];
        intConstants[0] = " ".length();
        intConstants[1] = (0x2d ^ 0x39) & ~(0x11 ^ 0xd);
        intConstants[2] = ~0x4082 & 0x74ab;
        intConstants[3] = "  ".length();
        intConstants[4] = -(~0x3466 & 0x766f) & (~0x924 & 0x5fff);
        intConstants[5] = -(~0x69d0 & 0x6bd4) & (~0x2100 & 0x37df);
        intConstants[6] = 0x87 ^ 0xb7 ^ (0x4b ^ 0x73);
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[3]];
        stringConstants[intConstants[1]] = decryptDes("", "");
        stringConstants[intConstants[0]] = decodeXor("", "");
    }

    private static String decodeXor(String string, String key) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        for (char c : string.toCharArray()) {
            c ^= keyChars[keyIndex % keyChars.length]; // XOR-ing the character with a character in the key
            sb.append(c);
            keyIndex++;
        }
        return String.valueOf(sb);
    }

    private static String decryptDes(String toDecrypt, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isNull(Object a) {
        return a == null;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isGreaterThan(int a, int b) {
        return a > b;
    }

    private static boolean isLessOrEqual(int a, int b) {
        return a <= b;
    }

}
