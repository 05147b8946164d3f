package com.welveto.module.item;

import com.ads.cache.AdsManager;
import com.example.playlist.BillingController;

/**
 * Passes the ads manager unchanged to BillingController.
 */
public final class DataWrapper extends BillingController {
    public DataWrapper(AdsManager manager) {
        super(manager);
    }
}
