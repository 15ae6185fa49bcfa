// Stand-in for the ads SDK's ad cache (held by the splash screen, not used).
package cache;

public final class AdCache {
}
