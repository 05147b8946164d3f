/*
 * Options menu entries of the donate screen; each item's id is its ordinal plus one.
 */
package com.ixveto.android.ui2;

enum DonateMenu {
    feedback,Exit
}
