/*
 * Text view that loads Roboto_Regular.ttf from assets and asks for the bold style on it.
 */
package com.dorberix.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text in the app's Roboto font, bold.
 */
public class CustomTextViewBold extends AppCompatTextView {

    public CustomTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The asset is a regular face, so Android draws the bold style synthetically; the face is
        // loaded once per view.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto_Regular.ttf"), Typeface.BOLD);
    }
}
