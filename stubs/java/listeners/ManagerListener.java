// Stand-in for the billing client's response listener; mode 16 hands product details to the billing manager.
package listeners;

import java.util.List;

import app.ui.BillingManager;
import billing.BillingStatus;

public final class ManagerListener {
    public final int mode;
    public final BillingManager manager;

    public ManagerListener(int mode, BillingManager manager) {
        this.mode = mode;
        this.manager = manager;
    }

    public void onResponse(BillingStatus status, List<?> details) {
        if (mode == 16) {
            manager.onProductDetails(status, details);
        }
    }
}
