/*
 * Checks formatAmount turning yuan into twelve zero-padded cent digits: "12.5" gives 1250,
 * "12.345" gives 1234 (no rounding up), and "1.2.3" gives null.
 */
package com.pribevia.dispatcher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AmountFormatterTest {
    @Test
    public void formatsYuanAsTwelveDigitsOfCents() {
        assertEquals("000000001500", AmountFormatter.formatAmount("15"));
        assertEquals("000000001250", AmountFormatter.formatAmount("12.5"));
        assertEquals("000000001234", AmountFormatter.formatAmount("12.345"));
        assertNull(AmountFormatter.formatAmount("1.2.3"));
    }
}
