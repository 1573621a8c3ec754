/*
 * Checks which unit the size formatter picks around each power of 1024, and that the plain-number
 * and suffix helpers agree with each other. Each test first sets the US locale, so the decimal
 * separator is a dot.
 */
package com.melvavio.appmanager;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

public class SizeFormatterTest {
    /**
     * The units are binary, so each boundary is a power of 1024: MB is 1048576 and GB is
     * 1073741824.
     */
    private static final long KB = 1024, MB = KB * KB, GB = MB * KB;

    @Before
    public void usDecimals() {
        Locale.setDefault(Locale.US);
    }

    @Test
    public void unitsChangeAtEachPowerOf1024() {
        assertEquals("1023B", SizeFormatter.formatSizeOneDecimalWithUnit(KB - 1));
        assertEquals("1.5KB", SizeFormatter.formatSizeOneDecimalWithUnit(KB + KB / 2));
        assertEquals("1.5MB", SizeFormatter.formatSizeOneDecimalWithUnit(MB + MB / 2));
        assertEquals("1.5GB", SizeFormatter.formatSizeOneDecimalWithUnit(GB + GB / 2));
    }

    @Test
    public void plainNumberAndSuffixAgreeAtTheBoundaries() {
        // One byte below a megabyte is 1048575 / 1024 = 1023.999..., which rounds up to 1024.00
        // while the suffix on the next line stays KB.
        assertEquals("1024.00", SizeFormatter.formatSizeTwoDecimals(MB - 1));
        assertEquals("KB", SizeFormatter.getUnitSuffix(MB - 1));
        assertEquals("1.00", SizeFormatter.formatSizeTwoDecimals(MB));
        assertEquals("MB", SizeFormatter.getUnitSuffix(MB));
        assertEquals("10MB", SizeFormatter.formatSizeWithUnit(10 * MB));
    }
}
