/*
 * Mini statement reply that adds a list of TransactionVM entries to BaseResponseVM.
 */
package com.welriren.videocond2h.viewmodel;

import java.util.List;

public class MiniStmtResponseVM extends BaseResponseVM {
    public List<TransactionVM> TransactionInfo;
}
