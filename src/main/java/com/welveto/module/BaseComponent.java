/*
 * Implements Entity around a PlaybackState. Readiness and preparation are delegated to that state,
 * so components sharing one state are prepared together. Weight and order start from the
 * overridable defaults and can be replaced through setWeight and setOrder. compareTo sorts by
 * order alone, ascending.
 */
package com.welveto.module;

import android.content.Context;

import com.ads.api.Entity;
import com.ads.cache.PlaybackState;

/**
 * A provider made by a module: weighted and ordered in the host's provider lists, and ready once
 * its module is set up.
 */
public abstract class BaseComponent implements Entity {
    private final PlaybackState state;
    private long weight;
    private long wtsWeight = 0;
    private int order;

    public BaseComponent(PlaybackState state) {
        this.state = state;
        // These overridable getters run before a subclass constructor body, so an override must
        // not depend on the subclass's own fields.
        this.weight = getDefaultWeight();
        this.order = getDefaultOrder();
    }

    public abstract boolean isSupported(Context context);

    /**
     * With a null state, isReady and prepare throw NullPointerException.
     */
    public final boolean isReady() {
        return this.state.isPrepared();
    }

    public final void prepare() {
        this.state.prepare();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isAvailable(Context context) {
        return isSupported(context);
    }

    @Override
    public final long getWeight() {
        return this.weight;
    }

    @Override
    public final void setWeight(long weight) {
        this.weight = weight;
    }

    @Override
    public final void setWtsWeight(long weight) {
        this.wtsWeight = weight;
    }

    @Override
    public final void setOrder(int order) {
        this.order = order;
    }

    /**
     * Without a config every provider gets the same share.
     */
    @Override
    public long getDefaultWeight() {
        return 1L;
    }

    @Override
    public int getDefaultOrder() {
        return 0;
    }

    @Override
    public void release() {
    }

    @Override
    public final int compareTo(Object other) {
        // The cast is unchecked, so comparing against anything but a BaseComponent throws. For
        // example, order 2 against order 5 gives a negative result.
        return Integer.compare(this.order, ((BaseComponent) other).order);
    }
}
