// Stand-in for Minecraft's NBT int tag.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagInt extends NBTBase.NBTPrimitive {
    public NBTTagInt(int data) {
        super(data);
    }

    @Override
    public byte func_74732_a() {
        return INT;
    }

    @Override
    public NBTBase func_74737_b() {
        return new NBTTagInt((int) data);
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeInt((int) data);
    }

    @Override
    void read(DataInput in, int depth, NBTSizeTracker tracker) throws IOException {
        // Ignores the tracker, which Minecraft's int tag charges on each read.
        data = in.readInt();
    }
}
