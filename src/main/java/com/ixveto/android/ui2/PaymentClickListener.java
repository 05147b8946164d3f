/*
 * Starts the payment whose ActivityPlugin is in the pressed button's tag. It records that payment
 * as the activity's selectedPayment and asks the DataWrapper to start it when it is available. A
 * successful start shows a cancelable spinner that PaymentListener, DonateHandler or
 * ProgressCancelListener later dismiss.
 */
package com.ixveto.android.ui2;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.welveto.module.item.ActivityPlugin;
import com.ixveto.android.R;

final class PaymentClickListener implements View.OnClickListener {

    final DonateActivity owner;

    PaymentClickListener(DonateActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {

        // A button without a tag gives null and is ignored; a tag of another type would throw
        // ClassCastException.
        ActivityPlugin payment = (ActivityPlugin) view.getTag();

        if(payment != null) {
            // Set before the availability check, so even an unavailable payment becomes the
            // selected one that DonateHandler checks.
            owner.selectedPayment = payment;

            if ( owner.selectedPayment.isAvailable() ) {

                boolean started = owner.getDataWrapper().startPayment(owner, owner.selectedPayment);
                if ( started ) {
                    owner.progressDialog = new ProgressDialog(owner);
                    owner.progressDialog.setTitle(R.string.msg_donating);
                    owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                    String label = owner.getString(R.string.message_start_donating);
                    String ptName = "";
                    // The start message is formatted with an empty name, so its placeholder prints
                    // nothing.
                    owner.progressDialog.setMessage(String.format(label, ptName));

                    owner.progressDialog.setIndeterminate(true);
                    owner.progressDialog.setCancelable(true);

                    // Cancelling the dialog, for example with the back key, runs
                    // ProgressCancelListener.
                    DialogInterface.OnCancelListener cancelListener = new ProgressCancelListener(owner);
                    owner.progressDialog.setOnCancelListener(cancelListener);
                    owner.progressDialog.show();
                }
            }
            else {
                if ( owner.selectedPayment.getName() == "paypal" ) {
                    String msg = owner.getString(R.string.inapp_desc_paypal);

                    Toast toast = Toast.makeText(owner,msg, Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        }
    }
}
