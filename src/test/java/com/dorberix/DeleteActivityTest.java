/*
 * Checks the ticket-voiding screen reached from the advanced options. With four tickets on the
 * current journey, the screen lists the last three. Voiding the middle one marks it deleted in the
 * database and in the list adapter, and hides the detail panel. With no journey started, the
 * screen shows its empty state instead. openDeleteScreen opens the screen through the advanced
 * options click, the way a user would.
 */
package com.dorberix;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorberix.activity.AdvancedOptionsActivity;
import com.dorberix.activity.DeleteActivity;
import com.dorberix.model.LineJourneyMappingModel;
import com.dorberix.model.LineModel;
import com.dorberix.model.TicketData;
import com.dorberix.utils.SharedPreferenceUtil;

import java.util.List;

import org.junit.Test;

public class DeleteActivityTest extends AppTestCase {

    /** J26: the second of the last three tickets of the journey is voided and the list redrawn. */
    @Test
    public void secondLastTicketIsVoided() throws Exception {
        // A line row, a journey row on it, and that journey's local id stored as the current
        // journey, so the tickets below belong to it.
        LineModel line = new LineModel();
        line.setLineId(11);
        line.setCompanyId(3);
        line.setLineName("Line 1");
        line.setCurrencyType("EUR");
        db().addLineData(line);
        LineJourneyMappingModel journey = new LineJourneyMappingModel();
        journey.setLineId(11);
        journey.setJourneyId(21);
        db().addLineJourneyMappingData(journey);
        int lineJourneyId = db().getLastJourneyMappingData().getId();
        SharedPreferenceUtil.putValue(SharedPreferenceUtil.KEY_LINE_JOURNEY_ID, lineJourneyId);
        // Tickets 1 to 4 with amounts 1.5 to 4.5; only the last three are listed.
        for (int ticket = 1; ticket <= 4; ticket++)
            db().addSalesTicketData("" + ticket, "" + lineJourneyId, "1.5", "1", "en", "31", "32", ticket + ".5", "0",
                    "", "0", "0", "0", "0", "31", "1714557600", "", "", 0, 0);

        DeleteActivity screen = openDeleteScreen();
        ListView list = screen.findViewById(R.id.listView_delete_ticket);
        assertEquals(3, list.getCount());
        View detail = screen.findViewById(R.id.ll_ticket_detail);
        // The list runs newest first (tickets 4, 3, 2), so position 1 is ticket 3, whose detail
        // shows 3.5.
        list.performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals("3.5", ((TextView) detail.findViewById(R.id.txt_ontime_status)).getText().toString());
        click(screen, R.id.txt_ok);

        // The same newest-first order: index 1 is ticket 3, now deleted, while ticket 4 at index 0
        // is untouched.
        List<TicketData> stored = db().getSalesLastThreeTicketData(lineJourneyId);
        assertEquals("3", stored.get(1).getId());
        assertEquals("1", stored.get(1).getIsDeleted());
        assertEquals("0", stored.get(0).getIsDeleted());
        // The adapter's item is updated in place, so the list shows the void without reopening the
        // screen.
        assertEquals("1", ((TicketData) list.getAdapter().getItem(1)).getIsDeleted());
        assertEquals(View.GONE, detail.getVisibility());
    }

    /** Opened from the advanced options with no journey started: no tickets to void, no crash. */
    @Test
    public void withoutJourneyNoTicketsAreOffered() throws Exception {
        DeleteActivity screen = openDeleteScreen();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_no_tickets).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_bottom).getVisibility());
    }

    /**
     * Clicks the delete entry in a freshly launched advanced options screen, then builds the
     * screen it started, failing if that was not the delete screen.
     */
    private static DeleteActivity openDeleteScreen() {
        AdvancedOptionsActivity options = launch(AdvancedOptionsActivity.class);
        click(options, R.id.txt_delete_ticket);
        return next(options, DeleteActivity.class);
    }
}
