package com.welriren.videocond2h.interfaces;

/**
 * Reports a check box change from an adapter row to its host (ExpandableAddonAdapter to
 * AddonPackageFragment).
 */
public interface OnClick {

    void onClick(boolean isChecked);
}
