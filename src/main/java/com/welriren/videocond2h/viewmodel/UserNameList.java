/*
 * Serializable pair of a user id and a user name, both strings.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;

public class UserNameList implements Serializable {
    public String userId;

    public String userName;

}
