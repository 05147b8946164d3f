/*
 * Refreshes every non-null payment of the donate activity's DataWrapper on the AsyncTask
 * background thread. It returns true whether or not a wrapper was found, and nothing runs on the
 * main thread after the work finishes.
 */
package com.ixveto.android.ui2;

import android.os.AsyncTask;

import com.welveto.module.item.ActivityPlugin;
import com.welveto.module.item.DataWrapper;

import java.util.List;

final class LoadPaymentsTask extends AsyncTask<String, String, Boolean> {

    final DonateActivity owner;

    LoadPaymentsTask(DonateActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    protected final Boolean doInBackground(String... params) {

        DataWrapper wrapper = owner.getDataWrapper();
        boolean wrapper_refreshed = true;

        if ( wrapper != null ) {

            {
                List<ActivityPlugin> payments = wrapper.getPayments();

                for ( ActivityPlugin payment : payments ) {
                    if ( payment != null ) {
                        payment.refresh();
                    }
                }
            }

            wrapper_refreshed = true;
        }

        return wrapper_refreshed;
    }
}
