package com.dorberix.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorberix.model.CompanyModel;
import com.dorberix.model.LocationModel;
import com.dorberix.model.LoginModel;
import com.dorberix.model.TicketOfficeModel;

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
        db.addUser(user("12", "1", "Accept"));
        db.addUser(user("34", "2", "Waiting"));

        ArrayList<LoginModel> accepted = db.getRegisteredAcceptedDriverInfo();
        assertEquals(1, accepted.size());
        assertEquals("12", accepted.get(0).getTelephoneId());
        assertEquals("12", db.getRegisteredAcceptedDriverInfo("1").getTelephoneId());
        assertNull(db.getRegisteredAcceptedDriverInfo("2"));
    }

    @Test
    public void companyAndOfficeTicketRoundTrip() {
        CompanyModel company = new CompanyModel();
        company.setId(3);
        company.setName("Acme");
        company.setTelephoneId(12);
        company.setBusId(5);
        company.setRadius(0.5);
        company.setUserType("bus");
        company.setDriverEmail("dan@acme.test");
        company.setTimeZone("Europe/Madrid");
        db.addCompanyData(company);

        CompanyModel storedCompany = db.getCompanyData("3");
        assertEquals("Acme", storedCompany.getName());
        assertEquals(12, storedCompany.getTelephoneId());
        assertEquals(5, storedCompany.getBusId());
        assertEquals(0.5, storedCompany.getRadius(), 0);
        assertEquals("bus", storedCompany.getUserType());
        assertEquals("dan@acme.test", storedCompany.getDriverEmail());
        assertEquals("Europe/Madrid", storedCompany.getTimeZone());

        TicketOfficeModel ticket = new TicketOfficeModel();
        ticket.setTelephoneId(12);
        ticket.setSellerId(401);
        ticket.setLineId(11);
        ticket.setJourneyId(21);
        ticket.setUserId(3);
        ticket.setFromStopId("31");
        ticket.setToStopId("32");
        ticket.setPassengerType("2");
        ticket.setFinalPrice("0.9");
        ticket.setStartJourneyTime(1714550000L);
        ticket.setFixedTimeTicket(1);
        ticket.setStatus(4);
        db.saveTicket(ticket);
        int id = db.getLastTicketId();

        TicketOfficeModel storedTicket = db.getLastNewOfficeTicketData(id).get(0);
        assertEquals(id, storedTicket.getId());
        assertEquals(401, storedTicket.getSellerId());
        assertEquals(21, storedTicket.getJourneyId());
        assertEquals("32", storedTicket.getToStopId());
        assertEquals("2", storedTicket.getPassengerType());
        assertEquals("0.9", storedTicket.getFinalPrice());
        assertEquals(1714550000L, storedTicket.getStartJourneyTime());
        assertEquals(1, storedTicket.getFixedTimeTicket());
        // With 0 the newest ticket still waiting to be sent (status 4) comes back.
        assertEquals(id, db.getLastNewOfficeTicketData(0).get(0).getId());
    }

    @Test
    public void locationDataByStatusReturnsRowsOfThatStatus() {
        db.addLocationData(location(4, 40.1));
        db.addLocationData(location(2, 40.2));
        db.addLocationData(location(4, 40.3));

        ArrayList<LocationModel> pending = db.getLocationDataByStatus(4, 10);
        assertEquals(2, pending.size());
        assertEquals(40.1, pending.get(0).getLatitude(), 0);
        assertEquals(40.3, pending.get(1).getLatitude(), 0);
        assertEquals(1, db.getLocationDataByStatus(4, 1).size());
        assertEquals(40.2, db.getLocationDataByStatus(2, 10).get(0).getLatitude(), 0);
    }

    private static LoginModel user(String telephoneId, String flag, String status) {
        LoginModel user = new LoginModel();
        user.setTelephoneId(telephoneId);
        user.setRegisterFlag(flag);
        user.setRegisterStatus(status);
        return user;
    }

    private static LocationModel location(int status, double latitude) {
        LocationModel location = new LocationModel();
        location.setStatus(status);
        location.setLatitude(latitude);
        location.setLongitude(-3.7);
        return location;
    }
}
