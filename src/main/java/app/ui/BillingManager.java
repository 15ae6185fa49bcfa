/*
 * Keeps the billing connection and caches the status and product list from the latest product
 * details reply.
 */
package app.ui;

import billing.BillingConnection;
import billing.BillingStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the billing client and the last product details answer. Owning a product is never
 * recorded here, so the app stays unpaid.
 */
public final class BillingManager {
   public final BillingConnection client;
   public BillingStatus lastStatus;
   public List<Object> productDetails = new ArrayList<>();

   public BillingManager(BillingConnection client) {
      this.client = client;
   }

   public final void onProductDetails(BillingStatus status, List<?> details) {
      this.lastStatus = status;
      // Copied into a new list, so later changes to the caller's list do not reach it; each reply
      // replaces the previous one whole, and a null list throws NullPointerException.
      this.productDetails = new ArrayList<>(details);
   }
}
