// Stand-in for the request queue's error listener.
package requests;

public interface ErrorListener {
    void onErrorResponse(Exception error);
}
