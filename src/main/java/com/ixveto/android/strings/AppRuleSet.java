/*
 * Keeps one BitSet per RuleKind and one per PackageSubType, where a set bit means that option is
 * allowed, and tests an AppInfo against all of them. The constructor allocates the sets and then
 * fills every bit through process(). onChanged and updateSubType edit bits and then call pulse().
 * resetFlags and clearRules refill the bits, and matches() ANDs each rule's matcher over its own
 * set. After release() nulls the arrays, any further call fails on a null reference.
 */
package com.ixveto.android.strings;

import com.common.util.lang.IndexUtils;
import com.a.d.a.Logger;
import com.lib.util.common.list.Refreshable;
import com.base.util.lang.component.ManagedComponent;

import java.util.BitSet;

public final class AppRuleSet extends ManagedComponent {
	/**
	 * Index UserPackageSubType holds InstallLocation bits and AndroidPackageSubType holds
	 * ToggleState bits, as filled by PackageKind.initAll in process().
	 */
	private BitSet subTypeBits[] = null;
	/**
	 * Indexed by RuleKind ordinal, one set per rule kind.
	 */
	private BitSet flagBits[] = null;

	public AppRuleSet(Refreshable parent) {
		super(parent);

		// Both arrays must exist before process() runs, because it writes into every set.
		flagBits = new BitSet[RuleKind.values().length];
		for (int i = 0; i < RuleKind.values().length; i++) {
			flagBits[i] = new BitSet();
		}
		subTypeBits = new BitSet[PackageSubType.values().length];
		for (int i = 0; i < PackageSubType.values().length; i++) {
			subTypeBits[i] = new BitSet();
		}
		process();
	}

	@Override
	public final void onChanged(int index, int flag, boolean checked) {
		// An out-of-range index changes no bit but still reaches pulse() below. Every RuleKind
		// value is listed in the switch, so each valid index sets or clears its bit.
		if (IndexUtils.isValidIndex(index, RuleKind.values().length)) {
			switch (RuleKind.values()[index]) {
			case StorageType:
			case LinkedType:
			case RunningStatus:
			case AppSvrType:
			case CanAccessInternet:
			case CanCallOutgoing:
			case CanSendMessage:
			case CanAccessCamera:
			case CanAccessContact:
			case CanAccessGmail:
			case CanReadPhoneState:
			case CanAccessLocation:
			case CanAccessBookmark:
			case CanAccessWakeLock:
			case AppBlocked:
			case CanAutoRun:
			case HasAD:
			case MarkedAsDoNotKill:
			case FolderType:
			case HasBackup:
			case InstalledApp:
			case MatchSearchText:
				if (checked) {
					flagBits[index].set(flag);
				} else {
					flagBits[index].clear(flag);
				}
				break;
			}
		}
		this.pulse();
	}

	/**
	 * Unlike onChanged, the index is not range-checked here, so an index at or beyond the RuleKind
	 * count throws ArrayIndexOutOfBoundsException.
	 */
	public final boolean isFlagSet(int index, int flag) {
		return flagBits[index].get(flag);
	}

	public final boolean isSubTypeSet(PackageSubType kind, int flag) {
		return subTypeBits[kind.ordinal()].get(flag);
	}

	/**
	 * The && chain short-circuits, so matchers after the first failing one are never called. The
	 * FolderType set is not consulted.
	 */
	public final boolean matches(final AppInfo info) {
		boolean result = false;

		// A null info is logged and yields false rather than throwing.
		if (null == info) {
			Logger.warn(this, "Illegal Argument");
		} else if (PackageKind.matches(info,
				flagBits[RuleKind.StorageType.ordinal()],
				subTypeBits[PackageSubType.UserPackageSubType.ordinal()],
				subTypeBits[PackageSubType.AndroidPackageSubType.ordinal()])
				&& LinkState.matches(info, flagBits[RuleKind.LinkedType.ordinal()])
				&& RunningState.matches(info,
						flagBits[RuleKind.RunningStatus.ordinal()])
				&& ComponentType.checkComponent(info,
						flagBits[RuleKind.AppSvrType.ordinal()])
				&& AdjustedState.matches(info,
						flagBits[RuleKind.CanAccessInternet.ordinal()])
				&& UpdateToggle.matches(info,
						flagBits[RuleKind.CanAccessWakeLock.ordinal()])
				&& BackupState.evaluate(info,
						flagBits[RuleKind.CanAccessCamera.ordinal()])
				&& AutoStartToggle.matches(info,
						flagBits[RuleKind.CanAccessContact.ordinal()])
				&& BackgroundToggle.matches(info,
						flagBits[RuleKind.CanAccessGmail.ordinal()])
				&& BootToggle.matches(info,
						flagBits[RuleKind.CanCallOutgoing.ordinal()])
				&& NetworkToggle.matches(info,
						flagBits[RuleKind.CanSendMessage.ordinal()])
				&& CacheToggle.matches(info,
						flagBits[RuleKind.CanReadPhoneState.ordinal()])
				&& ForegroundToggle.matches(info,
						flagBits[RuleKind.CanAccessLocation.ordinal()])
				&& SystemAppState.evaluate(info,
						flagBits[RuleKind.CanAccessBookmark.ordinal()])
				&& VisibilityState.evaluate(info,
						flagBits[RuleKind.AppBlocked.ordinal()])
				&& AutoRunState.matches(info,
						flagBits[RuleKind.CanAutoRun.ordinal()])
				&& SyncToggle.matches(info, flagBits[RuleKind.HasAD.ordinal()])
				&& LocaleToggle.matches(info,
						flagBits[RuleKind.MarkedAsDoNotKill.ordinal()])
				&& BackupMode.matches(info,
						flagBits[RuleKind.HasBackup.ordinal()])
				&& LockToggle.matches(info,
						flagBits[RuleKind.InstalledApp.ordinal()])
				&& VisibleToggle.matches(info,
						flagBits[RuleKind.MatchSearchText.ordinal()])) {
			result = true;
		}
		return result;
	}

