/*
 * Binds AppInfo2 rows in a package list. Each row shows a title colored by category, the package
 * name, version and update text, a check box, and up to four stat lines whose visibility follows
 * DisplayOption toggles. bindView pushes the item's check state into the box with suppressListener
 * raised. CheckedChangeListener and ItemClickListener push user changes back into the item. Each
 * check box given a listener is remembered, so onRelease can detach them before the base class
 * releases.
 */
package com.ixveto.android.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.core.base.view.list.ListItem;
import com.a.d.a.StringUtils;
import com.ixveto.android.strings.AppCategory;
import com.ixveto.android.strings.AppInfo2;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class PackageListAdapter extends ImageGridAdapter {
	/**
	 * updateListener becomes changeListener and may be null; check changes are then applied
	 * without any notification.
	 */
	public PackageListAdapter(Context context, List items, int[] viewIds,
			UpdateListener updateListener,
			ImageClickCallback imageClickCallback) {
		super(context, items, viewIds, imageClickCallback);
		this.changeListener = updateListener;
	}
	
	@Override
	protected final void onRelease() {
		// Listeners are detached first so that no box calls into this adapter after it is
		// released.
		Iterator iterator = checkBoxes.iterator();
		while (iterator.hasNext()) {
			CheckBox checkBox = (CheckBox) iterator.next();
			checkBox.setOnCheckedChangeListener(null);
		}
		checkBoxes.clear();
		super.onRelease();
	}

	@Override
	protected final void onViewCreated(View view, ViewGroup viewGroup,
			ListItem item) {
		super.onViewCreated(view, viewGroup, item);
		TextView textView = (TextView) view.findViewById(textId);
		if (textView != null) {
			textView.getPaint().setFakeBoldText(true);
		}
		// Rows must be CheckableItem, or the cast throws; the null check covers only a null item.
		CheckableItem checkable = (CheckableItem) item;
		if (checkable != null) {
			CheckBox checkBox = (CheckBox) view.findViewById(checkBoxId);
			if (checkBox != null) {
				checkBox.setOnCheckedChangeListener(checkedChangeListener);
				// The contains check keeps each box in the list only once, even if onViewCreated
				// sees the same box again.
				if (!checkBoxes.contains(checkBox)) {
					checkBoxes.add(checkBox);
				}
			}
			// Tapping anywhere on the row toggles the item through ItemClickListener.
			ViewGroup rowViewGroup = (ViewGroup) view.findViewById(rowId);
			if (rowViewGroup != null)
				rowViewGroup.setOnClickListener(clickListener2);
		}
	}

	@Override
	protected final void bindView(View view, ViewGroup viewgroup, ListItem item) {
		super.bindView(view, viewgroup, item);
		// Items must be AppInfo2 here, or the cast throws ClassCastException.
		AppInfo2 appinfo2 = (AppInfo2) item;
		if (appinfo2 != null) {
			TextView titleTextView = (TextView) view.findViewById(textId);
			if (titleTextView != null) {
				// Opaque white is the default. It stays when the app is unclassified, is excluded,
				// or has a level outside AppCategory's range, such as -1.
				int titleColor = 0xffffffff;
				if (appinfo2.isClassified() && !appinfo2.isExcluded()) {
					// The level is used as an AppCategory ordinal, so reordering that enum changes
					// which color a level gets.
					int titleColorIndex = appinfo2.getLevel();
					if (titleColorIndex >= 0
							&& titleColorIndex < AppCategory.values().length) {
						AppCategory appCategory = AppCategory.values()[titleColorIndex];
						// Color groups: app and tester categories get 0xffa0ff00; SU, misc and
						// manufacturer components get 0xffff8000; Google or Android components and
						// core get 0xffff0000; user apps get white; any other category gets
						// 0xffffff00.
						switch (appCategory) {
						case APP_MANUFACTURE:
							// fall through
						case APP_GOOGLE:
							// fall through
						case APP_ANDROID:
							// fall through
						case TESTER_MANUFACTURE:
							// fall through
						case TESTER_ANDROID:
							titleColor = 0xffa0ff00;
							break;

						case SU:
							// fall through
						case COMPONENT_MISC:
							// fall through
						case COMPONENT_MANUFACTURE:
							titleColor = 0xffff8000;
							break;

						case COMPONENT_GOOGLE:
							// fall through
						case COMPONENT_ANDROID:
							// fall through
						case CORE_MANUFACTURE:
							// fall through
						case CORE_ANDROID:
							titleColor = 0xffff0000;
							break;

						case APP_USER:
							titleColor = 0xffffffff;
							break;

						default:
							titleColor = 0xffffff00;
							break;
						}
					}
				}
				titleTextView.setTextColor(titleColor);
			}

			TextView packageNameView = (TextView) view
					.findViewById(packageViewId);
			if (packageNameView != null) {
				packageNameView
						.setText(String
								.format(packageNameView.getContext().getString(
										R.string.Find_PackageName),
										appinfo2.getPackageName()));
				// onItemShown takes the option's ordinal; the text is set even while the line is
				// hidden.
				packageNameView
						.setVisibility(onItemShown(DisplayOption.ShowPackageName.ordinal()) ? View.VISIBLE : View.GONE);
			}
			TextView appDetailsView = (TextView) view.findViewById(detailsId);
			if (appDetailsView != null) {
				// With version 1.2 and no update text, the result is the Common_Version string
				// followed by 1.2. An update text appends a space, the Package_LastHistory string
				// and the text, even when there is no version.
				StringBuilder sb = new StringBuilder();
				String versionName = appinfo2.getVersionName();
				if (!StringUtils.isEmpty(versionName)) {
					sb.append(appDetailsView.getContext().getString(
							R.string.Common_Version));
					sb.append(versionName);
				}
				String lastUpdateTime = appinfo2.getLastUpdateText();
				if (!StringUtils.isEmpty(lastUpdateTime)) {
					sb.append(" ");
					sb.append(appDetailsView.getContext().getString(
							R.string.Package_LastHistory));
					sb.append(lastUpdateTime);
				}
				appDetailsView.setText(sb.toString());
			}
			CheckBox checkBox = (CheckBox) view.findViewById(checkBoxId);
			if (checkBox != null) {
				// The row's tag carries its check box so ItemClickListener can update the box
				// directly.
				ViewGroup rowViewGroup = (ViewGroup) view.findViewById(rowId);
				if (rowViewGroup != null) {
					rowViewGroup.setTag(checkBox);
				}
				// suppressListener is raised around setChecked so CheckedChangeListener ignores
				// this programmatic change instead of writing it back and calling changeListener.
				suppressListener = true;
				checkBox.setChecked(appinfo2.isChecked());
				suppressListener = false;
			}

			// The risk percent appears only under the ShowCPURate option.
			TextView textviewRisks = (TextView) view.findViewById(cpuViewId);
			if (textviewRisks != null) {
				String risks = appinfo2.getRiskPercent();
				// An empty value is set as is and hides the line; the format string is used only
				// for a non-empty value. The traffic, RAM and ROM lines follow the same pattern.
				boolean isEmpty = StringUtils.isEmpty(risks);
				textviewRisks
						.setText(isEmpty ? risks : String.format(
								textviewRisks.getContext().getString(
										R.string.Summary_RiskPercent), risks));
				textviewRisks.setVisibility(onItemShown(DisplayOption.ShowCPURate.ordinal())
						&& !isEmpty ? View.VISIBLE : View.GONE);
			}

			TextView textviewTraffic = (TextView) view
					.findViewById(trafficViewId);
			if (textviewTraffic != null) {
				// getTimestampText is shown under ShowTraffic.
				String traffic = appinfo2.getTimestampText();
				boolean isEmpty = StringUtils.isEmpty(traffic);
				textviewTraffic.setText(isEmpty ? traffic : String.format(
								textviewTraffic.getContext().getString(
										R.string.Summary_TrafficHistoryContent),
								traffic));
				textviewTraffic.setVisibility(onItemShown(DisplayOption.ShowTraffic.ordinal())
						&& !isEmpty ? View.VISIBLE : View.GONE);
			}

			TextView textviewRam = (TextView) view.findViewById(ramViewId);
			if (textviewRam != null) {
				// getMaxTimestampText is shown under ShowRAMSize.
				String ram = appinfo2.getMaxTimestampText();
				boolean isEmpty = StringUtils.isEmpty(ram);
				textviewRam.setText(isEmpty ? ram : String.format(textviewRam
						.getContext().getString(
								R.string.Find_RunningGrade), ram));
				textviewRam.setVisibility(onItemShown(DisplayOption.ShowRAMSize.ordinal()) && !isEmpty ? View.VISIBLE
						: View.GONE);
			}

			TextView textviewRom = (TextView) view.findViewById(romViewId);
			if (textviewRom != null) {
				// getRomSizeText is shown under ShowROMSize.
				String rom = appinfo2.getRomSizeText();
				boolean isEmpty = StringUtils.isEmpty(rom);
				textviewRom.setText(isEmpty ? rom : String.format(textviewRom
						.getContext().getString(R.string.Find_RootSize), rom));
				textviewRom.setVisibility(onItemShown(DisplayOption.ShowROMSize.ordinal()) && !isEmpty ? View.VISIBLE
						: View.GONE);
			}
		}
	}

	@Override
	public final void release() {
		super.release();
	}


	@Override
	protected final int getColumnCount() {
		// There is one column per DisplayOption, so adding an option adds a column.
		return DisplayOption.values().length;
	}

	/**
	 * Package-private so the listeners can read it; it is true only during bindView's setChecked
	 * call.
	 */
	boolean suppressListener = false;
	/**
	 * Each check box given checkedChangeListener, kept so onRelease can detach them.
	 */
	private List checkBoxes = new LinkedList();
	/**
	 * A single listener instance of each kind is shared by all rows; each looks up the row's item
	 * from the view it receives.
	 */
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CheckedChangeListener(this);
	private View.OnClickListener clickListener2 = new ItemClickListener(this);
	/**
	 * Package-private so CheckedChangeListener can call it; null means no notification.
	 */
	UpdateListener changeListener = null;

	/**
	 * Fixed view ids in the package row layout; each lookup in bindView copes with the view being
	 * absent.
	 */
	private int packageViewId = R.id.packageName;
	private int checkBoxId = R.id.appCheck;
	private int rowId = R.id.package_row;
	private int detailsId = R.id.appDetails;
	private int romViewId = R.id.rootSize;
	private int ramViewId = R.id.runningGrade;
	private int cpuViewId = R.id.riskPercent;
	private int trafficViewId = R.id.traffic;
}
