// Stand-in for the billing client's log entry of a failed call.
package logging;

import billing.BillingStatus;

public final class BillingLog {
    public static BillingLog failure(int reason, int operation, BillingStatus status) {
        return new BillingLog();
    }
}
