package com.app.device.core.apps;

/**
 * The store the app is built for.
 */
public enum StoreType {
    Google, Amazon
}
