package com.dorberix.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorberix.BaseActivity;
import com.dorberix.R;

/**
 * Shows the full text of a single message.
 */

public class MessageFullScreenActivity extends BaseActivity {

    private View view;
    TextView txtMessageDetail;
    private String messageDetail;

    /**
     * Initialise UI elements and set click listener
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this)
                .inflate(R.layout.activity_message_full_screen, getContainer());

        // The text comes from the "MESSAGE_DATA" extra. Without it the field stays null and the
        // TextView shows nothing.
        if (getIntent().getExtras() != null) {
            messageDetail = getIntent().getStringExtra("MESSAGE_DATA");
        }
        setView();
    }

    /**
     * method to initiate UI
     */
    private void setView() {
        txtMessageDetail = view.findViewById(R.id.txt_message_detail);
        txtMessageDetail.setText(messageDetail);
        // Lets long messages scroll inside the TextView.
        txtMessageDetail.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * method to close this screen
     */
    @Override
    protected void setOnDrawerClick() {
        // The header icon is set to a back arrow in onResume, so it closes this screen instead of
        // opening the menu.
        finish();
    }

    /**
     * screen resume activity life cycle
     */
    @Override
    protected void onResume() {
        super.onResume();
        setHeaderVisibility(View.VISIBLE);
        setTitle("Message");
        setImgDrawer(R.drawable.back_icn);
    }
}
