/*
 * Round-trips a set of recipe keys through the infuser settings code and checks that decode
 * answers null for a code of the other kind, a changed checksum, a differently spelled payload and
 * a payload with an extra byte.
 */
package su.telmenia.finemachinery.recipe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The code the recipe menu copies and pastes. */
public class InfuserSettingsCodeTest {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

    @Test
    public void codesRoundTripAndAlteredCodesAreRefused() {
        // Keys with separators, brackets and a non-ASCII character, so the encoding must carry
        // them unchanged.
        Set<String> keys = new HashSet<String>(Arrays.asList("finemachinery:drill_tip:9|[minecraft:diamond:0]|ore:ingotIron",
                "caf\u00e9|b"));
        String code = InfuserSettingsCode.encode(InfuserSettingsCode.INFUSER, keys);
        assertEquals(keys, InfuserSettingsCode.decode(InfuserSettingsCode.INFUSER, code));
        assertEquals(Collections.emptySet(), InfuserSettingsCode.decode(InfuserSettingsCode.INFUSER,
                InfuserSettingsCode.encode(InfuserSettingsCode.INFUSER, Collections.<String>emptySet())));

        assertNull(InfuserSettingsCode.decode(InfuserSettingsCode.QED, code));
        String[] part = code.split("\\.");
        // The code has three dot-separated parts; the eighth character of the second is switched
        // between '0' and '1' so the checksum no longer fits.
        String crc = part[1].substring(0, 7) + (part[1].charAt(7) == '0' ? '1' : '0');
        assertNull(InfuserSettingsCode.decode(InfuserSettingsCode.INFUSER, part[0] + "." + crc + "." + part[2]));

        // The last character's unused low bit set: the same bytes, spelled another way.
        int end = part[2].length() - 1;
        // A length that is not a multiple of four means the last character carries bits the
        // decoder drops.
        assertNotEquals(0, part[2].length() % 4);
        // XOR 1 on its index in the URL-safe alphabet flips the lowest of those dropped bits.
        String spelled = part[2].substring(0, end) + ALPHABET.charAt(ALPHABET.indexOf(part[2].charAt(end)) ^ 1);
        byte[] packed = Base64.getUrlDecoder().decode(part[2]);
        assertArrayEquals(packed, Base64.getUrlDecoder().decode(spelled));
        assertNull(InfuserSettingsCode.decode(InfuserSettingsCode.INFUSER, part[0] + "." + part[1] + "." + spelled));

        // One zero byte appended and re-encoded without padding: decode must refuse bytes past the
        // data.
        String trailing = Base64.getUrlEncoder().withoutPadding().encodeToString(Arrays.copyOf(packed, packed.length + 1));
        assertNull(InfuserSettingsCode.decode(InfuserSettingsCode.INFUSER, part[0] + "." + part[1] + "." + trailing));
    }
}
