package su.telmenia.finemachinery.client.nei;

import codechicken.nei.api.API;
import codechicken.nei.api.IConfigureNEI;
import codechicken.nei.api.INEIGuiAdapter;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;

import su.telmenia.finemachinery.Tags;
import su.telmenia.finemachinery.client.gui.EncoderGui;
import su.telmenia.finemachinery.client.gui.GuiInfuser;
import su.telmenia.finemachinery.client.gui.GuiOreCrusher;
import su.telmenia.finemachinery.network.EncoderNetwork;
import su.telmenia.finemachinery.network.MessageCrusherMark;

/** Found by NEI through its name; joins the mod's handlers to NEI. */
public final class NEIFineMachineryConfig implements IConfigureNEI {
    /** The overlay identifier of Avaritia's extreme crafting recipes in NEI. */
    public static final String EXTREME_ID = "extreme";

    @Override
    public void loadConfig() {
        InfuserRecipeHandler infuser = new InfuserRecipeHandler();
        API.registerRecipeHandler(infuser);
        API.registerUsageHandler(infuser);
        API.registerGuiOverlayHandler(GuiInfuser.class, new InfuserOverlayHandler(), InfuserRecipeHandler.ID);
        // NEI's extreme cells start at 3, 3; the encoder's grid at 8, 18.
        API.registerGuiOverlay(EncoderGui.class, EXTREME_ID, 5, 15);
        API.registerGuiOverlayHandler(EncoderGui.class, new ExtremeOverlayHandler(), EXTREME_ID);
        API.registerNEIGuiHandler(new CrusherMarkDrop());
    }

    @Override
    public String getName() {
        return "FineMachinery";
    }

    @Override
    public String getVersion() {
        return Tags.VERSION;
    }

    /** An item dragged from NEI onto a mark cell of the ore crusher's screen marks that cell on the server. */
    static final class CrusherMarkDrop extends INEIGuiAdapter {
        @Override
        public boolean handleDragNDrop(GuiContainer gui, int mouseX, int mouseY, ItemStack draggedStack, int button) {
            if (!(gui instanceof GuiOreCrusher)) return false;
            int mark = ((GuiOreCrusher) gui).markAt(mouseX, mouseY);
            // Outside the grid the drop is left to NEI.
            if (mark < 0) return false;
            // The server checks the window id against the open container and whether the item may be a
            // mark.
            EncoderNetwork.channel.sendToServer(new MessageCrusherMark(((GuiOreCrusher) gui).container().field_75152_c, mark, draggedStack));
            return true;
        }
    }
}
