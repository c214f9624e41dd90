/*
 * Checks that Numbers groups thousands with commas, keeps the minus sign, and shows decimals with
 * one or two places, for example 0.125 as "0.13" and 15 as "15.0".
 */
package su.telmenia.finemachinery.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumbersTest {
    @Test
    public void wholeNumbersGroupThousandsAndDecimalsKeepOneOrTwoPlaces() {
        assertEquals("1,234,567", Numbers.number(1234567));
        assertEquals("-5,000,000,000", Numbers.number(-5000000000L));
        assertEquals("15.0", Numbers.decimal(15000 / 1000.0));
        assertEquals("3.35", Numbers.decimal(67 / 20.0));
        assertEquals("7.5", Numbers.decimal(150 / 20.0));
        assertEquals("0.13", Numbers.decimal(0.125));
        assertEquals("1,234.5", Numbers.decimal(1234.5));
    }
}
