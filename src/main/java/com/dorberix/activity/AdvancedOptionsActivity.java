/*
 * Advanced options menu: onCreate makes this screen the click listener of each row in OPTION_IDS,
 * and onClick starts the matching screen or, for the export row, runs exportDatabase. The export
 * writes the database rows to a file under the app's folder in external storage and hands a URI
 * for it to a share chooser. onResume sets the shared header each time the screen comes back to
 * the front.
 */
package com.dorberix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;

import com.dorberix.BaseActivity;
import com.dorberix.R;
import com.dorberix.utils.AppUtil;
import com.dorberix.utils.ExportDataDB;

/**
 * Advanced options: the printer, reports, messages, the ticket office, voiding tickets, the NFC
 * cards and the export of the local database.
 */
public class AdvancedOptionsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A row reacts only if its id is listed here and also has a case in onClick; an id missing
     * from the layout makes findViewById return null and onCreate fail.
     */
    private static final int[] OPTION_IDS = {R.id.txt_printer, R.id.txt_sales_report,
            R.id.txt_daily_income, R.id.txt_messages, R.id.txt_ticket_office, R.id.txt_delete_ticket,
            R.id.txt_nfc_cards, R.id.txt_export_data};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a non-null root, inflate attaches the layout to getContainer and returns that
        // container, so the row ids are looked up inside it.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_advanced_options, getContainer());
        for (int id : OPTION_IDS)
            view.findViewById(id).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; the switch below handles only this screen's rows
        // and ignores any other id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_printer:
                startActivity(new Intent(this, PrinterActivity.class));
                break;
            case R.id.txt_sales_report:
                // ReportActivity receives the title and the flag 1 under these two keys.
                Intent report = new Intent(this, ReportActivity.class);
                report.putExtra("EXTRA_TITLE", getString(R.string.str_sales_report));
                report.putExtra("EXTRA_FLAG", 1);
                startActivity(report);
                break;
            case R.id.txt_daily_income:
                startActivity(new Intent(this, DailyIncomeActivity.class));
                break;
            case R.id.txt_messages:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.txt_ticket_office:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.txt_delete_ticket:
                startActivity(new Intent(this, DeleteActivity.class));
                break;
            case R.id.txt_nfc_cards:
                startActivity(new Intent(this, NfcActivity.class));
                break;
            case R.id.txt_export_data:
                exportDatabase();
                break;
        }
    }

    /**
     * Writes the journey, location, ticket, stop and alarm rows to the log file and offers it to
     * share.
     */
    private void exportDatabase() {
        String appName = getString(R.string.app_name);
        String pathname = Environment.getExternalStorageDirectory() + "/" + appName;
        // The file has to be written before getUriFromFile is asked for it, since both calls use
        // the same folder, name and files dir.
        ExportDataDB.appendLog(pathname, appName, getFilesDir(), db.getAllLineJourneyMappingData(),
                db.getLocationData(), db.getAllTicketSalesData(), db.getAllStopReportData(),
                db.getAllAlarmLogData());
        Uri uri = ExportDataDB.getUriFromFile(pathname, appName, getFilesDir(), this);
        // A null URI means there is nothing to share, so a toast replaces the chooser.
        if (uri == null) {
            AppUtil.Toast(this, getString(R.string.str_export_failed));
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app picked in the chooser read the file behind the URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, getString(R.string.str_export_data)));
    }

    @Override
    protected void setOnDrawerClick() {
        openMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Header, drawer icon and title are set on each resume rather than once in onCreate, so
        // they are in place whenever this screen returns to the front.
        setHeaderVisibility(View.VISIBLE);
        setImgDrawer(R.drawable.menu_icn);
        setTitle(getString(R.string.str_advanced_options));
    }
}
