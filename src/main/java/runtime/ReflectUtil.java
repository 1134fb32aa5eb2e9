package runtime;

import kotlin.jvm.internal.Intrinsics;

/** The names the locale listeners give Kotlin's null checks ({@link Intrinsics}). */
public final class ReflectUtil {
    private ReflectUtil() {
    }

    /** A parameter that must not be null. */
    public static void requireParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** A value that must not be null. */
    public static void requireValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
