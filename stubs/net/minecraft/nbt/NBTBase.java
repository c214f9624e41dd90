// Stand-in for Minecraft's NBT tag base: type id, binary payload read/write, copy.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTBase {
    /** Ids of the binary NBT format. */
    static final byte END = 0, BYTE = 1, SHORT = 2, INT = 3, LONG = 4, STRING = 8, LIST = 9, COMPOUND = 10;

    public abstract byte func_74732_a();

    public abstract NBTBase func_74737_b();

    abstract void write(DataOutput out) throws IOException;

    abstract void read(DataInput in, int depth, NBTSizeTracker tracker) throws IOException;

    static NBTBase create(byte id) throws IOException {
        // Float, double, byte-array and int-array ids throw here, though Minecraft's tags include
        // those types.
        switch (id) {
            case BYTE: return new NBTTagByte((byte) 0);
            case SHORT: return new NBTTagShort((short) 0);
            case INT: return new NBTTagInt(0);
            case LONG: return new NBTTagLong(0L);
            case STRING: return new NBTTagString("");
            case LIST: return new NBTTagList();
            case COMPOUND: return new NBTTagCompound();
            default: throw new IOException("Unknown NBT tag type " + id);
        }
    }

    /** The numeric tags: one whole number, read as any numeric type. */
    public abstract static class NBTPrimitive extends NBTBase {
        private static final String[] SUFFIX = {"", "b", "s", "", "L"};

        long data;

        NBTPrimitive(long data) {
            this.data = data;
        }

        public long func_150291_c() {
            return data;
        }

        public int func_150287_d() {
            return (int) data;
        }

        public short func_150289_e() {
            return (short) data;
        }

        public byte func_150290_f() {
            return (byte) data;
        }

        @Override
        public String toString() {
            return data + SUFFIX[func_74732_a()];
        }

        @Override
        public boolean equals(Object other) {
            return other != null && other.getClass() == getClass() && ((NBTPrimitive) other).data == data;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(data);
        }
    }
}
