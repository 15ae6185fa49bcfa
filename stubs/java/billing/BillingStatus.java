// Stand-in for the billing client's result: a response code and a debug message.
package billing;

public final class BillingStatus {
    public final int responseCode;

    /**
     * The debug message is dropped here, though the billing library's result keeps it.
     */
    public BillingStatus(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
    }
}
