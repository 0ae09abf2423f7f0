package gg.normetro.bradalor;

import bradalor.tasks.BuyHerbBoxesTask;
import bradalor.tasks.ClearBlightTask;
import bradalor.tasks.DepositFruitTask;
import bradalor.tasks.DrinkEnergyBoostTask;
import bradalor.tasks.GetSeedsTask;
import bradalor.tasks.HarvestPlantTask;
import bradalor.tasks.LeaveInstanceTask;
import bradalor.tasks.PatchWalker;
import bradalor.tasks.PlantSeedTask;
import bradalor.tasks.BradaLorController;
import bradalor.tasks.BradaLorOverlay;
import bradalor.tasks.WateringCanRefiller;
import bradalor.tasks.WateringPlantTask;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.bradalor.overlay.TitheInfoBox;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.InventoryChanged;

@PluginDescriptor(
        name = "Squire Tithe Farm",
        description = "Automatically harvests and collects from Tithe Farm",
        enabledByDefault = false
)
public class SquireBradaLor extends SquirePlugin {

    private int gricollersCanCharges = intConstants[0];
    @Inject
    private BradaLorOverlay titheOverlay;
    @Inject
    private BradaLorController controller;
    @Inject
    private OverlayManager overlayManager;
    @Inject
    private EventBus eventBus;
    private static int[] intConstants;

    @Inject
    private TitheInfoBox infoBox;

    static {
        initIntConstants();
    }

    @Override
    protected Class<?>[] tasks() {
        Class[] classes = new Class[intConstants[1]];
        classes[intConstants[2]] = PlantSeedTask.class;
        classes[intConstants[3]] = WateringPlantTask.class;
        classes[intConstants[4]] = HarvestPlantTask.class;
        classes[intConstants[5]] = PatchWalker.class;
        classes[intConstants[6]] = WateringCanRefiller.class;
        classes[intConstants[7]] = DepositFruitTask.class;
        classes[intConstants[8]] = GetSeedsTask.class;
        classes[intConstants[9]] = DrinkEnergyBoostTask.class;
        classes[intConstants[10]] = ClearBlightTask.class;
        classes[intConstants[11]] = BuyHerbBoxesTask.class;
        classes[intConstants[12]] = LeaveInstanceTask.class;
        return classes;
    }

    @Override
    protected void onStop() {
        eventBus.unregister(controller);
        eventBus.unregister(titheOverlay);
        overlayManager.remove(infoBox);
        overlayManager.remove(titheOverlay);
    }

    @Override
    protected void onStart() {
        eventBus.register(controller);
        eventBus.register(titheOverlay);
        overlayManager.add(infoBox);
        overlayManager.add(titheOverlay);
        collected = intConstants[2];
        gricollersCanCharges = intConstants[0];
        controller.reset();

    }

    private static boolean isEqual(int n, int m) {
        return n == m;
    }

    private static boolean isNotEqual(int n, int m) {
        return n != m;
    }

    // lookup table of encoded integer constants
    private static void initIntConstants() {
        intConstants = new int[16];
        intConstants[0] = -(~0xa44 & 0x5e47) & (~0x811 & 0x5ffb);
        intConstants[1] = 146 + 197 - 198 + 59 ^ 74 + 159 - 187 + 153;
        intConstants[2] = 101 & 82 & ~(21 & 22 | ~0);
        intConstants[3] = " ".length();
        intConstants[4] = "  ".length();
        intConstants[5] = "   ".length();
        intConstants[6] = 84 + 4 - 3 + 59 ^ 107 + 101 - 93 + 33;
        intConstants[7] = 8 + 92 - 21 + 81 ^ 44 + 89 - 126 + 158;
        intConstants[8] = 0x5e ^ 0x58;
        intConstants[9] = 0xdf ^ 0xa5 ^ (0x5e ^ 0x23);
        intConstants[10] = 124 + 67 - 65 + 28 ^ 84 + 6 - 39 + 95;
        intConstants[11] = 0x44 ^ 0x23 ^ (0xf1 ^ 0x9f);
        intConstants[12] = 0x41 ^ 0x4b;
        intConstants[13] = -(~0x460 & 0x4f61) & (~9 & 0x7f7b);
        intConstants[14] = -(~0xb2 & 0x49bb) & (~0x80 & 0x7dfb);
        intConstants[15] = ~0x4089 & 0x74fd;
    }

    @Provides
    SquireTitheConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireTitheConfig.class);
    }

    public int collected;

    public int getCollected() {
        return collected;
    }

    public int getGricollersCanCharges() {
        return gricollersCanCharges;
    }

    @Subscribe
    public void onInventoryChanged(InventoryChanged event) {
        // counts changes of any of the three tracked item ids
        if (!isNotEqual(event.getItemId(), intConstants[13]) || !isNotEqual(event.getItemId(), intConstants[14]) || isEqual(event.getItemId(), intConstants[15])) {
            collected++;
        }
    }

    public void setGricollersCanCharges(int gricollersCanCharges) {
        this.gricollersCanCharges = gricollersCanCharges;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }
}
