// Stand-in for Minecraft's tickable sound: its subclass updates volume/pitch each tick and sets the done flag.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public abstract class MovingSound extends PositionedSound implements ITickableSound {
    protected boolean field_147668_j;

    protected MovingSound(ResourceLocation location) {
        super(location);
    }

    @Override
    public boolean func_147667_k() {
        return field_147668_j;
    }
}
