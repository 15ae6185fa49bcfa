// Stand-in for a coroutine-style context library's exception handler element.
package handlers;

import contexts.ExecutionContext;

public interface ExceptionHandler {
    void handleException(ExecutionContext context, Throwable exception) throws ReflectiveOperationException;
}
