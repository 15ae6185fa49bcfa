// Stand-in for the billing client's product details request (mode 2): the store lists each asked product; none is owned.
package billing;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import listeners.ManagerListener;

public final class ProductDetailsTask implements Callable<Object> {
    public final BillingConnection client;
    public final ProductDetailsQuery query;
    public final ManagerListener listener;

    public ProductDetailsTask(BillingConnection client, ProductDetailsQuery query, ManagerListener listener, int mode) {
        this.client = client;
        this.query = query;
        this.listener = listener;
    }

    @Override
    public Object call() {
        ArrayList<Object> details = new ArrayList<>(query.productList);
        client.callbackHandler().post(() -> listener.onResponse(BillingStatuses.OK, details));
        return null;
    }
}
