/*
 * Builds an about dialog for the running app, showing its label, icon and version from
 * PackageManager. Its buttons open the market, send feedback, open a WhatsNewDialog, visit a
 * website, share, cancel, or start a settings activity. Each button's action lives in its own
 * listener class, which reaches back through the package-private context field. Each of those
 * listeners then calls dismiss and release, which drops the views, the helper and the context.
 */
package com.ixveto.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.core.base.Disposable;
import com.app.device.core.apps.AppActions;
import com.a.d.a.ExceptionFormatter;
import com.a.d.a.Logger;
import com.a.d.a.StringUtils;

public final class AboutDialog extends AlertDialog implements Disposable {
    /**
     * A null activity drops the neutral Settings button. showShare false hides the in-layout share
     * button, but the positive Share button is always added.
     */
    public AboutDialog(Context context, Class activity, boolean showShare) {
        super(context);
        this.context = null;
        helper = null;
        inflater = null;
        contentView = null;
        titleView = null;
        iconView = null;
        versionView = null;
        rateButton = null;
        feedbackButton = null;
        shareButton = null;
        websiteButton = null;
        this.context = context;
        helper = new AppActions(this.context);
        inflater = LayoutInflater.from(context);
        contentView = (LinearLayout) inflater.inflate(
                R.layout.lib_about_dialog, null);
        titleView = (TextView) contentView.findViewById(R.id.aboutTitle);
        titleView.setText(this.context.getApplicationInfo().loadLabel(
                this.context.getPackageManager()));
        iconView = (ImageView) contentView.findViewById(R.id.aboutIcon);
        versionView = (TextView) contentView.findViewById(R.id.aboutVersion);
        // If the package lookup fails, the version text and icon keep their layout defaults and
        // only a warning is logged.
        try {
            PackageInfo info = this.context.getPackageManager()
                    .getPackageInfo(this.context.getPackageName(), 0);
            versionView.setText(new StringBuilder(String.valueOf(this.context
                    .getString(R.string.Common_Version))).append(info.versionName).toString());
            iconView.setImageDrawable(this.context.getPackageManager()
                    .getApplicationIcon(this.context.getPackageName()));
        } catch (PackageManager.NameNotFoundException ex) {
            Logger.warn(this, ExceptionFormatter.format(ex));
        }
        rateButton = (Button) contentView.findViewById(R.id.aboutRateApp);
        rateButton.setOnClickListener(new RateAppClickListener(this));
        feedbackButton = (Button) contentView.findViewById(R.id.aboutFeedback);
        feedbackButton.setOnClickListener(new FeedbackClickListener(this));
        shareButton = (Button) contentView.findViewById(R.id.aboutShareApp);
        if (showShare)
            shareButton.setOnClickListener(new OpenDialogClickListener(this));
        else
            shareButton.setVisibility(View.GONE);
        // An empty website string hides its button, so the resource value alone decides whether
        // the link appears.
        String website = this.context
                .getString(R.string.about8_official_website);
        websiteButton = (Button) contentView.findViewById(R.id.aboutGotoWebsite);
        if (StringUtils.isEmpty(website))
            websiteButton.setVisibility(View.GONE);
        else
            websiteButton.setOnClickListener(new OpenUrlClickListener(this,
                    website));
        // setButton, setButton2 and setButton3 fill AlertDialog's positive, negative and neutral
        // slots.
        setButton(this.context.getString(R.string.Common_Share),
                new ShareClickListener(this));
        setButton2(this.context.getString(R.string.Common_Cancel),
                new CancelClickListener(this));
        if (activity != null)
            setButton3(this.context.getString(R.string.Common_Settings),
                    new StartActivityClickListener(this, activity));
        setView(contentView);
    }

    @Override
    public final void release() {
        titleView = null;
        versionView = null;
        if (contentView != null) {
            // removeAllViews detaches the inflated children before the reference is dropped.
            contentView.removeAllViews();
            contentView = null;
        }
        helper.release();
        helper = null;

        context = null;
        inflater = null;
    }

    /**
     * Package-private so the click listeners can reach it. It is null after release, so
     * listeners must use it before releasing.
     */
    Context context;
    private AppActions helper;
    private LayoutInflater inflater;
    private LinearLayout contentView;
    private TextView titleView;
    private ImageView iconView;
    private TextView versionView;
    private Button rateButton;
    private Button feedbackButton;
    private Button shareButton;
    private Button websiteButton;
}
