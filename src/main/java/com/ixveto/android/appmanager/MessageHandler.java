/*
 * Turns numbered messages into updates on one AppManagerActivity: refreshing its data store, list
 * adapter and controller, driving and closing its progress dialog, showing toasts built from
 * string resources and message arguments, and swapping a banner in or out. The what field picks
 * the action, while arg1, arg2 and obj carry a progress value, a result flag and detail, or the
 * item being processed, depending on the case. Progress messages touch the dialog only while it is
 * showing, and most completion messages close it before reporting. Notice message 30 hands this
 * handler to a DialogClickListener, which finishes the activity.
 */
package com.ixveto.android.appmanager;

import android.os.Message;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.common.promo.PromoHelper;
import com.welveto.module.plugin.AdBannerView;
import com.toolkit.ui.core.widget.DialogUtils;
import com.common.util.base.BaseHandler;
import com.a.d.a.StringUtils;
import com.a.d.a.async.ControlledThread;
import com.ixveto.android.core.apps.contract.AppEntry;
import com.ixveto.android.strings.AppInfo;
import com.ixveto.android.strings.AppPolicy;
import com.ixveto.android.sysinfo.StorageInfo;

final class MessageHandler extends BaseHandler {

    /**
     * Screen that every case updates; DialogClickListener also reads it to finish the screen.
     */
    final AppManagerActivity activity;

