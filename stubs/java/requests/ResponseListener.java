// Stand-in for the request queue's success listener.
package requests;

public interface ResponseListener {
    void onResponse(String response);
}
