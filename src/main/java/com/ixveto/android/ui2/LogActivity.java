/*
 * Displays the action log in a list backed by the ActionLogger's entry list. A LogPoller runnable
 * reposts itself on refreshHandler and, when the entry list is dirty, sends message 1. LogHandler
 * turns message 1 into a copy of the log entries and an adapter refresh, and clearing the log
 * sends the same message directly. onResume does the same copy once whenever the screen returns,
 * and onDestroy stops the polling.
 */
package com.ixveto.android.ui2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welveto.android.util.activity.ActivityHelper;
import com.common.util.base.BaseHandler;
import com.a.d.a.StringUtils;
import com.welveto.module.plugin.AdBannerView;
import com.welveto.theme.ThemedActivity;
import com.ixveto.android.R;
import com.ixveto.android.config.actionlog.ActionLogger;
import com.ixveto.android.ui.AppListAdapter;

/**
 * Shows the action log list, checks for new entries every 300 ms and carries the log capacity over
 * to the next run.
 */
public class LogActivity extends ThemedActivity {

    // encoded preferences key
    private static final byte[] prefKeyBytes = { 89, 50, 70, 119, 89, 87, 78, 112, 100, 72, 107, 61, 10 };
    /**
     * refreshAdapter casts this list's adapter to AppListAdapter, so the adapter set in onCreate
     * must stay of that type.
     */
    private ListView logList = null;

    /**
     * Shared with LogHandler, LogPoller and LogItemClickListener, which read it through this
     * field.
     */
    ActionLogger logStore = null;

    /**
     * Carries both the polling runnable and message 1; onDestroy removes both.
     */
    BaseHandler refreshHandler = null;
    /**
     * A single runnable instance, so it can repost itself and onDestroy can remove that same
     * object.
     */
    Runnable refreshTask = new LogPoller(this);

    final void refreshAdapter() {
        ((AppListAdapter) logList.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public final void release() {
        super.release();
    }

    @Override
    protected final void setupWindow() {
        super.setupWindow();

        {
            getWindow().requestFeature(Window.FEATURE_LEFT_ICON);

            requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

            setTitle(R.string.backup_log);
        }
    }

    @Override
    protected final void setupWindowIcon() {
        getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.logo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.loglist);

        setupWindowIcon();

        logStore = (ActionLogger) loadLogStore();

        refreshHandler = new LogHandler(this, (byte) 0);
        // Starts the 300 ms cycle that LogPoller keeps going by reposting itself.
        refreshHandler.postDelayed(refreshTask, 300);

        logList = (ListView) findViewById(R.id.log_content);
        // The adapter wraps the store's own entry list, so copying entries into that list and
        // notifying the adapter is enough to redraw.
        logList.setAdapter(new AppListAdapter(LogActivity.this, logStore.getEntryList()));
        logList.setOnItemClickListener(new LogItemClickListener(this));

        {   // show ads

            // A banner is added only when ads are enabled and this is not the pro version.
            boolean showAds = shouldShowAds() && !isProVersion();

            if ( showAds ) {
                AdBannerView ad = new AdBannerView(this);

                RelativeLayout rl = (RelativeLayout)findViewById(R.id.adsLayout);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT
                                                                                    ,RelativeLayout.LayoutParams.WRAP_CONTENT
                                                                                    );
                rl.addView(ad, params);
            }

        }

        {
            SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), 0);
            // Defaults to 10000 when nothing was saved. Otherwise it is the capacity saved at the
            // last onDestroy.
            int last_log_count = sharedPreferences.getInt(StringUtils.fromBytes(prefKeyBytes), 10000);

            // Runs in onCreate, so the restored capacity is in place before onResume first copies
            // entries.
            logStore.setCapacity(last_log_count);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Item ids are the MenuAction ordinal plus one: ClearLog is 1, SendLog 2 and Back 3.
        menu.add(0, MenuAction.ClearLog.ordinal() + 1, 0, R.string.menu_clear_log)
        .setIcon(R.drawable.clear);

        menu.add(0, MenuAction.SendLog.ordinal() + 1, 0, R.string.menu_send_log)
        .setIcon(R.drawable.share);

        menu.add(0, MenuAction.Back.ordinal() + 1, 0, R.string.menu_back).setIcon(
                R.drawable.back);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        {
            // Saves the capacity that onCreate reads back. commit writes
            // synchronously before the activity goes away.
            SharedPreferences preferences = getSharedPreferences(getPackageName(), 0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(StringUtils.fromBytes(prefKeyBytes), logStore.getCapacity());
            editor.commit();
        }

        // Removing the runnable ends the repost chain, and removing message 1 drops any refresh
        // that LogPoller has already queued.
        refreshHandler.removeCallbacks(refreshTask);
        refreshHandler.removeMessages(1);

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        if ( itemId == (MenuAction.Back.ordinal() + 1) ) {
            finish();
        }
        else if ( itemId == (MenuAction.ClearLog.ordinal() + 1) ) {
            // Clearing the store is followed by message 1, so LogHandler copies the now empty
            // entries and redraws the list.
            logStore.clear();
            refreshHandler.sendEmpty(1);

            // show alert
            Toast toast = Toast.makeText(this, getString(R.string.backup_log_clear), Toast.LENGTH_SHORT);
            toast.show();
        }

        else if ( itemId == (MenuAction.SendLog.ordinal() + 1) ) {

            String subject = getString(R.string.system_log);
            // SendLog returns the helper's result directly, so this item skips the base
            // onOptionsItemSelected; the subject string is passed twice.
            String text = logStore.dumpEntries();

            ActivityHelper helper = new ActivityHelper(this);
            return helper.sendMessage(subject, subject, text);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {

        // On every resume the store is enabled and its entries are copied into the adapter's list
        // before the empty check, so the toast reflects the current log.
        logStore.enable();
        logStore.copyEntriesTo(logStore.getEntryList());
        refreshAdapter();

        if ( logStore.getEntryList().size() == 0) {
            // show alert
            Toast toast = Toast.makeText(this, getString(R.string.backup_log_empty), Toast.LENGTH_LONG);
            toast.show();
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
