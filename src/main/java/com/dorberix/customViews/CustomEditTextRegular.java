/*
 * Edit text that sets the bundled Roboto_Regular.ttf asset as its typeface from both constructors.
 */
package com.dorberix.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Input field in the app's regular Roboto font.
 */
public class CustomEditTextRegular extends AppCompatEditText {

    public CustomEditTextRegular(Context context) {
        super(context);
        // Both constructors go through init, so fields built in code or from XML get the same
        // font; the face is loaded from assets anew for each field.
        init(context);
    }

    public CustomEditTextRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto_Regular.ttf"));
    }
}
