package com.app.device.core.apps;

/**
 * The answer of a call that reports back later: ready once it came, then its result.
 */
public interface ResultHolder {

    boolean isReady();

    boolean getResult();

}
