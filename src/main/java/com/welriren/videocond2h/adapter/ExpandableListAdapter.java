/*
 * Backs an expandable list of add-on groups, where each ListHeaderVM header maps to its AddonList
 * children and each child row has a checkbox. The constructor builds one ListHeader_new per
 * header, in header order. For groups whose title contains "Default" it pre-fills that entry with
 * the default add-ons and marks them in mChildCheckStates. getChildView reads that map to set each
 * checkbox. On a user change it updates both the map and the group's selection lists, refuses a
 * check once the group's max is reached, and sends the group's selection as a local broadcast with
 * the action "addon". Callers read the selections through getSelecteditems.
 */
package com.welriren.videocond2h.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.viewmodel.AddonList;
import com.welriren.videocond2h.viewmodel.ListHeaderVM;
import com.welriren.videocond2h.viewmodel.ListHeader_new;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
	private Context _context;
	private List<ListHeaderVM> _listDataHeader; // header titles
	// child data in format of header title, child title
	private HashMap<ListHeaderVM, List<AddonList>> _listDataChild;
	private ChildViewHolder childViewHolder;
	private GroupViewHolder groupViewHolder;
	private String groupText, childText, minText, maxText;
	/**
	 * Keyed by group position. Each array has getChildrenCount(group) entries, and index j holds
	 * the checked state of child j. Keys and indexes are positions, which matches getGroupId and
	 * getChildId returning positions.
	 */
	private HashMap<Integer, boolean[]> mChildCheckStates;
	private List<List> selecteditems = new ArrayList<List>();
	ListHeader_new listHeader_new = new ListHeader_new();
	String langMin;
	String langMax;
	String configMin;
	String configMax;
	String roiMin;
	String roiMax;

	final HashMap<String, String> selectedDefaultItems = new HashMap<String, String>();
	final HashMap<String, String> selectedLanguageItems = new HashMap<String, String>();
	final HashMap<String, String> selectedConfigureItems = new HashMap<String, String>();
	final HashMap<String, String> selectedRoiItems = new HashMap<String, String>();
	/**
	 * Holds one entry per header, added in header order, so index i lines up with group position
	 * i. Each entry keeps parallel lists (id, name, price, category id, default flag, preselected
	 * flag), and the same index in every list describes one chosen add-on.
	 */
	List<ListHeader_new> selecteditems_new = new ArrayList<ListHeader_new>();
	final HashMap<String, String> remainingItems = new HashMap<String, String>();
	SparseBooleanArray checked;
	/**
	 * Set only through the setters below and returned as-is by the getters.
	 */
	int remainingmin,remainingmax;

	public ExpandableListAdapter(Context context,
			List<ListHeaderVM> listDataHeader,
			HashMap<ListHeaderVM, List<AddonList>> listChildData,
			String configMin, String configMax, String langMin, String langMax,
			String roiMax, String roiMin) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		this.langMax = langMax;
		this.langMin = langMin;
		this.configMin = configMin;
		this.configMax = configMax;
		this.roiMin = roiMin;
		this.roiMax = roiMax;
		// The data fields must already be assigned here, because getChildrenCount inside the loop
		// reads _listDataChild through _listDataHeader.
		mChildCheckStates = new HashMap<Integer, boolean[]>();
		ListHeader_new listHeader_new;
		for (int i = 0; i < listDataHeader.size(); i++) {
			listHeader_new = new ListHeader_new();
			listHeader_new.max = listDataHeader.get(i).max;
			listHeader_new.min = listDataHeader.get(i).min;
			listHeader_new.title = listDataHeader.get(i).title;
			// The match is case-sensitive: a title such as "Default Pack" qualifies, "default
			// pack" does not.
			if (listDataHeader.get(i).title.contains("Default")) {
				for (int j = 0; j < _listDataChild.get(_listDataHeader.get(i))
						.size(); j++) {
					// Takes only children whose IsDefaultAddOn is non-null and equals "true"
					// ignoring case. "TRUE" counts, while null or "false" is skipped.
					if (_listDataChild.get(_listDataHeader.get(i)).get(j).IsDefaultAddOn != null &&
							_listDataChild.get(_listDataHeader.get(i)).get(j).IsDefaultAddOn.equalsIgnoreCase("true") == true) {
						listHeader_new.selecteditem_new_id
								.add(_listDataChild.get(_listDataHeader.get(i))
										.get(j).Id);
						listHeader_new.selecteditem_new_price
								.add(_listDataChild.get(_listDataHeader.get(i))
										.get(j).Price);
						listHeader_new.selecteditem_new_IsPreselected
								.add(_listDataChild.get(_listDataHeader.get(i))
										.get(j).preselected);
						listHeader_new.selecteditem_new_name
								.add(_listDataChild.get(_listDataHeader.get(i))
										.get(j).Name);
						listHeader_new.selecteditem_new_category_id
								.add(_listDataChild.get(_listDataHeader.get(i))
										.get(j).CategoryId);
						listHeader_new.selecteditem_new_IsDefaultAddOn
								.add(_listDataChild.get(_listDataHeader.get(i))
										.get(j).IsDefaultAddOn);
						// keep earlier default add-ons of this group checked
						boolean[] checkStates = mChildCheckStates.get(i);
						// The array is created on the first default child of the group and reused
						// for later ones. For example, defaults at children 0 and 2 of a 4-child
						// group leave {true, false, true, false}.
						if (checkStates == null) {
							checkStates = new boolean[getChildrenCount(i)];
						}
						checkStates[j] = true;
						mChildCheckStates.put(i, checkStates);
					}

				}
			}
			// Added for every header, default or not, so selecteditems_new stays aligned with
			// group positions.
			selecteditems_new.add(listHeader_new);
		}

	}

	@Override
	public AddonList getChild(int groupPosition, int childPosititon) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int mGroupPosition,
			final int mChildPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		// Builds the label as name + "(Price " + price + ":)". Name "News" with price "50" gives
		// "News(Price 50:)". If either value is null the label is empty.
		if (this.getChild(mGroupPosition, mChildPosition).getName() != null && this.getChild(mGroupPosition, mChildPosition).getPrice() != null) {
			childText = this.getChild(mGroupPosition, mChildPosition).getName().toString() + "(Price " + this.getChild(mGroupPosition, mChildPosition).getPrice().toString() + ":)";
		} else {
			childText = "";
		}
		boolean preselected = this.getChild(mGroupPosition, mChildPosition).isPreselected();

		LayoutInflater inflater = (LayoutInflater) this._context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on each call, so this holder belongs only to the returned row.
		convertView = inflater.inflate(R.layout.expand_list_item, null);

		childViewHolder = new ChildViewHolder();
		childViewHolder.mChildText = (TextView) convertView
				.findViewById(R.id.lblListItem);
		childViewHolder.mCheckBox = (CheckBox) convertView
				.findViewById(R.id.checkbox);

		if (preselected) {

			childViewHolder.mCheckBox = (CheckBox) convertView
					.findViewById(R.id.checkbox);

			// This listener is attached only while the checked state is forced below. If the new
			// box starts unchecked, setChecked(true) fires it once and records true for this child
			// in mChildCheckStates. The listener is then replaced before the stored state is read
			// back.
			childViewHolder.mCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton view,
								boolean isChecked) {
							System.out
									.println("Checked Changed..................");

							try {
								boolean getChecked[] = mChildCheckStates
										.get(mGroupPosition);
								if (getChecked == null) {
									getChecked = new boolean[getChildrenCount(mGroupPosition)];
								}
								System.out.println("yyyyyyyyy  " + childText);

								getChecked[mChildPosition] = isChecked;

								mChildCheckStates
										.put(mGroupPosition, getChecked);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
			// A disabled, checked box marks a preselected add-on that the user cannot clear.
			childViewHolder.mCheckBox.setEnabled(false);
			childViewHolder.mCheckBox.setChecked(true);
		}

		convertView.setTag(R.layout.expand_list_item, childViewHolder);
		// A row whose label contains "addon list is empty" acts as a placeholder, so its checkbox
		// is hidden.
		if (childText.contains("addon list is empty")) {
			childViewHolder.mCheckBox.setVisibility(View.GONE);
		} else {
			childViewHolder.mCheckBox.setVisibility(View.VISIBLE);
		}
		childViewHolder.mChildText.setTextColor(_context.getResources().getColor(R.color.black));
		childViewHolder.mChildText.setText(childText);
		// Detached so that restoring the stored state below does not run the selection listener
		// and change the group's lists.
		childViewHolder.mCheckBox.setOnCheckedChangeListener(null);
		// States are kept per group position, one boolean per child. The array is created the
		// first time any child of the group is drawn, all false unless that child is preselected.
		if (mChildCheckStates.containsKey(mGroupPosition)) {
			boolean getChecked[] = mChildCheckStates.get(mGroupPosition);
			// Reflects the stored state, including defaults marked by the constructor and
			// preselected rows recorded just above.
			childViewHolder.mCheckBox.setChecked(getChecked[mChildPosition]);
		} else {
			// initiliaze the 'default/start with.. state of the checkBox i.e
			// false
			// for all children under a parent over here
			boolean getChecked[] = new boolean[getChildrenCount(mGroupPosition)];
			this.mChildCheckStates.put(mGroupPosition, getChecked);
			childViewHolder.mCheckBox.setChecked(false);
		}
		childViewHolder.mCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton view,
							boolean isChecked) {
						boolean getChecked[];
						System.out.println("Button State changed ......."
								+ view.getTag());
						CompoundButton checkBox = view;
						// A preselected box is disabled; any change is forced back to checked and
						// the selection lists are left untouched.
						if (checkBox.isEnabled() == false) { //Add On preselection
							checkBox.setChecked(true);
							return;
						}
						System.out.println("mChildPosition :::: " + mGroupPosition);
						if (isChecked) {
							// The array exists at this point, because the state restore above
							// always stores one for this group before this listener is attached.
							getChecked = mChildCheckStates.get(mGroupPosition);
							getChecked[mChildPosition] = isChecked;
							mChildCheckStates.put(mGroupPosition, getChecked);

							// max is parsed with Integer.parseInt, so a non-numeric max throws
							// NumberFormatException when a box is checked.
							System.out.println("langMax :::: "
									+ Integer.parseInt(_listDataHeader.get(
											mGroupPosition).max));
							if (selecteditems_new.get(mGroupPosition).selecteditem_new_name == null) {
								selecteditems_new
										.get(mGroupPosition).selecteditem_new_name
										.add(getChild(mGroupPosition,mChildPosition).getName());
								selecteditems_new
										.get(mGroupPosition).selecteditem_new_id
										.add(getChild(mGroupPosition,mChildPosition).getId());
								selecteditems_new
										.get(mGroupPosition).selecteditem_new_IsDefaultAddOn
										.add(getChild(mGroupPosition,mChildPosition).getIsDefaultAddOn());
								selecteditems_new
										.get(mGroupPosition).selecteditem_new_price
										.add(getChild(mGroupPosition,mChildPosition).getPrice());
								selecteditems_new
										.get(mGroupPosition).selecteditem_new_category_id
										.add(getChild(mGroupPosition,mChildPosition).getCategoryId());
								selecteditems_new
										.get(mGroupPosition).selecteditem_new_IsPreselected
										.add(getChild(mGroupPosition,mChildPosition).isPreselected());
							} else if (selecteditems_new.get(mGroupPosition).selecteditem_new_name.size() < Integer
									.parseInt(_listDataHeader.get(mGroupPosition).max)) {
								
								// Appends only while the group holds fewer names than its max.
								// With max "3" and two names listed, the third check is added and
								// a fourth is refused. All six lists get the same child, so their
								// indexes stay paired.
								selecteditems_new
										.get(mGroupPosition).selecteditem_new_name
										.add(getChild(mGroupPosition,mChildPosition).getName());
								selecteditems_new
										.get(mGroupPosition).selecteditem_new_id
										.add(getChild(mGroupPosition,mChildPosition).getId());
								selecteditems_new
										.get(mGroupPosition).selecteditem_new_IsDefaultAddOn
										.add(getChild(mGroupPosition,mChildPosition).getIsDefaultAddOn());
								selecteditems_new
										.get(mGroupPosition).selecteditem_new_price
										.add(getChild(mGroupPosition,mChildPosition).getPrice());
								selecteditems_new
										.get(mGroupPosition).selecteditem_new_category_id
										.add(getChild(mGroupPosition,mChildPosition).getCategoryId());
								selecteditems_new
										.get(mGroupPosition).selecteditem_new_IsPreselected
										.add(getChild(mGroupPosition,mChildPosition).isPreselected());
								// The broadcast carries this group's whole ListHeader_new under
								// the extra "message". It is sent only from this branch, after a
								// successful add.
								Intent intent = new Intent("addon");
								intent.putExtra("message", selecteditems_new.get(mGroupPosition));
								LocalBroadcastManager.getInstance(_context).sendBroadcast(intent);
								
							} else {
								// Over the limit: the stored state and the box are both set back
								// to unchecked, and a toast shows the group's max.
								getChecked[mChildPosition] = false;
								// The listener is detached around this call, so it does not
								// re-enter onCheckedChanged.
								checkBox.setOnCheckedChangeListener(null);
								checkBox.setChecked(false);
								checkBox.setOnCheckedChangeListener(this);
								Toast toast = Toast.makeText(_context,
										"You can select only "
												+ _listDataHeader.get(mGroupPosition).max
												+ " channels",
										Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();

							}
						} else {
							// Unchecking records false, then looks up the child's id in the
							// group's id list using equals.
							getChecked = mChildCheckStates.get(mGroupPosition);
							getChecked[mChildPosition] = isChecked;
							mChildCheckStates.put(mGroupPosition, getChecked);
							int index = selecteditems_new.get(mGroupPosition).selecteditem_new_id
									.indexOf(getChild(mGroupPosition,
											mChildPosition).getId());
							// An id that was never added gives index -1, and nothing is removed.
							// Otherwise the same index is removed from all six lists, keeping them
							// paired.
							if (index >= 0) {
								selecteditems_new.get(mGroupPosition).selecteditem_new_name
										.remove(index);
								selecteditems_new
										.get(mGroupPosition).selecteditem_new_id
										.remove(index);

								selecteditems_new
										.get(mGroupPosition).selecteditem_new_IsDefaultAddOn
										.remove(index);
								selecteditems_new.get(mGroupPosition).selecteditem_new_price
										.remove(index);
								selecteditems_new.get(mGroupPosition).selecteditem_new_category_id
										.remove(index);
								selecteditems_new.get(mGroupPosition).selecteditem_new_IsPreselected
										.remove(index);
							}

						}
					}
				});

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Reads the child list for the header at this position. Both getChildView and the
		// constructor use this count to size the check-state arrays.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.size();
	}

	@Override
	public ListHeaderVM getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		groupText = getGroup(groupPosition).title;
		minText = getGroup(groupPosition).min;
		maxText = getGroup(groupPosition).max;
		// Group rows are recycled: the holder is created with a new view and read back from its
		// tag afterwards.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_group, null);

			groupViewHolder = new GroupViewHolder();
			groupViewHolder.mGroupText = (TextView) convertView
					.findViewById(R.id.lblListHeader);
			groupViewHolder.countLayout = (LinearLayout) convertView.findViewById(R.id.countLayout);
			groupViewHolder.minText = (TextView) convertView
					.findViewById(R.id.minText);
			groupViewHolder.maxText = (TextView) convertView
					.findViewById(R.id.maxText);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		groupViewHolder.mGroupText.setText(groupText);
		int len = _listDataHeader.size();
		// Groups titled with "Default" hide the min/max counters. Other groups show the header's
		// min and max strings as given.
		if (_listDataHeader.get(groupPosition).title.contains("Default")) {
			groupViewHolder.minText.setVisibility(View.GONE);
			groupViewHolder.countLayout.setVisibility(View.GONE);
			groupViewHolder.maxText.setVisibility(View.GONE);
			
		} else {

			groupViewHolder.minText.setVisibility(View.VISIBLE);
			groupViewHolder.countLayout.setVisibility(View.VISIBLE);
			groupViewHolder.maxText.setVisibility(View.VISIBLE);
			groupViewHolder.minText.setText(minText);
			groupViewHolder.maxText.setText(maxText);

		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which move if the header list changes, so they are not reported as
		// stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Groups the two views of a child row so they are found once per inflated row.
	 */
	public final class ChildViewHolder {
		TextView mChildText;
		CheckBox mCheckBox;
	}

	/**
	 * Cached in the group view's tag so recycled group rows skip the view lookups.
	 */
	public final class GroupViewHolder {
		TextView mGroupText;
		TextView minText;
		TextView maxText;
		LinearLayout countLayout;
	}

	/**
	 * Returns the adapter's own map rather than a copy.
	 */
	public HashMap<String, String> getConfigList() {
		return selectedConfigureItems;
	}

	public HashMap<String, String> getRoiList() {
		return selectedRoiItems;
	}
	public HashMap<String, String> getRemainingList() {
		return remainingItems;
	}
	public int getRemainingListMax() {
		return remainingmax;
	}
	public int getRemainingListMin() {
		return remainingmin;
	}
	public void setRemainingListMax(int remainingmax) {
		this.remainingmax = remainingmax;
	}
	public void setRemainingListMin(int remainingmin) {
		this.remainingmin = remainingmin;
	}
	/**
	 * Matches on each header's toString() rather than its title field. It collects, in header
	 * order, the children of matching groups whose isEmpty flag is false. The result is an empty
	 * list when there are no headers.
	 */
	public List<AddonList> getDefaultList() {
		List<AddonList> defaultList = new ArrayList<AddonList>();
		if (_listDataHeader != null && _listDataHeader.size() > 0) {
			for (int i = 0; i < _listDataHeader.size(); i++) {
				if (_listDataHeader.get(i).toString().contains("Default")) {
					for (AddonList al : _listDataChild.get(_listDataHeader
							.get(i))) {
						if (!al.isEmpty) {
							defaultList.add(al);
						}
					}
				}
			}
		}
		return defaultList;
	}

	public HashMap<String, String> getLanguageList() {
		return selectedLanguageItems;
	}

	/**
	 * Returns the live list, so later checks and unchecks in the rows show through to callers, and
	 * caller changes affect the adapter.
	 */
	public List<ListHeader_new> getSelecteditems() {
		return selecteditems_new;
	}
}
