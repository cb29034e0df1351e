// Stand-in for the in-app billing service: no store can be reached here, so the remove-ads purchase never completes and stays unpaid.
package com.ixlenia.ready.features.billing;

import android.app.Activity;
import android.widget.Toast;

/**
 * Starts the remove-ads purchase. The purchase is recorded only through the
 * "pref_has_remove_ads_iap" preference, which nothing here sets.
 */
public class ReadyBillingManager {
    private final Activity activity;

    public ReadyBillingManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Billing is unavailable, so the user is told and the purchase state stays unpaid.
     */
    public void launchRemoveAdsPurchase() {
        Toast.makeText(activity, "Purchases are not available", Toast.LENGTH_SHORT).show();
    }
}
