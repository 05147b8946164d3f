package com.app.device.core.apps;

/**
 * One identifier of the device and its kind (DeviceIdentifiers' TYPE_ constants).
 */
public final class IdentityInfo {

    private final int type;
    private final String value;

    IdentityInfo(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public final int getType() {
        return this.type;
    }

    public final String getValue() {
        return this.value;
    }

}