    MessageHandler(AppManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Behaves exactly like the one-argument constructor; the byte argument is ignored.
     */
    MessageHandler(AppManagerActivity activity, byte unused) {
        this(activity);
    }

    /**
     * Dispatches on msg.what; codes without a case, such as 8, 9 and 21, reach the default branch
     * and do nothing.
     */
    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
        // Buttons are re-enabled and the wait dialog closed first; the store is refreshed before
        // the adapter, then the list and controller are notified in that order.
        case 1:
            activity.killButton.setEnabled(true);
            activity.forceKillButton.setEnabled(true);
            activity.dismissWaitDialog();
            activity.appDataStore.refresh();
            activity.appListAdapter.refresh();
            activity.notifyListChanged();
            activity.refreshController();
            break;
        // Same as case 1, and also hides the indeterminate progress indicator and refreshes the
        // menu, which is null-checked because it may not exist yet.
        case 2:
            activity.killButton.setEnabled(true);
            activity.forceKillButton.setEnabled(true);
            activity.dismissWaitDialog();
            activity.appDataStore.refresh();
            activity.appListAdapter.refresh();
            activity.notifyListChanged();
            activity.setProgressBarIndeterminateVisibility(false);
            activity.refreshController();
            if (activity.menuController != null) {
                activity.menuController.refreshView();
            }
            break;
        // Lighter refresh that leaves the data store untouched and only refreshes the adapter and
        // views.
        case 3:
            activity.appListAdapter.refresh();
            activity.notifyListChanged();
            activity.refreshController();
            break;
        // arg1 is a byte count formatted by StringUtils.formatSize into the toast, which uses the
        // long duration (1).
        case 4: {
            activity.dismissProgressDialog();
            String text = String.format(activity.getString(2131100063), StringUtils.formatSize(msg.arg1, null));
            Toast.makeText(activity, text, 1).show();
            break;
        }
        // obj may be null; the entry-specific refresh is then skipped, but refreshList runs in
        // either case.
        case 5: {
            AppEntry entry = (AppEntry) msg.obj;
            if (entry != null) {
                entry.refreshHolder();
                activity.appListAdapter.refresh();
                activity.notifyListChanged();
                activity.refreshController();
            }
            activity.refreshList();
            break;
        }
        case 6:
            activity.dismissProgressDialog();
            PromoHelper.prompt(activity);
            break;
        // Like case 3, but also closes the progress dialog and reloads the list through
        // refreshList.
        case 7:
            activity.dismissProgressDialog();
            activity.appListAdapter.refresh();
            activity.notifyListChanged();
            activity.refreshController();
            activity.refreshList();
            break;
        // arg1 is subtracted from the current available size; with 5,000,000 available and arg1 of
        // 4,800,000, the difference is 200,000, which passes the check and is shown as a formatted
        // size.
        case 10: {
            // Only report the size difference when it exceeds 100 KB
            int difference = (int) StorageInfo.getInstance(activity).availableSize - msg.arg1;
            if (difference > 102400) {
                activity.appController.getToaster().show(
                        String.format(activity.getString(2131100067), StringUtils.formatSize(difference, null)), 1);
            }
            activity.refreshController();
            activity.refreshList();
            break;
        }
        // Progress update, skipped unless the dialog is showing: arg1 sets the bar, and a non-null
        // AppInfo in obj replaces the message with its display name, otherwise the previous
        // message stays.
        case 11:
            if (DialogUtils.isShowing(activity.progressDialog)) {
                activity.progressDialog.setProgress(msg.arg1);
                AppInfo entry = (AppInfo) msg.obj;
                if (entry != null) {
                    activity.progressDialog.setMessage(String.format(activity.getString(2131100070), entry.getDisplayName()));
                }
            }
            break;
        // arg1 of 1 selects the named or generic message; any other arg1 reports arg2 as a number
        // in a third string. The dialog is closed and the list notified before any toast.
        case 12: {
            activity.dismissProgressDialog();
            activity.notifyListChanged();
            int result = msg.arg1;
            int detail = msg.arg2;
            if (result == 1) {
                AppInfo info = (AppInfo) msg.obj;
                // The named message needs both arg2 of 1 and an AppInfo; the alternate label is
                // used only when the info is alternate and not excluded, so alternate and excluded
                // gives the default label.
                if (detail == 1 && info != null) {
                    activity.appController.getToaster().show(String.format(activity.getString(2131100072),
                            info.getDisplayName(),
                            info.isAlternate() && !info.isExcluded() ? AppTexts.alternateLabel() : AppTexts.defaultLabel()));
                    // This break skips the generic toast, which is reached only when arg2 is not 1
                    // or obj is null.
                    break;
                }
                activity.appController.getToaster().show(activity.getString(2131100073));
                break;
            }
            activity.appController.getToaster().show(String.format(activity.getString(2131100074), Integer.valueOf(detail)));
            break;
        }
        // Same progress handling as case 11, with its own message string.
        case 13:
            if (DialogUtils.isShowing(activity.progressDialog)) {
                activity.progressDialog.setProgress(msg.arg1);
                AppInfo entry = (AppInfo) msg.obj;
                if (entry != null) {
                    activity.progressDialog.setMessage(String.format(activity.getString(2131100076), entry.getDisplayName()));
                }
            }
            break;
        // Unlike case 12, obj here is already a String, and the list is reloaded after every
        // outcome.
        case 14: {
            activity.dismissProgressDialog();
            int result = msg.arg1;
            int detail = msg.arg2;
            if (result == 1) {
                String text = (String) msg.obj;
                if (detail == 1 && text != null) {
                    activity.appController.getToaster().show(String.format(activity.getString(2131100080), text));
                } else {
                    activity.appController.getToaster().show(activity.getString(2131100081));
                }
            } else {
                activity.appController.getToaster().show(String.format(activity.getString(2131100082), Integer.valueOf(detail)));
            }
            activity.refreshList();
            break;
        }
        case 15:
            activity.dismissProgressDialog();
            break;
        case 16:
            // Same progress handling as case 11, with its own message string.
            if (DialogUtils.isShowing(activity.progressDialog)) {
                activity.progressDialog.setProgress(msg.arg1);
                AppInfo entry = (AppInfo) msg.obj;
                if (entry != null) {
                    activity.progressDialog.setMessage(String.format(activity.getString(2131100075), entry.getDisplayName()));
                }
            }
            break;
        // Same result pattern as case 14, with its own three strings.
        case 17: {
            activity.dismissProgressDialog();
            int result = msg.arg1;
            int detail = msg.arg2;
            if (result == 1) {
                String text = (String) msg.obj;
                if (detail == 1 && text != null) {
                    activity.appController.getToaster().show(String.format(activity.getString(2131100077), text));
                } else {
                    activity.appController.getToaster().show(activity.getString(2131100078));
                }
            } else {
                activity.appController.getToaster().show(String.format(activity.getString(2131100079), Integer.valueOf(detail)));
            }
            activity.refreshList();
            break;
        }
        case 18:
            activity.dismissProgressDialog();
            activity.appController.getToaster().showResource(2131100109);
            break;
        // arg1 is a count inserted into a long toast, after which the list is reloaded.
        case 19:
            activity.dismissProgressDialog();
            activity.appController.getToaster().show(
                    String.format(activity.getString(2131100151), Integer.valueOf(msg.arg1)), 1);
            activity.refreshList();
            break;
        // arg1 carries an SdCardEvent ordinal; Mounted and Removed only update menu button
        // visibility, and any event other than these and ScanDone is ignored.
        case 20:
            if (msg.arg1 == SdCardEvent.Mounted.ordinal()) {
                if (activity.menuController != null) {
                    activity.menuController.updateButtonVisibility();
                }
                break;
            }
            if (msg.arg1 == SdCardEvent.Removed.ordinal()) {
                if (activity.menuController != null) {
                    activity.menuController.updateButtonVisibility();
                }
                break;
            }
            // A finished scan reloads the list only when refreshTask is not already running, so a
            // reload in progress is not started a second time.
            if (msg.arg1 == SdCardEvent.ScanDone.ordinal() && !ControlledThread.isRunning(activity.refreshTask)) {
                activity.refreshList();
            }
            break;
        case 22:
            activity.showTrialNotice();
            break;
        case 23: {
            activity.dismissProgressDialog();
            // arg1 of 1 picks the first of two fixed texts; any other value picks the second.
            int textId = msg.arg1 == 1 ? 2131100065 : 2131100066;
            Toast.makeText(activity, activity.getString(textId), 1).show();
            activity.refreshList();
            break;
        }
        // Empties the banner container that case 25 fills.
        case 24:
            ((RelativeLayout) activity.findViewById(2131296257)).removeAllViews();
            break;
        case 25:
            // A banner is added only for ad-supported, non-full versions; the container is emptied
            // first so repeated messages leave at most one banner, at full width and wrapped
            // height (-1, -2).
            if (activity.isAdSupported() && !activity.isFullVersion()) {
                AdBannerView banner = new AdBannerView(activity);
                RelativeLayout layout = (RelativeLayout) activity.findViewById(2131296257);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
                layout.removeAllViews();
                layout.addView(banner, params);
            }
            break;
        // Same progress handling as case 11, but obj is an AppPolicy.
        case 26:
            if (DialogUtils.isShowing(activity.progressDialog)) {
                activity.progressDialog.setProgress(msg.arg1);
                AppPolicy policy = (AppPolicy) msg.obj;
                if (policy != null) {
                    activity.progressDialog.setMessage(String.format(activity.getString(2131100115), policy.getDisplayName()));
                }
            }
            break;
        // Same result pattern as case 14, with policy-specific strings.
        case 27: {
            activity.dismissProgressDialog();
            int result = msg.arg1;
            int detail = msg.arg2;
            if (result == 1) {
                String text = (String) msg.obj;
                if (detail == 1 && text != null) {
                    activity.appController.getToaster().show(String.format(activity.getString(2131100116), text));
                } else {
                    activity.appController.getToaster().show(activity.getString(2131100117));
                }
            } else {
                activity.appController.getToaster().show(String.format(activity.getString(2131100118), Integer.valueOf(detail)));
            }
            activity.refreshList();
            break;
        }
        case 28:
            activity.showChoiceDialog(msg.arg1);
            break;
        // Same as case 2, but without re-enabling the buttons or closing the wait dialog.
        case 29:
            activity.appDataStore.refresh();
            activity.appListAdapter.refresh();
            activity.notifyListChanged();
            activity.setProgressBarIndeterminateVisibility(false);
            activity.refreshController();
            if (activity.menuController != null) {
                activity.menuController.refreshView();
            }
            break;
        case 30:
            // The root layout is cleared before the notice appears, and pressing its button
            // finishes the activity through DialogClickListener.
            activity.clearRootLayout();
            DialogUtils.show(activity, AppTexts.getNotice(activity), new DialogClickListener(this));
            break;
        case 31:
            activity.dismissProgressDialog();
            // arg1 of 1 picks the first of two result texts and anything else the second; the list
            // is reloaded afterwards.
            activity.appController.getToaster().show(activity.getString(msg.arg1 == 1 ? 2131100144 : 2131100145));
            activity.refreshList();
            break;
        case 32:
            if (DialogUtils.isShowing(activity.progressDialog)) {
                String text = (String) msg.obj;
                // The obj text goes on a new line under a fixed heading; text that
                // StringUtils.isEmpty reports as empty leaves the current message as it was. Case
                // 34 does the same with another heading.
                if (!StringUtils.isEmpty(text)) {
                    activity.progressDialog.setMessage(activity.getString(2131100147) + "\n" + text);
                }
            }
            break;
        // Like case 31, but the list is not reloaded.
        case 33:
            activity.dismissProgressDialog();
            activity.appController.getToaster().show(activity.getString(msg.arg1 == 1 ? 2131100142 : 2131100143));
            break;
        case 34:
            if (DialogUtils.isShowing(activity.progressDialog)) {
                String text = (String) msg.obj;
                if (!StringUtils.isEmpty(text)) {
                    activity.progressDialog.setMessage(activity.getString(2131100146) + "\n" + text);
                }
            }
            break;
        // Cases 35 to 38 each close the dialog, show one fixed resource text and notify the list
        // without reloading it.
        case 35:
            activity.dismissProgressDialog();
            activity.appController.getToaster().showResource(2131100185);
            activity.notifyListChanged();
            break;
        case 36:
            activity.dismissProgressDialog();
            activity.appController.getToaster().showResource(2131100184);
            activity.notifyListChanged();
            break;
        case 37:
            activity.dismissProgressDialog();
            activity.appController.getToaster().showResource(2131100224);
            activity.notifyListChanged();
            break;
        case 38:
            activity.dismissProgressDialog();
            activity.appController.getToaster().showResource(2131100223);
            activity.notifyListChanged();
            break;
        case 39:
            activity.promptRestoreConfig();
            break;
        default:
            break;
        }
    }
}
