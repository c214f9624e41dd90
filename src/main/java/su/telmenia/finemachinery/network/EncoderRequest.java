/*
 * Client-to-server request from an encoder window, in one of three shapes. CATALOG carries only
 * the window id, PLACE adds revision, entry and slot, and RECIPE adds exactly 81 stacks. The
 * factory methods build each shape, toBytes writes window and action followed by that shape's
 * fields, and fromBytes reads them back, throwing on an oversized frame, an unknown action or
 * trailing bytes.
 */
package su.telmenia.finemachinery.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import net.minecraft.item.ItemStack;

public final class EncoderRequest implements IMessage {
    public static final int CATALOG = 0, PLACE = 1, RECIPE = 2;

    public int window, action, revision, entry, slot;
    public ItemStack[] recipe;

    public static EncoderRequest catalog(int window) {
        // action is left at its default 0, which is CATALOG; place and recipe start from this and
        // overwrite it.
        EncoderRequest r = new EncoderRequest(); r.window = window; return r;
    }

    public static EncoderRequest place(int window, int revision, int entry, int slot) {
        EncoderRequest r = catalog(window);
        r.action = PLACE; r.revision = revision; r.entry = entry; r.slot = slot;
        return r;
    }

    public static EncoderRequest recipe(int window, ItemStack[] recipe) {
        // Fixing the length here keeps toBytes writing the same 81 frames that fromBytes always
        // reads.
        if (recipe == null || recipe.length != 81) throw new IllegalArgumentException("Expected 81 slots");
        EncoderRequest r = catalog(window); r.action = RECIPE; r.recipe = recipe; return r;
    }

    @Override public void toBytes(ByteBuf out) {
        out.writeInt(window); out.writeByte(action);
        if (action == PLACE) { out.writeInt(revision); out.writeInt(entry); out.writeInt(slot); }
        else if (action == RECIPE) for (ItemStack item : recipe) StackCodec.write(out, item);
    }

    @Override public void fromBytes(ByteBuf in) {
        // The cap is checked before parsing, so a frame over 131072 bytes is refused whole.
        if (in.readableBytes() > 131072)
            throw new IllegalArgumentException("Oversized encoder request");
        window = in.readInt(); action = in.readUnsignedByte();
        if (action == PLACE) { revision = in.readInt(); entry = in.readInt(); slot = in.readInt(); }
        else if (action == RECIPE) {
            recipe = new ItemStack[81];
            // Zero-length frames decode to null, so empty recipe cells are allowed here, unlike
            // catalog entries.
            for (int i = 0; i < recipe.length; i++) recipe[i] = StackCodec.read(in);
        } else if (action != CATALOG) throw new IllegalArgumentException("Unknown encoder request");
        if (in.isReadable()) throw new IllegalArgumentException("Trailing encoder request data");
    }
}
