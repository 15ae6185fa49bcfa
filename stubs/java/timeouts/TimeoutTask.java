// Stand-in for the billing client's timeout answer (mode 17: product details).
package timeouts;

import java.util.ArrayList;

import billing.BillingConnection;
import billing.BillingStatuses;
import listeners.ManagerListener;
import logging.BillingLog;

public final class TimeoutTask implements Runnable {
    public final BillingConnection client;
    public final ManagerListener listener;

    public TimeoutTask(BillingConnection client, ManagerListener listener, int mode) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        client.logger.R(BillingLog.failure(24, 7, BillingStatuses.TIMEOUT));
        listener.onResponse(BillingStatuses.TIMEOUT, new ArrayList<>());
    }
}
