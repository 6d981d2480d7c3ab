/*
 * Turns add-on groups and their channels into a two-level checkbox list, and tracks which channels
 * the user has picked in each group. The constructor builds one ListHeader_new selection record
 * per group, with every channel of a group whose title contains "Default" marked as checked. It
 * also loads the customer's current à la carte add-ons from SharedPreferencesUtil into al.
 * getChildView draws each channel and restores its check state from mChildCheckStates and al. It
 * then attaches a listener that enforces the group's max, edits the selection record, rewrites a
 * comma-joined IBSID string in preferences and sends the group's record as a local "addon"
 * broadcast. While the static AddonPackageFragment.isUnChecked flag is set, every getChildView and
 * getGroupView call discards all stored check states.
 */
package com.welriren.videocond2h.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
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
import com.welriren.videocond2h.fragment.AddonPackageFragment;
import com.welriren.videocond2h.interfaces.OnClick;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.AddonAlacarteList;
import com.welriren.videocond2h.viewmodel.AddonList;
import com.welriren.videocond2h.viewmodel.GetCustomerPackDetailsWithCustomerIdResponseVM;
import com.welriren.videocond2h.viewmodel.ListHeaderVM;
import com.welriren.videocond2h.viewmodel.ListHeader_new;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Groups and children are addressed by position, and each group's children come from
 * _listDataChild keyed by the header object itself. Because of this, the header list and the map
 * must use the same ListHeaderVM instances.
 */
public class ExpandableAddonAdapter extends BaseExpandableListAdapter {

    private Context _context;
    Fragment activity;
    private List<ListHeaderVM> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<ListHeaderVM, List<AddonList>> _listDataChild;
    private OnExpandableAddonClicked onClick;
    String langMax;
    String langMin;
    String configMax;
    String configMin;
    String roiMax;
    String roiMin;
    OnClick onClickListener;
    /**
     * Add-ons the customer already has, gathered from every room in the saved customer details.
     * Entries whose Id matches a child's IBSID (ignoring case) force that child's checkbox on.
     * Unchecking a child drops matching entries, so a later redraw no longer forces it on.
     */
    ArrayList<AddonAlacarteList> al;
    /**
     * Declared but never assigned or read in this class.
     */
    SparseBooleanArray checked;
    private List<List> selecteditems = new ArrayList<List>();
    AddonAlacarteList[] addonAlacarteList;
    ListHeader_new listHeader_new = new ListHeader_new();

    /**
     * These maps are final and are handed out as live references by the getters below, not as
     * copies.
     */
    final HashMap<String, String> selectedDefaultItems = new HashMap();
    final HashMap<String, String> selectedLanguageItems = new HashMap();
    final HashMap<String, String> selectedConfigureItems = new HashMap();
    final HashMap<String, String> selectedRoiItems = new HashMap();

    /**
     * One record per group, at the same index as _listDataHeader. Its parallel lists (name, id,
     * default flag, price, category id, preselected flag) must stay aligned, because removal uses
     * one index for all six.
     */
    List<ListHeader_new> selecteditems_new = new ArrayList<ListHeader_new>();

