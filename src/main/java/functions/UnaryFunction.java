package functions;

import kotlin.jvm.functions.Function1;

/** The name the locale listeners give Kotlin's {@link Function1}. */
public interface UnaryFunction extends Function1 {
}
