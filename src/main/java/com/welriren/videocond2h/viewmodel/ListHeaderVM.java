/*
 * A plain holder for a title with min and max values, all kept as strings.
 */
package com.welriren.videocond2h.viewmodel;

public class ListHeaderVM {

    public String title;
    public String min;
    public String max;
}
