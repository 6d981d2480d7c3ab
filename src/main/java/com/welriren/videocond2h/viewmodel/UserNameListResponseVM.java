/*
 * Response carrying a list of UserNameList entries, which starts empty rather than null.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserNameListResponseVM extends BaseResponseVM implements Serializable {
    public List<UserNameList> userNameList =new ArrayList<>();
}
