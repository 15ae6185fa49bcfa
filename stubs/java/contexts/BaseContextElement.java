// Stand-in for a coroutine-style context library's element base: an element is a context holding itself under its key.
package contexts;

public abstract class BaseContextElement implements ExecutionContext {
    protected BaseContextElement(ContextKey key) {
    }
}
