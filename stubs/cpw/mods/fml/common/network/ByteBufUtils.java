// Stand-in for FML's buffer helpers: varint-length UTF-8 strings, item stacks as short-length compressed NBT.
package cpw.mods.fml.common.network;

import io.netty.buffer.ByteBuf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTSizeTracker;
import net.minecraft.nbt.NBTTagCompound;

public class ByteBufUtils {
    /**
     * Writes a length of any size here, while FML rejects strings of 32767 or more UTF-8 bytes and
     * reads at most a two-byte length.
     */
    public static void writeUTF8String(ByteBuf to, String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        writeVarInt(to, bytes.length);
        to.writeBytes(bytes);
    }

    public static String readUTF8String(ByteBuf from) {
        int length = readVarInt(from);
        if (length < 0 || length > from.readableBytes()) {
            throw new IllegalArgumentException("Invalid string length " + length);
        }
        byte[] bytes = new byte[length];
        from.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static void writeVarInt(ByteBuf to, int value) {
        while ((value & ~0x7F) != 0) {
            to.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        to.writeByte(value);
    }

    private static int readVarInt(ByteBuf from) {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            int b = from.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalArgumentException("VarInt too long");
    }

    /**
     * Sends the stack's whole compressed NBT behind a short length, while Minecraft's
     * PacketBuffer, which FML uses, writes the item id, stack size and damage and then the tag.
     */
    public static void writeItemStack(ByteBuf to, ItemStack stack) {
        if (stack == null) {
            to.writeShort(-1);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CompressedStreamTools.func_74800_a(stack.func_77955_b(new NBTTagCompound()), new DataOutputStream(bytes));
            if (bytes.size() > Short.MAX_VALUE) {
                throw new IllegalArgumentException("Item stack too large to send");
            }
            to.writeShort(bytes.size());
            to.writeBytes(bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static ItemStack readItemStack(ByteBuf from) {
        int length = from.readShort();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        from.readBytes(bytes);
        try {
            return ItemStack.func_77949_a(CompressedStreamTools.func_152456_a(
                    new DataInputStream(new ByteArrayInputStream(bytes)), new NBTSizeTracker(2097152L)));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
