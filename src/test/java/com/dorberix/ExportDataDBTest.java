/*
 * Checks the database export started from the advanced options screen. One location row and one
 * ticket row are written through the database helper, the export entry is clicked, and the share
 * chooser's inner intent yields the file Uri. The whole file is then read back as one string.
 * firstRow turns one table's section of that text into a column-to-value map, so fields are
 * checked by header name, while split counts check how often each header occurs.
 */
package com.dorberix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.dorberix.activity.AdvancedOptionsActivity;
import com.dorberix.model.LocationModel;

import org.junit.Test;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class ExportDataDBTest extends AppTestCase {

    /** The first row of a table in the export, by its header's column names. */
    private static Map<String, String> firstRow(String export, String table) {
        // Cuts the text at the table's header line, so lines[1] is the column header and lines[2]
        // the first data row. A missing table makes indexOf return -1, and substring then throws.
        String[] lines = export.substring(export.indexOf("Table name: " + table + " \n")).split("\n");
        String[] columns = lines[1].substring("Colums: ".length()).trim().split(",\\s*");
        // The -1 limit keeps empty trailing values: "1,2," gives three values, not two, so a row
        // whose last field is empty still lines up with its header.
        String[] values = lines[2].split(",", -1);
        assertEquals(table + " columns", columns.length, values.length);
        Map<String, String> row = new HashMap<>();
        for (int i = 0; i < columns.length; i++)
            row.put(columns[i], values[i]);
        return row;
    }

    /** J29: the export from the advanced options writes one file with the rows under their headers and shares its Uri. */
    @Test
    public void exportWritesTheRowsUnderTheirHeadersAndSharesTheFile() throws Exception {
        LocationModel location = new LocationModel();
        location.setBusId(5);
        location.setLineJourneyId(1);
        location.setLatitude(40.5);
        location.setLongitude(-3.7);
        location.setSpeed(42.0);
        location.setCurrentStopId(32);
        location.setBusFlag(1);
        location.setLogTime("1714557600");
        db().addLocationData(location);
        db().addSalesTicketData("T1", "1", "1.5", "1", "en", "31", "32", "1.5", "0", "", "0", "0",
                "40.5", "-3.7", "31", "1714557700", "adult", "", 0, 1);

        AdvancedOptionsActivity advanced = launch(AdvancedOptionsActivity.class);
        click(advanced, R.id.txt_export_data);
        Intent chooser = shadowOf(advanced).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // Left open: closing it under Robolectric on this JDK needs java.io opened to reflection.
        InputStream in = advanced.getContentResolver().openInputStream(uri);
        String export = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();

        // Splitting with limit -1 yields one more piece than there are matches, so subtracting one
        // counts the "Logged on : " markers; exactly one is expected.
        assertEquals(1, export.split("Logged on : ", -1).length - 1);
        Map<String, String> loc = firstRow(export, "location_data_table");
        assertEquals("42.0", loc.get("speed"));
        assertEquals("32", loc.get("current_stop"));
        assertEquals("1", loc.get("bus_flag"));
        assertEquals("1714557600", loc.get("log_time"));
        Map<String, String> ticket = firstRow(export, "Ticket");
        assertEquals("T1", ticket.get("ticket_id"));
        assertEquals("1714557700", ticket.get("sale_time"));
        assertEquals("4", ticket.get("ticket_sync"));
        assertEquals("1", ticket.get("open_ticket"));
        assertEquals("adult", ticket.get("category_image_key"));
        assertEquals("0", ticket.get("ignore_ticket"));
        // Two pieces mean each of these table headers occurs exactly once, even though this test
        // adds no rows to them.
        for (String table : new String[]{"line_journey_mapping_table", "StopDataTable", "AlarmDataTable"})
            assertEquals(2, export.split("Table name: " + table + " \n", -1).length);
    }
}
