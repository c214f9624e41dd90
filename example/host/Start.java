// The host's part of the start: what FML does for the mod, and no more. Marks the mods the mod works
// with as loaded (and registers the few of their blocks and items it looks up), sets the mod's instance
// and its proxy for the chosen side, calls its event handlers in order, then prints what it registered.
// The client is single player (it runs the integrated server), and NEI loads its plugins after init.
package host;

import codechicken.nei.NEIClientConfig;
import codechicken.nei.api.API;
import codechicken.nei.api.INEIGuiHandler;
import codechicken.nei.api.IOverlayHandler;
import codechicken.nei.recipe.IRecipeHandler;

import com.rwtema.extrautils.block.BlockEnderConstructor;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLInterModComms;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.common.registry.GameRegistry;

import fox.spiteful.avaritia.blocks.LudicrousBlocks;
import fox.spiteful.avaritia.items.LudicrousItems;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.item.Item;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;

import su.telmenia.finemachinery.FineMachinery;

public final class Start {
    private Start() {
    }

    /**
     * With no argument the side is "client"; start rejects any side other than "client" or
     * "server" by throwing, so print only runs after a load that finished.
     */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : "client");
        print();
    }

    /** Loads the mod for the side "client" or "server", as FML would. */
    public static FineMachinery start(String side) throws Exception {
        // The side is checked before any mod is marked loaded or any field is set, so a bad
        // argument leaves the host untouched.
        if (!side.equals("client") && !side.equals("server")) {
            throw new IllegalArgumentException("side must be client or server: " + side);
        }
        Loader.instance().setLoaded("Avaritia", "appliedenergistics2", "MineTweaker3", "NotEnoughItems",
                "ExtraUtilities", "IC2", "CoFHCore");
        LudicrousItems.init();
        LudicrousBlocks.voxelize();
        BlockEnderConstructor.register();

        FineMachinery mod = new FineMachinery();
        // Only fields declared on FineMachinery itself are scanned; field.set(null, ...) needs
        // them to be static and reachable without setAccessible, or it throws.
        for (Field field : FineMachinery.class.getDeclaredFields()) {
            if (field.isAnnotationPresent(Mod.Instance.class)) {
                field.set(null, mod);
            }
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) {
                // The proxy class is named by a string in the annotation, so start("server")
                // builds the serverSide() class; that class needs a no-argument constructor
                // newInstance can call.
                String name = side.equals("client") ? proxy.clientSide() : proxy.serverSide();
                field.set(null, Class.forName(name).newInstance());
            }
        }
        // The active mod id is set, and the instance and proxy fields filled, before the first
        // handler runs, so handlers already find them in place.
        Loader.instance().setActiveModId(FineMachinery.MODID);
        // Pre-initialisation handlers all finish before any initialisation handler runs, the same
        // order FML keeps.
        call(mod, FMLPreInitializationEvent.class, new FMLPreInitializationEvent());
        call(mod, FMLInitializationEvent.class, new FMLInitializationEvent());
        if (side.equals("client")) {
            Minecraft.func_71410_x().integratedServer = true;
            NEIClientConfig.loadPlugins();
        }
        return mod;
    }

    private static void call(FineMachinery mod, Class<?> event, Object value) throws Exception {
        for (Method method : FineMachinery.class.getDeclaredMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class)
                    && method.getParameterTypes().length == 1 && method.getParameterTypes()[0] == event) {
                method.invoke(mod, value);
            }
        }
    }

    private static void print() {
        // Blocks, items and tile entities are filtered by registry names that begin with MODID
        // followed by a colon, so the other mods' registrations are left out of those three lists.
        String prefix = FineMachinery.MODID + ":";
        System.out.println("proxy: " + FineMachinery.proxy.getClass().getName());
        for (String name : Block.field_149771_c.func_148742_b()) {
            if (name.startsWith(prefix)) {
                System.out.println("block: " + name);
            }
        }
        for (String name : Item.field_150901_e.func_148742_b()) {
            if (name.startsWith(prefix)) {
                System.out.println("item: " + name);
            }
        }
        for (Map.Entry<String, List<String>> tile : GameRegistry.tileEntityIds().entrySet()) {
            if (tile.getKey().startsWith(prefix)) {
                System.out.println("tile: " + tile.getKey() + " " + tile.getValue());
            }
        }
        System.out.println("gui handler: "
                + NetworkRegistry.INSTANCE.getGuiHandler(FineMachinery.instance).getClass().getName());
        // Unlike the lists above, channels are not filtered: every channel's registrations are
        // printed, each with its discriminator, message class and receiving side.
        for (SimpleNetworkWrapper channel : NetworkRegistry.INSTANCE.channels().values()) {
            for (SimpleNetworkWrapper.Registration message : channel.registrations()) {
                System.out.println("message: " + channel.getChannelName() + " " + message.discriminator + " "
                        + message.message.getSimpleName() + " to " + message.side);
            }
        }
        // Every crafting recipe is printed by its output, whichever mod added it.
        for (IRecipe recipe : CraftingManager.func_77594_a().func_77592_b()) {
            System.out.println("recipe: " + recipe.func_77571_b());
        }
        for (FMLInterModComms.IMCMessage message : FMLInterModComms.messages()) {
            System.out.println("imc: " + message.modId + " " + message.key + " " + message.value);
        }
        // NEI's lists are printed whole; on the server side no plugins were loaded, so they hold
        // only what the event handlers registered directly.
        for (IRecipeHandler handler : API.recipeHandlers) {
            System.out.println("nei recipe handler: " + handler.getClass().getName());
        }
        for (IRecipeHandler handler : API.usageHandlers) {
            System.out.println("nei usage handler: " + handler.getClass().getName());
        }
        // Overlay handlers are kept per GUI class and then per overlay identifier, so each GUI
        // class and identifier pair gives one line.
        for (Map.Entry<Class<?>, Map<String, IOverlayHandler>> gui : API.OVERLAYS.entrySet()) {
            for (Map.Entry<String, IOverlayHandler> overlay : gui.getValue().entrySet()) {
                System.out.println("nei overlay handler: " + gui.getKey().getSimpleName() + " " + overlay.getKey()
                        + " " + overlay.getValue().getClass().getName());
            }
        }
        for (Object[] overlay : API.guiOverlays) {
            System.out.println("nei gui overlay: " + Arrays.toString(overlay));
        }
        for (INEIGuiHandler handler : API.guiHandlers) {
            System.out.println("nei gui handler: " + handler.getClass().getName());
        }
    }
}
