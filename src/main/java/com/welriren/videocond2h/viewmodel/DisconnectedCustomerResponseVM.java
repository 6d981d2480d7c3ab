/*
 * Reply carrying CustomerList rows; the list starts empty rather than null.
 */
package com.welriren.videocond2h.viewmodel;

import java.util.ArrayList;
import java.util.List;

public class DisconnectedCustomerResponseVM extends BaseResponseVM {

    public List<CustomerList>CustomerList=new ArrayList<>();

}
