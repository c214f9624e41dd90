// Stand-in for NEI's registration API: every registration is kept for the host to read.
package codechicken.nei.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import codechicken.nei.recipe.IRecipeHandler;

import net.minecraft.client.gui.inventory.GuiContainer;

public class API {
    public static final List<IRecipeHandler> recipeHandlers = new ArrayList<IRecipeHandler>();
    public static final List<IRecipeHandler> usageHandlers = new ArrayList<IRecipeHandler>();
    public static final List<INEIGuiHandler> guiHandlers = new ArrayList<INEIGuiHandler>();
    /** Overlay handlers by screen class, then by the overlay identifier of the recipes they take. */
    public static final Map<Class<?>, Map<String, IOverlayHandler>> OVERLAYS = new HashMap<Class<?>, Map<String, IOverlayHandler>>();

    public static void registerRecipeHandler(IRecipeHandler handler) {
        recipeHandlers.add(handler);
    }

    public static void registerUsageHandler(IRecipeHandler handler) {
        usageHandlers.add(handler);
    }

    public static void registerGuiOverlayHandler(Class<? extends GuiContainer> gui, IOverlayHandler handler, String ident) {
        Map<String, IOverlayHandler> byIdent = OVERLAYS.get(gui);
        if (byIdent == null) {
            OVERLAYS.put(gui, byIdent = new HashMap<String, IOverlayHandler>());
        }
        byIdent.put(ident, handler);
    }

    /** Screens that show a recipe of the overlay identifier in place, each as {screen class, identifier, x, y}. */
    public static final List<Object[]> guiOverlays = new ArrayList<Object[]>();

    public static void registerGuiOverlay(Class<? extends GuiContainer> gui, String ident, int x, int y) {
        guiOverlays.add(new Object[] {gui, ident, x, y});
    }

    public static void registerNEIGuiHandler(INEIGuiHandler handler) {
        guiHandlers.add(handler);
    }

    /** Host: the overlay handler NEI would use to move a recipe of this identifier into a screen of the class, or null. */
    public static IOverlayHandler getOverlayHandler(Class<? extends GuiContainer> gui, String ident) {
        Map<String, IOverlayHandler> byIdent = OVERLAYS.get(gui);
        return byIdent == null ? null : byIdent.get(ident);
    }
}
