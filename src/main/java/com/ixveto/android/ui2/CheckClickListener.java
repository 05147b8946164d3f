/*
 * Handles the license-check button that DonateActivity adds below the payment rows. It looks for a
 * configuration file at the package's backup path and loads it into a PackageLicense, which
 * returns a document name. A non-empty name is opened as a payment through the activity's
 * DataWrapper. Every click then shows the start message on the activity's status overlay.
 */
package com.ixveto.android.ui2;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.welveto.android.util.dialog.MessageSource;
import com.welveto.android.util.dialog.MessageSourceType;
import com.a.d.a.StringUtils;
import com.welveto.core.common.xmlconfig.XmlConfig;
import com.app.core.module.license.PackageLicense;
import com.ixveto.android.R;
import com.ixveto.android.appmanager.BackupPaths;

final class CheckClickListener implements View.OnClickListener {

    final DonateActivity owner;

    CheckClickListener(DonateActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {

        boolean launched = false;

        {
            String pkgName = owner.getPackageName();
            String xmlFile = BackupPaths.getFormattedPath(pkgName);

            if (XmlConfig.isConfigured(xmlFile)) {
                PackageLicense license = new PackageLicense(pkgName, (byte) 0);
                license.loadFromFile(xmlFile, null);
                String docName = license.checkLicense(owner);

                if (!StringUtils.isEmpty(docName)) {
                    launched = owner.getDataWrapper().openPayment(owner, docName);
                }
            }
        }

        // Runs when no file is configured, the name is empty or openPayment returns false, so
        // every click reaches either openPayment or showPayments.
        if (!launched ) {
            owner.getDataWrapper().showPayments(owner);
        }

        String message = owner.getString(R.string.message_start_donating);
        owner.statusOverlay.show(new MessageSource(MessageSourceType.ResourceId)
                                , message
                                , Toast.LENGTH_LONG
                                , Gravity.CENTER
                                , null
                                );
    }
}
