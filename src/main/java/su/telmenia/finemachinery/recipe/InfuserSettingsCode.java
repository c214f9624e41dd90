/*
 * Converts a set of disabled recipe keys to a text code and back. encode sorts and newline-joins
 * the keys, deflates their UTF-8 bytes and writes mark.crc.payload, where crc is the CRC32 of the
 * uncompressed bytes in eight hex digits and payload is unpadded URL-safe Base64. decode undoes
 * each step with bounds and checks, and returns null on any failure instead of throwing.
 */
package su.telmenia.finemachinery.recipe;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public final class InfuserSettingsCode {

    public static final int MAX_LENGTH = 16 * 1024;

    /**
     * Inflated output over this many bytes aborts decoding, so a short code cannot expand without
     * limit.
     */
    private static final int MAX_DATA = 256 * 1024;

    private static final int MAX_KEYS = 4096;

    private static final int MAX_KEY = 2048;

    public static final String INFUSER = "FAINF1";

    public static final String QED = "FAQED1";

    /**
     * Six uppercase letters or digits, a dot, eight lowercase hex digits, a dot, then unpadded
     * URL-safe Base64.
     */
    private static final Pattern FORMAT
            = Pattern.compile("([A-Z0-9]{6})\\.([0-9a-f]{8})\\.([A-Za-z0-9_-]+)");

    private InfuserSettingsCode() {}

    public static String encode(String mark, Collection<String> disabled) {

        List<String> sorted = new ArrayList<String>(disabled);
        Collections.sort(sorted);
        // An empty collection encodes zero bytes, which keys turns back into an empty set.
        byte[] data = String.join("\n", sorted).getBytes(StandardCharsets.UTF_8);
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        while (!deflater.finished()) {
            packed.write(chunk, 0, deflater.deflate(chunk));
        }
        deflater.end();
        return mark
                + "." + String.format("%08x", crc(data))
                + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(packed.toByteArray());
    }

    public static Set<String> decode(String mark, String code) {

        if (code == null) {
            return null;
        }
        String s = code.trim();
        if (s.length() > MAX_LENGTH) {
            return null;
        }
        Matcher match = FORMAT.matcher(s);
        // A code made with the other mark is rejected here.
        if (!match.matches() || !match.group(1).equals(mark)) {
            return null;
        }
        try {
            byte[] packed = Base64.getUrlDecoder().decode(match.group(3));

            // Re-encoding must reproduce the text exactly, so each payload has only one accepted
            // spelling.
            if (!Base64.getUrlEncoder().withoutPadding().encodeToString(packed).equals(match.group(3))) {
                return null;
            }
            byte[] data = inflate(packed);
            if (data == null
                    || !String.format("%08x", crc(data)).equals(match.group(2))) {
                return null;
            }
            return keys(data);
        } catch (IllegalArgumentException | DataFormatException | CharacterCodingException ignored) {
            return null;
        }
    }

    private static byte[] inflate(byte[] packed) throws DataFormatException {

        Inflater inflater = new Inflater();
        try {
            inflater.setInput(packed);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            while (!inflater.finished()) {
                int n = inflater.inflate(chunk);
                // No output while the inflater needs input or a dictionary means the stream is cut
                // short; returning here avoids looping forever.
                if (n == 0 && !inflater.finished() && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(chunk, 0, n);
                if (out.size() > MAX_DATA) {
                    return null;
                }
            }
            // Bytes left after the end of the compressed stream invalidate the code.
            return inflater.getRemaining() == 0 ? out.toByteArray() : null;
        } finally {
            inflater.end();
        }
    }

    private static Set<String> keys(byte[] data) throws CharacterCodingException {

        Set<String> result = new LinkedHashSet<String>();
        if (data.length == 0) {

            return result;
        }
        // The decoder is strict, so invalid UTF-8 throws CharacterCodingException, which decode
        // turns into null.
        String text = StandardCharsets.UTF_8.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(data))
                .toString();

        // Limit -1 keeps trailing empty parts, so a trailing or doubled newline yields an empty
        // key and rejects the whole code.
        for (String key : text.split("\n", -1)) {
            // Size is checked before adding, so at most 4096 distinct keys are accepted.
            if (key.isEmpty() || key.length() > MAX_KEY || result.size() >= MAX_KEYS) {
                return null;
            }
            result.add(key);
        }
        return result;
    }

    private static long crc(byte[] data) {

        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }
}
