// Stand-in for the billing client's result callback.
package callbacks;

public interface ResultCallback {
    void onResult(Object result);
}
