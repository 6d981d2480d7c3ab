/*
 * Callback that receives the text of an SMS that SmsReceiver passes on.
 */
package com.welriren.videocond2h.util;

public interface SmsListner {
    public void messageReceived(String messageText);
}
