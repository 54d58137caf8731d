/*
 * Builds Star printer command byte arrays for a fine slip, a passenger ticket (from local company
 * and printer settings, or from a PrintData object), a driver end-of-shift summary and a driver
 * sales report. Every builder method creates an ICommandBuilder for the given emulation, selects
 * code page CP1252 and encodes its text with Windows-1252 so the bytes match that table. It then
 * appends an optional logo, a double-size heading, body lines, three line feeds and a full cut,
 * and returns getCommands(). Printer-setting fields equal to 1 switch individual ticket sections
 * on. The logo path, bus name, language and stored ticket id are read from SharedPreferenceUtil,
 * so these must be saved before printing.
 */
package com.dorberix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;

import com.dorberix.R;
import com.dorberix.database.DbHelper;
import com.dorberix.model.CompanyModel;
import com.dorberix.model.CompanyPrinterModel;
import com.dorberix.model.DriverSalesReportPrintData;
import com.dorberix.model.FinishDrivingDetailData;
import com.dorberix.model.JourneyModel;
import com.dorberix.model.LineModel;
import com.dorberix.model.StopDataModel;
import com.dorberix.responseModel.PrintData;
import com.starmicronics.starioextension.ICommandBuilder;
import com.starmicronics.starioextension.StarIoExt;

import java.nio.charset.Charset;
import java.text.Normalizer;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stateless holder of static helpers; it has no fields, so the methods can be called from any
 * caller without setup beyond the shared preferences they read.
 */
public class PrinterUtil {


