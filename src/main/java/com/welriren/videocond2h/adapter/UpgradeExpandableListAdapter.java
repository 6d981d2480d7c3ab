/*
 * Backs an expandable list of add-on groups whose rows carry checkboxes, and turns the user's
 * checks into per-SC-number sets of chosen add-ons. The static factories hand out one adapter per
 * SC number. getChildView builds each row, renders its price through GSTCalculate, restores the
 * row's stored check state and attaches a listener. That listener writes to mChildCheckStates for
 * redraws, to the group-0 or group-1 id-to-name map, and to the Primary or Secondary submit map
 * chosen by packType. Preselected rows go into the submit map while their view is built, and are
 * shown checked and disabled.
 */
package com.welriren.videocond2h.adapter;

import android.content.Context;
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
import com.welriren.videocond2h.activity.SecondaryPacks;
import com.welriren.videocond2h.viewmodel.AddonForUpgrade;
import com.welriren.videocond2h.viewmodel.DefaultAddon;
import com.welriren.videocond2h.viewmodel.ListHeaderVM;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UpgradeExpandableListAdapter extends BaseExpandableListAdapter {

	/**
	 * Holds the single adapter returned by getInstanceSecondary; a call with another SC number
	 * replaces it.
	 */
	private static UpgradeExpandableListAdapter primary;
	private static UpgradeExpandableListAdapter secondary;

	private HashMap<ListHeaderVM, List<DefaultAddon>> _listDefaultChild;

	/**
	 * Scratch field that each getChildView call overwrites with the current row's price, then with
	 * its GST-formatted text.
	 */
	String price;
	private String packType = null;
	Double GSTRate;

	/**
	 * Maps a group position to one boolean per child in that group. A group's array is created the
	 * first time one of its rows is bound, and the check listeners update it so rebuilt rows show
	 * the right state.
	 */
	private HashMap<Integer, boolean[]> mChildCheckStates;

	/**
	 * Ids and names of the add-ons the user checked in group 0; its size is the count compared
	 * with configMax. Preselected rows are never added here.
	 */
	final HashMap<String, String> selectedDefaultItems = new HashMap<String, String>();
	/**
	 * Ids and names of the add-ons the user checked in group 1, with no limit on their count.
	 */
	final HashMap<String, String> selectedavailableItems = new HashMap<String, String>();
	final HashMap<String, String> selectedpreSelectedItems = new HashMap<String, String>();

	// Selected add-ons per SC number
	private Map<String, Set<AddonForUpgrade>> secondaryAddonToSubmit;
	/**
	 * The factories fill both submit maps from SecondaryPacks getters rather than from their own
	 * map parameters.
	 */
	private Map<String, Set<AddonForUpgrade>> primaryAddonToSubmit;

	private Context _context;
	/**
	 * Tag given to every row checkbox, and the key under which this adapter's selections go into
	 * the submit maps.
	 */
	private String SCNumber;

	/**
	 * Cache used by getInstancePrimary, keyed by SC number; entries stay until clearAdapterHistory
	 * runs.
	 */
	private static final Map<String, UpgradeExpandableListAdapter> upgradeExpandableListAdapterMap = new HashMap<String, UpgradeExpandableListAdapter>();

	/**
	 * Drops every cached primary adapter, so the next getInstancePrimary call for any SC number
	 * builds a fresh one with empty check states and selection maps.
	 */
	public static void clearAdapterHistory() {
		upgradeExpandableListAdapterMap.clear();
	}

	/**
	 * The first call for an SC number builds this adapter; later calls for the same SC number
	 * return it unchanged whatever other arguments they pass. Its pack type is fixed to "Secondary"
	 * and its submit maps come from SecondaryPacks, not from the parameters. clearAdapterHistory
	 * does not reset it.
	 */
	public static UpgradeExpandableListAdapter getInstanceSecondary(Context context,
			List<ListHeaderVM> listDataHeader,
			HashMap<ListHeaderVM, List<AddonForUpgrade>> listChildData, String configMax, String configMin,
			String langMax, String langMin, String packTypeSec, String scNumber,
			Map<String, Set<AddonForUpgrade>> secondaryAddonToSubmit, Map<String, Set<AddonForUpgrade>> primaryAddonToSubmit, Double gstRate) {
		// Rebuilds when nothing is cached or the cached adapter belongs to another SC number. For
		// example, calls for A, then B, then A again build three adapters, and the last one has
		// none of A's earlier check states.
		if(primary == null || !primary.SCNumber.equals(scNumber)) {
			primary = new UpgradeExpandableListAdapter(context, listDataHeader, listChildData, configMax, configMin, langMax, langMin, "Secondary", scNumber, SecondaryPacks.getSecondaryAddOnForUpgrades(), SecondaryPacks.getPrimaryAddOnForUpgrades(), gstRate);
		}
		return primary;
	}

	// One adapter is cached per SC number
	public static UpgradeExpandableListAdapter getInstancePrimary(Context context,
			List<ListHeaderVM> listDataHeader,
			HashMap<ListHeaderVM, List<AddonForUpgrade>> listChildData, String configMax, String configMin,
			String langMax, String langMin, String packTypePri, String scNumber,
			Map<String, Set<AddonForUpgrade>> primaryAddonToSubmit, Double gstRate) {
		UpgradeExpandableListAdapter upgradeExpandableListAdapter = null;
		// A hit returns the cached adapter as it is and ignores every other argument, including
		// packTypePri and the header and child data.
		if(upgradeExpandableListAdapterMap != null && upgradeExpandableListAdapterMap.containsKey(scNumber)) {
			upgradeExpandableListAdapter = upgradeExpandableListAdapterMap.get(scNumber);
		} else {
			// The primaryAddonToSubmit parameter is not used here; both submit maps come from
			// SecondaryPacks.
			upgradeExpandableListAdapter = new UpgradeExpandableListAdapter(context, listDataHeader, listChildData, configMax, configMin, langMax, langMin, packTypePri, scNumber, SecondaryPacks.getSecondaryAddOnForUpgrades(), SecondaryPacks.getPrimaryAddOnForUpgrades(), gstRate);
			upgradeExpandableListAdapterMap.put(scNumber, upgradeExpandableListAdapter);
		}

		return upgradeExpandableListAdapter;
	}

	private String childText;
	private String groupText;

	private String maxText;
	private String minText;

	private String configMin;

	private String configMax;
	private String langMax;
	private String langMin;
	private List<ListHeaderVM> _listDataHeader;

	// child data per header
	private HashMap<ListHeaderVM, List<AddonForUpgrade>> _listDataChild;

	/**
	 * Stores its arguments without copying, so later changes the caller makes to the header list
	 * or child map show through getChild and getChildrenCount. configMax must hold an integer
	 * string, because the listeners parse it.
	 */
	public UpgradeExpandableListAdapter(Context context, List<ListHeaderVM> listDataHeader,
			HashMap<ListHeaderVM, List<AddonForUpgrade>> listChildData, String ConfigMax, String ConfigMin,
			String langMax, String langMin, String packType, String scNumber,
			Map<String, Set<AddonForUpgrade>> secondaryAddonToSubmit, Map<String, Set<AddonForUpgrade>> primaryAddonToSubmit, Double gstRate) {
		System.out.println(" Total Size When New Adapter is created "+secondaryAddonToSubmit);
		this.secondaryAddonToSubmit = secondaryAddonToSubmit;
		this.primaryAddonToSubmit = primaryAddonToSubmit;
		this._context = context;
		this.SCNumber = scNumber;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		this.packType = packType;
		this.mChildCheckStates = new HashMap<Integer, boolean[]>();
		this.langMax = langMax;
		this.langMin = langMin;
		this.configMin = ConfigMin;
		this.configMax = ConfigMax;
		GSTRate = gstRate;
	}
	
	public Map<String, Set<AddonForUpgrade>> getPrimaryAddonToSubmit() {
		return primaryAddonToSubmit;
	}
	
	public Map<String, Set<AddonForUpgrade>> getSecondaryAddonToSubmit() {
		return secondaryAddonToSubmit;
	}
	
	@Override
	public AddonForUpgrade getChild(int groupPosition, int childPosititon) {
		// Looks up the header at groupPosition, then that header's child list. A header missing
		// from _listDataChild gives getChildrenCount 0, so the list never asks for its children.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Shared holder for the row built most recently. The listeners read its checkbox tag, which is
	 * SCNumber on every row, so it does not matter which row set it last.
	 */
	private ChildViewHolder childViewHolder;
	private SparseBooleanArray checked;

	@Override
	public View getChildView(final int mGroupPosition, final int mChildPosition, boolean isLastChild, View convertView,
			final ViewGroup parent) {

		// childText and price are instance fields; they hold this row's values only until the next
		// row is bound.
		childText = getChild(mGroupPosition, mChildPosition).addOnName;

		price = getChild(mGroupPosition, mChildPosition).addOnPrice;
		boolean isPresSelected = getChild(mGroupPosition, mChildPosition).isPreselected();

		// A new view is inflated on every call and convertView is discarded. Each row therefore
		// gets fresh listeners, and its check state comes only from mChildCheckStates.
		convertView = LayoutInflater.from(_context).inflate(R.layout.expand_list_item, null);
		childViewHolder = new ChildViewHolder();
		childViewHolder.mChildText = (TextView) convertView.findViewById(R.id.lblListItem);

		childViewHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
		childViewHolder.mCheckBox.setTag(SCNumber);

		// Preselected rows are recorded for submission during binding, not by a user check, and
		// end up checked and disabled.
		if (isPresSelected) {
			final CheckBox cbBuy = (CheckBox) convertView.findViewById(R.id.checkbox);
			childViewHolder.mCheckBox = cbBuy;
			// This listener only matters while the row is being set up, because it is replaced
			// further down. It fires if setChecked(true) below changes the box's state.
			cbBuy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					System.out.println("Checked Changed..................");
					try {

						// Copies the new state into the group's stored array. If the group has no
						// array yet, or configMax is not numeric, the exception is caught and
						// printed and binding continues.
						boolean[] mChildCheckStatesTemp = mChildCheckStates.get(mGroupPosition);
						mChildCheckStatesTemp[mChildPosition] = isChecked;
						mChildCheckStates.put(mGroupPosition, mChildCheckStatesTemp);

						System.out.println("Default :::: " + Integer.parseInt(configMax));
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			// A null packType skips recording, but the row is still shown checked and disabled.
			if (packType != null) {
				if (packType.equals("Primary")) {
					Set<AddonForUpgrade> primaryAddonForUpgrades = new HashSet<AddonForUpgrade>();
					// Reuses the SC number's existing set, or first registers a new empty one so
					// the add below lands in the map. getChild returns the same list element on
					// every rebind, so adding it again leaves the HashSet unchanged.
					if(primaryAddonToSubmit.containsKey(childViewHolder.mCheckBox.getTag())) {
						primaryAddonForUpgrades = primaryAddonToSubmit.get(cbBuy.getTag());
					} else {
						primaryAddonToSubmit.put((String) cbBuy.getTag(), primaryAddonForUpgrades);
					}
					primaryAddonForUpgrades.add(getChild(mGroupPosition, mChildPosition));
					System.out.println("preselected Ids of Primary  "+
							getPrimaryAddonToSubmit());
				}
				if (packType.equals("Secondary")) {
					Set<AddonForUpgrade> secondaryAddonForUpgrades = new HashSet<AddonForUpgrade>();
					if(secondaryAddonToSubmit.containsKey(childViewHolder.mCheckBox.getTag())) {
						secondaryAddonForUpgrades = secondaryAddonToSubmit.get(cbBuy.getTag());
					} else {
						secondaryAddonToSubmit.put((String) cbBuy.getTag(), secondaryAddonForUpgrades);
					}
					secondaryAddonForUpgrades.add(getChild(mGroupPosition, mChildPosition));
					System.out.println("preselected Ids of secondary  "+ getSecondaryAddonToSubmit());
				}
			}
			cbBuy.setChecked(true);
			System.out.println("Setting Check to True and Clickable Flase ");
			// The later listener checks the disabled state to force a preselected box back to
			// checked.
			cbBuy.setEnabled(false);
			System.out.println("Setting Check to True and Clickable False ");
		}

		convertView.setTag(R.layout.expand_list_item, childViewHolder);
		// A placeholder row, whose name contains this text, shows no checkbox.
		if (childText.
				contains("addon list is empty")) {
			childViewHolder.mCheckBox.setVisibility(View.GONE);
		} else {
			childViewHolder.mCheckBox.setVisibility(View.VISIBLE);
		}

		try {
			// A non-empty price is parsed and replaced by its GST breakdown; for example "118" at
			// rate 18 becomes "100 +18.0%GST(Rs.18.0)". If parsing or GSTCalculate throws, setText
			// is skipped and the row keeps the layout's own text.
			if (price != null && !price.equalsIgnoreCase("")) {
				price = GSTCalculate(Double.parseDouble(price));
			}
			childViewHolder.mChildText.setText(childText + "\n" + (price != null ? price : ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Detach the listener so restoring the check state below does not fire it
		childViewHolder.mCheckBox.setOnCheckedChangeListener(null);

		if (mChildCheckStates.containsKey(mGroupPosition)) {
			// Group already seen: restore the stored check state
			boolean getChecked[] = mChildCheckStates.get(mGroupPosition);
			childViewHolder.mCheckBox.setChecked(getChecked[mChildPosition]);
		} else {
			// First time for this group: create its default check states
			System.out.println("ChildPosition :::::: " + mGroupPosition);
			// Sized to the group's child count, so every child position is a valid index; every
			// entry starts false.
			boolean getChecked[] = new boolean[getChildrenCount(mGroupPosition)];
			mChildCheckStates.put(mGroupPosition, getChecked);
		}

		// Handles user clicks. It stays attached, so any setChecked call made inside it re-enters
		// it.
		childViewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				System.out.println("Button State changed ......."+compoundButton.getTag());
				// Disabled boxes are preselected rows, so an uncheck is undone and nothing is
				// recorded.
				if (!compoundButton.isEnabled()) {
					compoundButton.setChecked(true);
					return;
				}

				System.out.println("ConfigMax::::: " + configMax);
				System.out.println("ConfigMin::::: " + configMin);
				System.out.println("mChildPosition :::: " + mGroupPosition);

				// Only groups 0 and 1 record selections. A check in any other group changes just
				// the checkbox, not mChildCheckStates or any map.
				if (mGroupPosition == 0) {
					if (isChecked) {
						// The stored state is set to true before the limit check, and is reset
						// below if the limit is hit.
						boolean getChecked[] = mChildCheckStates.get(mGroupPosition);
						getChecked[mChildPosition] = isChecked;
						mChildCheckStates.put(mGroupPosition, getChecked);

						// Caps user selections in group 0 at configMax. With configMax "3" and
						// three ids already held, a fourth check fails 3 < 3 and is undone.
						// Preselected rows do not count toward the limit.
						if (selectedDefaultItems.size() < Integer.parseInt((configMax))) {
							if(packType.equals("Primary")){
								Set<AddonForUpgrade> addOnForUpgradeForEachSC = new HashSet<AddonForUpgrade>();
								// Both tags equal SCNumber, so the lookup and the put use the same
								// key; a missing entry gets a new set, which the add then fills.
								if(primaryAddonToSubmit.containsKey(childViewHolder.mCheckBox.getTag())) {
									addOnForUpgradeForEachSC = primaryAddonToSubmit.get(compoundButton.getTag());
								} else {
									primaryAddonToSubmit.put((String) compoundButton.getTag(), addOnForUpgradeForEachSC);
								}
								addOnForUpgradeForEachSC.add(getChild(mGroupPosition, mChildPosition));
							}
							
							if(packType.equals("Secondary")){
								Set<AddonForUpgrade> addOnForUpgradeForEachSC = new HashSet<AddonForUpgrade>();
								System.out.println("Checking if the SC Number List Added " 
										+ childViewHolder.mCheckBox.getTag());
								if(secondaryAddonToSubmit.containsKey(childViewHolder.mCheckBox.getTag())) {
									System.out.println("Found the SCNumber List hence assigning Same .....");
									addOnForUpgradeForEachSC = secondaryAddonToSubmit.get(compoundButton.getTag());
								} else {
									secondaryAddonToSubmit.put((String) compoundButton.getTag(), addOnForUpgradeForEachSC);
								}
								addOnForUpgradeForEachSC.add(getChild(mGroupPosition, mChildPosition));
								System.out.println("preselected Ids of secondary  "+
										getSecondaryAddonToSubmit());
							}
							// Keyed by addOnId, so checking the same add-on twice keeps the count
							// at one.
							selectedDefaultItems.put(getChild(mGroupPosition, mChildPosition).addOnId,
									getChild(mGroupPosition, mChildPosition).addOnName);
						} else {
							// setChecked(false) re-enters this listener with isChecked false. That
							// pass clears the stored state and removes the add-on from the submit
							// set and from selectedDefaultItems, where it was never added, so
							// nothing else changes.
							getChecked[mChildPosition] = false;
							compoundButton.setChecked(false);
							Toast toast = Toast.makeText(_context,
									"You can select only " + configMax + " channels", Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();

						}

					} else {
						// Unchecking clears the stored state and removes the add-on from this SC
						// number's set, creating an empty set first if none exists.
						boolean getChecked[] = mChildCheckStates.get(mGroupPosition);
						getChecked[mChildPosition] = isChecked;
						mChildCheckStates.put(mGroupPosition, getChecked);

						if(packType.equals("Primary")){
							Set<AddonForUpgrade> addOnForUpgradeForEachSC = new HashSet<AddonForUpgrade>();
							if(primaryAddonToSubmit.containsKey(childViewHolder.mCheckBox.getTag())) {
								addOnForUpgradeForEachSC = primaryAddonToSubmit.get(compoundButton.getTag());
							} else {
								primaryAddonToSubmit.put((String) compoundButton.getTag(), addOnForUpgradeForEachSC);
							}
							addOnForUpgradeForEachSC.remove(getChild(mGroupPosition, mChildPosition));
						}
						
						if(packType.equals("Secondary")){
							System.out.println("Secondary Removing....... "+secondaryAddonToSubmit.size());

							Set<AddonForUpgrade> addOnForUpgradeForEachSC = new HashSet<AddonForUpgrade>();
							System.out.println("Checking if the SC Number List Already Exist " 
									+ childViewHolder.mCheckBox.getTag());
							if(secondaryAddonToSubmit.containsKey(childViewHolder.mCheckBox.getTag())) {
								System.out.println("Found the SCNumber List hence assigning Same .....");
								addOnForUpgradeForEachSC = secondaryAddonToSubmit.get(compoundButton.getTag());
							} else {
								System.out.println("SC Number List Not found Creating Fresh ");
								secondaryAddonToSubmit.put((String) compoundButton.getTag(), addOnForUpgradeForEachSC);
							}
							System.out.println("Adding to addOnForUpgradeForEachSC");
							addOnForUpgradeForEachSC.remove(getChild(mGroupPosition, mChildPosition));
							System.out.println("preselected Ids of secondary  "+
									getSecondaryAddonToSubmit());
						}
						System.out.println("Secondary Removed ....... "+secondaryAddonToSubmit.size());
						// Removing an absent id has no effect, as happens on the re-entry from the
						// limit path.
						selectedDefaultItems.remove(getChild(mGroupPosition, mChildPosition).addOnId);
					}
					System.out.println("selectedDefaultItems :::: " + selectedDefaultItems.size());
				}
				// Group 1 repeats group 0's add and remove steps but has no limit. configMax must
				// still parse as an integer, because the log line below parses it.
				if (mGroupPosition == 1) {
					if (isChecked) {
						boolean getChecked[] = mChildCheckStates.get(mGroupPosition);
						getChecked[mChildPosition] = isChecked;
						mChildCheckStates.put(mGroupPosition, getChecked);

						System.out.println("AvailableMax :::: " + Integer.parseInt(configMax));
						if(packType.equals("Primary")){
							Set<AddonForUpgrade> addOnForUpgradeForEachSC = new HashSet<AddonForUpgrade>();
							if(primaryAddonToSubmit.containsKey(childViewHolder.mCheckBox.getTag())) {
								addOnForUpgradeForEachSC = primaryAddonToSubmit.get(compoundButton.getTag());
							} else {
								primaryAddonToSubmit.put((String) compoundButton.getTag(), addOnForUpgradeForEachSC);
							}
							addOnForUpgradeForEachSC.add(getChild(mGroupPosition, mChildPosition));
						}
						
						if(packType.equals("Secondary")){
							System.out.println("Secondary AddonAdded....... "+secondaryAddonToSubmit.size());
							Set<AddonForUpgrade> addOnForUpgradeForEachSC = new HashSet<AddonForUpgrade>();
							System.out.println("Checking if the SC Number List Added " 
									+ childViewHolder.mCheckBox.getTag());
							if(secondaryAddonToSubmit.containsKey(childViewHolder.mCheckBox.getTag())) {
								System.out.println("Found the SCNumber List hence assigning Same .....");
								addOnForUpgradeForEachSC = secondaryAddonToSubmit.get(compoundButton.getTag());
							} else {
								secondaryAddonToSubmit.put((String) compoundButton.getTag(), addOnForUpgradeForEachSC);
							}
							addOnForUpgradeForEachSC.add(getChild(mGroupPosition, mChildPosition));
							System.out.println("Added Selected Ids of secondary  "+
									secondaryAddonToSubmit.size());
						}

						selectedavailableItems.put(getChild(mGroupPosition, mChildPosition).addOnId,
								getChild(mGroupPosition, mChildPosition).addOnName);

					} else {
						boolean getChecked[] = mChildCheckStates.get(mGroupPosition);
						getChecked[mChildPosition] = isChecked;
						mChildCheckStates.put(mGroupPosition, getChecked);

						if(packType.equals("Primary")){
							Set<AddonForUpgrade> addOnForUpgradeForEachSC = new HashSet<AddonForUpgrade>();
							if(primaryAddonToSubmit.containsKey(childViewHolder.mCheckBox.getTag())) {
								addOnForUpgradeForEachSC = primaryAddonToSubmit.get(compoundButton.getTag());
							} else {
								primaryAddonToSubmit.put((String) compoundButton.getTag(), addOnForUpgradeForEachSC);
							}
							addOnForUpgradeForEachSC.remove(getChild(mGroupPosition, mChildPosition));
						}
						
						if(packType.equals("Secondary")){
							System.out.println("Secondary Removing....... "+secondaryAddonToSubmit.size());
							Set<AddonForUpgrade> addOnForUpgradeForEachSC = new HashSet<AddonForUpgrade>();
							System.out.println("Checking if the SC Number List Already Exist " 
									+ childViewHolder.mCheckBox.getTag());
							if(secondaryAddonToSubmit.containsKey(childViewHolder.mCheckBox.getTag())) {
								System.out.println("Found the SCNumber List hence assigning Same .....");
								addOnForUpgradeForEachSC = secondaryAddonToSubmit.get(compoundButton.getTag());
							} else {
								System.out.println("SC Number List Not found Creating Fresh ");
								secondaryAddonToSubmit.put((String) compoundButton.getTag(), addOnForUpgradeForEachSC);
							}
							addOnForUpgradeForEachSC.remove(getChild(mGroupPosition, mChildPosition));
							System.out.println("preselected Ids of secondary  "+
									getSecondaryAddonToSubmit());
							
							
						}
						selectedavailableItems.remove(getChild(mGroupPosition, mChildPosition).addOnId);

						System.out.println("Secondary Removed....... "+secondaryAddonToSubmit.size());
					}

					System.out.println("availableselectedItems :::: " + selectedavailableItems.size());
				}

			}
		});

		return convertView;

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A header with no list or with an empty list yields 0.
		List<AddonForUpgrade> itemList = this._listDataChild.get(this._listDataHeader.get(groupPosition));
		if (itemList != null && !itemList.isEmpty()) {
			return itemList.size();
		}
		return 0;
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
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		groupText = getGroup(groupPosition).title;
		minText = getGroup(groupPosition).min;
		maxText = getGroup(groupPosition).max;

		// Group rows reuse convertView and keep their holder in its tag, unlike child rows, which
		// are always inflated afresh.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, null);
			groupViewHolder = new GroupViewHolder();
			groupViewHolder.mGroupText = (TextView) convertView.findViewById(R.id.lblListHeader);

			groupViewHolder.countLayout = (LinearLayout) convertView.findViewById(R.id.countLayout);
			groupViewHolder.minText = (TextView) convertView.findViewById(R.id.minText);
			groupViewHolder.maxText = (TextView) convertView.findViewById(R.id.maxText);

			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}

		// Groups 1 and 2 hide the min and max counts; every other group, group 0 included, shows
		// them.
		if (groupPosition == 1 || groupPosition == 2) {

			groupViewHolder.minText.setVisibility(View.GONE);
			groupViewHolder.countLayout.setVisibility(View.GONE);
			groupViewHolder.maxText.setVisibility(View.GONE);
		} else {
			groupViewHolder.minText.setVisibility(View.VISIBLE);
			groupViewHolder.countLayout.setVisibility(View.VISIBLE);
			groupViewHolder.maxText.setVisibility(View.VISIBLE);
		}

		groupViewHolder.mGroupText.setText(groupText);
		// Every group shows the adapter's configMin and configMax, not the header's own min and
		// max.
		groupViewHolder.minText.setText(configMin);
		groupViewHolder.maxText.setText(configMax);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not stable when the data changes.
		return false;
	}

	private GroupViewHolder groupViewHolder;

	public final class GroupViewHolder {
		TextView mGroupText;

		LinearLayout countLayout;
		TextView minText;
		TextView maxText;

	}

	/**
	 * Stored in each child row's tags with the layout id as key, while the listeners read the
	 * shared childViewHolder field.
	 */
	public final class ChildViewHolder {
		TextView mChildText;
		CheckBox mCheckBox;
	}

	/**
	 * Returns the live map, so later checks show up through the caller's reference.
	 */
	public HashMap<String, String> getAvailableList() {
		return selectedavailableItems;
	}

	public HashMap<String, String> getDefaultList() {
		return selectedDefaultItems;
	}

	public HashMap<String, String> getPreselectedList() {
		return selectedpreSelectedItems;
	}

	// Splits a GST-inclusive price into the rounded base amount and the GST part
	public String GSTCalculate(double actualprice) {


		// Removes GST from a tax-inclusive price. With GSTRate 18 and a price of 100, 100 / 1.18 =
		// 84.7457..., which rounds to 84.746 at three places. GSTRate must be non-null, because it
		// is unboxed here.
		Double baseAmount =(actualprice/((100+GSTRate)/100));
		BigDecimal baseBig = BigDecimal.valueOf(baseAmount);
		BigDecimal baseValue = baseBig.setScale(3, RoundingMode.HALF_UP);
		baseAmount = baseValue.doubleValue();
		// The base is then rounded to a whole number, 85 in that example.
		long intAmount = Math.round(baseAmount);

		// GST is the remainder after the rounded base, 100 - 85 = 15.0. The two shown parts
		// therefore add back to the input when it has at most three decimal places.
		Double gstAmount= (actualprice -Math.round(baseAmount));
		BigDecimal gstBig= BigDecimal.valueOf(gstAmount);
		BigDecimal gstValue = gstBig.setScale(3, RoundingMode.HALF_UP);
		gstAmount = gstValue.doubleValue();

		// Yields for example "85 +18.0%GST(Rs.15.0)"; the rate and the GST amount print as Double
		// text, which gives the ".0".
		String actualRates_GST = intAmount +" +" + GSTRate + "%GST(Rs." +gstAmount+")";
		return actualRates_GST;
	}
}
