/*
 * One list entry with an ID, a name and a login ID, plus whatever fields BaseResponseVM
 * contributes.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;

public class FOSList extends BaseResponseVM implements Serializable {

    public String FOSID ;
    public String FOSName ;
    public String FOSLoginID ;

}
