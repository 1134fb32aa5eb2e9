package com.alibaba.fastjson.parser.deserializer;

import android.os.LocaleList;

import java.util.Locale;

/** Compiler-made API-24 outline. */
public final class c_2 {
    private c_2() {
    }

    /** The first locale of the list. */
    public static Locale o(LocaleList list) {
        return list.get(0);
    }
}
