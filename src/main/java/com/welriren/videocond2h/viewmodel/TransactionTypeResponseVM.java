/*
 * Reply listing transaction types, extending BaseResponseVM.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TransactionTypeResponseVM extends BaseResponseVM implements Serializable {

   /**
    * Starts as an empty list when constructed, so it can be read without a null check.
    */
   public List<TransactionTypeList> transactionType = new ArrayList<>();
}
