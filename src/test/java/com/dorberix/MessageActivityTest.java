/*
 * Checks that the message screen lists the stub server's messages for the logged-in telephone, and
 * that tapping a row opens the full-screen view with the same text.
 */
package com.dorberix;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorberix.activity.MessageActivity;
import com.dorberix.activity.MessageFullScreenActivity;

import org.junit.Test;

public class MessageActivityTest extends AppTestCase {

    /** J13: the logged-in driver's messages from the server are listed, and a tap shows one in full. */
    @Test
    public void listsTheDriversMessagesAndOpensOne() throws Exception {
        storeTelephone("7001", "1", "Accept", true);
        MessageActivity messages = launch(MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        // Robolectric runs no layout pass, so measuring and laying out by hand makes the list
        // create the row views that getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, messages.findViewById(R.id.txt_empty).getVisibility());
        View row = list.getChildAt(0);
        // The expected text is the first message held in the stub server's state.
        String content = server.state().messages.get(0).content;
        assertEquals(content, ((TextView) row.findViewById(R.id.txt_message_title)).getText().toString());

        row.performClick();
        MessageFullScreenActivity full = next(messages, MessageFullScreenActivity.class);
        assertEquals(content, text(full, R.id.txt_message_detail));
    }
}
