/*
 * NFC card menu with two rows: tapping one starts NfcCardDataUser or NfcUpdateCreditActivity. The
 * layout is inflated into getContainer, and onResume sets the shared header, drawer icon and title
 * each time the screen returns.
 */
package com.dorberix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorberix.BaseActivity;
import com.dorberix.R;

/**
 * NFC card menu: activation of a new passenger card and top-up of a card's credit.
 */
public class NfcActivity extends BaseActivity implements View.OnClickListener {

    private TextView txtActivateCard, txtUpdateCredit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_nfc, getContainer());
        txtActivateCard = view.findViewById(R.id.txt_activate_card);
        txtUpdateCredit = view.findViewById(R.id.txt_update_credit);
        txtActivateCard.setOnClickListener(this);
        txtUpdateCredit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click before the switch; ids other than the two rows fall
        // through unhandled.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_activate_card:
                startActivity(new Intent(this, NfcCardDataUser.class));
                break;
            case R.id.txt_update_credit:
                startActivity(new Intent(this, NfcUpdateCreditActivity.class));
                break;
        }
    }

    @Override
    protected void setOnDrawerClick() {
        // On this screen the drawer icon opens the menu.
        openMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setHeaderVisibility(View.VISIBLE);
        setImgDrawer(R.drawable.menu_icn);
        setTitle(getString(R.string.str_nfc_cards));
    }
}
