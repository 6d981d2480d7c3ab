/*
 * Serializable pair of a type id and a type name.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;

public class UserType implements Serializable {
    public String typeId;

    public String typeName;

}
