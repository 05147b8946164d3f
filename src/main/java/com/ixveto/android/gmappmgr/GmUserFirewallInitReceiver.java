/*
 * Subclasses FirewallInitReceiver and adds no members or overrides of its own.
 */
package com.ixveto.android.gmappmgr;

import com.ixveto.android.appmanager.FirewallInitReceiver;

public class GmUserFirewallInitReceiver extends FirewallInitReceiver {

}
