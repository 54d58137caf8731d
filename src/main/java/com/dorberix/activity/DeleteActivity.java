/*
 * Shows the recent ticket sales for the current line journey, lets the user pick one that is not
 * yet deleted and confirm its deletion, and colours a header from a time-control status passed in
 * the launching intent. onCreate applies the saved language, loads the journey mapping, picks an
 * analytics tracker, then builds the views and the header in that order. The list click handler
 * and the OK button share ticketPosition and ticketList: a click records the selection, and OK
 * deletes that row and reloads the list. onPause stores a pending background-period log that
 * onResume either completes into the database or discards.
 */
package com.dorberix.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorberix.BusaeApplication;
import com.dorberix.R;
import com.dorberix.adapter.DeleteTicketAdapter;
import com.dorberix.database.DbHelper;
import com.dorberix.database.DbUtilities;
import com.dorberix.model.AlarmLogData;
import com.dorberix.model.LineJourneyMappingModel;
import com.dorberix.model.TicketData;
import com.dorberix.utils.AppUtil;
import com.dorberix.utils.CrashReportHandler;
import com.dorberix.utils.SharedPreferenceUtil;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DeleteActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Index of the selected row in ticketList, or -1 when nothing is selected; OK shows a toast
     * while it is -1, and it is reset to -1 after a deletion.
     */
    private int ticketPosition = -1;
    private TextView txtHeader, txtTimeControlTime, txtDelete, txtPrice, txtOk, txtCancel, txtNoTickets;
    /**
     * Status code 0 to 3 read by setTimeStatusFlag; stays 0 (no time control) when the intent has
     * no extras.
     */
    private int timeControlFlag;
    private String timeControlTime = "";
    private LineJourneyMappingModel lineJourneyMappingModel;
    private LinearLayout llBottom, llTopBack, llTicketDetail, llTicketList;
    private ListView listView;
    private DeleteTicketAdapter adapter;
    private ArrayList<TicketData> ticketList = new ArrayList<>();
    private DbHelper db;
    private int lineJourneyId;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty saved language falls back to "en", which updateLocale also saves. The locale is
        // set before setContentView so the layout is inflated with the chosen language's strings.
        if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("")) {
            updateLocale("en");
        } else {
            updateLocale(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));
        }
        setContentView(R.layout.activity_delete);

        db = DbHelper.getInstance(this);
        // setView reads this model's server id, so it must be loaded before setView runs.
        lineJourneyMappingModel = db.getLineJourneyMappingData(SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_LINE_JOURNEY_ID));

        if (getIntent().getExtras() != null) {
            timeControlFlag = getIntent().getExtras().getInt("time_control_flag");
            timeControlTime = getIntent().getExtras().getString("time_control_time");
        }

        // The language read here has already been saved by updateLocale: "es" and "fr" get their
        // own trackers, and any other value gets the English one.
        if ((SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("es"))) {
            mTracker = ((BusaeApplication) this.getApplication()).getTracker(
                    BusaeApplication.TrackerName.ES_GLOBAL_TRACKER);
        } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("fr")) {
            mTracker = ((BusaeApplication) this.getApplication()).getTracker(
                    BusaeApplication.TrackerName.FR_GLOBAL_TRACKER);
        } else {
            mTracker = ((BusaeApplication) this.getApplication()).getTracker(
                    BusaeApplication.TrackerName.EN_GLOBAL_TRACKER);
        }

        setCrashLogHandler();
        setView();

        // Runs after setView because it writes to txtHeader and txtTimeControlTime, which setView
        // looks up.
        setTimeStatusFlag(timeControlFlag);
    }

    private void setView() {

        txtHeader = findViewById(R.id.txt_header);
        txtTimeControlTime = findViewById(R.id.txt_time_control_time);
        txtDelete = findViewById(R.id.txt_delete);
        txtPrice = findViewById(R.id.txt_ontime_status);
        txtOk = findViewById(R.id.txt_ok);
        txtCancel = findViewById(R.id.txt_cancel);
        txtNoTickets = findViewById(R.id.txt_no_tickets);

        llBottom = findViewById(R.id.ll_bottom);
        llTopBack = findViewById(R.id.ll_top_back);
        llTicketDetail = findViewById(R.id.ll_ticket_detail);
        llTicketList = findViewById(R.id.ll_ticket_list);

        listView = findViewById(R.id.listView_delete_ticket);

        // Uses the server id when it is positive, otherwise the locally stored id. The same id is
        // used again to reload the list after a deletion.
        lineJourneyId = (lineJourneyMappingModel.getServerId() > 0) ? lineJourneyMappingModel.getServerId()
                : SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_LINE_JOURNEY_ID);

        ticketList = db.getSalesLastThreeTicketData(lineJourneyId);

        // With no sales, the list and bottom bar are hidden and no adapter is created.
        if (ticketList.size() > 0) {
            llBottom.setVisibility(View.VISIBLE);
            llTicketList.setVisibility(View.VISIBLE);
            txtNoTickets.setVisibility(View.GONE);
            adapter = new DeleteTicketAdapter(this, ticketList, ticketList.size());
            listView.setAdapter(adapter);

        } else {
            llBottom.setVisibility(View.GONE);
            llTicketList.setVisibility(View.GONE);
            txtNoTickets.setVisibility(View.VISIBLE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An isDeleted value of "0" marks a live ticket: its detail panel with label and
                // price is shown. An already deleted row is only highlighted and the panel is
                // hidden.
                if (ticketList.get(position).getIsDeleted().equalsIgnoreCase("0")) {
                    onDeleteClick(position);
                    adapter.selectedItem(position);
                    adapter.notifyDataSetChanged();

                } else {

                    // The selection is recorded even for a deleted row, so OK shows no toast, but
                    // the isDeleted check in onClick skips the deletion.
                    ticketPosition = position;

                    adapter.selectedItem(position);
                    adapter.notifyDataSetChanged();

                    llTicketDetail.setVisibility(View.GONE);
                }
            }
        });

        llTopBack.setOnClickListener(this);
        txtOk.setOnClickListener(this);
        txtCancel.setOnClickListener(this);

    }

    private void setTimeStatusFlag(int timeControlFlag) {
        txtTimeControlTime.setText(String.valueOf(timeControlTime));
        // Any code outside 0 to 3 leaves the header text and colour as the layout defines them.
        switch (timeControlFlag) {
            case 0:
                txtHeader.setText(getString(R.string.str_no_time_control));
                txtHeader.setBackgroundColor(getResources().getColor(R.color.color_blue));
                break;
            case 1:
                txtHeader.setText(getString(R.string.str_on_time));
                txtHeader.setBackgroundColor(getResources().getColor(R.color.color_green));
                break;
            case 2:
                txtHeader.setText(getString(R.string.str_early));
                txtHeader.setBackgroundColor(getResources().getColor(R.color.color_red));
                break;
            case 3:
                txtHeader.setText(getString(R.string.str_late));
                txtHeader.setBackgroundColor(getResources().getColor(R.color.color_yellow));
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_back:
                finish();
                break;

            case R.id.txt_ok:
                // The toast appears only when no row has been selected since the screen opened or
                // since the last deletion.
                if (ticketPosition != -1) {
                    // The check is repeated here because ticketPosition can also point at a row
                    // that is already deleted.
                    if (ticketList.get(ticketPosition).getIsDeleted().equalsIgnoreCase("0")) {
                        // Marks the sale deleted using its row id and its own line journey id,
                        // then reloads with the screen's lineJourneyId. The field is replaced so
                        // later positions index the fresh list, which is why the adapter is given
                        // the new list too.
                        db.updateDeleteTicketSalesData(ticketList.get(ticketPosition).getId(), ticketList.get(ticketPosition).getLineJourneyId());

                        ticketList = db.getSalesLastThreeTicketData(lineJourneyId);
                        adapter.setList(ticketList);
                        adapter.notifyDataSetChanged();

                        llTicketDetail.setVisibility(View.GONE);
                        // Clearing the selection makes a second OK press show the toast instead of
                        // acting on a stale position.
                        ticketPosition = -1;
                    }
                } else {
                    AppUtil.Toast(this, getString(R.string.str_select_ticket_delete));
                }
                break;

            case R.id.txt_cancel:
                finish();
                break;
        }
    }

    /**
     * Entry point for a live ticket: records the selection, shows the detail panel and fills its
     * label and price from ticketList.
     */
    public void onDeleteClick(int pos) {

        ticketPosition = pos;

        llTicketDetail.setVisibility(View.VISIBLE);
        // Both branches render the same HTML string resources; Android N and later need the flags
        // overload, and older versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Only positions 0, 1 and 2 have label strings. At any other position txtDelete keeps
            // whatever text it had before, while the price is still updated.
            if (pos == 0) {
                txtDelete.setText(Html.fromHtml(getString(R.string.str_1st_ticket), Html.FROM_HTML_MODE_LEGACY));
            } else if (pos == 1) {
                txtDelete.setText(Html.fromHtml(getString(R.string.str_2nd_last_ticket), Html.FROM_HTML_MODE_LEGACY));
            } else if (pos == 2) {
                txtDelete.setText(Html.fromHtml(getString(R.string.str_3rd_last_ticket), Html.FROM_HTML_MODE_LEGACY));
            }
        } else {
            if (pos == 0) {
                txtDelete.setText(Html.fromHtml(getString(R.string.str_1st_ticket)));
            } else if (pos == 1) {
                txtDelete.setText(Html.fromHtml(getString(R.string.str_2nd_last_ticket)));
            } else if (pos == 2) {
                txtDelete.setText(Html.fromHtml(getString(R.string.str_3rd_last_ticket)));
            }
        }
        txtPrice.setText(String.valueOf(ticketList.get(pos).getFinalPrice()));
    }

    public void setCrashLogHandler() {
        // Attaches the crash handler on a separate thread with the application context, so
        // onCreate does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CrashReportHandler.attach(getApplicationContext());
            }
        }).start();
    }

    @Override
    protected void onPause() {
        // Starts a background-period record: timeOff is the current time, timeOn is "0" and
        // entryComplete is 0. onResume later fills in timeOn and completes it.
        AlarmLogData logData = new AlarmLogData();
        logData.setEntryComplete(0);
        logData.setManual(0);
        logData.setLang(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE));
        logData.setType(DbUtilities.ALARM_BACKGROUND_TYPE);
        // Dividing epoch milliseconds by 1000 gives seconds. The value is stored as a string
        // because onResume reads it back with Long.parseLong.
        logData.setTimeOff("" + AppUtil.parseTimeStampToUTC(new Date().getTime() / 1000L, TimeZone.getTimeZone("UTC")));
        logData.setTimeOn("0");
        logData.setLatitude(String.valueOf(AppUtil.LAT));
        logData.setLongitude(String.valueOf(AppUtil.LON));
        logData.setLineJourneyId(SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_LINE_JOURNEY_ID));
        SharedPreferenceUtil.setBackgroundDataLog(logData);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String screenName = getString(R.string.name_delete_screen);
        // The screen view is sent only when the name resource is not empty.
        if (screenName.length() > 0) {
            mTracker.setScreenName(screenName);
            mTracker.setTitle(screenName);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        // The background log is processed only when a line journey id greater than zero is saved.
        if (SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_LINE_JOURNEY_ID) > 0) {
            AlarmLogData logData = SharedPreferenceUtil.getBackgroundDataLog();
            if (logData != null) {
                // For example, timeOff 1000 and a current time of 1012 differ by 12, which is at
                // least 10, so timeOn becomes "1012" and the record goes to the database. A
                // current time of 1005 differs by only 5, so the saved preference is cleared and
                // nothing is logged.
                long previousTime = Long.parseLong(logData.getTimeOff());
                long currentTime = AppUtil.parseTimeStampToUTC(new Date().getTime() / 1000, TimeZone.getTimeZone("UTC"));
                // Only log a background period of at least 10 seconds
                if ((currentTime - previousTime) >= 10L) {
                    logData.setTimeOn(currentTime + "");
                    logData.setEntryComplete(1);
                    db.addAlarmReportData(logData);
                } else {
                    SharedPreferenceUtil.clearBackgroundPreference();
                }
            }
        }
    }

    /**
     * Change App Language
     *
     * @param language : "en", "es", "fr"
     **/
    protected void updateLocale(String language) {
        // The raw code is saved as given, and only the configuration gets "en-US". Because the
        // test uses contains, any code containing "en" is mapped that way.
        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_LANGUAGE, language);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        if (language.contains("en")) {
            language = "en-US";
        }
        // Android N and later take a LocaleList, while older versions set the locale field. Either
        // way, updateConfiguration applies the change to this activity's resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            conf.setLocales(new LocaleList(new Locale(language)));
        } else {
            conf.locale = new Locale(language);
        }
        resources.updateConfiguration(conf, dm);
    }
}
