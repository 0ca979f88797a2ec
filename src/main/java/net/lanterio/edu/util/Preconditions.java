/*
 * Throws IllegalArgumentException naming the argument when a reference is null, or when a
 * CharSequence is null or empty; otherwise it returns the argument unchanged.
 */
package net.lanterio.edu.util;

import android.text.TextUtils;

/**
 * 先决条件
 */
public class Preconditions {

    public static <T> T checkNotEmpty(T reference, String message) {
        if (reference == null) {
            throw new IllegalArgumentException(message + " may not be null");
        }
        return reference;
    }

    /**
     * Overload resolution picks this more specific version for any CharSequence argument.
     */
    public static <T extends CharSequence> T checkNotEmpty(T string, String message) {
        if (string == null) {
            throw new IllegalArgumentException(message + " may not be null");
        }
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(message + " may not be empty");
        }
        return string;
    }
}
