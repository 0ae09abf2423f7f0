/*
 * Draws a bottom-left panel of run statistics for the farming task: time elapsed since the farm's
 * start, the manager's current task, the collected count and its hourly rate, the controller's
 * current index, the water-charge count, and a row whose value depends on comparing those charges
 * with the empty-patch count. Row labels are not written as literal strings. A static initializer
 * first fills an int table, then builds the labels array by passing encoded text through one of
 * three decoders: Base64 with XOR, DES, or a digest-keyed cipher. Each render call reads live
 * values from the injected farm and controller, appends rows to the inherited panel component,
 * then delegates to the superclass.
 */
package gg.normetro.bradalor.overlay;

import bradalor.tasks.BradaLorController;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.bradalor.SquireBradaLor;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class TitheInfoBox extends OverlayPanel {

    private final SquireBradaLor farm;
    private final TaskManager manager;
    private final BradaLorController controller;

    /**
     * Filled once during static initialization; an entry can be null when its decoder catches an
     * exception.
     */
    private static String[] labels;

    static
    {
       // Must run before initLabels, because the labels array size, its indices and every decoder
       // read the constants table.
       initConstants();
        initLabels();

    }

    /**
     * The comparison helpers are paired with ternaries that turn a boolean into constants[1]
     * (which is 1) or constants[0].
     */
    private static boolean isNonZero(int value)
    {

        return value != 0;
    }

    private static boolean isLess(int left, int right)
    {

        return left < right;
    }

    @Inject
    private TitheInfoBox(SquireBradaLor farm, BradaLorController controller) {
        this.farm = farm;
        // The manager reference is taken once here, so later reads go through this stored
        // reference rather than asking the farm again.
        this.manager = farm.getManager();
        this.controller = controller;
        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    // Index, size and layout constants used throughout the class
    private static int[] constants;
    private static void initConstants()
    {
        // Fifteen slots cover indices 0 to 14; constants[14] becomes the length of the labels
        // array.
        constants = new int[15];
        constants[0] = (0x4a ^ 0xc) & ~(0x42 ^ 4);
        // The lengths of one-, two- and three-space strings give 1, 2 and 3; the value 2 in
        // constants[2] equals Cipher.DECRYPT_MODE, which both cipher decoders pass to init.
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = (0x34 ^ 0x62) & ~(0x5f ^ 9) ^ (0x5b ^ 0x5f);
        constants[5] = 0x4e ^ 0x4b;
        constants[6] = 0x6e ^ 0x33 ^ (0xc4 ^ 0x9f);
        constants[7] = 0x1a ^ 0x1d;
        constants[8] = 0x32 ^ 0xf ^ (0x99 ^ 0xac);
        constants[9] = 0x93 ^ 0x9a;
        constants[10] = 0x1a ^ 0x10;
        constants[11] = 0x1b ^ 0x23 ^ (0x8d ^ 0xbe);
        constants[12] = ~0x4a44 & 0x4b46;
        constants[13] = 0x9e ^ 0x82 ^ (0x4f ^ 0x47);
        constants[14] = 0xc0 ^ 0xc5 ^ (0x48 ^ 0x41);
    }
    private static void initLabels()
    {
        labels = new String[constants[14]];
        labels[constants[0]] = decodeCipher("", "");
        labels[constants[1]] = decodeXor("", "");
        labels[constants[2]] = decodeDes("", "");
        labels[constants[3]] = decodeDes("", "");
        labels[constants[4]] = decodeCipher("", "");
        labels[constants[5]] = decodeCipher("", "");
        labels[constants[6]] = decodeXor("", "");
        labels[constants[7]] = decodeCipher("", "");
        labels[constants[8]] = decodeDes("", "");
        labels[constants[9]] = decodeCipher("", "");
        labels[constants[10]] = decodeXor("", "");
        labels[constants[11]] = decodeCipher("", "");
    }
    private static String decodeXor(String input, String key)
    {
        // The input is Base64-decoded into UTF-8 text first, and the XOR is then applied to each
        // resulting char rather than to raw bytes.
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = input.toCharArray();
        int len = chars.length;
        int i = constants[0];
        while (isLess(i, len))
        {
            char c = chars[i];
            // The key repeats cyclically: with a three-char key, the fourth input char is XORed
            // with key char 0 again.
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(result);
    }
    private static String decodeDes(String input, String key)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("");
            final byte[] digest = md.digest(key.getBytes(StandardCharsets.UTF_8));
            // The DES key is the first constants[8] bytes of the key's digest, not the whole
            // digest.
            byte[] keyBytes = Arrays.copyOf(digest, constants[8]);
            final SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            // Any failure is printed and the method falls through to return null, which leaves
            // that label null.
            e.printStackTrace();
        }
        return null;
    }
    private static String decodeCipher(String input, String key)
    {
        try
        {
            final MessageDigest md = MessageDigest.getInstance("");
            // Unlike decodeDes, the whole digest becomes the key, with no truncation.
            final SecretKeySpec keySpec = new SecretKeySpec(md.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher c = Cipher.getInstance("");
            c.init(constants[2], keySpec);
            return new String(c.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public long perHour(int in) {
        Duration duration = Duration.between(farm.getStarted(), Instant.now());
        // A zero duration maps to 1, which is non-zero, so the division is skipped and
        // constants[0] is returned; this prevents dividing by zero milliseconds.
        if (!isNonZero(duration.isZero() ? constants[1] : constants[0]))
        {
            // Scales the count to one hour, for example 30 collected over 1,800,000 ms gives 30 ×
            // 3,600,000 / 1,800,000 = 60; the result is cut to int before being widened to long.
            return (int) ((double) in * Duration.ofHours(1L).toMillis() / duration.toMillis());
        }
        return constants[0];

    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Returning null when painting is disabled skips adding rows and skips super.render, so
        // nothing is drawn this frame.
        if (isNonZero(farm.isPaintDisabled() ? constants[1] : constants[0]))
            return null;

        final Duration duration = Duration.between(farm.getStarted(), Instant.now());

        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(labels[constants[0]])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constants[1]])
                .right(Time.format(duration))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constants[2]])
                .right(labels[constants[3]])
                .build());


        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constants[4]])
                .right(manager.getCurrentTask())
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constants[5]])
                .right(String.valueOf(farm.getCollected()))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constants[6]])
                .right(String.valueOf(perHour(farm.getCollected())))
                .build());


        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constants[7]])
                .right(String.valueOf(controller.getCurrentIndex()))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constants[8]])
                .right(String.valueOf(controller.countWaterCharges()))
                .build());

        // The value label is chosen by whether the charges are below constants[4] times the number
        // of empty patches; countWaterCharges is called again here rather than reusing the value
        // from the previous row.
        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[constants[9]])
                .right(isLess(controller.countWaterCharges(),
                        constants[4] * controller.countEmptyPatches())
                        ? labels[constants[10]] : labels[constants[11]])
                .build());

        // The preferred width is the sum of two constants, and the height is set to constants[0].
        panelComponent.setPreferredSize(new Dimension(constants[12] + constants[13], constants[0]));
        return super.render(graphics);
    }
}
