/*
 * Carries one page of a catalog from server to client. A page holds a window id, a revision, the
 * page's offset within a total count, a state code, and up to 32 item stacks, each paired with a
 * long amount. toBytes writes the fixed header, then each stack through StackCodec followed by its
 * amount. fromBytes reads the same order back and throws on a frame whose size, bounds, state or
 * entries fail its checks, or that has bytes left over.
 */
package su.telmenia.finemachinery.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import net.minecraft.item.ItemStack;

public final class CatalogPage implements IMessage {
    /**
     * State codes sent as one byte; fromBytes accepts 0 through LIMITED and throws on anything
     * larger.
     */
    public static final int OFFLINE = 0, ONLINE = 1, DENIED = 2, LIMITED = 3;

    public int window, revision, offset, total, state;
    /**
     * Parallel to amounts: amounts[i] is written for every items[i], so amounts must be at least
     * as long as items.
     */
    public ItemStack[] items;
    public long[] amounts;

    public CatalogPage() {}

    public CatalogPage(int window, int revision, int offset, int total,
                       int state, ItemStack[] items, long[] amounts) {
        this.window = window; this.revision = revision; this.offset = offset;
        this.total = total; this.state = state; this.items = items; this.amounts = amounts;
    }

    @Override public void toBytes(ByteBuf out) {
        out.writeInt(window); out.writeInt(revision); out.writeInt(offset);
        out.writeInt(total); out.writeByte(state); out.writeByte(items.length);
        for (int i = 0; i < items.length; i++) {
            StackCodec.write(out, items[i]);
            out.writeLong(amounts[i]);
        }
    }

    @Override public void fromBytes(ByteBuf in) {
        // The size cap is checked before any field is parsed, so an oversized frame is refused
        // without reading it.
        if (in.readableBytes() > 270000)
            throw new IllegalArgumentException("Oversized catalog page");
        window = in.readInt(); revision = in.readInt(); offset = in.readInt();
        total = in.readInt(); state = in.readUnsignedByte();
        int n = in.readUnsignedByte();
        // Example: offset 4064 with 32 items and total 4096 passes, since 4064 + 32 = 4096; offset
        // 4065 gives 4097 and is rejected.
        if (n > 32 || total < 0 || total > 4096 || offset < 0
                || offset + n > total || state > LIMITED)
            throw new IllegalArgumentException("Invalid catalog page bounds");
        items = new ItemStack[n]; amounts = new long[n];
        for (int i = 0; i < n; i++) {
            items[i] = StackCodec.read(in); amounts[i] = in.readLong();
            // Null stacks and negative amounts are refused, so a decoded page never holds an empty
            // slot.
            if (items[i] == null || amounts[i] < 0) throw new IllegalArgumentException("Invalid catalog entry");
        }
        if (in.isReadable()) throw new IllegalArgumentException("Trailing catalog data");
    }
}
