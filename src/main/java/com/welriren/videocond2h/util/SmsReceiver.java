/*
 * Scans incoming SMS broadcasts and passes each message body that contains the one-time-password
 * phrase to the listener registered through bindListener.
 */
package com.welriren.videocond2h.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class SmsReceiver extends BroadcastReceiver {

    /**
     * Static, so a receiver instance the system creates reaches the listener bound earlier; each
     * bindListener call replaces it.
     */
    private static SmsListner mListener;

    public SmsReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle data  = intent.getExtras();
        Object[] pdus = (Object[]) data.get("pdus");
        for(int i=0;i<pdus.length;i++){
            try{

                SmsMessage sms = SmsMessage.createFromPdu((byte[])pdus[i]);
                sms.getDisplayOriginatingAddress();
                String messageBody = sms.getMessageBody();
                if(messageBody.contains("is the Onetime password(OTP).")){
                    // If no listener is bound this throws, and the catch below prints the stack
                    // trace.
                    mListener.messageReceived(messageBody);
                }else{
                    continue;
                }

            }catch(Exception e){
                e.printStackTrace();

            }
        }
    }




    public static void bindListener(SmsListner listener) {
        mListener = listener;
    }
}