    /**
     * Prints a fine slip: a double-size centred heading, then date and time, bus, driver, amount
     * and inspector lines in normal size. The caller passes the bus number, credits and amount
     * already formatted as text. No logo is printed here, and only companyPrinterModel is checked,
     * as the switch between a full slip and an almost empty command array.
     */
    public static byte[] createGenericDataForPrintTicket(StarIoExt.Emulation emulation, Context context, CompanyModel companyModel, CompanyPrinterModel companyPrinterModel, String busNumber, String driverCredit, String amount, String inspectorCredit) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);

        // String.getBytes with this charset replaces characters that Windows-1252 cannot hold with
        // its replacement byte, so text outside that set prints as a substitute character, not as
        // its glyph.
        Charset encoding = Charset.forName("Windows-1252");
        builder.appendCodePage(ICommandBuilder.CodePageType.CP1252);
        if (companyPrinterModel != null) {
            builder.beginDocument();

            // Clears any earlier printer mode so the heading starts from the default font before
            // the 2x2 size is applied.
            builder.appendInitialization(ICommandBuilder.InitializationType.Command);
            int fontWidth = 2;
            int fontHeight = 2;
            // Doubles both character width and height for the heading only; the initialization
            // that follows it restores normal size.
            builder.appendMultiple(fontWidth, fontHeight);

            String heading = context.getString(R.string.str_nfc_fine) + "\n";

            builder.appendAlignment(heading.getBytes(encoding), ICommandBuilder.AlignmentPosition.Center);


            // Resets the double size so the date and detail lines print at normal size.
            builder.appendInitialization(ICommandBuilder.InitializationType.Command);
            CharSequence dateStr = DateFormat.format("dd-MM-yyyy", new Date().getTime());
            // The helper receives seconds, so milliseconds are divided by 1000; for example
            // 1700000000123 ms becomes 1700000000.
            String finalTime = AppUtil.getHourForCalendar(new Date().getTime() / 1000);
            String date = "";
            // Produces one row such as "<date label>: 14-03-2024 <time>\n": date in dd-MM-yyyy
            // first, then the time text, unlike the ticket methods, which print time before date.
            date = date + context.getString(R.string.str_print_date) + ": " + dateStr.toString() + " " + finalTime + "\n";
            builder.append(date.getBytes(encoding));

            String busStr = context.getString(R.string.str_nfc_bus) + " " + busNumber + "\n";
            builder.append(busStr.getBytes(encoding));

            String driverStr = context.getString(R.string.str_driver) + ": " + driverCredit + "\n";
            builder.append(driverStr.getBytes(encoding));

            String amountStr = context.getString(R.string.str_driver_print_amount) + ": " + amount + "\n";
            builder.append(amountStr.getBytes(encoding));

            String inspectorStr = context.getString(R.string.str_inspector) + ": " + inspectorCredit + "\n";
            builder.append(inspectorStr.getBytes(encoding));

            // Selects font A, feeds three blank lines and does a full cut; endDocument must come
            // last so getCommands returns the complete job.
            builder.appendFontStyle(ICommandBuilder.FontStyleType.A);
            builder.appendLineFeed(3);
            builder.appendCutPaper(ICommandBuilder.CutPaperAction.FullCut);
            builder.endDocument();
            return builder.getCommands();

        } else {
            // With no printer settings, the result holds only the code page command, with no
            // document, text or cut.
            return builder.getCommands();
        }

    }

    /**
     * Prints a passenger ticket whose sections are switched by companyPrinterModel flags: logo,
     * company name, fiscal text, route, price and quantity, an info row, time and date, and extra
     * text. When companyPrinterModel is non-null, companyModel, lineModel, journeyModel and
     * dbHelper are all dereferenced and must be non-null. quantity must parse as an int whenever
     * the price section prints a fare. ticketId is printed as given.
     */
    public static byte[] createGenericDataForPrintTicket(StarIoExt.Emulation emulation, String quantity, String fare, List<StopDataModel> stopList, String from, String to, int ticketType,
                                                          DbHelper dbHelper, Context context, CompanyModel companyModel, CompanyPrinterModel companyPrinterModel, LineModel lineModel, JourneyModel journeyModel, int ticketId) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);

        Charset encoding = Charset.forName("Windows-1252");
        builder.appendCodePage(ICommandBuilder.CodePageType.CP1252);
        if (companyPrinterModel != null) {
            builder.beginDocument();

            builder.appendInitialization(ICommandBuilder.InitializationType.Command);

            // The logo path is whatever was stored under KEY_COMPANY_LOGO;
            // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded,
            // and ARGB_8888 asks for a full-colour bitmap.
            String logoPath = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_COMPANY_LOGO);
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap logoBitmap = BitmapFactory.decodeFile(logoPath, bitmapOptions);

            // A missing or unreadable logo is skipped silently and the ticket still prints.
            if (logoBitmap != null) {
                builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
                builder.appendBitmap(logoBitmap, false);
            }

            int fontWidth = 2;
            int fontHeight = 2;
            builder.appendMultiple(fontWidth, fontHeight);

            // The company name is printed only when it is non-blank after trimming, so a name of
            // spaces gives no heading; getName must not return null.
            if (companyModel.getName().trim().length() > 0) {
                fontWidth = 2;
                fontHeight = 2;
                builder.appendMultiple(fontWidth, fontHeight);
                String heading = companyModel.getName() + "\n";
                builder.appendAlignment(heading.getBytes(encoding), ICommandBuilder.AlignmentPosition.Center);
            }
            // Resets the double size set for the name, so the fiscal text and everything after it
            // prints at normal size.
            builder.appendInitialization(ICommandBuilder.InitializationType.Command);
            // The fiscal text is always built but printed centred only when getEriscalDate() is 1.
            String fiscalData = companyPrinterModel.getEriscalData() + "\n";
            if (companyPrinterModel.getEriscalDate() == 1) {
                builder.appendAlignment(fiscalData.getBytes(encoding), ICommandBuilder.AlignmentPosition.Center);
            }

            // A further reset before the route block, so alignment left by the centred lines does
            // not carry over to the left-aligned route rows.
            builder.appendInitialization(ICommandBuilder.InitializationType.Command);
            // For lines with a fix/variable flag of 1, the caller's from and to strings are
            // printed. Otherwise the first and last stops of stopList are used, and an empty list
            // prints no route at all.
            if (companyPrinterModel.getOrigin() == 1) {
                if (lineModel.getFixVariableFlag() == 1) {
                    String fromStr = context.getString(R.string.from) + "  : " + from + "\n";
                    builder.append(fromStr.getBytes(encoding));
                    String toStr = context.getString(R.string.to) + "  : " + to + "\n";
                    builder.append(toStr.getBytes(encoding));
                } else {
                    if (stopList.size() != 0) {
                        String fromStr = context.getString(R.string.from) + "  : " + stopList.get(0).getStopName() + "\n";
                        builder.append(fromStr.getBytes(encoding));
                        // The last stop is read at size - 1; for a list of five stops the "to" row
                        // shows the stop at index 4.
                        String toStr = context.getString(R.string.to) + "  : " + stopList.get(stopList.size() - 1).getStopName() + "\n";
                        builder.append(toStr.getBytes(encoding));
                    }
                }
            }

            // The ticket type label, the fare and the quantity print only when the price flag is
            // 1.
            if (companyPrinterModel.getPrice() == 1) {
                String ticketDesc = "";
                // Types 1, 2 and 3 print their label followed by four spaces, so the fare
                // continues on the same row; any other type prints no label.
                if (ticketType == 1) {
                    ticketDesc = context.getString(R.string.normal) + "    ";
                    builder.append(ticketDesc.getBytes(encoding));
                } else if (ticketType == 2) {
                    ticketDesc = context.getString(R.string.young) + "    ";
                    builder.append(ticketDesc.getBytes(encoding));
                } else if (ticketType == 3) {
                    ticketDesc = context.getString(R.string.old) + "    ";
                    builder.append(ticketDesc.getBytes(encoding));
                }

                // A null or empty fare prints no amount, but the quantity text below still prints.
                if (fare != null && fare.length() > 0) {
                    if (lineModel.getFixVariableFlag() == 0) {
                        // The currency prefix is stripped before parsing, so fare must contain
                        // only a number once it is removed. For example, currency "€", fare
                        // "€2.50" and quantity "3" give 2.5 × 3 = 7.5, printed as "€7.50".
                        // Locale.US keeps "." as the decimal point, and a leftover non-numeric
                        // text throws NumberFormatException.
                        float amount = Float.parseFloat(fare.replace(lineModel.getCurrencyType(), ""));
                        amount = amount * Integer.parseInt(quantity);
                        String fareStr = String.format(Locale.US, lineModel.getCurrencyType() + "%.02f", amount);
                        fare = fareStr + "\n";
                        builder.append(fare.getBytes(encoding));
                    } else {
                        float amount = Float.parseFloat(fare.replace(lineModel.getCurrencyType(), ""));
                        amount = amount * Integer.parseInt(quantity);
                        String fareStr = String.format(Locale.US, lineModel.getCurrencyType() + "%.02f", amount);
                        fare = fareStr + "\n";
                        builder.append(fare.getBytes(encoding));
                    }
                }
                // The quantity row ends in two spaces, not a newline, so the info text that
                // follows starts on the same printed row.
                builder.append((context.getString(R.string.qty) + " " + quantity + "  ").getBytes(encoding));
            }

            // The info row is built as one string of "label: value " pieces and appended in a
            // single call; the pieces keep this order: line, journey, driver or seller, ticket,
            // telephone, bus.
            String printerText = "";
            if (companyPrinterModel.getLine() == 1) {
                printerText = printerText + context.getString(R.string.str_print_line) + ": " + lineModel.getLineCode() + " ";
            }
            // The journey code is not switched by a printer flag; it prints whenever it is
            // non-blank, and getJourneyCode must not return null.
            if (journeyModel.getJourneyCode().trim().length() > 0) {
                printerText = printerText + context.getString(R.string.journ) + ": " + journeyModel.getJourneyCode() + " ";
            }
            if (companyPrinterModel.getDriverCode() == 1) {
                // If the logged-in user's driver id is the string "0" (compared ignoring case),
                // the seller id is printed under the seller label instead. Both choices start with
                // "\n", so the driver or seller piece begins a new row. The user info is fetched
                // again for each value it prints.
                if (!dbHelper.getCurrentLoginUserInfo().getDriverId().equalsIgnoreCase("0")) {
                    printerText = printerText + "\n" + context.getString(R.string.str_print_driver) + ": " + dbHelper.getCurrentLoginUserInfo().getDriverId() + " ";
                } else {
                    printerText = printerText + "\n" + context.getString(R.string.str_print_seller) + ": " + dbHelper.getCurrentLoginUserInfo().getSellerId() + " ";
                }
            }

            // The ticket number is always printed, whatever the flags say.
            printerText = printerText + context.getString(R.string.ticket) + ": " + (ticketId) + " ";
            if (companyModel.getTelephoneCode().trim().length() > 0) {
                printerText = printerText + context.getString(R.string.tel) + ": " + companyModel.getTelephoneCode() + " ";
            }
            if (companyPrinterModel.getBus() == 1) {
                // The bus name is read from preferences and added with no trailing space, since
                // only the closing newline follows it.
                String busName = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_BUS_NAME);
                printerText = printerText + context.getString(R.string.str_print_bus) + ": " + busName;
            }
            printerText = printerText + "\n";

            builder.append(printerText.getBytes(encoding));


            // Time comes before date on this line, for example "<time label>: <time> 14-03-2024",
            // and it is centred.
            if (companyPrinterModel.getTimeDate() == 1) {
                CharSequence dateStr = DateFormat.format("dd-MM-yyyy", new Date().getTime());
                String finalTime = AppUtil.getHourForCalendar(new Date().getTime() / 1000);
                String date = context.getString(R.string.time) + ": " + finalTime + " " + dateStr.toString() + "\n";
                builder.appendAlignment(date.getBytes(encoding), ICommandBuilder.AlignmentPosition.Center);
            }

            // Extra text configured for the printer is printed centred on its own line when its
            // flag is 1.
            if (companyPrinterModel.getOtherData() == 1) {
                builder.appendAlignment((companyPrinterModel.getOtherDataText() + "\n").getBytes(encoding), ICommandBuilder.AlignmentPosition.Center);
            }

            builder.appendFontStyle(ICommandBuilder.FontStyleType.A);

            builder.appendLineFeed(3);
            builder.appendCutPaper(ICommandBuilder.CutPaperAction.FullCut);
            builder.endDocument();
            return builder.getCommands();

        } else {
            // With no printer settings, only the code page command is returned.
            return builder.getCommands();
        }

    }

    /**
     * Prints a ticket whose content and section flags all come from a PrintData object rather than
     * from local settings. The code page is selected only inside the non-null branch, so a null
     * printData returns a command array with nothing appended. Here the route always prints, and
     * the price section uses the normal price with the "normal" label.
     */
    public static byte[] createGenericFormatFromPrinterActivity(StarIoExt.Emulation emulation, PrintData printData, Context context) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);
        if (printData != null) {
            builder.beginDocument();

            builder.appendInitialization(ICommandBuilder.InitializationType.Command);

            Charset encoding = Charset.forName("Windows-1252");
            builder.appendCodePage(ICommandBuilder.CodePageType.CP1252);

            // The logo is fetched from the profile picture URL through AppUtil.getBitmapFromURL; a
            // null or empty URL, or a null bitmap, leaves the logo out.
            if (printData.getProfilePicture() != null && printData.getProfilePicture().length() > 0) {
                Bitmap logoBitmap = AppUtil.getBitmapFromURL(printData.getProfilePicture());
                if (logoBitmap != null) {
                    builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
                    builder.appendBitmap(logoBitmap, false);
                }
            }
            int fontWidth = 2;
            int fontHeight = 2;
            // Resets the printer before the heading, so the 2x2 size below applies only when there
            // is a company name to print.
            builder.appendInitialization(ICommandBuilder.InitializationType.Command);

            if (printData.getComapnyName().trim().length() > 0) {
                builder.appendMultiple(fontWidth, fontHeight);
                String heading = printData.getComapnyName() + "\n";
                builder.appendAlignment(heading.getBytes(encoding), ICommandBuilder.AlignmentPosition.Center);
            }
            builder.appendInitialization(ICommandBuilder.InitializationType.Command);
            // The fiscal text line is built unconditionally and printed centred only when
            // getEriscalDate() is 1.
            String fiscalData = printData.getEriscalData() + "\n";

            if (printData.getEriscalDate() == 1) {
                builder.appendAlignment(fiscalData.getBytes(encoding), ICommandBuilder.AlignmentPosition.Center);
            }
            builder.appendInitialization(ICommandBuilder.InitializationType.Command);
            // Origin and destination stop names print without any flag check; a null name prints
            // as the text "null".
            String fromStr = context.getString(R.string.from) + "  : " + printData.getOriginStopName() + "\n";
            builder.append(fromStr.getBytes(encoding));
            String toStr = context.getString(R.string.to) + "  : " + printData.getDestinationStopName() + "\n";
            builder.append(toStr.getBytes(encoding));
            if (printData.getPrice() == 1) {
                String ticketDesc = context.getString(R.string.normal) + "    ";
                builder.append(ticketDesc.getBytes(encoding));

                // The normal price is turned into text and parsed back as a double, so it must be
                // numeric text. For example, currency "$" and a price of 1.5 give "$1.50".
                String fareStr = String.format(Locale.US,
                        printData.getCurrencyType() + "%.02f", (Double.parseDouble("" + printData.getNormalPrice()))) + "\n";
                builder.append(fareStr.getBytes(encoding));
                // Only the quantity label and padding are printed here, with no count value after
                // it.
                builder.append((context.getString(R.string.qty) + "    ").getBytes(encoding));
            }

            String printerText = "";
            if (printData.getLine() == 1) {
                printerText = printerText + context.getString(R.string.str_print_line) + ": " + printData.getLineCode() + " ";
            }
            if (printData.getJourneyCode().trim().length() > 0) {
                printerText = printerText + context.getString(R.string.journ) + ": " + printData.getJourneyCode() + " ";
            }
            if (printData.getDriverCode() == 1) {
                // The driver piece ends with "\n", so the ticket number starts a new row. This
                // differs from the local-settings method, which puts the newline before the
                // driver.
                printerText = printerText + context.getString(R.string.str_print_driver) + ": " + printData.getDriverId() + "\n";
            }
            // The ticket number comes from the id stored under KEY_TICKET_ID, passed through
            // AppUtil.getTicketId, not from printData.
            printerText = printerText + context.getString(R.string.ticket) + ": " + AppUtil.getTicketId(SharedPreferenceUtil.getInt(SharedPreferenceUtil.KEY_TICKET_ID)) + " ";
            if (printData.getTelephoneCode().trim().length() > 0) {
                printerText = printerText + context.getString(R.string.tel) + ": " + printData.getTelephoneCode() + " ";
            }
            if (printData.getBus() == 1) {
                printerText = printerText + context.getString(R.string.str_print_bus) + ": " + printData.getBusNumber();
            }
            printerText = printerText + "\n";

            builder.append(printerText.getBytes(encoding));
            if (printData.getTimeDate() == 1) {
                CharSequence dateStr = DateFormat.format("dd-MM-yyyy", new Date().getTime());
                String finalTime = AppUtil.getHourForCalendar(new Date().getTime() / 1000);
                String date = context.getString(R.string.time) + ": " + finalTime + " " + dateStr.toString() + "\n";

                builder.appendAlignment(date.getBytes(encoding), ICommandBuilder.AlignmentPosition.Center);
            }

            if (printData.getOtherData() == 1) {
                builder.appendAlignment((printData.getOtherDataText() + "\n").getBytes(encoding), ICommandBuilder.AlignmentPosition.Center);
            }

            builder.appendFontStyle(ICommandBuilder.FontStyleType.A);

            builder.appendLineFeed(3);
            builder.appendCutPaper(ICommandBuilder.CutPaperAction.FullCut);
            builder.endDocument();
            return builder.getCommands();

        } else {
            return builder.getCommands();
        }
    }

    /**
     * Prints the driver's end-of-shift summary with no null guard, so driverDetail must be
     * non-null. The three language branches print the same sixteen rows in the same order. They
     * differ only in the spaces padded before each colon, and the "es" branch also selects the
     * LatinAmerica international character set.
     */
    public static byte[] createGenericDataForPrintDriverTicket(StarIoExt.Emulation emulation, FinishDrivingDetailData driverDetail, Context context, String currencyType) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);
        builder.beginDocument();

        builder.appendInitialization(ICommandBuilder.InitializationType.Command);

        Charset encoding = Charset.forName("Windows-1252");
        builder.appendCodePage(ICommandBuilder.CodePageType.CP1252);

        // The logo is handled the same way as on tickets: the stored path is decoded, and a null
        // result skips the logo.
        String logoPath = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_COMPANY_LOGO);
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap logoBitmap = BitmapFactory.decodeFile(logoPath, bitmapOptions);

        if (logoBitmap != null) {
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
            builder.appendBitmap(logoBitmap, false);
        }


        int fontWidth = 2;
        int fontHeight = 2;
        builder.appendMultiple(fontWidth, fontHeight);
        String heading = context.getString(R.string.str_driver_print_title) + "\n";
        builder.appendAlignment(heading.getBytes(encoding), ICommandBuilder.AlignmentPosition.Center);
        // Clears the double-size heading mode so the summary rows print at normal size.
        builder.appendInitialization(ICommandBuilder.InitializationType.Command);


        // KEY_LANGUAGE is compared ignoring case, so "EN" also takes this branch; the stored value
        // must not be null.
        if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("en")) {

            String driverName = context.getString(R.string.str_driver_print_name) + "       : " + driverDetail.getDriverName() + "\n";
            builder.append(driverName.getBytes(encoding));

            // This row prints driverDetail.getLineCode() under the code label.
            String driverCode = context.getString(R.string.str_driver_print_code) + "       : " + driverDetail.getLineCode() + "\n";
            builder.append(driverCode.getBytes(encoding));

            // Start and stop times are turned into text by AppUtil.getDateTime before printing.
            String startDate = context.getString(R.string.str_driver_print_start) + "      : " + AppUtil.getDateTime(driverDetail.getStartTime()) + "\n";
            builder.append(startDate.getBytes(encoding));

            String stopDate = context.getString(R.string.str_driver_print_finish) + "     : " + AppUtil.getDateTime(driverDetail.getStopTime()) + "\n";
            builder.append(stopDate.getBytes(encoding));

            String busNumber = context.getString(R.string.str_driver_print_bus) + "        : " + driverDetail.getBusName() + "\n";
            builder.append(busNumber.getBytes(encoding));

            String lineName = context.getString(R.string.str_driver_print_line) + "       : " + driverDetail.getLineName() + "\n";
            builder.append(lineName.getBytes(encoding));

            String journey = context.getString(R.string.str_driver_print_journeys) + "   : " + driverDetail.getJourneyCode() + "\n";
            builder.append(journey.getBytes(encoding));

            String allTicket = context.getString(R.string.str_driver_print_ticket) + "    : " + driverDetail.getAllTickets() + "\n";
            builder.append(allTicket.getBytes(encoding));

            String deleteTicket = context.getString(R.string.str_driver_print_deleted) + "    : " + driverDetail.getDeleted() + "\n";
            builder.append(deleteTicket.getBytes(encoding));

            String ignoreTicket = context.getString(R.string.str_driver_print_ignored) + "    : " + driverDetail.getIgnore() + "\n";
            builder.append(ignoreTicket.getBytes(encoding));

            String totalTicket = context.getString(R.string.str_driver_print_total) + "      : " + driverDetail.getActiveTotal() + "\n";
            builder.append(totalTicket.getBytes(encoding));

            String normalTicket = context.getString(R.string.str_driver_print_normal) + "     : " + driverDetail.getNormal() + "\n";
            builder.append(normalTicket.getBytes(encoding));

            String openTicket = context.getString(R.string.str_driver_print_open) + "       : " + driverDetail.getOpen() + "\n";
            builder.append(openTicket.getBytes(encoding));

            String youngTicket = context.getString(R.string.str_driver_print_young) + "      : " + driverDetail.getYoung() + "\n";
            builder.append(youngTicket.getBytes(encoding));

            String oldTicket = context.getString(R.string.str_driver_print_old) + "        : " + driverDetail.getOld() + "\n";
            builder.append(oldTicket.getBytes(encoding));

            // The total is formatted to two decimals with Locale.US and prefixed with the given
            // currency; for example, 12.5 with "$" gives "$12.50".
            String totalAmount = context.getString(R.string.str_driver_print_amount) + "     : " + currencyType + String.format(Locale.US, "%.2f", driverDetail.getTotalAmount()) + "\n";
            builder.append(totalAmount.getBytes(encoding));


            builder.appendFontStyle(ICommandBuilder.FontStyleType.A);
        } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("es")) {

            // Only the "es" branch switches the international character set, before any of its
            // rows are appended.
            builder.appendInternational(ICommandBuilder.InternationalType.LatinAmerica);


            String driverName = context.getString(R.string.str_driver_print_name) + "     : " + driverDetail.getDriverName() + "\n";
            builder.append(driverName.getBytes(encoding));

            String driverCode = context.getString(R.string.str_driver_print_code) + "     : " + driverDetail.getLineCode() + "\n";
            builder.append(driverCode.getBytes(encoding));

            String startDate = context.getString(R.string.str_driver_print_start) + "     : " + AppUtil.getDateTime(driverDetail.getStartTime()) + "\n";
            builder.append(startDate.getBytes(encoding));

            String stopDate = context.getString(R.string.str_driver_print_finish) + "        : " + AppUtil.getDateTime(driverDetail.getStopTime()) + "\n";
            builder.append(stopDate.getBytes(encoding));

            String busNumber = context.getString(R.string.str_driver_print_bus) + "        : " + driverDetail.getBusName() + "\n";
            builder.append(busNumber.getBytes(encoding));

            String lineName = context.getString(R.string.str_driver_print_line) + "      : " + driverDetail.getLineName() + "\n";
            builder.append(lineName.getBytes(encoding));

            String journey = context.getString(R.string.str_driver_print_journeys) + "   : " + driverDetail.getJourneyCode() + "\n";
            builder.append(journey.getBytes(encoding));

            String allTicket = context.getString(R.string.str_driver_print_ticket) + "    : " + driverDetail.getAllTickets() + "\n";
            builder.append(allTicket.getBytes(encoding));

            String deleteTicket = context.getString(R.string.str_driver_print_deleted) + "   : " + driverDetail.getDeleted() + "\n";
            builder.append(deleteTicket.getBytes(encoding));

            String ignoreTicket = context.getString(R.string.str_driver_print_ignored) + "  : " + driverDetail.getIgnore() + "\n";
            builder.append(ignoreTicket.getBytes(encoding));

            String totalTicket = context.getString(R.string.str_driver_print_total) + "      : " + driverDetail.getActiveTotal() + "\n";
            builder.append(totalTicket.getBytes(encoding));

            String normalTicket = context.getString(R.string.str_driver_print_normal) + "        : " + driverDetail.getNormal() + "\n";
            builder.append(normalTicket.getBytes(encoding));

            String openTicket = context.getString(R.string.str_driver_print_open) + "    : " + driverDetail.getOpen() + "\n";
            builder.append(openTicket.getBytes(encoding));

            String youngTicket = context.getString(R.string.str_driver_print_young) + "    : " + driverDetail.getYoung() + "\n";
            builder.append(youngTicket.getBytes(encoding));

            String oldTicket = context.getString(R.string.str_driver_print_old) + "    : " + driverDetail.getOld() + "\n";
            builder.append(oldTicket.getBytes(encoding));

            String totalAmount = context.getString(R.string.str_driver_print_amount) + "    : " + currencyType + String.format(Locale.US, "%.2f", driverDetail.getTotalAmount()) + "\n";
            builder.append(totalAmount.getBytes(encoding));

            builder.appendFontStyle(ICommandBuilder.FontStyleType.A);

        } else {

            // Taken for any other stored language value, including an empty one.
            String driverName = context.getString(R.string.str_driver_print_name) + "          : " + driverDetail.getDriverName() + "\n";
            builder.append(driverName.getBytes(encoding));

            String driverCode = context.getString(R.string.str_driver_print_code) + " : " + driverDetail.getLineCode() + "\n";
            builder.append(driverCode.getBytes(encoding));

            String startDate = context.getString(R.string.str_driver_print_start) + "        : " + AppUtil.getDateTime(driverDetail.getStartTime()) + "\n";
            builder.append(startDate.getBytes(encoding));

            String stopDate = context.getString(R.string.str_driver_print_finish) + "          : " + AppUtil.getDateTime(driverDetail.getStopTime()) + "\n";
            builder.append(stopDate.getBytes(encoding));

            String busNumber = context.getString(R.string.str_driver_print_bus) + "      : " + driverDetail.getBusName() + "\n";
            builder.append(busNumber.getBytes(encoding));

            String lineName = context.getString(R.string.str_driver_print_line) + "        : " + driverDetail.getLineName() + "\n";
            builder.append(lineName.getBytes(encoding));

            String journey = context.getString(R.string.str_driver_print_journeys) + "     : " + driverDetail.getJourneyCode() + "\n";
            builder.append(journey.getBytes(encoding));

            String allTicket = context.getString(R.string.str_driver_print_ticket) + "      : " + driverDetail.getAllTickets() + "\n";
            builder.append(allTicket.getBytes(encoding));

            String deleteTicket = context.getString(R.string.str_driver_print_deleted) + "      : " + driverDetail.getDeleted() + "\n";
            builder.append(deleteTicket.getBytes(encoding));

            String ignoreTicket = context.getString(R.string.str_driver_print_ignored) + "       : " + driverDetail.getIgnore() + "\n";
            builder.append(ignoreTicket.getBytes(encoding));

            String totalTicket = context.getString(R.string.str_driver_print_total) + "        : " + driverDetail.getActiveTotal() + "\n";
            builder.append(totalTicket.getBytes(encoding));

            String normalTicket = context.getString(R.string.str_driver_print_normal) + "    : " + driverDetail.getNormal() + "\n";
            builder.append(normalTicket.getBytes(encoding));

            String openTicket = context.getString(R.string.str_driver_print_open) + "       : " + driverDetail.getOpen() + "\n";
            builder.append(openTicket.getBytes(encoding));

            String youngTicket = context.getString(R.string.str_driver_print_young) + "       : " + driverDetail.getYoung() + "\n";
            builder.append(youngTicket.getBytes(encoding));

            String oldTicket = context.getString(R.string.str_driver_print_old) + "      : " + driverDetail.getOld() + "\n";
            builder.append(oldTicket.getBytes(encoding));

            String totalAmount = context.getString(R.string.str_driver_print_amount) + "      : " + currencyType + String.format(Locale.US, "%.2f", driverDetail.getTotalAmount()) + "\n";
            builder.append(totalAmount.getBytes(encoding));

            builder.appendFontStyle(ICommandBuilder.FontStyleType.A);
        }


        // This common tail runs after whichever language branch ran: three line feeds, a full cut,
        // then the document is closed.
        builder.appendLineFeed(3);
        builder.appendCutPaper(ICommandBuilder.CutPaperAction.FullCut);
        builder.endDocument();
        return builder.getCommands();
    }

    /**
     * After the explicit replacements, NFD splits each accented letter into a base letter plus a
     * combining mark, and the regex drops every non-ASCII code point, keeping the base letter. For
     * example, "Línea €5" becomes "Línea EUR 5" and then "Linea EUR 5", and "$3" becomes "USD 3".
     * Characters with no decomposition, such as "ß", are removed entirely. input must be non-null.
     */
    public static String replaceSpecialCharacters(String input) {
        // Replace a few characters and currency symbols explicitly, then strip remaining accents / non-ASCII
        return Normalizer.normalize(input.replace("\u00f1", "n").replace("\u00d1", "N").replace("\u00e7", "c")
                .replace("\u00c7", "C").replace("$", "USD ").replace("\u20ac", "EUR ")
                .replace("\u00a3", "GBP ").replace("\u00a5", "JPY "), Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "");
    }

    /**
     * Prints a driver sales report for a date range that the caller passes as already formatted
     * strings. Like the shift summary, it has no null guard and always builds a full document. Its
     * three language branches print the same thirteen rows in the same order and differ in padding
     * and in the "es" character set. The amount prints without a currency prefix.
     */
    public static byte[] createGenericDataForSalesReportPrint(StarIoExt.Emulation emulation, DriverSalesReportPrintData salesReport, Context context, String startDate, String endDate) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);
        builder.beginDocument();

        builder.appendInitialization(ICommandBuilder.InitializationType.Command);

        Charset encoding = Charset.forName("Windows-1252");
        builder.appendCodePage(ICommandBuilder.CodePageType.CP1252);

        String logoPath = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_COMPANY_LOGO);
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap logoBitmap = BitmapFactory.decodeFile(logoPath, bitmapOptions);

        if (logoBitmap != null) {
            builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
            builder.appendBitmap(logoBitmap, false);
        }


        int fontWidth = 2;
        int fontHeight = 2;
        builder.appendMultiple(fontWidth, fontHeight);
        String heading = context.getString(R.string.str_sales_driver_print_title) + "\n";
        builder.appendAlignment(heading.getBytes(encoding), ICommandBuilder.AlignmentPosition.Center);
        // Returns to normal size after the double-size report title.
        builder.appendInitialization(ICommandBuilder.InitializationType.Command);


        // Language selection works as in the shift summary: exact "en" or "es" ignoring case, with
        // every other value falling to the last branch.
        if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("en")) {

            String driverName = context.getString(R.string.str_driver_print_name) + "       : " + salesReport.getDriverName() + "\n";
            builder.append(driverName.getBytes(encoding));

            // startDate and endDate are printed exactly as received, with no formatting applied
            // here.
            String start = context.getString(R.string.start) + "      : " + startDate + "\n";
            builder.append(start.getBytes(encoding));

            String finish = context.getString(R.string.str_finish) + "   : " + endDate + "\n";
            builder.append(finish.getBytes(encoding));

            String totalJourney = context.getString(R.string.str_journeys) + "   : " + salesReport.getJourney() + "\n";
            builder.append(totalJourney.getBytes(encoding));

            String allTicket = context.getString(R.string.str_tickets) + "    : " + salesReport.getTickets() + "\n";
            builder.append(allTicket.getBytes(encoding));

            String deleteTicket = context.getString(R.string.str_deleted) + "    : " + salesReport.getDeletedTickets() + "\n";
            builder.append(deleteTicket.getBytes(encoding));

            String ignoreTicket = context.getString(R.string.str_ignored) + "    : " + salesReport.getIgnoreTickets() + "\n";
            builder.append(ignoreTicket.getBytes(encoding));

            String openTicket = context.getString(R.string.str_open) + "       : " + salesReport.getOpenTickets() + "\n";
            builder.append(openTicket.getBytes(encoding));

            String normalTicket = context.getString(R.string.str_driver_print_normal) + "   : " + salesReport.getNormalTickets() + "\n";
            builder.append(normalTicket.getBytes(encoding));

            String youngTicket = context.getString(R.string.str_young_without_caps) + "      : " + salesReport.getYoungTickets() + "\n";
            builder.append(youngTicket.getBytes(encoding));

            String oldTicket = context.getString(R.string.str_old_without_caps) + "        : " + salesReport.getOldTickets() + "\n";
            builder.append(oldTicket.getBytes(encoding));

            String total = context.getString(R.string.total) + "      : " + salesReport.getTotalTickets() + "\n";
            builder.append(total.getBytes(encoding));

            // Two decimals with Locale.US; for example, 40 prints as "40.00", with no currency
            // symbol on this report.
            String totalAmount = context.getString(R.string.str_driver_print_amount) + "      : " + String.format(Locale.US, "%.2f", salesReport.getTotalAmount()) + "\n";
            builder.append(totalAmount.getBytes(encoding));


            builder.appendFontStyle(ICommandBuilder.FontStyleType.A);
        } else if (SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LANGUAGE).equalsIgnoreCase("es")) {

            // The LatinAmerica international set is applied only in the "es" branch.
            builder.appendInternational(ICommandBuilder.InternationalType.LatinAmerica);


            String driverName = context.getString(R.string.str_driver_print_name) + "     : " + salesReport.getDriverName() + "\n";
            builder.append(driverName.getBytes(encoding));

            String start = context.getString(R.string.start) + "     : " + startDate + "\n";
            builder.append(start.getBytes(encoding));

            String finish = context.getString(R.string.str_finish) + "        : " + endDate + "\n";
            builder.append(finish.getBytes(encoding));

            String journeys = context.getString(R.string.str_journeys) + "   : " + salesReport.getJourney() + "\n";
            builder.append(journeys.getBytes(encoding));

            String allTicket = context.getString(R.string.str_tickets) + "    : " + salesReport.getTickets() + "\n";
            builder.append(allTicket.getBytes(encoding));

            String deleteTicket = context.getString(R.string.str_deleted) + "   : " + salesReport.getDeletedTickets() + "\n";
            builder.append(deleteTicket.getBytes(encoding));

            String ignoreTicket = context.getString(R.string.str_ignored) + "  : " + salesReport.getIgnoreTickets() + "\n";
            builder.append(ignoreTicket.getBytes(encoding));

            String openTicket = context.getString(R.string.str_open) + "    : " + salesReport.getOpenTickets() + "\n";
            builder.append(openTicket.getBytes(encoding));

            String normalTicket = context.getString(R.string.str_driver_print_normal) + "        : " + salesReport.getNormalTickets() + "\n";
            builder.append(normalTicket.getBytes(encoding));

            String youngTicket = context.getString(R.string.str_young_without_caps) + "    : " + salesReport.getYoungTickets() + "\n";
            builder.append(youngTicket.getBytes(encoding));

            String oldTicket = context.getString(R.string.str_old_without_caps) + "    : " + salesReport.getOldTickets() + "\n";
            builder.append(oldTicket.getBytes(encoding));

            String total = context.getString(R.string.total) + "      : " + salesReport.getTotalTickets() + "\n";
            builder.append(total.getBytes(encoding));

            String totalAmount = context.getString(R.string.str_driver_print_amount) + "     : " + String.format(Locale.US, "%.2f", salesReport.getTotalAmount()) + "\n";
            builder.append(totalAmount.getBytes(encoding));


            builder.appendFontStyle(ICommandBuilder.FontStyleType.A);

        } else {

            // Used for any language value other than "en" or "es"; only the padding differs from
            // the branches above.
            String driverName = context.getString(R.string.str_driver_print_name) + "          : " + salesReport.getDriverName() + "\n";
            builder.append(driverName.getBytes(encoding));

            String start = context.getString(R.string.start) + "        : " + startDate + "\n";
            builder.append(start.getBytes(encoding));

            String finish = context.getString(R.string.str_finish) + "          : " + endDate + "\n";
            builder.append(finish.getBytes(encoding));

            String journeys = context.getString(R.string.str_journeys) + "     : " + salesReport.getJourney() + "\n";
            builder.append(journeys.getBytes(encoding));

            String allTicket = context.getString(R.string.str_tickets) + "      : " + salesReport.getTickets() + "\n";
            builder.append(allTicket.getBytes(encoding));

            String deleteTicket = context.getString(R.string.str_deleted) + "      : " + salesReport.getDeletedTickets() + "\n";
            builder.append(deleteTicket.getBytes(encoding));

            String ignoreTicket = context.getString(R.string.str_ignored) + "       : " + salesReport.getIgnoreTickets() + "\n";
            builder.append(ignoreTicket.getBytes(encoding));

            String openTicket = context.getString(R.string.str_open) + "       : " + salesReport.getOpenTickets() + "\n";
            builder.append(openTicket.getBytes(encoding));

            String normalTicket = context.getString(R.string.str_driver_print_normal) + "    : " + salesReport.getNormalTickets() + "\n";
            builder.append(normalTicket.getBytes(encoding));

            String youngTicket = context.getString(R.string.str_young_without_caps) + "       : " + salesReport.getYoungTickets() + "\n";
            builder.append(youngTicket.getBytes(encoding));

            String oldTicket = context.getString(R.string.str_old_without_caps) + "      : " + salesReport.getOldTickets() + "\n";
            builder.append(oldTicket.getBytes(encoding));

            String total = context.getString(R.string.total) + "        : " + salesReport.getTotalTickets() + "\n";
            builder.append(total.getBytes(encoding));

            String totalAmount = context.getString(R.string.str_driver_print_amount) + "      : " + String.format(Locale.US, "%.2f", salesReport.getTotalAmount()) + "\n";
            builder.append(totalAmount.getBytes(encoding));

            builder.appendFontStyle(ICommandBuilder.FontStyleType.A);
        }


        // These final feeds, the cut and endDocument apply to all three branches and must stay
        // after the branch so each report ends the same way.
        builder.appendLineFeed(3);
        builder.appendCutPaper(ICommandBuilder.CutPaperAction.FullCut);
        builder.endDocument();
        return builder.getCommands();
    }
}
