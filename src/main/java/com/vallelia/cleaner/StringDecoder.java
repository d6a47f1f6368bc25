package com.vallelia.cleaner;

/** The hidden strings stay hidden: this hands back its argument unchanged and decodes nothing. */
public class StringDecoder {
    public static String decode(String s) {
        return s;
    }
}
