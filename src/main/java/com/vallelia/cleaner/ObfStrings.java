package com.vallelia.cleaner;

/** The hidden strings stay hidden: these hand back their argument unchanged and decode nothing. */
public class ObfStrings {
    public static String get(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }
}
