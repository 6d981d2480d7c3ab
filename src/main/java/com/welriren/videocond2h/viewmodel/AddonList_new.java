package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;

/**
 * Element type of AddOnGroup_new's addon list. No caller reads a member of it; the add-on screens
 * use AddonList instead.
 */
public class AddonList_new implements Serializable {
}
