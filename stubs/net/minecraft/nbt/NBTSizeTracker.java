// Stand-in for Minecraft's NBT size tracker: counts the bytes an NBT read consumes and fails past its limit.
package net.minecraft.nbt;

public class NBTSizeTracker {
    static final int MAX_DEPTH = 512;

    private final long max;
    private long read;

    public NBTSizeTracker(long max) {
        this.max = max;
    }

    public void func_152450_a(long bytes) {
        read += bytes;
        if (read > max) {
            throw new RuntimeException("NBT too big: read " + read + " bytes, limit " + max);
        }
    }
}
