// Stand-in for Minecraft's one-shot sound at a fixed position (or a GUI sound without position).
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public class PositionedSoundRecord extends PositionedSound {
    public PositionedSoundRecord(ResourceLocation location, float volume, float pitch, float x, float y, float z) {
        super(location);
        field_147662_b = volume;
        field_147663_c = pitch;
        field_147660_d = x;
        field_147661_e = y;
        field_147658_f = z;
    }

    /** A GUI sound: quiet and at no particular place. */
    public static PositionedSoundRecord func_147674_a(ResourceLocation location, float pitch) {
        return new PositionedSoundRecord(location, 0.25F, pitch, 0.0F, 0.0F, 0.0F);
    }
}
