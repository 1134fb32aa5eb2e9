package android.support.v4.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.Strings;

/** Compiler-made outlines shared by many call sites: inflating an item view and building log/label text. */
public final class a_2 {
    private a_2() {
    }

    /** Inflates {@code layout} with the context of {@code parent} into {@code root} without attaching it. */
    public static View i(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /** Appends the hidden text and the number, and returns the whole text. */
    public static String s(String text, String key, StringBuilder sb, int value) {
        sb.append(Strings.decode(text, key));
        sb.append(value);
        return sb.toString();
    }

    /** Appends the hidden text and the string, and returns the whole text. */
    public static String t(String text, String key, StringBuilder sb, String value) {
        sb.append(Strings.decode(text, key));
        sb.append(value);
        return sb.toString();
    }
}
