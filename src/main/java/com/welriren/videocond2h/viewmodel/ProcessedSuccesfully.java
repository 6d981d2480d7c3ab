/*
 * Status record for one à la carte item ID, with processing status text and code as strings,
 * printed as JSON by toString.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class ProcessedSuccesfully implements Serializable {

    public String alaCarteId;
    public String ProcessingStatus;
    public String ProcessingStatusCode;
 @Override
 public String toString() {
  return new GsonBuilder().create().toJson(this, ProcessedSuccesfully.class);
 }
}
