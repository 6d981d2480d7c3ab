/*
 * Holds an exception flag and a message as strings beside an array of CommercialListCollection
 * entries. It declares no toString of its own.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;

public class FTOListCollection implements Serializable {
    public String IsException;
    public String Message;
    public CommercialListCollection[] CommercialListCollection;
}
