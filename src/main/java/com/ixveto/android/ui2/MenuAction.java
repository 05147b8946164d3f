/*
 * Options menu entries of the log screen; each item's id is its ordinal plus one, so the order of
 * the constants fixes the ids.
 */
package com.ixveto.android.ui2;

enum MenuAction {
    ClearLog,
    SendLog,
    Back
}