	public final void updateSubType(PackageSubType pst, int flag) {
		switch (pst) {
		case UserPackageSubType:
			// Example: user sub-type bits {0,1,2}; clearing 1 leaves {0,2}, so the UserPackage
			// storage bit stays set. Clearing 0 and 2 empties the set, so that bit is cleared and
			// PackageKind.matches rejects every user-package path.
			subTypeBits[pst.ordinal()].clear(flag);
			if (subTypeBits[pst.ordinal()].isEmpty()) {
				flagBits[RuleKind.StorageType.ordinal()]
						.clear(PackageKind.UserPackage.ordinal());
			} else {
				flagBits[RuleKind.StorageType.ordinal()]
						.set(PackageKind.UserPackage.ordinal());
			}
			break;
		case AndroidPackageSubType:
			// Same sync for system packages: once the ToggleState bits are all cleared, the
			// SystemPackage storage bit is cleared too.
			subTypeBits[pst.ordinal()].clear(flag);
			if (subTypeBits[pst.ordinal()].isEmpty()) {
				flagBits[RuleKind.StorageType.ordinal()]
						.clear(PackageKind.SystemPackage.ordinal());
			} else {
				flagBits[RuleKind.StorageType.ordinal()]
						.set(PackageKind.SystemPackage.ordinal());
			}
			break;
		}
		this.pulse();
	}

	@Override
	public final void release() {
		// Each inner set is dropped before its array, and super.release() runs last, after this
		// object's state is gone.
		for (int i = 0; i < subTypeBits.length; i++) {
			subTypeBits[i] = null;
		}
		subTypeBits = null;
		for (int i = 0; i < flagBits.length; i++) {
			flagBits[i] = null;
		}
		flagBits = null;
		super.release();
	}

	/**
	 * Allows every option again.
	 */
	public final void resetFlags() {
		// Refills the bits without pulse(), unlike clearRules, so listeners are not told of the
		// change.
		process();
	}

	/**
	 * With every bit set, PackageKind.matches accepts any app: user packages pass the full
	 * location set, updated system packages pass on their own bit, and plain system packages pass
	 * the full toggle set.
	 */
	@Override
	protected final void process() {
		// reset the option bits of every rule
		PackageKind
				.initAll(flagBits[RuleKind.StorageType.ordinal()],
						subTypeBits[PackageSubType.UserPackageSubType.ordinal()],
						subTypeBits[PackageSubType.AndroidPackageSubType
								.ordinal()]);

		LinkState.initAll(flagBits[RuleKind.LinkedType.ordinal()]);

		RunningState.initAll(flagBits[RuleKind.RunningStatus.ordinal()]);

		ComponentType.initAll(flagBits[RuleKind.AppSvrType.ordinal()]);

		AdjustedState.initAll(flagBits[RuleKind.CanAccessInternet.ordinal()]);

		UpdateToggle.initAll(flagBits[RuleKind.CanAccessWakeLock.ordinal()]);

		BackupState.fillBits(flagBits[RuleKind.CanAccessCamera.ordinal()]);

		AutoStartToggle.initAll(flagBits[RuleKind.CanAccessContact.ordinal()]);

		BackgroundToggle.initAll(flagBits[RuleKind.CanAccessGmail.ordinal()]);

		BootToggle.initAll(flagBits[RuleKind.CanCallOutgoing.ordinal()]);

		NetworkToggle.initAll(flagBits[RuleKind.CanSendMessage.ordinal()]);

		CacheToggle.initAll(flagBits[RuleKind.CanReadPhoneState.ordinal()]);

		ForegroundToggle.initAll(flagBits[RuleKind.CanAccessLocation.ordinal()]);

		SystemAppState
				.fillBits(flagBits[RuleKind.CanAccessBookmark.ordinal()]);

		VisibilityState.fillBits(flagBits[RuleKind.AppBlocked.ordinal()]);

		AutoRunState.initAll(flagBits[RuleKind.CanAutoRun.ordinal()]);

		SyncToggle.initAll(flagBits[RuleKind.HasAD.ordinal()]);

		LocaleToggle.initAll(flagBits[RuleKind.MarkedAsDoNotKill.ordinal()]);

		BackupMode.initAll(flagBits[RuleKind.HasBackup.ordinal()]);

		LockToggle.initAll(flagBits[RuleKind.InstalledApp.ordinal()]);

		VisibleToggle.initAll(flagBits[RuleKind.MatchSearchText.ordinal()]);

	}

	/**
	 * Each rule change already refreshes the list, so an edit needs no opening step.
	 */
	public final void beginEdit() {
	}

	/**
	 * Allows every option again and refreshes the list.
	 */
	public final void clearRules() {
		// The bits are refilled before pulse() so that the refresh sees the restored options.
		process();
		pulse();
	}

	public final void applyRules() {
		// Edits write straight into the bit sets, so applying them only needs the notification.
		pulse();
	}
}
