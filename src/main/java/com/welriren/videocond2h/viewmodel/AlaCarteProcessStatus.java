package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

/**
 * Outcome per a-la-carte id of toAddAlaCarte. Either list may be null when its key is missing.
 */
public class AlaCarteProcessStatus implements Serializable {

    public List<ProcessedSuccesfully> ProcessedSuccesfully;
    public List<ProcessedFailed> ProcessedFailed;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, AlaCarteProcessStatus.class);
    }
}
