// Stand-in for a camera library's event source: the registry keeps one per camera.
package source;

public interface Source {
}
