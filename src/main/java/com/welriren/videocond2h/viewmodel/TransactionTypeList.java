/*
 * One transaction type entry with a name and an id.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;

public class TransactionTypeList implements Serializable {

    public String transactionTypeName;
    public String transactionTypeId;
}
