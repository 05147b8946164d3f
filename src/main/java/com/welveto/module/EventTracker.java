package com.welveto.module;

import android.content.Context;

/**
 * Sends one custom event: its type, the reason and the id it concerns.
 */
public interface EventTracker {
    void track(Context context, String eventType, String reason, String id);
}
