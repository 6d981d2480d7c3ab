/*
 * Describes one connection, with its pack, status, card and box numbers, hardware id and addon
 * lists.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;
import java.util.List;

public class SingleConnectionDetails implements Serializable {

    public String packID, status;
    public String SCNumber, STBNumber;
    public String HardwareId;
    public String packName;
    /**
     * These lists have no initializer, so they are null until a caller or deserializer sets them.
     */
    public List<AddonForUpgrade> addOnLst;
    public List<AlacarteVM> alaCarteLst;
    /**
     * Primitive boolean, so it reads false when never set.
     */
    public boolean isMirror;
}
