// Stand-in for Minecraft's NBT short tag.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagShort extends NBTBase.NBTPrimitive {
    public NBTTagShort(short data) {
        super(data);
    }

    @Override
    public byte func_74732_a() {
        return SHORT;
    }

    @Override
    public NBTBase func_74737_b() {
        return new NBTTagShort((short) data);
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeShort((int) data);
    }

    @Override
    void read(DataInput in, int depth, NBTSizeTracker tracker) throws IOException {
        // Ignores the size tracker, which Minecraft's short tag charges while reading.
        data = in.readShort();
    }
}
