/*
 * Request with an RTN and an app version. It has no toString override, so printing it gives
 * Object's default form.
 */
package com.welriren.videocond2h.viewmodel;

public class GetCustomerPackDetailsWithRTNArgVM  {

    public String RTN ;
    public String appVersion ;

}
