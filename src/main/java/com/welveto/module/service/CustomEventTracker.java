/*
 * EventTracker named "custom" that reports each event through EventHelper, preparing the component
 * first if it is not ready. It reports support for every context.
 */
package com.welveto.module.service;

import android.content.Context;

import com.welveto.common.app.event.EventHelper;
import com.ads.cache.PlaybackState;
import com.welveto.module.BaseComponent;
import com.welveto.module.EventTracker;

public final class CustomEventTracker extends BaseComponent implements EventTracker {
    final CustomEventModule owner;

    protected CustomEventTracker(CustomEventModule module, PlaybackState aDataWrapper) {
        super(aDataWrapper);
        this.owner = module;
    }

    @Override
    public final String getName() {
        return "custom";
    }

    @Override
    public final void track(Context context, String eventType, String reason, String id) {
        // Preparing lazily means callers need not initialise the tracker before their first event.
        if (!isReady()) {
            prepare();
        }
        // Each call creates a new EventHelper, loads it with the event type, reason and id, then
        // sends it.
        EventHelper event = new EventHelper(context);
        event.setParams(eventType, reason, id);
        event.send();
    }

    @Override
    public final boolean isSupported(Context context) {
        return true;
    }
}
