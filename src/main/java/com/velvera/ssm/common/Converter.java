package com.velvera.ssm.common;

import java.util.List;
import java.util.Locale;

public final class Converter {

    /** Binary units, each 1024 times the one before: "MB" counts 2^20 bytes. */
    private static final List<String> UNITS = List.of("B", "KB", "MB", "GB", "TB", "PB");

    private Converter() {
    }

    /**
     * Converts a size such as "16384MB" or "1 GB" to bytes.
     *
     * @throws NumberFormatException when the number or the unit can't be read
     */
    public static long toBytes(String size) {
        String text = size.trim().toUpperCase(Locale.ROOT);
        int unitStart = text.length();
        while (unitStart > 0 && Character.isLetter(text.charAt(unitStart - 1))) {
            unitStart--;
        }
        String unit = text.substring(unitStart);
        int power = unit.isEmpty() ? 0 : UNITS.indexOf(unit);
        if (power < 0) {
            throw new NumberFormatException("Unknown size unit: " + size);
        }
        return Long.parseLong(text.substring(0, unitStart).trim()) << (10 * power);
    }
}
