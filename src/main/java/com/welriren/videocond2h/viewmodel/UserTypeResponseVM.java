/*
 * Response carrying a list of UserType entries, which starts empty rather than null.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserTypeResponseVM extends BaseResponseVM implements Serializable {
    public List<UserType> userTypeList =new ArrayList<>();
}
