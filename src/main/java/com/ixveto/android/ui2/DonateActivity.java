/*
 * Builds the donation screen in code: a scroll view holding one row per visible payment from the
 * app's DataWrapper, then a row with a license-check button. Each payment button carries its
 * ActivityPlugin in its tag, so one shared PaymentClickListener starts whichever payment was
 * pressed. List payments add extra buttons for their available PlayableTrack items. Results arrive
 * through PaymentListener, which is registered with the PaymentApplication in onCreate, removed in
 * onDestroy, and forwards each result as a message to DonateHandler. The fields selectedPayment,
 * progressDialog and statusOverlay are shared state that those helper classes read and reset.
 */
package com.ixveto.android.ui2;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welveto.android.util.activity.ActivityHelper;
import com.common.util.base.BaseHandler;
import com.a.d.a.StringUtils;
import com.a.d.a.crypto.Md5Util;
import com.app.device.core.apps.DeviceIdentifiers;
import com.app.device.core.apps.IdentityInfo;
import com.corelib.base.BaseActivity;
import com.appframe.app.ApplicationBase;
import com.welveto.module.PaymentApplication;
import com.welveto.module.item.ActivityPlugin;
import com.welveto.module.item.DataWrapper;
import com.welveto.module.item.ListPlugin;
import com.welveto.module.plugin.PlayableTrack;
import com.ixveto.android.R;
import com.ixveto.android.ui.MessageDialog;

import java.util.LinkedList;
import java.util.List;

public class DonateActivity extends BaseActivity {

    /**
     * Set to a DonateHandler in onCreate; PaymentListener posts results to it, and onDestroy
     * clears its pending messages.
     */
    BaseHandler handler = null;

    /**
     * The payment last pressed, set by PaymentClickListener; DonateHandler shows error and confirm
     * messages only while it is non-null.
     */
    ActivityPlugin selectedPayment = null;
    private ScrollView scrollView = null;
    private LinearLayout optionsLayout = null;

    /**
     * The spinner that PaymentClickListener opens once a payment starts. DonateHandler,
     * PaymentListener and ProgressCancelListener dismiss it, and all of them except the cancel
     * listener also set it back to null.
     */
    ProgressDialog progressDialog = null;
    /**
     * The start button of the last list-type payment row; onResume clicks it when resumePending is
     * set.
     */
    private Button pendingButton = null;
    private boolean resumePending = false;

    MessageDialog statusOverlay = null;

    /**
     * One listener instance serves every payment button, because it finds the payment through the
     * button's tag.
     */
    private View.OnClickListener paymentClickListener = new PaymentClickListener(this);
    /**
     * Shared by all track buttons; each button's tag holds the PlayableTrack to play.
     */
    private View.OnClickListener pluginClickListener = new PluginClickListener(this);
    private PaymentListener paymentListener = null;

