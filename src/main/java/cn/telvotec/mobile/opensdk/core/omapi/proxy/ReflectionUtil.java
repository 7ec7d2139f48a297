/*
 * Static helpers that read, write and look up members declared directly on a given class,
 * bypassing access checks and reporting failure through return values instead of exceptions.
 */
package cn.telvotec.mobile.opensdk.core.omapi.proxy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtil {
    /**
     * Returns null both when the field holds null and when lookup or access fails, so the two
     * cases look the same; pass null as instance for a static field.
     */
    public static Object getFieldValue(Class<?> claz, String field_name, Object instance) {

        Object value = null;
        try {
            Field fd = claz.getDeclaredField(field_name);
            if (fd != null) {
                fd.setAccessible(true);
                value = fd.get(instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Matches by name only, among methods declared on the class itself, so any overload counts and
     * inherited methods do not.
     */
    public static boolean hasMethod(Class<?> claz, String method_name) {
        boolean result = false;
        try {
            Method[] by_method = claz.getDeclaredMethods();
            for (Method method : by_method) {
                if (method.getName().equals(method_name)) {
                    result = true;
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns true only if the assignment went through; a missing field or a value of the wrong
     * type yields false.
     */
    public static boolean setFieldValue(Class<?> claz, String field_name, Object instance, Object value) {

        boolean result = false;
        try {
            Field fd = claz.getDeclaredField(field_name);
            if (fd != null) {
                fd.setAccessible(true);
                fd.set(instance, value);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
