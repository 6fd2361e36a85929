/*
 * Calls a public method by name through reflection, building the lookup signature from the runtime
 * types of the given arguments.
 */
package app.sce;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class ReflectUtil {
    
    /**
     * Returns null without any lookup when the class is null or the name empty; lookup and
     * invocation failures propagate as the declared exceptions, and obj may be null for static
     * methods.
     */
    public static Object invokeMethod(Object obj, Class<?> cls, String methodName, Object[] params) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (cls == null) {
            return null;
        }

        if (TextUtils.isEmpty(methodName)) {
            return null;
        }

        Method method = null;
        Object result = null;

        Class<?>[] classParams = null;
        if (params != null) {
            // Boxed values map to primitive types, so an Integer argument finds m(int) but not
            // m(Integer); any Context, Map or List is widened to that type.
            classParams = new Class<?>[params.length];
            for (int i = 0; i < params.length; i++) {
                if (params[i] instanceof Context) { // Context要放最前面
                    classParams[i] = Context.class;
                } else if (params[i] instanceof Boolean) {
                    classParams[i] = boolean.class;
                } else if (params[i] instanceof Byte) {
                    classParams[i] = byte.class;
                } else if (params[i] instanceof Short) {
                    classParams[i] = short.class;
                } else if (params[i] instanceof Integer) {
                    classParams[i] = int.class;
                } else if (params[i] instanceof Long) {
                    classParams[i] = long.class;
                } else if (params[i] instanceof Float) {
                    classParams[i] = float.class;
                } else if (params[i] instanceof Double) {
                    classParams[i] = double.class;
                } else if (params[i] instanceof Character) {
                    classParams[i] = char.class;
                } else if (params[i] instanceof Map) {
                    classParams[i] = Map.class;
                } else if (params[i] instanceof List) {
                    classParams[i] = List.class;
                } else {
                    // Other arguments use their exact runtime class, so a String does not match a
                    // parameter declared as Object; a null element throws NullPointerException
                    // here.
                    classParams[i] = params[i].getClass();
                }
            }
            method = cls.getMethod(methodName, classParams);
        } else {
            // A null params array looks up the no-argument overload.
            method = cls.getMethod(methodName, (Class<?>[]) null);
        }

        result = method.invoke(obj, params);
        return result;
    }

}
