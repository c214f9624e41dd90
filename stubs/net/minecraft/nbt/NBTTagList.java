// Stand-in for Minecraft's NBT list tag: elements of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> tags = new ArrayList<NBTBase>();
    private byte type = END;

    /** Appends a tag; a tag of another type than the list's is refused. */
    public void func_74742_a(NBTBase tag) {
        if (type == END) {
            type = tag.func_74732_a();
        } else if (type != tag.func_74732_a()) {
            // Dropped silently; Minecraft drops it too but logs a warning.
            return;
        }
        tags.add(tag);
    }

    public int func_74745_c() {
        return tags.size();
    }

    public int func_150303_d() {
        return type;
    }

    public NBTTagCompound func_150305_b(int index) {
        NBTBase tag = index >= 0 && index < tags.size() ? tags.get(index) : null;
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public String func_150307_f(int index) {
        NBTBase tag = index >= 0 && index < tags.size() ? tags.get(index) : null;
        return tag instanceof NBTTagString ? ((NBTTagString) tag).func_150285_a_() : "";
    }

    @Override
    public byte func_74732_a() {
        return LIST;
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagList copy = new NBTTagList();
        copy.type = type;
        for (NBTBase tag : tags) {
            copy.tags.add(tag.func_74737_b());
        }
        return copy;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeByte(tags.isEmpty() ? END : type);
        out.writeInt(tags.size());
        for (NBTBase tag : tags) {
            tag.write(out);
        }
    }

    @Override
    void read(DataInput in, int depth, NBTSizeTracker tracker) throws IOException {
        if (depth > NBTSizeTracker.MAX_DEPTH) {
            throw new RuntimeException("NBT nested deeper than " + NBTSizeTracker.MAX_DEPTH);
        }
        type = in.readByte();
        int count = in.readInt();
        if (count < 0 || (type == END && count > 0)) {
            throw new IOException("Malformed NBT list");
        }
        tags.clear();
        for (int i = 0; i < count; i++) {
            NBTBase tag = create(type);
            tag.read(in, depth + 1, tracker);
            tags.add(tag);
        }
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("[");
        for (int i = 0; i < tags.size(); i++) {
            // No comma follows the last element, where Minecraft's list text leaves one.
            text.append(i == 0 ? "" : ",").append(i).append(':').append(tags.get(i));
        }
        return text.append(']').toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTTagList && ((NBTTagList) other).tags.equals(tags)
                && (tags.isEmpty() || ((NBTTagList) other).type == type);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }
}
