// Stand-in for a coroutine-style context library's key: names one kind of element in a context.
package contexts;

public interface ContextKey {
}
