/*
 * Asks the billing connection for details of one fixed in-app product once a setup status reports
 * success; otherwise it hands null to the stored result callback. A ProductEntry is wrapped in a
 * read-only list, checked for emptiness and for a single product type, and placed in a
 * ProductDetailsQuery. The ManagerListener may get the outcome later from the started task. It
 * gets a failure status and an empty list at once when the client is not ready, lacks
 * product-details support, or cannot start the task.
 */
package app.ui;

import billing.BillingConnection;
import billing.BillingStatus;
import billing.BillingStatuses;
import billing.ProductBuilder;
import billing.ProductDetailsQuery;
import billing.ProductDetailsTask;
import billing.ProductEntry;
import callbacks.ResultCallback;
import checks.ElementChecks;
import collect.ArrayBackedList;
import collect.ReadOnlyList;
import collect.ReadOnlyListIterator;
import listeners.ManagerListener;
import logging.BillingLog;
import params.ProductParamsBuilder;
import timeouts.TimeoutTask;

import com.google.android.gms.internal.measurement.m4_2;
import com.dradevel.compass22g.GalleryActivity;

import java.util.ArrayList;
import java.util.HashSet;

public final class BillingFlow {
    public final Object owner;
    /**
     * Set only by the two-argument constructor and read only when the status code is not 0.
     */
    public Object callback;

    public BillingFlow(GalleryActivity galleryActivity) {
        owner = galleryActivity;
    }

    public final void queryProductDetails(BillingStatus status) {
        if (status.responseCode == 0) {
            // The cast needs owner to be a BillingManager, as the two-argument constructor
            // supplies.
            BillingManager manager = (BillingManager) owner;
            ProductBuilder productBuilder = new ProductBuilder();
            productBuilder.productId = "com.example.compass22g.noads";
            productBuilder.productType = "inapp";
            ProductEntry entry = new ProductEntry(productBuilder);
            Object[] elements = {entry};
            ElementChecks.requireNonNullElements(1, elements);
            ArrayBackedList products = ReadOnlyList.ofArray(1, elements);
            ProductParamsBuilder paramsBuilder = new ProductParamsBuilder();
            if (products == null || products.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            // All requested products must share one type, subscriptions of the play pass excepted
            HashSet set = new HashSet<>();
            ReadOnlyListIterator iterator = products.listIterator(0);
            while (iterator.hasNext()) {
                ProductEntry product = (ProductEntry) iterator.next();
                // Play-pass subscriptions are left out, so here the set holds just inapp, and its
                // size of 1 passes the check.
                if (!"play_pass_subs".equals(product.productType)) {
                    set.add(product.productType);
                }
            }
            if (set.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            paramsBuilder.productList = com.google.android.gms.internal.play_billing.e_2.x(products);
            ProductDetailsQuery query = new ProductDetailsQuery(paramsBuilder);
            ManagerListener listener = new ManagerListener(16, manager);
            BillingConnection client = manager.client;
            BillingStatus result;
            ArrayList list;
            if (!client.isReady()) {
                m4_2 logger = client.logger;
                result = BillingStatuses.DISCONNECTED;
                logger.R(BillingLog.failure(2, 7, result));
                list = new ArrayList<>();
            } else if (!client.productDetailsSupported) {
                com.google.android.gms.internal.play_billing.o_2.e("BillingClient",
                        "Querying product details is not supported.");
                m4_2 logger = client.logger;
                result = BillingStatuses.UNSUPPORTED_FEATURE;
                logger.R(BillingLog.failure(20, 7, result));
                list = new ArrayList<>();
            } else {
                // The listener gets the answer from the task once it was started
                if (client.executeAsync(new ProductDetailsTask(client, query, listener, 2), 30000L,
                        new TimeoutTask(client, listener, 17), client.callbackHandler()) != null) {
                    return;
                }
                // Null means the task did not start; the client's current failure status is logged
                // and reported instead.
                result = client.currentFailure();
                client.logger.R(BillingLog.failure(25, 7, result));
                list = new ArrayList<>();
            }
            // Each failure branch ends here, so the listener gets one response with an empty list.
            listener.onResponse(result, list);
        } else {
            ((ResultCallback) callback).onResult(null);
        }
    }

    public BillingFlow(BillingManager manager, ResultCallback resultCallback) {
        owner = manager;
        callback = resultCallback;
    }
}
