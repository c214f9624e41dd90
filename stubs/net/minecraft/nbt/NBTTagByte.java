// Stand-in for Minecraft's NBT byte tag.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagByte extends NBTBase.NBTPrimitive {
    public NBTTagByte(byte data) {
        super(data);
    }

    @Override
    public byte func_74732_a() {
        return BYTE;
    }

    @Override
    public NBTBase func_74737_b() {
        return new NBTTagByte((byte) data);
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeByte((int) data);
    }

    @Override
    void read(DataInput in, int depth, NBTSizeTracker tracker) throws IOException {
        // Ignores the tracker, which Minecraft's byte tag charges on each read.
        data = in.readByte();
    }
}
