/*
 * Wraps a list of SmartCardWithPackage entries.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;
import java.util.List;

public class Upgradable implements Serializable {

    /**
     * Has no initializer, so it is null until set.
     */
    public List<SmartCardWithPackage> SmartCardWithPackage;
}
