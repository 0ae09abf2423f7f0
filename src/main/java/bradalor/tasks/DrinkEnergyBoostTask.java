package bradalor.tasks;

import gg.normetro.client.plugins.fw.Task;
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
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
    name = "Drinking energy boost",
    priority = 20
)
public class DrinkEnergyBoostTask extends Task {

    private final Client client;
    private final SquireTitheConfig config;

    @Inject
    public DrinkEnergyBoostTask(Client client,
                                SquireTitheConfig config) {
        this.client = client;
        this.config = config;
    }

    @Override
    public boolean run() {

        if (!client.isInInstancedRegion()) {
            return false;
        }
        else if (Inventory.contains(x -> x.getName().startsWith(decodedStrings[constants[5]]))
            && !Movement.isStaminaBoosted()
            && Movement.getRunEnergy() < config.energyBoostAt()) {
            Inventory.getFirst(x -> x.getName().startsWith(decodedStrings[constants[4]])).interact(decodedStrings[constants[0]]);
            return true;
        } else if (Inventory.contains(x -> x.getName().toLowerCase().contains(decodedStrings[constants[3]]))
            && Movement.getRunEnergy() < config.energyBoostAt()) {
            Inventory.getFirst(x -> x.getName().toLowerCase().contains(decodedStrings[constants[2]])).interact(decodedStrings[constants[1]]);
            return true;
        } else {
            return false;
        }
    }


    private static String decryptBlockString(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], keySpec);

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
        int keyIndex = constants[0];

        for (char c : encoded.toCharArray()) {
            // XOR each character with the current key character
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(sb);
    }

    private static void initStrings() {
        decodedStrings = new String[constants[6]];
        decodedStrings[constants[0]] = decryptDesString("", "");
        decodedStrings[constants[1]] = decryptBlockString("", "");
        decodedStrings[constants[2]] = decryptBlockString("", "");
        decodedStrings[constants[3]] = decryptDesString("", "");
        decodedStrings[constants[4]] = decodeXorString("", "");
        decodedStrings[constants[5]] = decryptDesString("", "");
    }

    static {
        initConstants();
        initStrings();
    }

    private static void initConstants() {
        constants = new int[8];
        constants[0] = (0xD7 ^ 0xB4 ^ (0xCE ^ 0xB9)) & (0x62 ^ 0x57 ^ (0x69 ^ 0x48) ^ -1);
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 0x21 ^ 6 ^ (0x11 ^ 0x32);
        constants[5] = 65 + 136 - 98 + 72 ^ 11 + 103 - 34 + 90;
        constants[6] = 0x7E ^ 0x78;
        constants[7] = 0xF0 ^ 0xA3 ^ (0x30 ^ 0x6B);
    }

    private static String[] decodedStrings;
    private static int[] constants;

    private static String decryptDesString(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);

            // Decode base64 string and decrypt
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
