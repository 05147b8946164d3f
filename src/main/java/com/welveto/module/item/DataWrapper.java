/*
 * BillingController subclass that searches its payment plugins for a usable track. It scans only
 * list-type plugins, in order, and returns the first item that is available for the given
 * Activity.
 */
package com.welveto.module.item;

import com.ads.cache.AdsManager;
import com.example.playlist.BillingController;
import com.welveto.module.plugin.PlayableTrack;

import android.app.Activity;

public final class DataWrapper extends BillingController {
    public DataWrapper(AdsManager manager) {
        super(manager);
    }

    /**
     * The first item of the list payments that is available for the activity; null for none.
     */
    public final PlayableTrack findTrack(Activity activity) {
        for (ActivityPlugin payment : getPayments()) {
            if (payment instanceof ListPlugin) {
                // Every item is cast to PlayableTrack, so each list must hold only PlayableTrack
                // items or the cast throws ClassCastException.
                for (Object item : ((ListPlugin) payment).getItems(true)) {
                    if (((PlayableTrack) item).isAvailableFor(activity)) {
                        return (PlayableTrack) item;
                    }
                }
            }
        }
        return null;
    }
}
