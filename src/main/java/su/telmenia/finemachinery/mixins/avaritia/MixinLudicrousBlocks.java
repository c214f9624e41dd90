/*
 * Hooks the end of Avaritia's LudicrousBlocks.voxelize, so CollectorTiers.register runs after each
 * call to that method returns.
 */
package su.telmenia.finemachinery.mixins.avaritia;

import fox.spiteful.avaritia.blocks.LudicrousBlocks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import su.telmenia.finemachinery.collector.CollectorTiers;

// Registers the collector tiers once LudicrousBlocks.voxelize has run.
@Mixin(value = LudicrousBlocks.class, remap = false)
public abstract class MixinLudicrousBlocks {

  /**
   * The class-level remap = false makes "voxelize" match the target's name as written.
   */
  @Inject(method = "voxelize", at = @At("TAIL"))
  private static void finemachinery$tiers(CallbackInfo ci) {
    CollectorTiers.register();
  }
}
