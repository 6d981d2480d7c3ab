/*
 * Configuration reply extending BaseResponseVM with theme info, a config-changed flag and an
 * update-required value; Gson's toString output also includes the inherited fields.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class ConfigResponse extends BaseResponseVM {
    public ThemeInfo themeInfo;
    public Boolean isConfigChange;
    public String isUpdateRequired;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,
                ConfigResponse.class);
    }
}
