package throwable;

import f6.ReflectUtil;

import java.lang.reflect.Method;

public abstract class SuppressedReflection {

    static {
        Method[] methods = Throwable.class.getMethods();
        ReflectUtil.checkNotNull(methods);
        int length = methods.length;
        int i = 0;
        Method declaredMethod = null;

        while (i < length) {
            Method method = methods[i];
            if (ReflectUtil.areEqual((Object) method.getName(), (Object) "addSuppressed")) {
                Class[] parameterTypes = method.getParameterTypes();
                ReflectUtil.checkNotNullValue(parameterTypes, "getParameterTypes(...)");
                if (ReflectUtil.areEqual((Object) (parameterTypes.length == 1 ? parameterTypes[0] : null), (Object) Throwable.class)) {
                    declaredMethod = method;
                    break;
                }
            }
            i++;
        }
        addSuppressedMethod = declaredMethod;
        // getSuppressed is searched for as well, but the result is not kept.
        int length2 = methods.length;
        for (int j = 0; j < length2 && !ReflectUtil.areEqual(methods[j].getName(), "getSuppressed"); j++) {
        }
    }

    public static final Method addSuppressedMethod;
}
