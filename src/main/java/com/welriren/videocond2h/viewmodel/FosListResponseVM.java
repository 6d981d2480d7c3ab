/*
 * Same shape as FOSResponseVM: a FOSList that starts as an empty ArrayList and is replaced only by
 * JSON that sets it.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FosListResponseVM extends BaseResponseVM implements Serializable {

    public List<FOSList> FOSList = new ArrayList<>();
}
