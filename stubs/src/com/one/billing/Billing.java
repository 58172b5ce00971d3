/*
 * Stand-in for the app store's purchase call (the store can't be had here). It answers unpaid;
 * only a test's own call to setPaid changes that.
 */
package com.one.billing;

import android.app.Activity;

public class Billing {
    private static final Billing INSTANCE = new Billing();
    private boolean paid;

    public static Billing getInstance() {
        return INSTANCE;
    }

    /**
     * For tests only: the answer the next purchases get.
     */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void purchase(Activity activity, String productId, PurchaseListener listener) {
        listener.onPurchaseResult(productId, paid);
    }

    public interface PurchaseListener {
        void onPurchaseResult(String productId, boolean paid);
    }
}
