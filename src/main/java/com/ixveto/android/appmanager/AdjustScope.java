/*
 * Declares the constants All, Adjusted and NotAdjusted, in that order.
 */
package com.ixveto.android.appmanager;

enum AdjustScope {All,Adjusted,NotAdjusted;private AdjustScope(){}}