    /**
     * Appends a vertical box to root holding a title, a description and a start button for one
     * payment. Each is chosen by matching the payment name against five provider substrings in a
     * fixed order, so a name matching two gets the earlier one and a name matching none gets the
     * fallback resource. payments_count is the 1-based number shown before the title, or 0 for no
     * number. The result is true on every path, and buildDonationView does not read it.
     */
    private boolean addPaymentRow(ViewGroup root, ActivityPlugin payment, int payments_count) {

        Context context = root.getContext();

        LinearLayout rowBox = new LinearLayout(context);
        rowBox.setOrientation(LinearLayout.VERTICAL);
        root.addView(rowBox);

        TextView text1 = new TextView(context);
        String name = payment.getName();

        // Fallback title when the name matches no provider.
        int resId = R.string.label_donate_select;
        if ( StringUtils.contains("paypal", name) ) {
            resId = R.string.label_donate_paypal;
        }
        else if ( StringUtils.contains("alipay", name) ) {
            resId = R.string.label_donate_alipay;
        }
        else if ( StringUtils.contains("taobao", name) ) {
            resId = R.string.label_donate_taobao;
        }
        else if ( StringUtils.contains("google", name) ) {
            resId = R.string.label_donate_google;
        }
        else if ( StringUtils.contains("amazon", name) ) {
            resId = R.string.label_donate_amazon;
        }

        String paymentLabel = getString(resId);

        // With three rows, the second gets payments_count 2 and the label "2." followed by the
        // provider title; a lone payment is passed 0 and shows the title alone.
        String label = payments_count > 0 ? new StringBuilder(Integer.valueOf(payments_count).toString()).append(".").append(paymentLabel).toString() : paymentLabel;

        text1.setText(label);
        text1.setTextColor(Color.WHITE);
        text1.setTextSize(24.0f);
        rowBox.addView(text1);

        TextView text2 = new TextView(context);
        // The name is read again before each of the three lookups, and each lookup uses the same
        // provider order.
        name = payment.getName();

        resId = R.string.inapp_desc_paypal_template;
        if ( StringUtils.contains("paypal", name) ) {
            resId = R.string.inapp_desc_paypal;
        }
        else if ( StringUtils.contains("alipay", name) ) {
            resId = R.string.inapp_desc_alipay;
        }
        else if ( StringUtils.contains("taobao", name) ) {
            resId = R.string.inapp_desc_taobao;
        }
        else if ( StringUtils.contains("google", name) ) {
            resId = R.string.inapp_desc_google;
        }
        else if ( StringUtils.contains("amazon", name) ) {
            resId = R.string.inapp_desc_amazon;
        }

        // The description resource is set directly, so it never gets a number prefix.
        text2.setText(resId);

        rowBox.addView(text2);

        Button button1 = new Button(context);
        name = payment.getName();

        resId = R.string.btn_donate_ERR;
        if ( StringUtils.contains("paypal", name) ) {
            resId = R.string.btn_donate_paypal;
        }
        else if ( StringUtils.contains("alipay", name) ) {
            resId = R.string.btn_donate_alipay;
        }
        else if ( StringUtils.contains("taobao", name) ) {
            resId = R.string.btn_donate_taobao;
        }
        else if ( StringUtils.contains("google", name) ) {
            resId = R.string.btn_donate_google;
        }
        else if ( StringUtils.contains("amazon", name) ) {
            resId = R.string.btn_donate_amazon;
        }

        button1.setText(resId);
        button1.setTextSize(16.0f);
        // The tag carries the payment to PaymentClickListener, which casts it back to
        // ActivityPlugin.
        button1.setTag(payment);
        button1.setOnClickListener(paymentClickListener);

        rowBox.addView(button1);

        // With several list payments, each one overwrites the last, so only the final list
        // payment's start button stays in pendingButton.
        if ( payment instanceof ListPlugin ) {
            pendingButton = button1;
        }

        boolean loaded = true;

        // add a button for each available item of a list payment
        if ( payment instanceof ListPlugin ) {

            // Items that are not available for this activity get no button.
            List<PlayableTrack> items = ((ListPlugin) payment).getItems(true);

            for ( PlayableTrack item : items ) {
                if ( item.isAvailableFor(this) ) {
                    // prepare runs once for each shown item while the row is built; a later click
                    // only calls play.
                    item.prepare();

                    Button button2 = new Button(context);
                    // Every track button uses the same label resource and is told apart only by
                    // the PlayableTrack in its tag.
                    button2.setText(getString(R.string.label_empty));
                    button2.setTextSize(16.0f);
                    button2.setTag(item);
                    button2.setOnClickListener(pluginClickListener);

                    rowBox.addView(button2);
                }
            }
        }

        return loaded;
    }

    /**
     * Fills the scroll view with a title, the payment rows and then the license-check row. It must
     * run after onCreate has created scrollView, since its first step adds the options layout to
     * it.
     */
    private void buildDonationView() {

        optionsLayout = new LinearLayout(this);
        optionsLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(optionsLayout);

        TextView textView = new TextView(this);
        textView.setText(R.string.title_donate_select);
        textView.setBackgroundResource(R.drawable.theme_panel);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12.0f);
        optionsLayout.addView(textView);

        // A null wrapper skips all payment rows and leaves the title visible, while the
        // license-check row is still added.
        DataWrapper wrapper = getDataWrapper();

        {
            if ( wrapper != null ) {
                List<ActivityPlugin> paylist = wrapper.getPayments();

                // Null and hidden payments are dropped first, so rows.size() counts only the rows
                // that will be drawn. That count decides both the numbering and the title's
                // visibility.
                List<ActivityPlugin> rows = new LinkedList<ActivityPlugin>();
                for ( ActivityPlugin ap : paylist ) {
                    if ( ap != null && wrapper.isPaymentVisible(ap) ) {
                        rows.add(ap);
                    }
                }

                // Numbering starts at 1 and goes up only when a row is added.
                int payments_count = 1;

                for ( ActivityPlugin row : rows ) {
                    if ( row != null ) {
                        if ( wrapper.isPaymentVisible(row) ) {
                            addPaymentRow(optionsLayout, row, rows.size() > 1 ? payments_count : 0);
                            payments_count++;
                        }
                    }
                }

                // the title only shows when there is more than one payment
                textView.setVisibility(rows.size() <= 1 ? View.GONE : View.VISIBLE);
            }
        }

