package com.welveto.module;

import com.welveto.module.item.ResultCallback;

/**
 * The application as the hub of payment results: screens register to hear them.
 */
public interface PaymentApplication {
    void addResultCallback(ResultCallback callback);

    void removeResultCallback(ResultCallback callback);
}
