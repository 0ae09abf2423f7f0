/*
 * Declares the plugin's settings in the "squiretithe" group. Each default method supplies the
 * value until the ConfigManager holds one under that key. FarmModelTest shows a changed "fruit"
 * reaching the tasks on the very next tick.
 */
package gg.normetro.bradalor;

import bradalor.tasks.FarmRotation;
import bradalor.tasks.TitheFruit;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squiretithe")
public interface SquireTitheConfig extends Config
{
	/**
	 * The key names are what setConfiguration uses, as in ("squiretithe", "fruit", ...); renaming
	 * a key breaks those calls.
	 */
	@ConfigItem(keyName = "fruit", name = "Fruit", description = "The crop to plant")
	default TitheFruit fruit()
	{
		return TitheFruit.GOLOVANOVA;
	}

	@ConfigItem(keyName = "rotation", name = "Rotation", description = "The order in which a round visits the patches")
	default FarmRotation rotation()
	{
		return FarmRotation.ALL_PATCHES;
	}

	@ConfigItem(keyName = "waitForEnergy", name = "Wait for energy", description = "Wait for full run energy at the start of a round")
	default boolean waitForEnergy()
	{
		return false;
	}

	@ConfigItem(keyName = "energyBoostAt", name = "Energy boost at", description = "Drink an energy boost below this run energy")
	default int energyBoostAt()
	{
		return 30;
	}

	@ConfigItem(keyName = "depositFruitAt", name = "Deposit fruit at", description = "Deposit the fruit once there is more than this")
	default int depositFruitAt()
	{
		return 100;
	}
}