        {
            // The license-check row goes into the same vertical layout after the payment rows, so
            // it is always last.
            ViewGroup actionLayout = optionsLayout;
            Context context = actionLayout.getContext();

            LinearLayout rowBox = new LinearLayout(context);
            rowBox.setOrientation(LinearLayout.VERTICAL);
            actionLayout.addView(rowBox);

            TextView text1 = new TextView(context);
            text1.setText(R.string.menu_action_option);
            text1.setTextColor(Color.WHITE);
            text1.setTextSize(24.0f);
            rowBox.addView(text1);

            TextView text2 = new TextView(context);
            text2.setText(R.string.active_option_explain);
            rowBox.addView(text2);

            Button button1 = new Button(context);

            button1.setText(R.string.btn_check_license);
            button1.setTextSize(16.0f);
            // A new CheckClickListener is made per build; it reads its configuration file only
            // when clicked.
            button1.setOnClickListener(new CheckClickListener(this));
            rowBox.addView(button1);
        }
    }

    /**
     * The billing of the app's module host.
     */
    final DataWrapper getDataWrapper() {
        // The application object must be an ApplicationBase here, and a PaymentApplication in
        // onCreate and onDestroy, or the cast throws ClassCastException.
        return ((ApplicationBase) getApplication()).getModuleHost().getBilling();
    }

    /**
     * Clears the pending button's listener, drops the view and payment references and releases the
     * status overlay before the base release runs.
     */
    @Override
    public final void release() {
        if ( pendingButton != null ) {
            pendingButton.setOnClickListener(null);
            pendingButton = null;
        }

        scrollView = null;
        selectedPayment = null;

        statusOverlay.release();
        statusOverlay = null;

        super.release();
    }

    @Override
    protected final void setupWindow() {
        super.setupWindow();

        final Window window = getWindow();

        // The left title icon is requested only below API level 11; setupWindowIcon uses the same
        // test, so the drawable is set only when the feature was requested.
        if ( ActivityHelper.sdkVersion() < 11 ) {
            window.requestFeature(Window.FEATURE_LEFT_ICON);
        }

        {
            // The indeterminate progress feature is requested at every API level.
            requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

            setTitle(R.string.menu_donate);
        }
    }

    @Override
    protected final void setupWindowIcon() {

        if ( ActivityHelper.sdkVersion() < 11 ) {
            getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.logo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The overlay is created first because CheckClickListener, DonateHandler and release all
        // use it.
        statusOverlay = new MessageDialog(this, false);

        // The content is a bare ScrollView; buildDonationView then adds the options layout to it.
        scrollView = new ScrollView(this);
        setContentView(scrollView);

        setupWindowIcon();

        // The handler must exist before paymentListener is registered, because PaymentListener
        // posts each result to it.
        handler = new DonateHandler(this, (byte) 0);

        buildDonationView();

        {
            // The listener is registered only if getApplication returns non-null; onDestroy
            // removes the same instance.
            paymentListener = new PaymentListener(this);
            PaymentApplication application = (PaymentApplication) getApplication();
            if ( application != null ) {
                application.addResultCallback(paymentListener);
            }
        }

        // Refreshes each payment on a background thread after the rows have already been built
        // from their current state.
        LoadPaymentsTask task = new LoadPaymentsTask(this);
        // doInBackground ignores the single empty-string argument.
        task.execute("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Item ids are the DonateMenu ordinal plus one, giving 1 for feedback and 2 for exit;
        // onOptionsItemSelected compares against the same sums.
        menu.add(0, DonateMenu.feedback.ordinal() + 1, 0, R.string.tab_feedback)
        .setIcon(R.drawable.feedback);

        menu.add(0, DonateMenu.Exit.ordinal() + 1, 1, R.string.menu_exit).setIcon(
                R.drawable.back);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {

        {
            PaymentApplication application = (PaymentApplication) getApplication();
            if ( application != null ) {
                application.removeResultCallback(paymentListener);
            }
            paymentListener = null;
        }

        // Clears message codes 1 through REFRESH_REQUESTED (6), which covers every DonateHandler
        // code from DONATION_DONE (2) upward, so no queued outcome reaches the handler after the
        // activity is destroyed.
        for ( int w = 1
            ; w <= DonateHandler.REFRESH_REQUESTED
            ; w++ ) {

            handler.removeMessages(w);
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        if ( itemId == (DonateMenu.feedback.ordinal() + 1) ) {

            String subject = getString(R.string.label_feedback);
            final int user_type;
            // Stays empty when there is no device identity or its value is empty.
            String device_info = new String("");

            // Only the MD5 hex digest of the identity value goes into the mail; when no identity
            // is found, user_type falls back to 0.
            IdentityInfo imei = DeviceIdentifiers.getDeviceIdentity(this, true);
            if ( imei != null ) {
                user_type = imei.getType();

                String key = imei.getValue();
                if ( !StringUtils.isEmpty(key) ) {
                    device_info = Md5Util.md5Hex(key);
                }
            }
            else {
                user_type = 0;
            }

            String email_addr = new String("appmaker@mail.example");

            // Fills the feedback template with, in order, the app label, brand, device, OS
            // release, user_type and the hashed identity; the template must take six arguments in
            // that order.
            String body = String.format(getString(R.string.feedback_email)
                                       ,getPackageManager().getApplicationLabel(getApplicationInfo())
                                       ,Build.BRAND
                                       ,Build.DEVICE
                                       ,Build.VERSION.RELEASE
                                       ,user_type
                                       ,device_info
                                       );

            new ActivityHelper(this).sendFeedback(email_addr,subject,body);
        }
        else if ( itemId == (DonateMenu.Exit.ordinal() + 1) ) {
            finish();
        }

        // Both handled items still fall through to the base implementation.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {

        // A pending resume clicks the saved list-payment button once and clears the flag before
        // the base onResume runs.
        if ( resumePending ) {
            if ( pendingButton != null ) {
                pendingButton.performClick();
            }

            resumePending = false;
        }

        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
