/*
 * Describes one failed command for a customer, a box and a dealer, and can carry a list of further
 * ErrorCommand entries of the same shape. toString writes the object and each nested entry as JSON
 * with Gson.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class ErrorCommand {

    public String custID;
    public String boxNo;
    public String dealerId;
    public String errorCommand;
    public String errorCommandName;

    public List<ErrorCommand> errorCommandsList;

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, ErrorCommand.class);
    }
}
