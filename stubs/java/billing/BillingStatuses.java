// Stand-in for the billing client's fixed results.
package billing;

public final class BillingStatuses {
    public static final BillingStatus OK = new BillingStatus(0, "");
    public static final BillingStatus DISCONNECTED = new BillingStatus(-1, "Service connection is disconnected.");
    public static final BillingStatus UNSUPPORTED_FEATURE = new BillingStatus(-2, "Feature is not supported.");
    public static final BillingStatus TIMEOUT = new BillingStatus(-3, "Timeout communicating with service.");
    public static final BillingStatus ERROR = new BillingStatus(6, "An internal error occurred.");
}
