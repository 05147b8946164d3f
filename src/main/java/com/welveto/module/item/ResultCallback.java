/*
 * Callback reporting a ConfigData, the ActivityPlugin involved and an integer code.
 */
package com.welveto.module.item;

public interface ResultCallback {
    void onResult(ConfigData configData, ActivityPlugin activityPlugin, int code);
}
