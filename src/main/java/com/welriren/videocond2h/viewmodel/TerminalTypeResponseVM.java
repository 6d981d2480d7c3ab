/*
 * Reply with a list of terminal types, extending BaseResponseVM.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TerminalTypeResponseVM extends BaseResponseVM implements Serializable {

   /**
    * Starts as an empty list when constructed, so it can be iterated without a null check.
    */
   public List<TerminalTypeList> terminalTypeLst = new ArrayList<>();
}
