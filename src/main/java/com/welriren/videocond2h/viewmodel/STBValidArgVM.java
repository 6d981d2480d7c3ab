/*
 * Request arguments for a set-top box check, adding the box and smart card numbers to the fields
 * inherited from BaseArgVM.
 */
package com.welriren.videocond2h.viewmodel;

public class STBValidArgVM extends BaseArgVM {

    public String BoxNumber;

    public String SCNumber;
}
