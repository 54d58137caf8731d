/*
 * Lets the user pick a line, then a journey, then a departure time from three chained spinners fed
 * by the local database, and then shows a ticket preview built from company, printer-setting,
 * line, journey, stop and login data. Item 0 of each spinner is a prompt string, so a list index
 * is always the spinner position minus one. Choosing a line reloads journeys and resets times.
 * Choosing a journey loads today's time slots. Choosing a time builds a PrintData and renders it,
 * and the save button stores it. The chosen line id, journey id and time-slot frequency id are
 * also written to shared preferences.
 */
package com.dorberix.activity;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorberix.BaseActivity;
import com.dorberix.R;
import com.dorberix.database.DbHelper;
import com.dorberix.database.DbUtilities;
import com.dorberix.model.BusModel;
import com.dorberix.model.CalendarModel;
import com.dorberix.model.CompanyModel;
import com.dorberix.model.CompanyPrinterModel;
import com.dorberix.model.JourneyModel;
import com.dorberix.model.LineModel;
import com.dorberix.model.LoginModel;
import com.dorberix.model.ScheduleTimeSlotModel;
import com.dorberix.model.StopDataModel;
import com.dorberix.responseModel.PrintData;
import com.dorberix.utils.AppUtil;
import com.dorberix.utils.SharedPreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PreviewTicketActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    private View view;

    private String companyId;
    private CompanyModel companyModel;
    private CompanyPrinterModel companyPrinterModel;

    /**
     * Holds the same lines as lineStrList but without its prompt entry, so lineStrList position p
     * maps to lineDataList index p - 1; journeyDataList pairs with journeyStrList the same way.
     */
    private ArrayList<LineModel> lineDataList = new ArrayList<>();
    private ArrayList<JourneyModel> journeyDataList = new ArrayList<>();
    private ArrayList<String> lineStrList = new ArrayList<>();
    private ArrayList<String> journeyStrList = new ArrayList<>();
    /**
     * Holds the prompt plus one formatted hour per entry of timeList, in the same order, so time
     * spinner position p maps to timeList index p - 1.
     */
    private ArrayList<String> timeStrList;
    private ArrayList<Long> timeList;
    /**
     * Maps a slot timestamp, as a decimal string, to its schedule frequency id. It is filled in
     * setTimeSlotData and read when a time is chosen.
     */
    private HashMap<String, Integer> hmTimeId;

    private Spinner spSelectLine, spSelectJourney, spSelectTime;

    private LinearLayout llSave, llViewTicket, llTicketTime;

    private ImageView imgLogo;
    private TextView txtCompanyName, txtCompanyFiscalData, txtFromStop, txtToStop, txtTicketPrice, txtTicketQty,
            txtJourneyDetail, txtTime, txtOtherData;

    /**
     * Stays null until a time is chosen; the save button does nothing while it is null.
     */
    private PrintData printData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the screen into the container supplied by BaseActivity rather than calling
        // setContentView.
        view = LayoutInflater.from(this).inflate(R.layout.activity_preview_ticket, getContainer());
        db = DbHelper.getInstance(this);
        hmTimeId = new HashMap<>();

        timeList = new ArrayList<>();
        timeStrList = new ArrayList<>();

        // Posting defers loading the lines until onCreate has returned. By then setView has bound
        // the spinners and the prompt has been added to lineStrList, so the line names land after
        // the prompt at index 0.
        view.post(new Runnable() {
            @Override
            public void run() {

                setLineData();

            }
        });

        // With no logged-in user, companyId stays null and the company, printer and line queries
        // receive null.
        if (db.getCurrentLoginUserInfo() != null) {
            companyId = db.getCurrentLoginUserInfo().getCompanyId();
        }
        companyModel = db.getCompanyData(companyId);
        companyPrinterModel = db.getPrinterData(companyId);

        setView();

        // Adds each spinner's prompt at index 0, which the position-minus-one indexing elsewhere
        // depends on.
        lineStrList.add(getString(R.string.str_select_line));
        journeyStrList.add(getString(R.string.str_select_journey));
        timeStrList.add(getString(R.string.str_select_time));

    }

    /**
     * Loads the company's lines (an empty id list and false as filter arguments), appends their
     * names after the prompt, and then binds all three spinners.
     */
    private void setLineData() {
        List<LineModel> lineModelList = db.getLineData(companyId, new ArrayList<Integer>(), false);
        lineDataList.addAll(lineModelList);

        for (int i = 0; i < lineModelList.size(); i++) {
            lineStrList.add(lineModelList.get(i).getLineName());
        }
        setSpinnerForAll();
    }

    /**
     * Takes the line spinner position, so the caller must pass a value of at least 1. It rebuilds
     * both journey lists from scratch with the prompt first, and also saves the journey list to
     * shared preferences.
     */
    private void setJourneyData(int position) {
        journeyStrList.clear();
        journeyDataList.clear();

        List<JourneyModel> journeyModelList = db.getJourneyData(lineDataList.get(position - 1).getLineId());

        journeyDataList.addAll(journeyModelList);

        SharedPreferenceUtil.setJourneyListObject(journeyModelList);

        journeyStrList.add(getString(R.string.str_select_journey));

        for (int j = 0; j < journeyModelList.size(); j++) {
            journeyStrList.add(journeyModelList.get(j).getJourneyName());
        }
        setSpinnerJourneyData();
    }

    /**
     * Uses today's calendar entry to pick the day type, falling back to DAY_TYPE_NORMAL when the
     * company has none for today, then fetches that day type's slots for the line and journey.
     */
    private void setTimeSlotData(String lineId, int journeyId) {
        String saveDateMonthYear = AppUtil.getCurrentDate();
        int dayTypeId;
        ArrayList<CalendarModel> calendarModels = db.getCalendarData(saveDateMonthYear, companyId);
        if (calendarModels.size() > 0) {
            dayTypeId = calendarModels.get(0).getDayTypeId();
        } else {
            dayTypeId = DbUtilities.DAY_TYPE_NORMAL;
        }

        ArrayList<ScheduleTimeSlotModel> scheduleTimeSlotModels = db.getScheduleTimeSlotData(companyId, lineId, journeyId, dayTypeId);

        ArrayList<Long> slotTimes = new ArrayList<>();
        for (int i = 0; i < scheduleTimeSlotModels.size(); i++) {
            // Each slot time is prefixed with today's date, so all timestamps fall on the current
            // day.
            String currentDateTime = saveDateMonthYear + " " + scheduleTimeSlotModels.get(i).getTimeSlot();
            long slotTime = AppUtil.getCurrentTimeStamp(currentDateTime);
            slotTimes.add(slotTime);
            hmTimeId.put(String.valueOf(slotTime), scheduleTimeSlotModels.get(i).getFrequencyId());
        }
        timeList.clear();
        timeStrList.clear();
        // AppUtil.getNearDate with 30 decides which slot times are offered. It returns a new list,
        // so timeList is replaced and does not keep its earlier contents.
        timeList = AppUtil.getNearDate(slotTimes, 30);
        timeStrList.add(getString(R.string.str_select_time));
        for (int j = 0; j < timeList.size(); j++) {
            timeStrList.add(AppUtil.getHour(timeList.get(j)));
        }

        // Only the prompt left means no slot passed the filter, so the user is told no bus is
        // available.
        if (timeStrList.size() == 1) {
            AppUtil.Toast(this, getString(R.string.str_no_bus_available));
        }

        setSpinnerTimeData();
    }

    /**
     * Binds the preview widgets and spinners, registers this activity as the listener for all
     * three spinners, and wires the save button.
     */
    private void setView() {

        imgLogo = view.findViewById(R.id.img_logo);
        txtCompanyName = view.findViewById(R.id.txt_company_name);
        txtCompanyFiscalData = view.findViewById(R.id.txt_company_fiscal_data);
        txtFromStop = view.findViewById(R.id.txt_from_stop);
        txtToStop = view.findViewById(R.id.txt_to_stop);
        txtTicketPrice = view.findViewById(R.id.txt_ticket_price);
        txtTicketQty = view.findViewById(R.id.txt_ticket_qty);
        txtJourneyDetail = view.findViewById(R.id.txt_journey_detail);
        txtTime = view.findViewById(R.id.txt_time);
        txtOtherData = view.findViewById(R.id.txtOtherData);
        llSave = view.findViewById(R.id.llSave);
        llViewTicket = view.findViewById(R.id.ll_view_ticket);
        llTicketTime = view.findViewById(R.id.llTicketTime);

        spSelectLine = view.findViewById(R.id.sp_select_line);
        spSelectJourney = view.findViewById(R.id.sp_select_journey);
        spSelectTime = view.findViewById(R.id.sp_select_time);

        spSelectLine.setOnItemSelectedListener(this);
        spSelectJourney.setOnItemSelectedListener(this);
        spSelectTime.setOnItemSelectedListener(this);

        llSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (printData != null) {

                    // The stored print data is deleted before the new one is added, so saving
                    // replaces the earlier ticket instead of adding to it.
                    db.deletePrintData();

                    db.addPrintData(printData);

                    AppUtil.Toast(PreviewTicketActivity.this, getString(R.string.ticket_saved_successfully));
                }
            }
        });
    }

    /**
     * Requires both a line and a journey to be chosen, since it reads their positions minus one.
     * This holds because the time spinner only gets entries after a journey is chosen. It fills
     * printData first and then renders from it.
     */
    private void setPreviewTicket() {

        LineModel lineModel = lineDataList.get(spSelectLine.getSelectedItemPosition() - 1);
        JourneyModel journeyModel = journeyDataList.get(spSelectJourney.getSelectedItemPosition() - 1);
        BusModel busModel = db.getBusDataFromId(companyModel.getBusId());
        ArrayList<StopDataModel> stopDataModels = db.getStopData(journeyModel.getJourneyId());
        LoginModel loginModel = db.getCurrentLoginUserInfo();

        printData = new PrintData();
        printData.setProfilePicture(companyPrinterModel.getProfilePicture());
        printData.setComapnyName(companyModel.getName());
        printData.setEriscalDate(companyPrinterModel.getEriscalDate());

        printData.setEriscalData(companyPrinterModel.getEriscalData());

        // The journey's first stop is the origin and its last stop is the destination, so the
        // journey must have at least one stop.
        printData.setOriginStopName(stopDataModels.get(0).getStopName());
        printData.setOriginStopId(stopDataModels.get(0).getStopId());
        printData.setDestinationStopName(stopDataModels.get(stopDataModels.size() - 1).getStopName());
        printData.setDestinationStopId(stopDataModels.get(stopDataModels.size() - 1).getStopId());

        printData.setPrice(companyPrinterModel.getPrice());
        printData.setNormalPrice(lineModel.getNormalPrice());
        printData.setCurrencyType(lineModel.getCurrencyType());

        printData.setLine(companyPrinterModel.getLine());
        printData.setLineCode(lineModel.getLineCode());

        printData.setJourneyCode(journeyModel.getJourneyCode());

        printData.setDriverCode(companyPrinterModel.getDriverCode());

        printData.setTelephoneCode(companyModel.getTelephoneCode());

        printData.setBus(companyPrinterModel.getBus());
        printData.setBusNumber(busModel.getBusNumber());

        printData.setTimeDate(companyPrinterModel.getTimeDate());

        printData.setOtherData(companyPrinterModel.getOtherData());
        printData.setOtherDataText(companyPrinterModel.getOtherDataText());

        printData.setOrigin(companyPrinterModel.getOrigin());

        llViewTicket.setVisibility(View.VISIBLE);

        ImageLoader.getInstance().displayImage(printData.getProfilePicture(), imgLogo);

        txtCompanyName.setText(printData.getComapnyName());

        // The printer-setting getters used as flags (fiscal date, price, line, driver code, bus,
        // time/date, other data) enable a part of the ticket only when equal to 1.
        if (printData.getEriscalDate() == 1) {
            txtCompanyFiscalData.setText(printData.getEriscalData());
        }

        txtFromStop.setText(printData.getOriginStopName());
        txtToStop.setText(printData.getDestinationStopName());

        if (printData.getPrice() == 1) {
            // The normal price goes through toString and is then parsed as a double; any value not
            // above zero is shown as 0.00. Example: a currency type of "€" and a price of 2.5 give
            // "€2.50", with a quantity of 1.
            if (Double.parseDouble(printData.getNormalPrice().toString()) > 0) {
                txtTicketPrice.setText(String.format(Locale.US, printData.getCurrencyType() + "%.02f", Double.parseDouble(printData.getNormalPrice().toString())));
            } else {
                txtTicketPrice.setText(String.format(Locale.US, printData.getCurrencyType() + "%.02f", 0.00f));
            }
            txtTicketQty.setText("1");
        }

        String journeyDetail = "";

        // Parts of journeyDetail are separated by two spaces, while the driver or seller part ends
        // with a newline. For example, with line and driver enabled: "Line: L1  Driver: 7\n"
        // followed by the ticket part.
        if (printData.getLine() == 1) {
            journeyDetail += (getString(R.string.str_print_line)) + ": " + printData.getLineCode() + "  ";
        }

        if (printData.getJourneyCode().trim().length() > 0) {
            journeyDetail += (getString(R.string.journ)) + ": " + printData.getJourneyCode() + "  ";
        }

        // if the driver code is enabled
        if (printData.getDriverCode() == 1) {
            // if driver login
            if (!loginModel.getDriverId().equalsIgnoreCase("0")) {
                // A driver id of "0" means the login is not a driver's. The id must be numeric,
                // because Integer.valueOf parses it into the print data.
                journeyDetail += (getString(R.string.str_print_driver)) + ": " + loginModel.getDriverId() + "\n";
                printData.setDriverId(Integer.valueOf(loginModel.getDriverId()));
            }
            // if seller login
            else if (loginModel.getUserType().equalsIgnoreCase("seller")) {
                journeyDetail += (getString(R.string.str_print_seller)) + ": " + loginModel.getSellerId() + "\n";
                printData.setDriverId(Integer.valueOf(loginModel.getSellerId()));
            } else {
                // A login that is neither a driver nor a seller adds nothing to the text and
                // records driver id 0.
                printData.setDriverId(0);
            }
        }

        // The ticket part is added every time, taken from the ticket id stored in shared
        // preferences and formatted by AppUtil.getTicketId.
        journeyDetail += (getString(R.string.ticket)) + ": " + AppUtil.getTicketId(SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_TICKET_ID)) + "  ";

        if (printData.getTelephoneCode().trim().length() > 0) {
            journeyDetail += (getString(R.string.tel)) + ": " + printData.getTelephoneCode() + "  ";
        }
        if (printData.getBus() == 1) {
            journeyDetail += (getString(R.string.str_print_bus)) + ": " + printData.getBusNumber();
        }

        txtJourneyDetail.setText(journeyDetail);

        if (printData.getTimeDate() == 1) {
            llTicketTime.setVisibility(View.VISIBLE);

            // Shows the moment the preview is built, not the chosen slot. The time helper takes
            // seconds, hence the division by 1000.
            String date = DateFormat.format("dd-MM-yyyy", new Date().getTime()).toString();
            String time = AppUtil.getHourForCalendar(new Date().getTime() / 1000);
            String timeStr = time + " " + date;
            txtTime.setText(timeStr);
        } else {
            llTicketTime.setVisibility(View.GONE);
        }

        if (printData.getOtherData() == 1) {
            txtOtherData.setText(printData.getOtherDataText());
        }

        // The save button becomes visible only here, once a preview exists.
        llSave.setVisibility(View.VISIBLE);
    }

    /**
     * Binds all three spinners to their string lists. The per-spinner helpers below rebuild a
     * single adapter after that spinner's list changes.
     */
    private void setSpinnerForAll() {
        ArrayAdapter lineAdapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_ticket, lineStrList);
        lineAdapter.setDropDownViewResource(R.layout.item_drop_down_ticket);
        spSelectLine.setAdapter(lineAdapter);

        ArrayAdapter journeyAdapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_ticket, journeyStrList);
        journeyAdapter.setDropDownViewResource(R.layout.item_drop_down_ticket);
        spSelectJourney.setAdapter(journeyAdapter);

        ArrayAdapter timeAdapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_ticket, timeStrList);
        timeAdapter.setDropDownViewResource(R.layout.item_drop_down_ticket);
        spSelectTime.setAdapter(timeAdapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

        // The spinners share this listener, so the view id tells which one changed.
        switch (adapterView.getId()) {

            case R.id.sp_select_line:
                if (position != 0) {
                    // Stores the line id so the journey branch can read it back from shared
                    // preferences as an int and pass it as a string to the time-slot query.
                    SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_LINE_ID, lineDataList.get(position - 1).getLineId());

                    // The time spinner is reset before journeys reload, so times from the previous
                    // line cannot stay selectable.
                    timeStrList.clear();
                    timeStrList.add(getString(R.string.str_select_time));
                    setSpinnerTimeData();

                    setJourneyData(position);

                    txtTime.setText("");
                    txtFromStop.setText("");
                    txtToStop.setText("");

                } else {
                    // make journey spinner empty
                    journeyStrList.clear();
                    journeyStrList.add(getString(R.string.str_select_journey));
                    setSpinnerJourneyData();

                    // make time spinner empty
                    timeStrList.clear();
                    timeStrList.add(getString(R.string.str_select_time));
                    setSpinnerTimeData();

                    clearTicketData();
                }
                break;

            case R.id.sp_select_journey:
                if (position != 0) {
                    // Reuses the line id stored when the line was chosen, instead of reading the
                    // line spinner.
                    String lineId = String.valueOf(SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_LINE_ID));
                    SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_JOURNEY_ID, journeyDataList.get(position - 1).getJourneyId());
                    setTimeSlotData(lineId, journeyDataList.get(position - 1).getJourneyId());
                    // Hides the old preview, because a new journey needs a new time choice.
                    clearTicketData();

                } else {
                    timeStrList.clear();
                    timeStrList.add(getString(R.string.str_select_time));
                    setSpinnerTimeData();

                    clearTicketData();
                }
                break;

            case R.id.sp_select_time:
                if (position != 0) {
                    // The chosen timestamp at timeList index position - 1 is looked up in
                    // hmTimeId, and its frequency id is stored before the preview is built.
                    SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_TIME, hmTimeId.get(String.valueOf(timeList.get(position - 1))).intValue());
                    setPreviewTicket();
                }
                break;

        }

    }

    /**
     * Hides the preview and save button and blanks every preview field. txtTime is set to a single
     * space rather than an empty string.
     */
    private void clearTicketData() {
        llViewTicket.setVisibility(View.GONE);
        llSave.setVisibility(View.GONE);
        imgLogo.setImageResource(0);
        txtCompanyName.setText("");
        txtCompanyFiscalData.setText("");
        txtFromStop.setText("");
        txtToStop.setText("");
        txtTicketPrice.setText("");
        txtTicketQty.setText("");
        txtJourneyDetail.setText("");
        txtTime.setText(" ");
        txtOtherData.setText("");

    }

    private void setSpinnerJourneyData() {
        ArrayAdapter journeyAdapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_ticket, journeyStrList);
        journeyAdapter.setDropDownViewResource(R.layout.item_drop_down_ticket);
        spSelectJourney.setAdapter(journeyAdapter);
    }

    private void setSpinnerTimeData() {
        ArrayAdapter timeAdapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_ticket, timeStrList);
        timeAdapter.setDropDownViewResource(R.layout.item_drop_down_ticket);
        spSelectTime.setAdapter(timeAdapter);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * The drawer button acts as a back button on this screen and closes the activity.
     */
    @Override
    protected void setOnDrawerClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared header is shown on resume with this screen's title and a back icon in place
        // of the drawer icon.
        setHeaderVisibility(View.VISIBLE);
        setTitle(getString(R.string.str_preview_ticket));
        setImgDrawer(R.drawable.back_icn);
    }
}
