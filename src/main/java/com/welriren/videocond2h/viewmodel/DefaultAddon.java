/*
 * One default add-on: its id, name and price, each as a string.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;

public class DefaultAddon implements Serializable {
    public String addOnid;
    public String addOnName;
    public String addOnPrice;
}
