/*
 * One terminal type entry with an id and a name.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;

public class TerminalTypeList implements Serializable {

    public  String terminalTypeId;
    public  String terminalTypeName;

}
