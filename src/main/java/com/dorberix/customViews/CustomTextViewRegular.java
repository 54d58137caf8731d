/*
 * Text view that loads Roboto_Regular.ttf from assets and uses it in normal style.
 */
package com.dorberix.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text in the app's Roboto font, regular.
 */
public class CustomTextViewRegular extends AppCompatTextView {

    /**
     * Only this two-argument constructor exists, so code that builds the view without an
     * AttributeSet won't compile.
     */
    public CustomTextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto_Regular.ttf"), Typeface.NORMAL);
    }
}
