/*
 * Declares an empty final class with no members.
 */
package com.ixveto.android.strings;

public final class RuleConstants {
}
