// Stand-in for com.xwray.passwordview.PasswordView of the com.xwray:passwordview library
// (not served on Maven Central); only the members this app calls.
package com.xwray.passwordview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field for passwords: what is typed is shown masked. The app uses only the EditText API
 * (getText, setText, addTextChangedListener).
 */
public class PasswordView extends EditText {

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A password input type makes TextView switch to a monospace face; keep the themed one.
        Typeface typeface = getTypeface();
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setTypeface(typeface);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
