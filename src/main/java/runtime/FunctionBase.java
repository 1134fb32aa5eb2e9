package runtime;

import kotlin.jvm.internal.Lambda;

/** The name the locale listeners give Kotlin's {@link Lambda} (a function object of the given arity). */
public abstract class FunctionBase extends Lambda {
    public FunctionBase(int arity) {
        super(arity);
    }
}
