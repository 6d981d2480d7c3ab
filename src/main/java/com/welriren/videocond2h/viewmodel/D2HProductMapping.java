/*
 * Holds an array of commercial list entries together with an exception flag and a message as
 * strings.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;

public class D2HProductMapping implements Serializable {
    public CommercialListCollection[] CommercialListCollection;
    public String IsException;
    public String Message;
}
