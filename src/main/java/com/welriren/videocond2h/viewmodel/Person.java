package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;

/**
 * A name/e-mail pair shown as a token by ContactsCompletionView, which displays the e-mail.
 */
public class Person implements Serializable {

    private String name;
    private String email;

    public Person(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String toString() {
        return name;
    }
}
