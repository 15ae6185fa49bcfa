// Stand-in for a coroutine-style context library's context: what an element is handed when it runs.
package contexts;

public interface ExecutionContext {
}
