/*
 * Tests DbHelper under Robolectric. setUp takes the singleton helper, and tearDown closes it and
 * clears its static instance so the next test opens a fresh file. One test checks that only
 * accepted registrations are returned. The other rewinds a database file to version 8 and checks
 * that reopening it reaches DB_VERSION.
 */
package com.dorberix.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.dorberix.model.LoginModel;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    private DbHelper db;

    @Before
    public void setUp() {
        db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // getInstance keeps its first helper for good; drop it so each test opens its own file.
        db.close();
        Field instance = DbHelper.class.getDeclaredField("dbHelper");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void onlyAcceptedRegistrationsAreFound() {
        // Two users, one with status "Accept" under flag "1" and one with "Waiting" under flag
        // "2". Only the first must be listed.
        db.addUser(user("12", "1", "Accept"));
        db.addUser(user("34", "2", "Waiting"));

        ArrayList<LoginModel> accepted = db.getRegisteredAcceptedDriverInfo();
        assertEquals(1, accepted.size());
        assertEquals("12", accepted.get(0).getTelephoneId());
        // Given "1", the one-argument lookup returns the accepted user. Given "2", which matches
        // only the waiting user, it returns null.
        assertEquals("12", db.getRegisteredAcceptedDriverInfo("1").getTelephoneId());
        assertNull(db.getRegisteredAcceptedDriverInfo("2"));
    }

    /** A version-8 file (no Tickets table, older stop and sale columns) opens at the current version. */
    @Test
    public void versionEightFileUpgrades() {
        // Recreates a version-8 layout from a current file: it drops the Tickets table, three stop
        // columns and two sale columns.
        SQLiteDatabase file = db.getWritableDatabase();
        file.execSQL("DROP TABLE " + TicketEntity.NAME);
        for (String column : new String[]{DbUtilities.STOP_IS_TICKET_OFFICE, DbUtilities.STOP_ALLOW_SELL_ALL_LINES,
                DbUtilities.STOP_FORCE_TICKET_TO_TIME})
            file.execSQL("ALTER TABLE " + DbUtilities.TABLE_STOP_DATA + " DROP COLUMN " + column);
        for (String column : new String[]{DbUtilities.SALES_TICKET_SCANNED, DbUtilities.SALES_OFFICE_TICKET_ID})
            file.execSQL("ALTER TABLE " + DbUtilities.TABLE_SALES_TICKET + " DROP COLUMN " + column);
        // Marking the file as version 8 and closing it makes the next getWritableDatabase reopen
        // it and run the upgrade from 8.
        file.setVersion(8);
        db.close();
        assertEquals(DbUtilities.DB_VERSION, db.getWritableDatabase().getVersion());
    }

    private static LoginModel user(String telephoneId, String flag, String status) {
        LoginModel user = new LoginModel();
        user.setTelephoneId(telephoneId);
        user.setRegisterFlag(flag);
        user.setRegisterStatus(status);
        return user;
    }
}
