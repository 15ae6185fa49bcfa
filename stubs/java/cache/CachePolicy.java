// Stand-in for the image loader's disk cache strategy (DEFAULT is the only one asked for).
package cache;

public enum CachePolicy {
    DEFAULT
}
