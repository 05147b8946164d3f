package com.lib.util.common.list;

/**
 * A list whose owner refills it when asked.
 */
public interface ChangeSource {
}
