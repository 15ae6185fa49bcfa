/*
 * On Android API levels 26 and 27, passes an exception to the thread pre-handler that Thread
 * returns from a static getUncaughtExceptionPreHandler method found by reflection; on other levels
 * handleException does nothing. The lookup runs once: _preHandler starts as this instance, meaning
 * not yet looked up, and afterwards holds the Method, or null when the method is missing or is not
 * public static.
 */
package app.crash;

import android.os.Build;

import contexts.BaseContextElement;
import contexts.ExecutionContext;

import handlers.ExceptionHandler;
import handlers.ExceptionHandlerKey;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * The fallback handler to notify about exceptions being handled in API 26 and 27.
 */
public final class UncaughtExceptionFallback extends BaseContextElement implements ExceptionHandler {
    // holds this instance until the pre-handler method has been looked up
    private volatile Object _preHandler = this;

    public UncaughtExceptionFallback() {
        super(ExceptionHandlerKey.INSTANCE);
    }

    public void handleException(ExecutionContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (26 <= sdkVersion && sdkVersion < 28) {
            Object cached = _preHandler;
            Thread.UncaughtExceptionHandler preHandler = null;
            Method preHandlerMethod;
            // Any value other than this means the lookup is done; a stored null still casts and
            // means no pre-handler is available.
            if (cached != this) {
                preHandlerMethod = (Method) cached;
            } else {
                try {
                    preHandlerMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // Only a public static method is kept, because it is later invoked with a null
                    // receiver.
                    if (!Modifier.isPublic(preHandlerMethod.getModifiers()) || !Modifier.isStatic(preHandlerMethod.getModifiers())) {
                        preHandlerMethod = null;
                    }
                } catch (Throwable ignored) {
                    preHandlerMethod = null;
                }
                // A null result is cached too, so a failed lookup is not retried on later
                // exceptions.
                _preHandler = preHandlerMethod;
            }
            Object result;
            if (preHandlerMethod != null) {
                result = preHandlerMethod.invoke(null);
            } else {
                result = null;
            }
            // instanceof is false for null, so a missing method or a null return leaves preHandler
            // null and nothing is called.
            if (result instanceof Thread.UncaughtExceptionHandler) {
                preHandler = (Thread.UncaughtExceptionHandler) result;
            }
            if (preHandler != null) {
                preHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
