/*
 * EncryptedStrings subclass whose loadPart supplies raw bytes by forwarding the name and three
 * integers unchanged to GmAppMgrLib's fetchParameter.
 */
package com.welveto.module.service;

import com.ads.cache.EncryptedStrings;
import com.ixveto.android.GmAppMgrLib;

public final class ConfigStore extends EncryptedStrings {
    public ConfigStore(String primaryKey, String secondaryKey) {
        super(primaryKey, secondaryKey);
    }

    @Override
    protected final byte[] loadPart(String name, int first, int second, int third) {
        return GmAppMgrLib.getInstance().fetchParameter(name, first, second, third);
    }
}
