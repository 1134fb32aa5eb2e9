package okio;

/** Compiler-made string-concatenation outlines. */
public final class a_2 {
    private a_2() {
    }

    /** Returns {@code a} followed by {@code b}. */
    public static String c(String a, String b) {
        return a + b;
    }

    /** Returns a builder that starts with {@code s}. */
    public static StringBuilder e(String s) {
        StringBuilder sb = new StringBuilder();
        sb.append(s);
        return sb;
    }
}
