/*
 * Sets a field on an object by name through reflection, searching the fields declared by its class
 * and its superclasses.
 */
package app.core;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ReflectUtil {
    public static Field findField(Object target, String name) {
        if (target == null || TextUtils.isEmpty(name)) return null;
        Class clazz = target.getClass();

        // Checks the runtime class first, then each superclass up to but not including Object. A
        // subclass field therefore hides a parent field with the same name. Returns null when no
        // class declares the field.
        while (clazz != Object.class) {
            try {
                Field declaredField = clazz.getDeclaredField(name);
                return declaredField;
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }

    public static void makeAccessible(Field field) {
        if (field == null) return;
        // Public fields are already accessible; only other fields need setAccessible.
        if (!Modifier.isPublic(field.getModifiers())) {
            field.setAccessible(true);
        }
    }

    public static void setFieldValue(Object instance, String name, Object value) {
        try {
            // A missing field or a failed set, a type mismatch included, is swallowed, so the call
            // simply has no effect.
            Field field = findField(instance, name);
            makeAccessible(field);
            field.set(instance, value);
        } catch (Throwable throwable) {
        }
    }
}
