/*
 * Request with a customer ID and an app version. With no toString override, printing it gives
 * Object's default form.
 */
package com.welriren.videocond2h.viewmodel;

public class GetCustomerPackDetailsWithCustomerIdArgVM  {

    public String CustomerId;
    public String appVersion ;

}
