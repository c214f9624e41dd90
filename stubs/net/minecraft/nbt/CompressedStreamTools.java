// Stand-in for Minecraft's NBT stream tools: a root compound in the binary NBT format, gzip-compressed.
package net.minecraft.nbt;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressedStreamTools {
    public static void func_74800_a(NBTTagCompound tag, DataOutput out) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(new GZIPOutputStream(bytes));
        data.writeByte(NBTBase.COMPOUND);
        data.writeUTF("");
        tag.write(data);
        data.close();
        out.write(bytes.toByteArray());
    }

    /**
     * Reads one compressed root compound. Exactly the compressed bytes are taken from the input, so
     * whatever follows them stays unread.
     */
    public static NBTTagCompound func_152456_a(DataInput in, NBTSizeTracker tracker) throws IOException {
        InputStream unpacked = new Counting(new GZIPInputStream(new ByteAtATime(in)), tracker);
        DataInputStream data = new DataInputStream(unpacked);
        if (data.readByte() != NBTBase.COMPOUND) {
            throw new IOException("Root tag must be a named compound tag");
        }
        data.readUTF();
        NBTTagCompound tag = new NBTTagCompound();
        tag.read(data, 0, tracker);
        byte[] rest = new byte[256];
        while (unpacked.read(rest) >= 0) {
            // Runs the gzip stream to its end so its trailer is consumed.
        }
        return tag;
    }

    /** Feeds the inflater one byte per call, so it never reads past the end of the compressed data. */
    private static final class ByteAtATime extends InputStream {
        private final DataInput in;

        ByteAtATime(DataInput in) {
            this.in = in;
        }

        @Override
        public int read() throws IOException {
            try {
                return in.readByte() & 0xFF;
            } catch (EOFException end) {
                return -1;
            }
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (length == 0) {
                return 0;
            }
            int b = read();
            if (b < 0) {
                return -1;
            }
            buffer[offset] = (byte) b;
            return 1;
        }
    }

    /** Reports every unpacked byte to the size tracker. */
    private static final class Counting extends FilterInputStream {
        private final NBTSizeTracker tracker;

        Counting(InputStream in, NBTSizeTracker tracker) {
            super(in);
            this.tracker = tracker;
        }

        @Override
        public int read() throws IOException {
            int b = super.read();
            if (b >= 0) {
                tracker.func_152450_a(1);
            }
            return b;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            int n = super.read(buffer, offset, length);
            if (n > 0) {
                tracker.func_152450_a(n);
            }
            return n;
        }
    }
}