    final HashMap<String, String> remainingItems = new HashMap();
    /**
     * The order of the arguments matters: configMin comes before configMax, but roiMax comes
     * before roiMin. Swapping them would store the limits in the wrong fields.
     */
    public ExpandableAddonAdapter(Context context, List<ListHeaderVM> listDataHeader,
                                  HashMap<ListHeaderVM, List<AddonList>> listChildData, String configMin,String configMax,String langMin, String langMax, String roiMax, String roiMin, OnClick onClickListener) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        this.onClick = onClick;
        this.langMax = langMax;
        this.langMin = langMin;
        this.configMin= configMin;
        this.configMax = configMax;
        this.roiMin = roiMin;
        this.roiMax = roiMax;
        this.onClickListener = onClickListener;
        mChildCheckStates = new HashMap<Integer, boolean[]>();
        // Builds a fresh selection record for each header. Only the title, min and max are copied
        // from the header.
        if (listDataHeader != null && listDataHeader.size() > 0)
            for (int i = 0; i < listDataHeader.size(); i++) {

                ListHeader_new listHeader_new = new ListHeader_new();
                listHeader_new.max = listDataHeader.get(i).max;
                listHeader_new.min = listDataHeader.get(i).min;
                listHeader_new.title = listDataHeader.get(i).title;

                // In a "Default" group, each child's name is added to the record and its check
                // flag is set to true. No id, price or other field is added to the parallel lists
                // here. The state array is created once, sized by getChildrenCount(i), and reused
                // for the remaining children.
                if (listDataHeader.get(i).title.contains("Default")) {
                    for (int j = 0; j < _listDataChild.get(_listDataHeader.get(i)).size(); j++) {
                            listHeader_new.selecteditem_new_name.add(_listDataChild.get(_listDataHeader.get(i)).get(j).getName());
                        boolean[] childs = mChildCheckStates.containsKey(i) ? mChildCheckStates.get(i) : new boolean[getChildrenCount(i)];
                        childs[j] = true;
                        mChildCheckStates.put(i, childs);
                    }
                }
                selecteditems_new.add(listHeader_new);

            }
        // The loop reads nested arrays from the saved response, so a missing level throws. The
        // catch then prints the error and leaves al as far as it got, which is null if nothing was
        // added.
        try {
            GetCustomerPackDetailsWithCustomerIdResponseVM getCustomerPackDetailsWithCustomerIdResponseVM = SharedPreferencesUtil.getInstance().getCustomerDetailResponse();
            if (getCustomerPackDetailsWithCustomerIdResponseVM != null) {
                for (int i = 0; i < getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection.length; i++) {
                    addonAlacarteList = getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[i].CurrentProductDetails.AddonAlacarteList;
                     // al is created lazily. Without a saved response it stays null, and the later
                     // loops over al only print the error they throw.
                     if (al == null) al = new ArrayList();
                     al.addAll(Arrays.asList(addonAlacarteList));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws if the group has no child list or the position is out of range. The callers below
     * wrap most uses in try blocks.
     */
    @Override
    public AddonList getChild(int groupPosition, int childPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosition);
    }

    /**
     * Ids are plain positions. This is why hasStableIds returns false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Maps a group position to one boolean per child, sized to the child count when the array is
     * first created. It is replaced by an empty map whenever AddonPackageFragment.isUnChecked is
     * set during a draw.
     */
    private HashMap<Integer, boolean[]> mChildCheckStates;

    /**
     * A new row is inflated on every call; convertView is never reused here. State must therefore
     * come from mChildCheckStates, al and the preference string, never from the old view.
     */
    @Override
    public View getChildView(final int mGroupPosition, final int mChildPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        // Clearing here means the containsKey branch below starts a new all-false array for this
        // group. Any earlier ticks are lost.
        if (AddonPackageFragment.isUnChecked) {
            mChildCheckStates = new HashMap<Integer, boolean[]>();
        }
        try {
            // The first two branches give the same text. A price is shown only when the name is
            // null, for example " (Price :99" for a price of 99. If an exception occurs, childText
            // keeps the previous row's text, because it is a shared field.
            if (getChild(mGroupPosition, mChildPosition).getPrice() != null && getChild(mGroupPosition, mChildPosition).getName() != null) {
                childText = getChild(mGroupPosition, mChildPosition).getName().toString();
            } else if (getChild(mGroupPosition, mChildPosition).getName() != null) {
                childText = getChild(mGroupPosition, mChildPosition).getName().toString();
            } else if (getChild(mGroupPosition, mChildPosition).getPrice() != null) {
                // Built without a closing parenthesis, so the text ends right after the price.
                childText = " (Price :" + getChild(mGroupPosition, mChildPosition).getPrice().toString();
            } else {
                childText = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean isPreselected = getChild(mGroupPosition, mChildPosition).isPreselected();
        LayoutInflater infalInflater = (LayoutInflater) this._context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = infalInflater.inflate(R.layout.expand_list_item, null);

        childViewHolder = new ChildViewHolder();
        childViewHolder.mChildText = (TextView) convertView.findViewById(R.id.lblListItem);
        childViewHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);

        // A preselected channel is shown checked and disabled. The listener set inside this block
        // is cleared a few lines below and replaced by checkedListener.
        if (isPreselected) {
            childViewHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            childViewHolder.mCheckBox.setChecked(true);
            childViewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onClickListener.onClick(isChecked);
                    try {
                        boolean[] getChecked = mChildCheckStates.get(mGroupPosition);
                        getChecked[mChildPosition] = isChecked;
                        mChildCheckStates.put(mGroupPosition, getChecked);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Disabling the box before checkedListener is attached makes that listener's isEnabled
            // test force the box back on if anything unchecks it.
            childViewHolder.mCheckBox.setEnabled(false);
            childViewHolder.mCheckBox.setChecked(true);

        }
        convertView.setTag(R.layout.expand_list_item, childViewHolder);
        // An empty group is drawn as one child whose text holds this phrase. Hiding its checkbox
        // keeps it from being selected.
        if (childText.contains("addon list is empty")) {
            childViewHolder.mCheckBox.setVisibility(View.GONE);
        } else {
            childViewHolder.mCheckBox.setVisibility(View.VISIBLE);
        }
        childViewHolder.mChildText.setText(childText);
        childViewHolder.mChildText.setEnabled(false);
        // The listener is removed before restoring state, so that setChecked below does not count
        // as a user tap or send a broadcast.
        childViewHolder.mCheckBox.setOnCheckedChangeListener(null);

        // A preselected child stays checked even when its stored flag is false.
        if (mChildCheckStates.containsKey(mGroupPosition)) {

            boolean getChecked[] = mChildCheckStates.get(mGroupPosition);
            childViewHolder.mCheckBox.setChecked(getChecked[mChildPosition] || isPreselected);

        } else {

            // The first draw of a group creates its state array. This keeps the later array writes
            // from finding null, as long as the map is not cleared in between.
            boolean getChecked[] = new boolean[getChildrenCount(mGroupPosition)];
            mChildCheckStates.put(mGroupPosition, getChecked);
            childViewHolder.mCheckBox.setChecked(isPreselected);
        }
        // The shared listener for the row. The order of its branches matters: the disabled test
        // comes first, then adding under the group's max, then removal.
        final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The OnClick callback is told about every change before any limit is checked,
                // including changes this listener causes itself.
                onClickListener.onClick(isChecked);
                // A disabled box belongs to a preselected channel. It is re-checked, and that call
                // runs this listener again with isChecked true.
                if (!buttonView.isEnabled()) {
                    buttonView.setChecked(true);
                } else {
                    try {
                        if (isChecked) {
                            // The flag is written before the max test. If the max is already
                            // reached, the else branch below resets it to false.
                            boolean getChecked[] = mChildCheckStates.get(mGroupPosition);
                            getChecked[mChildPosition] = isChecked;
                            mChildCheckStates.put(mGroupPosition, getChecked);
                            if (selecteditems_new.get(mGroupPosition).selecteditem_new_name == null) {
                                selecteditems_new.get(mGroupPosition).selecteditem_new_name.add(getChild(mGroupPosition, mChildPosition).getName());
                                selecteditems_new.get(mGroupPosition).selecteditem_new_id.add(getChild(mGroupPosition, mChildPosition).getId());
                                selecteditems_new.get(mGroupPosition).selecteditem_new_IsDefaultAddOn.add(getChild(mGroupPosition, mChildPosition).getIsDefaultAddOn());
                                selecteditems_new.get(mGroupPosition).selecteditem_new_price.add(getChild(mGroupPosition, mChildPosition).getPrice());
                                selecteditems_new.get(mGroupPosition).selecteditem_new_category_id.add(getChild(mGroupPosition, mChildPosition).getCategoryId());
                                selecteditems_new.get(mGroupPosition).selecteditem_new_IsPreselected.add(getChild(mGroupPosition, mChildPosition).isPreselected());
                            } else {
                                // max is parsed from the header text, so a non-numeric max throws
                                // and the catch ignores the tap. With a max of 3, a fourth tick is
                                // refused and the box is unticked.
                                if (selecteditems_new.get(mGroupPosition).selecteditem_new_name.size() < Integer.parseInt(_listDataHeader.get(mGroupPosition).max)) {
                                    selecteditems_new.get(mGroupPosition).selecteditem_new_name.add(getChild(mGroupPosition, mChildPosition).getName());
                                    selecteditems_new.get(mGroupPosition).selecteditem_new_id.add(getChild(mGroupPosition, mChildPosition).getId());
                                    selecteditems_new.get(mGroupPosition).selecteditem_new_IsDefaultAddOn.add(getChild(mGroupPosition, mChildPosition).getIsDefaultAddOn());
                                    selecteditems_new.get(mGroupPosition).selecteditem_new_price.add(getChild(mGroupPosition, mChildPosition).getPrice());
                                    selecteditems_new.get(mGroupPosition).selecteditem_new_category_id.add(getChild(mGroupPosition, mChildPosition).getCategoryId());
                                    selecteditems_new.get(mGroupPosition).selecteditem_new_IsPreselected.add(getChild(mGroupPosition, mChildPosition).isPreselected());
                                      // The preference string stores IBSIDs, each preceded by a
                                      // comma, so each id is matched with its leading comma.
                                      String selectedaddin = "," + getChild(mGroupPosition, mChildPosition).getIBSID();
                                      StringBuffer fragmentaddin = new StringBuffer();
                                      fragmentaddin.append(SharedPreferencesUtil.getInstance().getFragmentaddin());
                                      // Appends a comma for a moment, so that the tests below see
                                      // every id followed by a comma. The endsWith step then trims
                                      // it off again.
                                      SharedPreferencesUtil.getInstance().saveFragmentaddin((SharedPreferencesUtil.getInstance().getFragmentaddin() + ","), null);
                                     if (SharedPreferencesUtil.getInstance().getFragmentaddin().toString().contains(getChild(mGroupPosition, mChildPosition).getIBSID())) {
                                         try {
                                             if (SharedPreferencesUtil.getInstance().getFragmentaddin() != null && SharedPreferencesUtil.getInstance().getFragmentaddin().length() > 0) {
                                                 int startIndex = SharedPreferencesUtil.getInstance().getFragmentaddin().lastIndexOf(selectedaddin);
                                                 fragmentaddin.replace(startIndex, startIndex + (selectedaddin.length()), "");
                                             }
                                         } catch (Exception e) {
                                             e.printStackTrace();
                                         }
                                     }
                                     if (SharedPreferencesUtil.getInstance().getFragmentaddin().toString().endsWith(",")) {
                                         SharedPreferencesUtil.getInstance().saveFragmentaddin((SharedPreferencesUtil.getInstance().getFragmentaddin().substring(0,SharedPreferencesUtil.getInstance().getFragmentaddin().length()-1)), null);
                                     }
                                     // Appends the id only when it is not already listed. For ",7"
                                     // and IBSID 12, ",7," does not contain ",12,", so the value
                                     // becomes ",7,12". For IBSID 7 the value stays ",7".
                                     SharedPreferencesUtil.getInstance().saveFragmentaddin(SharedPreferencesUtil.getInstance().getFragmentaddin() + ((SharedPreferencesUtil.getInstance().getFragmentaddin() + ",").contains(selectedaddin + ",") ? "" : selectedaddin), null);
                                    Log.e("NTO_AD_LIST" ,SharedPreferencesUtil.getInstance().getFragmentaddin());
                                    // Create a new Intent to send to the BroadCastReceiver
                                    Intent intent = new Intent("addon");
                                    // The whole record of the group is sent as the "message"
                                    // extra. Receivers see every channel selected in that group,
                                    // not just the one that changed.
                                    intent.putExtra("message", selecteditems_new.get(mGroupPosition));
                                    Log.e("NTO_AD",getChild(mGroupPosition, mChildPosition).getName());
                                    LocalBroadcastManager.getInstance(_context).sendBroadcast(intent);

                                } else {
                                    // getChecked here is the state array fetched at the top of
                                    // this branch, so the stored flag and the box both go back to
                                    // false.
                                    getChecked[mChildPosition] = false;
                                    // Unticking the box runs this listener again with isChecked
                                    // false. It takes the removal branch, where the id is not
                                    // found in the record, so no entry is removed.
                                    buttonView.setChecked(false);
                                    final Toast toast = Toast.makeText(_context, "You can select only " + _listDataHeader.get(mGroupPosition).max + " channels", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();

                                }
                            }
                        } else {

                            // Unticking clears the flag, then drops the child from all six
                            // parallel lists at the index where its id appears.
                            boolean getChecked[] = mChildCheckStates.get(mGroupPosition);
                            getChecked[mChildPosition] = isChecked;
                            mChildCheckStates.put(mGroupPosition, getChecked);
                            // Each parallel list drops the element at the position of this child's
                            // id in the id list, if it is there.
                            int selectedIndex = selecteditems_new.get(mGroupPosition).selecteditem_new_id.indexOf(getChild(mGroupPosition, mChildPosition).getId());
                            if (selectedIndex >= 0) {
                                selecteditems_new.get(mGroupPosition).selecteditem_new_name.remove(selectedIndex);
                                selecteditems_new.get(mGroupPosition).selecteditem_new_id.remove(selectedIndex);
                                selecteditems_new.get(mGroupPosition).selecteditem_new_IsDefaultAddOn.remove(selectedIndex);
                                selecteditems_new.get(mGroupPosition).selecteditem_new_price.remove(selectedIndex);
                                selecteditems_new.get(mGroupPosition).selecteditem_new_category_id.remove(selectedIndex);
                                selecteditems_new.get(mGroupPosition).selecteditem_new_IsPreselected.remove(selectedIndex);
                            }

                            // Removing matching entries from al stops the restore loops in later
                            // draws from forcing this channel back on.
                            for(int i=0;al != null && i<al.size();i++)
                            {
                                if(getChild(mGroupPosition, mChildPosition).getIBSID().equalsIgnoreCase(al.get(i).Id))
                                {
                                    al.remove(i);
                                }
                            }
                            // Removes the id from the preference string. For ",7,12" and IBSID 7,
                            // the saved value becomes ",7,12,". lastIndexOf(",7,") is 0, and
                            // removing two characters at 0 from the buffer copy ",7,12" leaves
                            // ",12".
                            String selectedaddin = "," + getChild(mGroupPosition, mChildPosition).getIBSID();
                            StringBuffer fragmentaddin = new StringBuffer();
                            fragmentaddin.append(SharedPreferencesUtil.getInstance().getFragmentaddin());
                            SharedPreferencesUtil.getInstance().saveFragmentaddin((SharedPreferencesUtil.getInstance().getFragmentaddin() + ","), null);
                            // The index is found in the comma-appended value but applied to the
                            // buffer, which holds the value without the extra comma. The offsets
                            // still match, because the comma was added only at the end.
                            if (SharedPreferencesUtil.getInstance().getFragmentaddin().toString().contains(selectedaddin + ",")) {
                                int startIndex = SharedPreferencesUtil.getInstance().getFragmentaddin().lastIndexOf(selectedaddin + ",");
                                fragmentaddin.replace(startIndex, startIndex + (selectedaddin.length()), "");
                            }
                            if (SharedPreferencesUtil.getInstance().getFragmentaddin().toString().endsWith(",")) {
                                SharedPreferencesUtil.getInstance().saveFragmentaddin((SharedPreferencesUtil.getInstance().getFragmentaddin().substring(0,SharedPreferencesUtil.getInstance().getFragmentaddin().length()-1)), null);
                            }
                            // The buffer replaces whatever the trailing-comma trim just saved, so
                            // the buffer result is the value that is kept.
                            SharedPreferencesUtil.getInstance().saveFragmentaddin(fragmentaddin.toString(), null);

                            Log.e("NTO_AD_LIST" ,SharedPreferencesUtil.getInstance().getFragmentaddin());

                            // Create a new Intent to send to the BroadCastReceiver
                            Intent intent = new Intent("addon");
                            intent.putExtra("message", selecteditems_new.get(mGroupPosition));
                            LocalBroadcastManager.getInstance(_context).sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The listener is attached before the al pass below, so the setChecked(true) there
        // triggers it whenever the box was unchecked. The channel then goes through the normal add
        // path, max test included.
        childViewHolder.mCheckBox.setOnCheckedChangeListener(checkedListener);
        try {
            for (int i = 0; i < al.size(); i++) {
                if (al.get(i).getId().equalsIgnoreCase(getChild(mGroupPosition, mChildPosition).IBSID)) {
                    // A channel already in the record is checked silently, with the listener
                    // detached, so it is not added a second time.
                    if (selecteditems_new.get(mGroupPosition).selecteditem_new_id.contains(getChild(mGroupPosition, mChildPosition).getId())) {
                        childViewHolder.mCheckBox.setOnCheckedChangeListener(null);
                        childViewHolder.mCheckBox.setChecked(true);
                        mChildCheckStates.get(mGroupPosition)[mChildPosition] = true;
                        childViewHolder.mCheckBox.setOnCheckedChangeListener(checkedListener);
                    }
                    // Runs for every matching al entry, whether or not the channel was already in
                    // the record.
                    childViewHolder.mCheckBox.setChecked(true);
                    if(!(SharedPreferencesUtil.getInstance().getFragmentaddin() + ",").contains("," + getChild(mGroupPosition, mChildPosition).IBSID + ",")) {
                        // The saved add-in value is a comma-joined list of IBSIDs, each preceded
                        // by a comma. Appending "12" to ",7" gives ",7,12". The contains test looks
                        // for ",IBSID," in that string with a comma appended.
                        SharedPreferencesUtil.getInstance().saveFragmentaddin((SharedPreferencesUtil.getInstance().getFragmentaddin() + "," + getChild(mGroupPosition, mChildPosition).IBSID), null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
       try{
        // Only runs while isUnChecked is not set. Its preference test is a plain substring match,
        // unlike the comma-bounded match above, so an IBSID contained in a longer listed id counts
        // as present.
        if(!AddonPackageFragment.isUnChecked) {
            for (int i = 0; i < al.size(); i++) {
                if (al.get(i).getId().equalsIgnoreCase(getChild(mGroupPosition, mChildPosition).IBSID)) {
                    childViewHolder.mCheckBox.setChecked(true);
                    if(!SharedPreferencesUtil.getInstance().getFragmentaddin().contains(getChild(mGroupPosition, mChildPosition).IBSID)) {
                        SharedPreferencesUtil.getInstance().saveFragmentaddin((SharedPreferencesUtil.getInstance().getFragmentaddin() + "," + getChild(mGroupPosition, mChildPosition).IBSID), null);
                    }
                }
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
        return convertView;

    }
    /**
     * These fields are shared by every getChildView call. A row's values are only valid while that
     * row is being built.
     */
    private String childText;
    private ChildViewHolder childViewHolder;

    /**
     * A header with no child list in the map counts as having zero children, so no exception
     * escapes.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int numberOfChilds = 0;
        try {
            numberOfChilds = _listDataChild.get(_listDataHeader.get(groupPosition)).size();
        } catch (Exception e) {
            numberOfChilds = 0;
        }
        return numberOfChilds;
    }

    @Override
    public ListHeaderVM getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    /**
     * A null header list gives zero groups. The exception is printed and swallowed.
     */
    @Override
    public int getGroupCount() {
        int numberOfGroups = 0;
        try {
            numberOfGroups = this._listDataHeader.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return numberOfGroups;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    private String groupText;
    private String minText;
    private String maxText;

    @Override

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The group views clear the child states as well. This is why expanding or redrawing a
        // header while the flag is set resets all ticks.
        if (AddonPackageFragment.isUnChecked) {
            mChildCheckStates = new HashMap<Integer, boolean[]>();
        }
        groupText = getGroup(groupPosition).title;
        minText = getGroup(groupPosition).min;
        maxText = getGroup(groupPosition).max;

        // Unlike child rows, group views are reused. The holder is stored as the view's tag and
        // read back on reuse.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group_new, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.mGroupText = (TextView) convertView.findViewById(R.id.lblListHeader);
            groupViewHolder.countLayout = (LinearLayout) convertView.findViewById(R.id.countLayout);
            groupViewHolder.minText = (TextView) convertView.findViewById(R.id.minText);
            groupViewHolder.maxText = (TextView) convertView.findViewById(R.id.maxText);
            groupViewHolder.minText.setVisibility(View.GONE);
            groupViewHolder.maxText.setVisibility(View.GONE);
            convertView.setTag(groupViewHolder);

        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.mGroupText.setText(groupText);
        // "Default" groups hide the count area. Other groups show it, but the min and max texts
        // inside it always stay hidden, even though their text is set.
        if (this._listDataHeader.get(groupPosition).title.contains("Default")) {
            groupViewHolder.minText.setVisibility(View.GONE);
            groupViewHolder.countLayout.setVisibility(View.GONE);
            groupViewHolder.maxText.setVisibility(View.GONE);

        } else {
            groupViewHolder.minText.setVisibility(View.GONE);
            groupViewHolder.countLayout.setVisibility(View.VISIBLE);
            groupViewHolder.maxText.setVisibility(View.GONE);
            groupViewHolder.minText.setText(minText);
            groupViewHolder.maxText.setText(maxText);
        }

        return convertView;

    }

     public HashMap<String, String> getConfigList() {
         return selectedConfigureItems;

     }

     public HashMap<String, String> getRoiList() {
         return selectedRoiItems;
     }

     public HashMap<String, String> getRemainingList() {
         return remainingItems;
     }

    int remainingmax;

    /**
     * remainingmax and remainingmin are only stored by the setters and read by the getters.
     * Nothing else in this class uses them.
     */
    public int getRemainingListMax() {
        return remainingmax;
    }

    int remainingmin;

    public int getRemainingListMin() {
        return remainingmin;
    }

    public void setRemainingListMax(int remainingMax){
        this.remainingmax=remainingMax;
    }

    public void setRemainingListMin(int remainingMin){
        this.remainingmin=remainingMin;
    }

    /**
     * Picks groups by the header's toString() rather than its title, and skips children flagged
     * isEmpty. A "Default" group whose header has no entry in the map throws.
     */
    public List<AddonList> getDefaultList() {
        List<AddonList> list = new ArrayList<>();
        if (this._listDataHeader != null && this._listDataHeader.size() > 0)
            for (int i = 0; i < this._listDataHeader.size(); i++) {
                if (this._listDataHeader.get(i).toString().contains("Default")) {
                    for (AddonList lang : this._listDataChild.get(_listDataHeader.get(i))) {
                        if(!lang.isEmpty) {
                            list.add(lang);
                        }
                    }
                }
            }
        return list;
    }

    public HashMap<String, String> getLanguageList() {
        return selectedLanguageItems;
    }

    /**
     * Returns the live list of per-group records that the listener edits, not a copy.
     */
    public List<ListHeader_new> getSelecteditems() {
        return selecteditems_new;
    }

    private GroupViewHolder groupViewHolder;

    /**
     * Casts the adapter's context to the callback type. A context that does not implement it
     * throws ClassCastException, which is printed, and the field keeps its previous value.
     */
    public void setOnClick(OnExpandableAddonClicked onClick) {
        try {
            this.onClick = (OnExpandableAddonClicked) this._context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False because child and group ids are only positions.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Callback that receives one group's selection record.
     */
    public interface OnExpandableAddonClicked {
        void OnExpandableAddonClicked( ListHeader_new addonList);
    }
    /**
     * Created fresh for each child row and stored as that row's tag under the expand_list_item
     * layout id.
     */
    public final class ChildViewHolder {
        TextView mChildText;
        CheckBox mCheckBox;
    }

    /**
     * Holds one group row's views. It is stored as the row's plain tag and read back when
     * getGroupView reuses the view.
     */
    public final class GroupViewHolder {
        TextView mGroupText, minText, maxText;
        LinearLayout countLayout;
    }
}
