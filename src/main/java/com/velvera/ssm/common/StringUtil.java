package com.velvera.ssm.common;

public final class StringUtil {

    private StringUtil() {
    }

    /**
     * Joins the string forms of the values, with no separator: (16384, "MB") gives "16384MB".
     */
    public static String apendStrings(Object... values) {
        StringBuilder builder = new StringBuilder();
        for (Object value : values) {
            builder.append(value);
        }
        return builder.toString();
    }
}
