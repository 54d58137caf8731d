/*
 * Builds its layout in code: a padded, selectable text view inside a scroll view, showing the text
 * from the intent's "stackTrace" extra.
 */
package com.dorberix.utils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the stack trace that CrashReportHandler passes in the "stackTrace" extra.
 */
public class CrashReportActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView txtStackTrace = new TextView(this);
        // Converts 16 dp to pixels; for example, density 2.0 gives 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        txtStackTrace.setPadding(padding, padding, padding, padding);
        txtStackTrace.setTextIsSelectable(true);
        // A missing extra yields null, which leaves the view empty.
        txtStackTrace.setText(getIntent().getStringExtra("stackTrace"));

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(txtStackTrace);
        setContentView(scrollView);
    }
}
