/*
 * Mutable holder of item settings: names, description, image URL, extra text, priority, sort
 * order, max count, scale, ratio, tag, label, text and an opaque payload. Setters store values
 * directly with no checks, and copyFrom takes most fields from another instance. Two getters
 * derive display values. ConfigSnapshot reads the text, scale and ratio only when it is
 * constructed, so later changes here do not alter the numbers or text an existing snapshot has
 * already cached.
 */
package com.welveto.module.item;

import com.a.d.a.StringUtils;

public final class ConfigData {
    private int maxCount;
    private String primaryName = null;
    private String fallbackName = null;
    private String description = null;
    private String imageUrl = null;
    private String extra = null;
    private int priority = 0;
    private int sortOrder = 0;
    private double scale = 1.0d;
    private double ratio = 1.0d;
    private String tag = null;
    private String label = null;
    private String text = null;
    private Object payload = null;

    public ConfigData() {
        // Starts at -1 rather than the 0 that the other int fields begin with.
        this.maxCount = -1;
    }

    public final String getPrimaryName() {
        return this.primaryName;
    }

    public final void setScale(double value) {
        this.scale = value;
    }

    public final int getPriority() {
        return this.priority;
    }

    /**
     * Takes every field from the source except fallbackName and description, which keep this
     * object's values. String and payload references are shared with the source, not duplicated. A
     * null source throws NullPointerException.
     */
    public final void copyFrom(ConfigData configData) {
        this.primaryName = configData.primaryName;
        this.imageUrl = configData.imageUrl;
        this.extra = configData.extra;
        this.priority = configData.priority;
        this.sortOrder = configData.sortOrder;
        this.maxCount = configData.maxCount;
        this.scale = configData.scale;
        this.ratio = configData.ratio;
        this.tag = configData.tag;
        this.label = configData.label;
        this.text = configData.text;
        this.payload = configData.payload;
    }

    public final double getScale() {
        return this.scale;
    }

    public final void setPriority(int value) {
        this.priority = value;
    }

    public final void setRatio(double value) {
        this.ratio = value;
    }

    public final void setSortOrder(int value) {
        this.sortOrder = value;
    }

    public final void setFallbackName(String value) {
        this.fallbackName = value;
    }

    public final double getRatio() {
        return this.ratio;
    }

    public final void setMaxCount(int value) {
        this.maxCount = value;
    }

    public final void setDescription(String value) {
        this.description = value;
    }

    public final void setExtra(String value) {
        this.extra = value;
    }

    public final void setPrimaryName(String value) {
        this.primaryName = value;
    }

    public final void setImageUrl(String value) {
        this.imageUrl = value;
    }

    public final String getText() {
        // Substitutes "" whenever StringUtils.isEmpty flags the stored text, so callers get "" in
        // that case.
        return StringUtils.isEmpty(this.text) ? "" : this.text;
    }

    public final String getDisplayName() {
        // Prefers fallbackName when it is non-empty and otherwise returns primaryName. For
        // example, primary "A" with fallback "B" gives "B", and primary "A" with fallback "" gives
        // "A".
        return StringUtils.isEmpty(this.fallbackName) ? this.primaryName : this.fallbackName;
    }

    public final void setTag(String value) {
        this.tag = value;
    }

    public final void setLabel(String value) {
        this.label = value;
    }
}
