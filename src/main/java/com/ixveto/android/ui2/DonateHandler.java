/*
 * Receives the outcome codes that PaymentListener posts and applies them to DonateActivity's
 * shared state. Each payment outcome first dismisses and clears the activity's progress dialog if
 * it is showing. Success then shows a message and finishes the activity. An error shows a message
 * chosen by the payment type and the message arguments, a cancel does nothing more, and a
 * confirmation asks whether to send the String in the message object.
 */
package com.ixveto.android.ui2;

import android.content.DialogInterface;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.toolkit.ui.core.widget.DialogUtils;
import com.welveto.android.util.dialog.MessageSource;
import com.welveto.android.util.dialog.MessageSourceType;
import com.common.util.base.BaseHandler;
import com.corelib.base.BaseActivity;
import com.welveto.module.item.ListPlugin;
import com.ixveto.android.R;

final class DonateHandler extends BaseHandler {

    /**
     * The codes run from 2 to 6 so that DonateActivity.onDestroy can clear them with one loop up
     * to REFRESH_REQUESTED. A new code must stay in that range or be removed separately.
     */
    static final int DONATION_DONE = 2;
    static final int DONATION_ERROR = 3;
    static final int DONATION_CONFIRM = 4;
    static final int DONATION_CANCELED = 5;
    static final int REFRESH_REQUESTED = 6;

    final DonateActivity owner;

    /**
     * Reached only through the package constructor below, which passes straight through.
     */
    private DonateHandler(DonateActivity activity) {
        super();
        owner = activity;
    }

    DonateHandler(DonateActivity activity, byte dummy) {
        this(activity);
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case REFRESH_REQUESTED: {
                // Reloads the activity through BaseActivity.refresh.
                BaseActivity.refresh(owner);
                break;
            }

            case DONATION_DONE: {
                // The field is cleared only when the dialog was showing.
                if (DialogUtils.isShowing(owner.progressDialog)) {
                    owner.progressDialog.dismiss();
                    owner.progressDialog = null;
                }

                {
                    String message1 = owner.getString(R.string.donate_success);
                    owner.statusOverlay.show(new MessageSource(MessageSourceType.ResourceId)
                            , message1
                            , Toast.LENGTH_LONG
                            , Gravity.CENTER
                            , null
                            );
                }

                // The activity finishes after every successful donation.
                owner.finish();

                break;
            }

            case DONATION_ERROR: {
                if (DialogUtils.isShowing(owner.progressDialog)) {
                    owner.progressDialog.dismiss();
                    owner.progressDialog = null;
                }

                // No message is shown while selectedPayment is null.
                if (owner.selectedPayment != null) {
                    String message1;

                    if (owner.selectedPayment instanceof ListPlugin) {
                        // For list payments, when arg1 and arg2 are both non-negative they fill
                        // the two placeholders of donate_invalid, for example 5 and 99. A negative
                        // value in either picks the plain donate_error2 text.
                        if (message.arg1 >= 0 && message.arg2 >= 0) {
                            message1 = String.format(owner.getString(R.string.donate_invalid)
                                                    , message.arg1
                                                    , message.arg2
                                                    );
                        }
                        else {
                            message1 = owner.getString(R.string.donate_error2);
                        }
                    }
                    else {
                        message1 = owner.getString(R.string.donate_error);
                    }

                    owner.statusOverlay.show(new MessageSource(MessageSourceType.ResourceId)
                                            , message1
                                            , Toast.LENGTH_LONG
                                            , Gravity.CENTER
                                            , null
                                            );
                }

                break;
            }

            case DONATION_CANCELED: {
                if (DialogUtils.isShowing(owner.progressDialog)) {
                    owner.progressDialog.dismiss();
                    owner.progressDialog = null;
                }

                break;
            }

            case DONATION_CONFIRM: {
                if (DialogUtils.isShowing(owner.progressDialog)) {
                    owner.progressDialog.dismiss();
                    owner.progressDialog = null;
                }

                if (owner.selectedPayment != null) {
                    // The object must be a String or the cast throws ClassCastException; a null
                    // object passes the cast and reaches ConfirmClickListener as null.
                    String source = (String) message.obj;

                    String question = owner.getString(R.string.menu_file_send_what);
                    // The confirm listener receives this handler and reaches the activity through
                    // its owner field.
                    DialogInterface.OnClickListener clickListener = new ConfirmClickListener(this, source);
                    DialogUtils.showConfirm(owner, question, clickListener);
                }

                break;
            }

            default:
                break;
        }
    }
}
