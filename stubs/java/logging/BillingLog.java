// Stand-in for the billing client's log entry of a failed call.
package logging;

import billing.BillingStatus;

public final class BillingLog {
    public final int reason;
    public final int operation;
    public final BillingStatus status;

    private BillingLog(int reason, int operation, BillingStatus status) {
        this.reason = reason;
        this.operation = operation;
        this.status = status;
    }

    public static BillingLog failure(int reason, int operation, BillingStatus status) {
        return new BillingLog(reason, operation, status);
    }
}
