/*
 * Adds a progress percentage to Avaritia's neutron collector screen when its tile implements
 * Tiered. The text is drawn after the screen's own foreground.
 */
package su.telmenia.finemachinery.client.mixins.avaritia;

import fox.spiteful.avaritia.gui.GUINeutron;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;
import net.minecraft.tileentity.TileEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import su.telmenia.finemachinery.collector.CollectorTiers;
import su.telmenia.finemachinery.collector.Tiered;

@Mixin(GUINeutron.class)
public abstract class MixinGUINeutron extends GuiContainer {
    private MixinGUINeutron(final Container c) { super(c); }

    /**
     * Setting require = 0 means a missing injection target does not stop loading.
     */
    @Inject(method = "drawGuiContainerForegroundLayer", at = @At("TAIL"), require = 0)
    private void finemachinery$percent(final int mouseX, final int mouseY, final CallbackInfo ci) {
        // The tile is null, and nothing is drawn, unless the container exposes it through the
        // accessor.
        final TileEntity te = this.field_147002_h instanceof AccessorContainerNeutron ? ((AccessorContainerNeutron) this.field_147002_h).finemachinery$tile() : null;
        if (!(te instanceof Tiered)) return;
        // The 100L product keeps the multiplication in long range, and the period is floored at 1
        // to avoid dividing by zero. For example, progress 150 with a 600-tick period gives 25.
        final int pct = (int) (100L * ((Tiered) te).finemachinery$progress() / Math.max(1, CollectorTiers.periodTicks));
        // Capped so that progress past the period never shows above 100%.
        final String s = Math.min(100, pct) + "%";
        this.field_146289_q.func_78276_b(s, this.field_146999_f / 2 - this.field_146289_q.func_78256_a(s) / 2, this.field_147000_g - 108, 0x404040);
    }
}
