/*
 * Mixin accessor that reads ContainerNeutron's tileNeutron field, so client code can reach the
 * tile behind an open neutron screen.
 */
package su.telmenia.finemachinery.client.mixins.avaritia;

import fox.spiteful.avaritia.gui.ContainerNeutron;
import fox.spiteful.avaritia.tile.TileEntityNeutron;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = ContainerNeutron.class, remap = false)
public interface AccessorContainerNeutron {
    @Accessor("tileNeutron")
    TileEntityNeutron finemachinery$tile();
}
