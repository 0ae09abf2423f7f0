// Does the RuneLite client's part, and no more: loads SquireBradaLor into an injector, registers it on the event bus
// and starts it; then plays a few game ticks on a small farm in the stand-in world of stubs/.
package example;

import bradalor.tasks.ObjectType;
import bradalor.tasks.Patch;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.bradalor.SquireBradaLor;
import gg.normetro.bradalor.SquireTitheConfig;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.client.Static;

/**
 * Owns the one Client, ConfigManager, EventBus and OverlayManager that the plugin receives through
 * injection. Tests and main therefore read and drive the very objects the plugin sees.
 */
public class TitheFarmExample
{
	/**
	 * The south-west corner of the Tithe Farm's region, 7222.
	 */
	public static final WorldPoint FARM = new WorldPoint(1792, 3456, 0);

	/**
	 * These four are bound with toInstance in start, so every place the plugin injects one of
	 * these types gets exactly these objects.
	 */
	public final Client client = new Client();
	public final ConfigManager configManager = new ConfigManager();
	public final EventBus eventBus = new EventBus();
	public final OverlayManager overlayManager = new OverlayManager();
	/**
	 * The plugin's injector.
	 */
	public Injector injector;

	/**
	 * Loads and starts the plugin as the client does: a child injector binds it and installs it as a module.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Plugin> T start(T plugin) throws Exception
	{
		// The parent injector holds the shared instances. requestStaticInjection has Guice fill
		// the injectable static members of Static from these same bindings, so code that goes
		// through Static reaches this client.
		Injector parent = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
			binder.requestStaticInjection(Static.class);
		});
		// The child injector binds the plugin to the given instance, which has Guice inject that
		// instance's own @Inject fields. It also installs the plugin as a module, so the plugin's
		// own bindings sit on top of the shared ones.
		injector = parent.createChildInjector(binder ->
		{
			binder.bind((Class<T>) plugin.getClass()).toInstance(plugin);
			binder.install(plugin);
		});
		// Registering comes before startUp, so the plugin's own handlers are live before startUp
		// registers its tasks and manager. Those need the injector and event bus that the child
		// injector has just filled in.
		eventBus.register(plugin);
		plugin.startUp();
		return plugin;
	}

	/**
	 * Enters the farm's instance, with an empty patch on each patch of the configured rotation.
	 */
	public void buildFarm()
	{
		// Tasks that check isInInstancedRegion now take the player to be inside the farm;
		// BuyHerbBoxesTask, for one, stops acting.
		client.setInInstancedRegion(true);
		for (Patch patch : configManager.getConfig(SquireTitheConfig.class).rotation().getPatches())
		{
			// Every patch of the rotation starts with id 27383, which PatchState maps to EMPTY.
			setPatch(patch, ObjectType.EMPTY.getFirstId());
		}
	}

	/**
	 * Replaces the patch's object, as the game does when a patch changes.
	 */
	public void setPatch(Patch patch, int id)
	{
		// Removing first leaves exactly one object per patch. objectOn and nearest-object lookups
		// then find the new object and never a leftover old one.
		client.getObjects().removeIf(patch::matches);
		client.getObjects().add(new GameObject(id, "Tithe patch", at(patch)));
	}

	public static WorldPoint at(Patch patch)
	{
		// For example, PATCH_1 at region (10, 22) gives world point (1802, 3478, 0).
		return FARM.dx(patch.getRegionX()).dy(patch.getRegionY());
	}

	public TileObject objectOn(Patch patch)
	{
		// Throws NoSuchElementException when nothing stands on the patch, e.g. before buildFarm
		// has run.
		return client.getObjects().stream().filter(patch::matches).findFirst().orElseThrow();
	}

	public void animate(Actor actor, int animation)
	{
		// The animation is set before the event is posted, so handlers that read the actor's
		// animation see the new value.
		actor.setAnimation(animation);
		eventBus.post(new AnimationChanged(actor));
	}

	/**
	 * Posts a game tick and returns the actions that the plugin issued in it.
	 */
	public List<String> tick()
	{
		// The log length before the post marks where this tick's entries begin. The returned view
		// holds only what was appended while the tick was handled.
		int before = client.getLog().size();
		eventBus.post(new GameTick());
		return client.getLog().subList(before, client.getLog().size());
	}

	private static void play(TitheFarmExample example, SquireBradaLor plugin, String situation)
	{
		List<String> actions = example.tick();
		// getCurrentTask names the last task that acted, which may be from an earlier tick if
		// nothing acted in this one.
		System.out.println(situation + " -> current task: " + plugin.getManager().getCurrentTask());
		actions.forEach(action -> System.out.println("    " + action));
	}

	public static void main(String[] args) throws Exception
	{
		TitheFarmExample example = new TitheFarmExample();
		SquireBradaLor plugin = example.start(new SquireBradaLor());
		Client client = example.client;

		example.buildFarm();
		// Through PatchState, 27386 is offset 2 from Golovanova's 27384, so BLIGHTED; 27384 is
		// UNWATERED; and 27385, at offset 1, is WATERED.
		example.setPatch(Patch.PATCH_1, 27386);
		example.setPatch(Patch.PATCH_2, 27384);
		example.setPatch(Patch.PATCH_3, 27385);
		// Thirty tiles east and five north of the region's corner, away from the patches.
		client.getLocalPlayer().setWorldLocation(FARM.dx(30).dy(5));
		play(example, plugin, "away from the patches, empty inventory");

		// Puts the player on the tile that the plugin's walk set as its destination in the
		// previous tick.
		client.getLocalPlayer().setWorldLocation(client.getDestination());
		play(example, plugin, "beside patch 1, which is blighted");

		// Setting the patch back to 27383 plays the blight being cleared.
		example.setPatch(Patch.PATCH_1, ObjectType.EMPTY.getFirstId());
		client.getInventory().add(new Item(13353, "Gricoller's can", 1));
		client.getInventory().add(new Item(13423, "Golovanova seed", 5));
		client.getInventory().add(new Item(13426, "Golovanova fruit", 3));
		// Posting the fruit's id is what raises getCollected. SquireBradaLorTest checks the same
		// event.
		example.eventBus.post(new InventoryChanged(13426));
		play(example, plugin, "blight cleared, a can, seeds and fruit");

		// 2293 is the animation the controller test calls IDLE; the controller then moves on to
		// the next patch.
		example.animate(client.getLocalPlayer(), 2293);
		play(example, plugin, "idle after acting, on to the next patch");
		System.out.println("collected " + plugin.getCollected() + ", can charges " + plugin.getGricollersCanCharges());

		// A new ARGB image is fully transparent, so only the overlays' drawing shows in the file.
		BufferedImage image = new BufferedImage(512, 512, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		for (Overlay overlay : example.overlayManager.getOverlays())
		{
			overlay.render(graphics);
		}
		graphics.dispose();
		File file = new File("target/overlays.png");
		// mkdirs creates target/ when it is missing, since ImageIO.write cannot create the
		// directory.
		file.getParentFile().mkdirs();
		ImageIO.write(image, "png", file);
		System.out.println("overlays rendered to " + file);

		// shutDown unregisters the tasks and the manager from the bus.
		plugin.shutDown();
	}
}
