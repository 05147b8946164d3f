/*
 * Captures a ConfigData when it is created: it copies the data's text, records the creation time
 * and fixes level at 1. Because level is 1, scaledValue and scaledRatio equal the data's scale and
 * ratio at that moment. dispose drops the data reference, so getData then returns null while the
 * cached text and numbers remain.
 */
package com.welveto.module.item;

import com.a.c.a.Disposable;
import com.a.d.a.StringUtils;

public final class ConfigSnapshot implements Disposable {
    private ConfigData data;
    private double scaledRatio;
    private double scaledValue;
    private String text;
    private long timestamp;
    private int level;

    private ConfigSnapshot(ConfigData configData) {
        this.data = null;
        this.level = 1;
        this.scaledValue = 0.0d;
        this.scaledRatio = 0.0d;
        this.text = null;
        this.timestamp = 0;
        this.data = configData;
        this.text = this.data.getText();
        this.timestamp = System.currentTimeMillis();
        this.level = 1;
        // With level 1, a scale of 2.5 gives a scaledValue of 2.5.
        this.scaledValue = (double) this.level * configData.getScale();
        this.scaledRatio = (double) this.level * configData.getRatio();
    }

    public final ConfigData getData() {
        return this.data;
    }

    public final int getLevel() {
        return this.level;
    }

    public final double getScaledValue() {
        return this.scaledValue;
    }

    @Override
    public final void dispose() {
        this.data = null;
    }

    public final String getText() {
        return StringUtils.isEmpty(this.text) ? "" : this.text;
    }

    /**
     * Public constructor. The byte argument is ignored and only selects this overload.
     */
    public ConfigSnapshot(ConfigData configData, byte ignored) {
        this(configData);
    }
}
