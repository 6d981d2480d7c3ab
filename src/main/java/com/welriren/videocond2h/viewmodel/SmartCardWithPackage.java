/*
 * Links a smart card to a package id and name, with addon ids and addon names.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SmartCardWithPackage implements Serializable {
    public String SCNumber;
    public boolean IsMirror;
    /**
     * Both lists start empty when the object is constructed, so they can be filled without a null
     * check.
     */
    public List<Integer> AddOns=new ArrayList<>();
    public List<String> AddOnsName=new ArrayList<>();

    /**
     * Primitive int, so it reads 0 when the package is not set.
     */
    public int PackageID;
    public String PackageName;
}
