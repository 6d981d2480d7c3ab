/*
 * Binds grouped add-on lists into an expandable list whose child rows carry checkboxes, and tracks
 * which add-ons are ticked. The headers list gives group order and titles. The child map, keyed by
 * each header object, gives that group's add-ons, and getChild and getChildrenCount both reach a
 * group through its header. Per-group check arrays in mChildCheckStates keep ticks across rebinds
 * and are created the first time a child of that group is drawn. Ticks in group position 1 also
 * fill selectedConfigureItems up to configMax, which getConfigList returns. getDefaultList reads
 * group 0's non-empty add-ons straight from the child map.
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
import com.welriren.videocond2h.viewmodel.Addon;
import com.welriren.videocond2h.viewmodel.ListHeaderVM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableUpgradeListAdapter extends BaseExpandableListAdapter {
    final HashMap<String, String> selectedDefaultItems = new HashMap();
    final HashMap<String, String> selectedLanguageItems = new HashMap();
    /**
     * Maps add-on id to add-on name for each ticked child of group position 1. Its size is
     * compared against configMax to enforce the cap, and getConfigList hands out this same
     * instance.
     */
    final HashMap<String, String> selectedConfigureItems = new HashMap();
    SparseBooleanArray checked;
    private Context _context;
    private List<ListHeaderVM> _listDataHeader;
    private HashMap<ListHeaderVM, List<Addon>> _listDataChild;
    /**
     * Keyed by group position. Each array has one slot per child, sized from getChildrenCount when
     * first created, so a child position indexes it directly.
     */
    private HashMap<Integer, boolean[]> mChildCheckStates;
    private String groupText;
    private String childText;
    private String minText;
    private String maxText;
    private GroupViewHolder groupViewHolder;
    private ChildViewHolder childViewHolder;
    /**
     * configMax is parsed with Integer.parseInt on every tick in group 1, so it must hold a
     * decimal integer; for example "3" lets three add-ons be held at once.
     */
    String configMax,configMin,langMax,langMin;

    public ExpandableUpgradeListAdapter(Context context, List<ListHeaderVM> listDataHeader,
                                        HashMap<ListHeaderVM, List<Addon>> listChildData, String configMax,String configMin,String langMax,String langMin) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        mChildCheckStates = new HashMap<Integer, boolean[]>();
        this.langMax = langMax;
        this.langMin = langMin;
        this.configMin = configMin;
        this.configMax = configMax;
    }

    @Override
    public Addon getChild(int groupPosition, int childPosititon) {
        // Uses the header object at groupPosition as the key into the child map, so every header
        // in the list needs an entry there.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is just the position within the group, and hasStableIds reports these ids as not
        // stable.
        return childPosition;
    }

    @Override
    public View getChildView(final int mGroupPosition, final int mChildPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is not reused here: each call inflates a fresh row and builds a new holder,
        // so the listener below is always attached to a new checkbox.
        childText = getChild(mGroupPosition, mChildPosition).addOnName;
        LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = infalInflater.inflate(R.layout.expand_list_item, null);
        childViewHolder = new ChildViewHolder();
        childViewHolder.mChildText = convertView.findViewById(R.id.lblListItem);
        childViewHolder.mCheckBox = convertView.findViewById(R.id.checkbox);
        // The title is looked up from mGroupPosition. Children shown under a title containing
        // "Default" are checked and locked.
        final boolean isDefault = getGroup(mGroupPosition).title.contains("Default");
        if (isDefault) {
            childViewHolder.mCheckBox.setChecked(true);
            childViewHolder.mCheckBox.setEnabled(false);
        }
        // The holder is stored under the layout id as a keyed tag, not as the plain tag that group
        // rows use.
        convertView.setTag(R.layout.expand_list_item, childViewHolder);

        // A child whose name contains this phrase is a placeholder row, so its checkbox is hidden
        // while its text is still shown.
        if (childText.contains("addon list is empty")) {
            childViewHolder.mCheckBox.setVisibility(View.GONE);
        } else {
            childViewHolder.mCheckBox.setVisibility(View.VISIBLE);
        }
        childViewHolder.mChildText.setText(childText);
        // The listener is cleared before the saved state is applied, so restoring a tick does not
        // fire onCheckedChanged and change the selection map.
        childViewHolder.mCheckBox.setOnCheckedChangeListener(null);
        if (mChildCheckStates.containsKey(mGroupPosition)) {
            boolean getChecked[] = mChildCheckStates.get(mGroupPosition);
            // In a "Default" group the box shows ticked even when its saved slot is false.
            childViewHolder.mCheckBox.setChecked(getChecked[mChildPosition] || isDefault);
        } else {
            // The first time a child of this group is drawn, an all-false array is created, so the
            // listener below always finds one to index.
            boolean getChecked[] = new boolean[getChildrenCount(mGroupPosition)];
            mChildCheckStates.put(mGroupPosition, getChecked);
            childViewHolder.mCheckBox.setChecked(isDefault);
        }

        childViewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println("mChildPosition :::: " + mGroupPosition);

                // Only group position 1 enforces the cap and records selections. Toggles in other
                // groups only store their state, so it survives a rebind.
                if (mGroupPosition == 1) {
                    if (isChecked) {
                        // The slot is set to true before the cap is checked, and it is reset below
                        // if the cap is already reached.
                        boolean getChecked[] = mChildCheckStates.get(mGroupPosition);
                        getChecked[mChildPosition] = isChecked;
                        mChildCheckStates.put(mGroupPosition, getChecked);
                        System.out.println("Available Addons :::: " + Integer.parseInt(configMax));
                        // With configMax "2" and two ids already held, a third tick fails this
                        // test and is undone. Because put is keyed by id, ticking an id already
                        // held overwrites its entry without raising the size.
                        if (selectedConfigureItems.size() < Integer.parseInt(configMax)) {
                            selectedConfigureItems.put(getChild(mGroupPosition, mChildPosition).addOnid, getChild(mGroupPosition, mChildPosition).addOnName);
                        } else {
                            getChecked[mChildPosition] = false;
                            // Unticking here runs this listener again with isChecked false. Its
                            // remove finds no entry for this id, so the map stays at the cap.
                            buttonView.setChecked(false);
                            Toast toast = Toast.makeText(_context, "You can select only " + configMax + " channels", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } else {
                        boolean getChecked[] = mChildCheckStates.get(mGroupPosition);
                        getChecked[mChildPosition] = isChecked;
                        mChildCheckStates.put(mGroupPosition, getChecked);
                        // Removal is by add-on id, so removing an id that is not held leaves the
                        // map unchanged.
                        selectedConfigureItems.remove(getChild(mGroupPosition, mChildPosition).addOnid);
                    }
                    System.out.println("selected AvailableAddOns :::: " + selectedConfigureItems.size());
                } else {
                    // Writes into the array created when the row was bound, keyed by the position
                    // captured at bind time.
                    mChildCheckStates.get(mGroupPosition)[mChildPosition] = isChecked;
                }
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same header-keyed lookup as getChild; the count is the size of that group's
        // list.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        groupText = getGroup(groupPosition).title;
        minText = getGroup(groupPosition).min;
        maxText = getGroup(groupPosition).max;
        // Unlike child rows, group rows reuse convertView and read the holder back from the plain
        // tag set below.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);

            groupViewHolder = new GroupViewHolder();
            groupViewHolder.mGroupText = convertView.findViewById(R.id.lblListHeader);
            groupViewHolder.countLayout = convertView.findViewById(R.id.countLayout);
            groupViewHolder.minText = convertView.findViewById(R.id.minText);
            groupViewHolder.maxText = convertView.findViewById(R.id.maxText);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The first group hides its min, max and count views, and every other group shows them.
        // Both branches set visibility, because a reused view may carry the other state.
        if (groupPosition == 0) {
            groupViewHolder.minText.setVisibility(View.GONE);
            groupViewHolder.countLayout.setVisibility(View.GONE);
            groupViewHolder.maxText.setVisibility(View.GONE);
        } else {
            groupViewHolder.minText.setVisibility(View.VISIBLE);
            groupViewHolder.countLayout.setVisibility(View.VISIBLE);
            groupViewHolder.maxText.setVisibility(View.VISIBLE);
        }
        groupViewHolder.mGroupText.setText(groupText);
        groupViewHolder.minText.setText(minText);
        groupViewHolder.maxText.setText(maxText);
        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public HashMap<String, String> getConfigList() {
        // Returns the live map rather than a new one, so later ticks show up in it.
        return selectedConfigureItems;
    }

    public List<Addon> getDefaultList() {
        // Builds a new list on each call from group 0's children, skipping those whose isEmpty
        // flag is set. With a null or empty header list it returns an empty list.
        List<Addon> mList = new ArrayList<>();
        if (_listDataHeader != null && _listDataHeader.size() > 0) {
            for (Addon items : _listDataChild.get(_listDataHeader.get(0))) {
                if (!items.isEmpty) {
                    mList.add(items);
                }
            }
        }
        return mList;
    }

    public HashMap<String, String> getLanguageList() {
        return selectedLanguageItems;
    }

    public final class GroupViewHolder {

        TextView mGroupText, minText, maxText;
        LinearLayout countLayout;
    }

    public final class ChildViewHolder {

        TextView mChildText;
        CheckBox mCheckBox;
    }
}
