package su.telmenia.finemachinery.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.IItemRenderer;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.pattern.PatternData;

/**
 * Item renderer of the encoded pattern: in an inventory, while shift is held, a readable pattern
 * shows its output item in its place. Otherwise the pattern is drawn as usual.
 */
public final class ExtremePatternRenderer implements IItemRenderer {

    private final RenderItem items = new RenderItem();

    @Override
    public boolean handleRenderType(ItemStack item, ItemRenderType type) {
        return type == ItemRenderType.INVENTORY && GuiScreen.func_146272_n() && output(item) != null;
    }

    @Override
    public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper) {
        return false;
    }

    @Override
    public void renderItem(ItemRenderType type, ItemStack item, Object... data) {
        ItemStack output = output(item);
        if (output != null) {
            Minecraft mc = Minecraft.func_71410_x();
            // Drawn at the slot's origin, which the caller has already moved to.
            items.func_82406_b(mc.field_71466_p, mc.func_110434_K(), output, 0, 0);
        }
    }

    /** The pattern's output, or null for an unreadable pattern or one whose output is a pattern. */
    private static ItemStack output(ItemStack pattern) {
        PatternData data = PatternData.read(pattern);
        // An encoded pattern as output would be drawn by this renderer again, without end.
        return data == null || data.output.func_77973_b() == FineMachinery.encodedPattern ? null : data.output;
    }
}
