/*
 * Takes over Avaritia's neutron collector tile. It adds a tier exposed through Tiered and replaces
 * its whole update with one that makes CollectorTiers.product(tier) once every
 * CollectorTiers.periodTicks ticks. The tier is saved under "Type" in the tile's custom NBT. The
 * tick also recopies the tier from a BlockNeutronCollectorTier in the world every 64 ticks.
 */
package su.telmenia.finemachinery.mixins.avaritia;

import fox.spiteful.avaritia.tile.TileEntityNeutron;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import su.telmenia.finemachinery.collector.BlockNeutronCollectorTier;
import su.telmenia.finemachinery.collector.CollectorTiers;
import su.telmenia.finemachinery.collector.Tiered;

// Replaces Avaritia's neutron collector tick with a tiered one.
@Mixin(value = TileEntityNeutron.class, remap = false)
public abstract class MixinTileEntityNeutron extends TileEntity implements Tiered {

  /**
   * The target's output stack and tick counter, which the replacement tick reads and writes.
   */
  @Shadow
  private ItemStack neutrons;
  @Shadow
  private int progress;

  /**
   * Set from NBT through the setter, or copied from the block's tier during the tick.
   */
  @Unique
  private int finemachinery$tier;

  @Override
  public int finemachinery$tier() {
    return finemachinery$tier;
  }

  @Override
  public void finemachinery$setTier(int tier) {
    // Clamps the tier to 0..2, so 5 becomes 2 and -1 becomes 0.
    finemachinery$tier = Math.max(0, Math.min(2, tier));
  }

  @Override
  public int finemachinery$progress() {
    return progress;
  }

  @Inject(method = "updateEntity", at = @At("HEAD"), cancellable = true, remap = true)
  private void finemachinery$tick(CallbackInfo ci) {
    // Cancelling at the head means the original update body never runs, and all ticking behavior
    // comes from this method.
    ci.cancel();
    // Every 64 ticks, resync the tier from the block in the world.
    if (field_145850_b != null && (field_145850_b.func_82737_E() & 63L) == 0L) {
      Block b = field_145850_b.func_147439_a(field_145851_c, field_145848_d, field_145849_e);
      if (b instanceof BlockNeutronCollectorTier) {
        // Any other block type at this position leaves the stored tier unchanged.
        finemachinery$tier = ((BlockNeutronCollectorTier) b).tier;
      }
    }
    // progress grows by one each tick. If periodTicks is 100, a product is made on the 100th tick
    // and the counter then restarts from 0.
    if (++progress < CollectorTiers.periodTicks) {
      return;
    }
    ItemStack made = CollectorTiers.product(finemachinery$tier);
    // An empty slot takes the new stack, and a matching stack below 64 grows by one. A different
    // item or a full stack leaves neutrons unchanged, yet progress still resets below.
    if (neutrons == null) {
      neutrons = made;
    } else if (neutrons.func_77969_a(made) && neutrons.field_77994_a < 64) {
      ++neutrons.field_77994_a;
    }
    progress = 0;
    func_70296_d();
  }

  @Inject(method = "readCustomNBT", at = @At("TAIL"))
  private void finemachinery$read(NBTTagCompound tag, CallbackInfo ci) {
    // Without a Type key the current tier is kept, and a present value passes through the clamp.
    if (tag.func_74764_b("Type")) {
      finemachinery$setTier(tag.func_74762_e("Type"));
    }
  }

  @Inject(method = "writeCustomNBT", at = @At("TAIL"))
  private void finemachinery$write(NBTTagCompound tag, CallbackInfo ci) {
    // Runs after the original write, so the tier is saved alongside the target's own fields.
    tag.func_74768_a("Type", finemachinery$tier);
  }
}
