/*
 * Specializes the token autocomplete view for Person tokens: each Person is drawn as an inflated
 * chip showing its email, and text committed without picking a suggestion becomes a Person by a
 * simple '@' check.
 */
package com.welriren.videocond2h.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.viewmodel.Person;
import com.tokenautocomplete.TokenCompleteTextView;

public class ContactsCompletionView extends TokenCompleteTextView<Person> {

    public ContactsCompletionView(Context context) {
        super(context);
    }

    public ContactsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactsCompletionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getViewForObject(Person person) {

        LayoutInflater l = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against the parent with attachToRoot false gives the chip layout params
        // without adding it to that parent; the cast needs the contact_token layout root to be a
        // LinearLayout.
        LinearLayout view = (LinearLayout)l.inflate(R.layout.contact_token, (ViewGroup)getParent(), false);
        ((TextView)view.findViewById(R.id.name)).setText(person.getEmail());
        return view;
    }

    @Override
    protected Person defaultObject(String completionText) {
        //Simple guess whether the text is an email or not
        int index = completionText.indexOf('@');
        if (index == -1) {
            // No '@' found: both arguments come from the text, the second with spaces removed,
            // e.g. "John Doe" gives ("John Doe", "JohnDoe").
            return new Person(completionText,completionText.replace(" ", "") + "");
        } else {
            return new Person(completionText.substring(0, index), completionText);
        }
    }
}
