// Stand-in for a coroutine-style context library's key under which the exception handler is kept.
package handlers;

import contexts.ContextKey;

public final class ExceptionHandlerKey implements ContextKey {
    public static final ExceptionHandlerKey INSTANCE = new ExceptionHandlerKey();

    private ExceptionHandlerKey() {
    }
}
