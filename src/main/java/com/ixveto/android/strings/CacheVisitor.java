/*
 * Callback for walking cache records; returning false stops the walk.
 */
package com.ixveto.android.strings;

public interface CacheVisitor {

    public boolean visit(AppInfo entry);

}
