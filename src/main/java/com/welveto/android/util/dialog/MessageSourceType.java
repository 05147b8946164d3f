package com.welveto.android.util.dialog;

/**
 * Where a message's icon comes from.
 */
public enum MessageSourceType {
    ResourceId
}
