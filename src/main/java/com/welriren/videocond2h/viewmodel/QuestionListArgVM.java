/*
 * Request arguments naming a method plus customer, user type and login ID; unlike the other
 * argument models, it does not extend BaseArgVM.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class QuestionListArgVM {

	

	public String MethodName;
	public String CustomerId;
	public String UserType;
    public String LogInId;

    @Override
	public String toString() {
		return new GsonBuilder().create().toJson(this, QuestionListArgVM.class);
	}
	
}
