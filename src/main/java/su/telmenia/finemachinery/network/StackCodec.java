/*
 * Encodes item stacks as length-prefixed NBT frames for the messages in this package. encode
 * copies the stack with its count forced to 1, serializes its tag and rejects results over 8192
 * bytes. write adds an unsigned-short length prefix, with null sent as a zero-length frame. read
 * reverses this, checking the length before allocating, decoding under a 64 KiB size tracker, then
 * requiring the whole frame to be used and the count to be 1.
 */
package su.telmenia.finemachinery.network;

import io.netty.buffer.ByteBuf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTSizeTracker;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Wire-safe ghost-ингредиента: NBT предмета с количеством, сведённым к 1.
 * Длина ограничена до чтения, а размерный трекер отсекает раздутые вложенные списки.
 */
public final class StackCodec {
    /**
     * Used by both encode and read, and well within the unsigned-short length prefix.
     */
    public static final int MAX_STACK_BYTES = 8192;

    private StackCodec() {}

    public static byte[] encode(ItemStack item) throws IOException {
        // A null stack becomes an empty array and so a zero-length frame, which read turns back
        // into null.
        if (item == null) return new byte[0];
        // Works on a copy, so the caller's stack keeps its own count.
        ItemStack ghost = item.func_77946_l(); ghost.field_77994_a = 1;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CompressedStreamTools.func_74800_a(ghost.func_77955_b(new NBTTagCompound()),
                new DataOutputStream(bytes));
        if (bytes.size() > MAX_STACK_BYTES) throw new IOException("Item tag exceeds recipe-transfer limit");
        return bytes.toByteArray();
    }

    public static void write(ByteBuf out, ItemStack item) {
        try {
            byte[] encoded = encode(item); out.writeShort(encoded.length); out.writeBytes(encoded);
        } catch (IOException error) { throw new IllegalArgumentException(error); }
    }

    public static ItemStack read(ByteBuf in) {
        int length = in.readUnsignedShort();
        if (length == 0) return null;
        // Example: a prefix of 9000 is rejected before allocation, and a prefix of 100 with only
        // 40 bytes left is rejected too.
        if (length > MAX_STACK_BYTES || length > in.readableBytes())
            throw new IllegalArgumentException("Invalid item frame");
        byte[] encoded = new byte[length]; in.readBytes(encoded);
        try {
            DataInputStream input = new DataInputStream(new ByteArrayInputStream(encoded));
            // Кадр не больше 8 Кб, а трекер на 64 Кб ограничивает развёрнутый NBT.
            NBTTagCompound tag = CompressedStreamTools.func_152456_a(input,
                    new NBTSizeTracker(65536L));
            // Bytes left inside the frame after the tag count as malformed and are refused.
            if (input.available() != 0) throw new IOException("Trailing item data");
            ItemStack decoded = ItemStack.func_77949_a(tag);
            // Any count other than 1 is refused, matching the single count that encode writes.
            if (decoded == null || decoded.field_77994_a != 1)
                throw new IOException("Invalid ghost ingredient");
            return decoded.func_77946_l();
        } catch (IOException error) { throw new IllegalArgumentException(error); }
    }
}
