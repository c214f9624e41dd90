package su.telmenia.finemachinery.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Numbers as the screens and tooltips show them. The output does not depend on the player's
 * locale: ',' groups thousands and '.' separates decimals.
 */
public final class Numbers {

    private Numbers() {
    }

    /** A whole number with thousands separators, e.g. 1234567 gives "1,234,567". */
    public static String number(int value) {
        return number((long) value);
    }

    public static String number(long value) {
        return String.format(Locale.ROOT, "%,d", value);
    }

    /**
     * At least one and at most two decimals, rounded half up: 15.0 gives "15.0", 7.5 gives "7.5"
     * and 3.35 gives "3.35". Thousands are grouped as in {@link #number(long)}.
     */
    public static String decimal(double value) {
        // A new format per call, since DecimalFormat keeps state and is not thread-safe.
        DecimalFormat format = new DecimalFormat("#,##0.0#", DecimalFormatSymbols.getInstance(Locale.ROOT));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}
