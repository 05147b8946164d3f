/*
 * Receives payment results from the PaymentApplication and passes them on to DonateHandler. It
 * dismisses the progress spinner and ignores results whose provider name does not match the
 * DataWrapper's payment key. For a match, it maps the result code to a handler message and posts
 * it with the request code and a computed price.
 */
package com.ixveto.android.ui2;

import com.a.d.a.StringUtils;
import com.toolkit.ui.core.widget.DialogUtils;
import com.welveto.module.item.ActivityPlugin;
import com.welveto.module.item.ConfigData;
import com.welveto.module.item.ResultCallback;

public final class PaymentListener implements ResultCallback {

    final DonateActivity owner;

    public PaymentListener(DonateActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public final void onResult(ConfigData providerConfig, ActivityPlugin payment, int result) {

        if (DialogUtils.isShowing(owner.progressDialog)) {
            owner.progressDialog.dismiss();
            owner.progressDialog = null;
        }

        if (providerConfig != null) {
            String providerKey = providerConfig.getPrimaryName();
            String providerExpected = owner.getDataWrapper().getPaymentKey();

            if (StringUtils.contains(providerKey, providerExpected)) {
                final int msgId;

                // Result 0 maps to done, 3 to confirm, 4 to canceled and any other value to error;
                // for confirm and cancel the payment object is not sent.
                switch (result) {
                case 0: {
                    msgId = DonateHandler.DONATION_DONE;
                    break;
                }

                case 3: {
                    payment = null;
                    msgId = DonateHandler.DONATION_CONFIRM;
                    break;
                }

                case 4: {
                    payment = null;
                    msgId = DonateHandler.DONATION_CANCELED;
                    break;
                }

                default: {
                    msgId = DonateHandler.DONATION_ERROR;
                    break;
                }
                }

                {
                    int requestCode = owner.getDataWrapper().getRequestCode();
                    // The price is the provider ratio times the wrapper's scale factor, truncated
                    // toward zero by the int cast; a ratio of 0.5 with a factor of 199 gives 99.5,
                    // posted as 99.
                    int price = (int)(providerConfig.getRatio() * owner.getDataWrapper().getScaleFactor());
                    owner.handler.postMessage(msgId, requestCode, price, payment);
                }
            }
        }
    }
}
