/*
 * Calls, by reflection, the first method on the target's class or superclasses that has the given
 * annotation and as many parameters as there are arguments. route and register do the same thing
 * as navigate.
 */
package app.stats;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * Calls the method of the target (an activity) that carries the given annotation, with the given
 * arguments; e.g. HomeMainActivity's @Subscribe switchFragment(show, fragment).
 */
public class Router {

    public static void navigate(Object target, Class<? extends Annotation> annotation, Object... args) {
        if (target == null) {
            return;
        }
        // The target's own class is searched before its superclasses, so a method declared lower
        // in the hierarchy is found first.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // Only the parameter count is checked. An argument of the wrong type fails inside
                // invoke and is rethrown as a RuntimeException.
                if (method.isAnnotationPresent(annotation) && method.getParameterTypes().length == args.length) {
                    try {
                        method.setAccessible(true);
                        method.invoke(target, args);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    // At most one method is called. When nothing matches, nothing happens.
                    return;
                }
            }
        }
    }

    public static void route(Object target, Class<? extends Annotation> annotation, Object... args) {
        navigate(target, annotation, args);
    }

    public static void register(Object target, Class<? extends Annotation> annotation, Object... args) {
        navigate(target, annotation, args);
    }
}
