/*
 * Looks up Throwable's public addSuppressed(Throwable) method by reflection once, when the class
 * is first initialized, and exposes it as a static field. The field is null when no method with
 * that name and a single Throwable parameter is found. Callers must check for null before invoking
 * it.
 */
package throwable;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

public abstract class SuppressedReflection {

    static {
        Method[] methods = Throwable.class.getMethods();
        Intrinsics.checkNotNull(methods);
        int length = methods.length;
        int i = 0;
        Method declaredMethod = null;

        while (i < length) {
            Method method = methods[i];
            if (Intrinsics.areEqual((Object) method.getName(), (Object) "addSuppressed")) {
                Class[] parameterTypes = method.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                // Only an overload with exactly one parameter of type Throwable is accepted; any
                // other parameter list is skipped.
                if (Intrinsics.areEqual((Object) (parameterTypes.length == 1 ? parameterTypes[0] : null), (Object) Throwable.class)) {
                    declaredMethod = method;
                    break;
                }
            }
            i++;
        }
        // Assigned exactly once, after the search loop, whether or not a match was found.
        addSuppressedMethod = declaredMethod;
        // getSuppressed is searched for as well, but the result is not kept.
        int length2 = methods.length;
        for (int j = 0; j < length2 && !Intrinsics.areEqual(methods[j].getName(), "getSuppressed"); j++) {
        }
    }

    public static final Method addSuppressedMethod;
}
