package app.lib.reflect;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Helpers for picking and calling methods by reflection.
 */
public final class MemberHelper {

    private static final Class<?>[] PRIMITIVE_ORDER = {
            Byte.TYPE, Short.TYPE, Character.TYPE, Integer.TYPE, Long.TYPE, Float.TYPE, Double.TYPE
    };

    private MemberHelper() {
    }

    /**
     * A public method declared by a non-public class cannot be invoked as it is; such a method is made
     * accessible. A SecurityManager that refuses leaves it unchanged.
     */
    public static void setAccessibleWorkaround(Method method) {
        if (method == null || method.isAccessible()) {
            return;
        }
        if (Modifier.isPublic(method.getModifiers())
                && !Modifier.isPublic(method.getDeclaringClass().getModifiers())) {
            try {
                method.setAccessible(true);
            } catch (SecurityException e) {
                // left inaccessible
            }
        }
    }

    /**
     * True for a public method that the compiler did not generate.
     */
    public static boolean isAccessible(Method method) {
        return method != null && Modifier.isPublic(method.getModifiers()) && !method.isSynthetic();
    }

    /**
     * The cost of passing arguments of the actual types to parameters of the candidate types: each step up
     * a superclass chain costs 1, reaching an interface costs 0.25 more, and each primitive widening step
     * costs 0.1. The lower the cost, the closer the match.
     */
    public static int compareParameterTypes(Class[] actual, Class[] candidate) {
        float cost = 0.0f;
        for (int i = 0; i < actual.length && i < candidate.length; i++) {
            cost += transformationCost(actual[i], candidate[i]);
        }
        return Math.round(cost * 100);
    }

    private static float transformationCost(Class<?> source, Class<?> target) {
        if (target.isPrimitive()) {
            return primitiveCost(source, target);
        }
        float cost = 0.0f;
        Class<?> type = source;
        while (type != null && !target.equals(type)) {
            if (target.isInterface() && target.isAssignableFrom(type)) {
                cost += 0.25f;
                break;
            }
            cost++;
            type = type.getSuperclass();
        }
        if (type == null) {
            cost += 1.5f;
        }
        return cost;
    }

    private static float primitiveCost(Class<?> source, Class<?> target) {
        float cost = 0.0f;
        Class<?> type = source;
        if (!type.isPrimitive()) {
            cost += 0.1f;
            type = unwrap(type);
        }
        for (int i = 0; type != target && i < PRIMITIVE_ORDER.length; i++) {
            if (type == PRIMITIVE_ORDER[i]) {
                cost += 0.1f;
                if (i < PRIMITIVE_ORDER.length - 1) {
                    type = PRIMITIVE_ORDER[i + 1];
                }
            }
        }
        return cost;
    }

    private static Class<?> unwrap(Class<?> type) {
        if (type == Byte.class) return Byte.TYPE;
        if (type == Short.class) return Short.TYPE;
        if (type == Character.class) return Character.TYPE;
        if (type == Integer.class) return Integer.TYPE;
        if (type == Long.class) return Long.TYPE;
        if (type == Float.class) return Float.TYPE;
        if (type == Double.class) return Double.TYPE;
        if (type == Boolean.class) return Boolean.TYPE;
        return type;
    }
}
