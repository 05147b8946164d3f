/*
 * Modes for OptimizeProcessesTask; only ForceKill is tested there, selecting message 6 instead of
 * the 7 and 10 pair.
 */
package com.ixveto.android.appmanager;

enum OptimizeMode {
	OneKeyOptimize, ForceKill, UserKill,
}
