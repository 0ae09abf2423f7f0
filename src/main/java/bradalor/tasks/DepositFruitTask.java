package bradalor.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.bradalor.SquireTitheConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
    name = "Depositing fruit",
    priority = 1000,
    blocking = true
)
public class DepositFruitTask extends BaseTitheTask {

    private final Client client;
    private final SquireTitheConfig config;
    private boolean depositing;

    @Inject
    protected DepositFruitTask(BradaLorController context,
                               SquireTitheConfig config, Client client) {
        super(context);
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run() {
        int fruitCount = Inventory.getCount(true, config.fruit().getProduce().getName());
        if (fruitCount > config.depositFruitAt()) {
            depositing = true;
        } else if (fruitCount < 100) {
            depositing = false;
        }
        if (!depositing) {
            Item seed = Inventory.getFirst(x -> x.getName().endsWith(decodedStrings[constants[5]]));
            if (Objects.isNull(seed) || !config.fruit().matches(seed) || fruitCount == 0) {
                return false;
            }
        }
        if (RegionState.getCurrentRegion() != RegionState.getTitheRegion() && client.isInInstancedRegion()) {
            return false;
        }

        List<Item> basket = Inventory.getAll(x -> x.getName().contains(decodedStrings[constants[4]]));
        if (basket.size() > 0) {
            for (Item item : basket) {
                item.interact(decodedStrings[constants[1]]);
            }
            return true;
        }

        TileObject compost = TileObjects.getNearest(decodedStrings[constants[0]]);
        if (Objects.isNull(compost))
            return false;

        compost.interact(decodedStrings[constants[3]]);
        return true;
    }

    static {
        initConstants();
        initStrings();
    }

    private static void initConstants() {
        constants = new int[8];
        constants[0] = 1;
        constants[1] = (147 + 78 - 112 + 58 ^ 103 + 127 - 227 + 136) & (0x22 ^ 3 ^ 1 ^ -1);
        constants[2] = 160 + 66 - 78 + 64 ^ 39 + 28 - -2 + 107;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 62 + 131 - 17 + 5 ^ 9 + 30 - -22 + 116;
        constants[6] = 5;
        constants[7] = 0xDB ^ 0x86 ^ (0xC1 ^ 0x94);
    }

    private static void initStrings() {
        decodedStrings = new String[constants[6]];
        decodedStrings[constants[1]] = decryptDesString("", "");
        decodedStrings[constants[0]] = decryptBlockString("", "");
        decodedStrings[constants[3]] = decryptBlockString("", "");
        decodedStrings[constants[4]] = decryptBlockString("", "");
        decodedStrings[constants[5]] = decodeXorString("", "");
    }

    private static String[] decodedStrings;
    private static int[] constants;

    private static String decryptBlockString(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], keySpec);

            // Decode base64 string and decrypt
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String decodeXorString(String encoded, String key) {
        // Base64 decode the input string
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];

        for (char c : encoded.toCharArray()) {
            // XOR each character with the current key character
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(sb);
    }

    private static String decryptDesString(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);

            // Decode base64 string and decrypt
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
