// Stand-in for the request queue's response cache: bodies by URL.
package requests;

public interface Cache {
    /** The cached body, or null. */
    byte[] get(String key);

    void put(String key, byte[] data);
}
