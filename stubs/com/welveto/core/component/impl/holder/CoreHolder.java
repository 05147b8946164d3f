package com.welveto.core.component.impl.holder;

import android.app.Activity;

/**
 * Stand-in for the billing library's payment activity base, which shows the outside payment
 * service's pages; that service can't be had here.
 */
public class CoreHolder extends Activity {
}
