/*
 * FOSList starts as an empty ArrayList, and Gson keeps that value when the key is absent. It
 * becomes null only if the JSON sends null.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FOSResponseVM extends BaseResponseVM implements Serializable {

    public List<FOSList> FOSList = new ArrayList<>();
}
