package com.welriren.videocond2h.adapter;

/**
 * Item of the action bar navigation spinner. The channel screens only declare lists of it; no
 * item is ever built or read.
 */
public class SpinnerNavItem {
}
