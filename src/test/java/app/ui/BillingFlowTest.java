/*
 * Tests BillingFlow's product query through a BillingManager over a BillingConnection. A good
 * status must, after background work, leave the one-time product listed with an OK status. A
 * failing status answers the callback with null, and a client that is not ready leaves the manager
 * DISCONNECTED with no products.
 */
package app.ui;

import billing.*;
import host.*;
import org.junit.Test;

public class BillingFlowTest extends RobolectricCase {
    private final BillingConnection client = new BillingConnection();
    private final BillingManager manager = new BillingManager(client);
    /**
     * The callback writes here. The initial "none" makes a null answer distinguishable from no
     * call at all.
     */
    private final Object[] result = {"none"};
    private final BillingFlow flow = new BillingFlow(manager, r -> result[0] = r);

    @Test
    public void listsTheNoAdsProduct() throws InterruptedException {
        flow.queryProductDetails(BillingStatuses.OK);
        // Waits up to about one second, 100 times 10 ms, running the main looper each time, until
        // the manager records a status.
        for (int i = 0; i < 100 && manager.lastStatus == null; i++) {
            Thread.sleep(10);
            Device.idle(0);
        }
        assertSame(BillingStatuses.OK, manager.lastStatus);
        assertEquals("inapp", ((ProductEntry) manager.productDetails.get(0)).productType);
    }

    @Test
    public void failuresAnswerEmpty() {
        // A status with code 3 makes the flow answer the callback with null.
        flow.queryProductDetails(new BillingStatus(3, ""));
        assertNull(result[0]);
        // A client that is not ready makes the query end in DISCONNECTED with no product details.
        client.ready = false;
        flow.queryProductDetails(BillingStatuses.OK);
        assertTrue(manager.lastStatus == BillingStatuses.DISCONNECTED && manager.productDetails.isEmpty());
    }
}
