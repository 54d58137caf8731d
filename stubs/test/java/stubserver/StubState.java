/* Stand-in for the company's web service, which cannot be reached here (see the class comment). */
package stubserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the company's web service: everything the replacement server (StubServer) knows.
 * Loaded from stubs/seed.json (snake_case keys, named after the Java fields) and then changed only
 * by the app's requests, or by tests through these public fields.
 */
public class StubState {

    /** Gson for the seed file: camelCase fields are written as snake_case keys, the way the app's models name them. */
    static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    public int nextId = 90000;
    /** Company whose staff, buses, lines and schedules create-demo-company copies. */
    public int demoTemplateCompanyId;
    public List<Country> countries = new ArrayList<>();
    public List<Company> companies = new ArrayList<>();
    public List<Telephone> telephones = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<NfcCard> cards = new ArrayList<>();
    public List<LineJourney> lineJourneys = new ArrayList<>();
    /** Sales tickets (tickets/offline-book-tickets) and office tickets (tickets-office/book-office-tickets). */
    public List<Ticket> tickets = new ArrayList<>();
    /** Rows as the app sent them: bus-location, stops/stop-time-log, alarm/alarm-log. */
    public List<JsonObject> locations = new ArrayList<>();
    public List<JsonObject> stopTimes = new ArrayList<>();
    public List<JsonObject> alarms = new ArrayList<>();
    public List<Report> reports = new ArrayList<>();
    /** Uploaded files by the name in their URL (baseUrl + "uploads/" + name). */
    public Map<String, Upload> uploads = new LinkedHashMap<>();
    /** Path of every request received, oldest first (for example "telephone/telephone-register"). */
    public List<String> requestLog = new ArrayList<>();

    public static class Country {
        public int countryId;
        public String countryPhoneCode;
        public String countryName;
    }

    public static class Company {
        public int id;
        public String companyName;
        public String companyEmail;
        public String address = "";
        public String telephoneCode = "";
        public String timeZone = "UTC";
        public String timeZoneOffset = "+00:00";
        public double radius;
        public int isDemo;
        public int isPrinterUsed;
        /** Telephones registering with this company are accepted at once instead of waiting. */
        public boolean autoAccept;
        /** Data version returned by get-update-info; changed by {@link StubState#touch(Company)}. */
        public String lastUpdate = "1";
        public Printer printer = new Printer();
        /** Assignment a newly registered telephone gets. */
        public Assignment defaultAssignment = new Assignment();
        public List<Person> drivers = new ArrayList<>();
        public List<Person> sellers = new ArrayList<>();
        public List<Person> officeSellers = new ArrayList<>();
        public List<Person> inspectors = new ArrayList<>();
        public List<Bus> buses = new ArrayList<>();
        public List<Line> lines = new ArrayList<>();
        public List<Schedule> schedules = new ArrayList<>();
    }

    public static class Printer {
        public int bus, driverCode, line, direction, origin, eriscalDate, timeDate, price, otherData;
        public String profilePicture = "";
        public String eriscalData = "";
        public String otherDataText = "";
    }

    /** What a telephone works as: user_type "bus", "driver" or "seller", with its bus, driver and seller. */
    public static class Assignment {
        public String userType = "bus";
        public int busId, driverId, sellerId, timeReport, salesReport;
    }

    /** A driver, seller, office seller or inspector; cardUid is the staff NFC card that carries id and access code. */
    public static class Person {
        public int id;
        public String name;
        public String accessCode;
        public String email = "";
        public String cardUid = "";
    }

    public static class Bus {
        public int id;
        public String busNumber;
        public String plateNumber;
        public int relayEnable, hasVideoCounter;
    }

    public static class Line {
        public int lineId;
        public String lineName, lineCode, lineColorCode, currencyType;
        public int useSeller, useDriverConsole, fixVariableFlag, openPriceFlag, oldIdentityProof, youngIdentityProof,
                allowDeleteTickets, roundTicketPrice, lineType, price3IdentityProof;
        public double normalPrice, adultPrice, adultDiscount, youngPrice, youngDiscount, price3Price, price3Discount;
        public List<Journey> journeys = new ArrayList<>();
    }

    public static class Journey {
        public int journeyId;
        public String journeyName, journeyCode;
        public int timeControlFlag, advanceMinNormal, lateMinNormal, advanceMinWeekend, lateMinWeekend,
                advanceMinHoliday, lateMinHoliday, advanceMinSpecial, lateMinSpecial;
        public List<Stop> stops = new ArrayList<>();
        /** Stop-to-stop prices of a variable-price line. */
        public List<Price> prices = new ArrayList<>();
    }

    public static class Stop {
        public int stopId;
        public String stopName;
        public double latitude, longitude;
        public int stopSequence, stopTimeNormal, isImpStopNormal, stopTimeWeekend, isImpStopWeekend,
                stopTimeHoliday, isImpStopHoliday, stopTimeSpecial, isImpStopSpecial, isTicketOffice;
        public OfficeInfo stopTicketOfficeinfo = new OfficeInfo();
    }

    public static class OfficeInfo {
        public int allowSellAllLines, forceTicketToTime;
    }

    public static class Price {
        public int stopFromId, stopToId;
        public double price;
        public int allowCombination;
        public double overwritedPriceOld, overwritedPriceYoung, overwritedPricePrice3;
    }

    /** day_type 1 normal, 2 weekend, 3 holiday, 4 special. */
    public static class Schedule {
        public int scheduleId, lineId, journeyId, scheduleTimeType, dayType;
        public List<Slot> timeList = new ArrayList<>();
    }

    public static class Slot {
        public int scheduleTimeId, scheduleTimeFrequencyId;
        /** HH:mm:ss */
        public String time;
    }

    public static class Telephone {
        public int id, companyId, countryId;
        public String telephone, telephoneName, secondName = "", deviceName = "", deviceUniqueId = "", deviceToken = "";
        public String profilePic = "";
        /** Exactly "Waiting", "Accept" or "Denied". */
        public String status = "Waiting";
        public Assignment assignment = new Assignment();
        public boolean deleted;
    }

    public static class Message {
        public int id;
        /** "driver", "seller" or "bus". */
        public String recipientType;
        public int recipientId;
        public String content;
        /** Epoch seconds. */
        public long createdDate;
    }

    public static class NfcCard {
        public int id, companyId;
        public String uid;
        public String activatedBy = "";
        public String name, surname, phone, birthday;
        public double balance;
        public String currency = "EUR";
        public List<CardOperation> operations = new ArrayList<>();
    }

    /** operation 1 adds credit, 2 pays a fare. */
    public static class CardOperation {
        public String telephoneId;
        public int operation;
        public double quantity, balanceAfter;
        public long time;
    }

    /** A journey driven by a telephone (driver-line-mapping); id is the server id given back to the app. */
    public static class LineJourney {
        public int id, localId, telephoneId, companyId, busId, driverId, sellerId, lineId, journeyId;
        public JsonObject data;
    }

    public static class Ticket {
        public int id, companyId, telephoneId, lineJourneyId, lineId, journeyId;
        public boolean office;
        /** Driver and seller of the line journey (sales ticket), or the office seller (office ticket). */
        public int driverId, sellerId;
        public String bookingAppId, ticketUniqueNo, passengerType;
        public double finalPrice;
        /** Epoch seconds. */
        public long saleTime;
        public boolean deleted, ignored, open;
        public String photoUrl;
        public JsonObject data;
    }

    public static class Report {
        public int id, companyId, userId, reportType;
        public String fromDate, toDate, userName;
        public JsonObject printData;
        public List<Ticket> tickets = new ArrayList<>();
        public List<JsonObject> stopTimes = new ArrayList<>();
    }

    public static class Upload {
        public String contentType;
        public byte[] bytes;

        Upload(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public static StubState load(Path seed) throws IOException {
        return GSON.fromJson(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8), StubState.class);
    }

    public synchronized int newId() {
        return nextId++;
    }

    public Company company(int id) {
        for (Company c : companies) if (c.id == id) return c;
        return null;
    }

    public Company companyByEmail(String email) {
        for (Company c : companies) if (c.companyEmail != null && c.companyEmail.equalsIgnoreCase(email.trim())) return c;
        return null;
    }

    /** A telephone that is not deleted. */
    public Telephone telephone(int id) {
        for (Telephone t : telephones) if (t.id == id && !t.deleted) return t;
        return null;
    }

    public Country country(int id) {
        for (Country c : countries) if (c.countryId == id) return c;
        return null;
    }

    public LineJourney lineJourney(int id) {
        for (LineJourney lj : lineJourneys) if (lj.id == id) return lj;
        return null;
    }

    public NfcCard card(String uid, int companyId) {
        NfcCard any = null;
        for (NfcCard c : cards) {
            if (!c.uid.equalsIgnoreCase(uid)) continue;
            if (c.companyId == companyId) return c;
            any = c;
        }
        return companyId == 0 ? any : null;
    }

    /** The driver, seller, office seller or inspector with this id (ids are unique across kinds), or null. */
    public Staff person(int id) {
        for (Company c : companies) {
            String[] kinds = {"driver", "seller", "office_seller", "inspector"};
            List<List<Person>> lists = Arrays.asList(c.drivers, c.sellers, c.officeSellers, c.inspectors);
            for (int k = 0; k < kinds.length; k++) {
                for (Person p : lists.get(k)) if (p.id == id) return new Staff(kinds[k], p, c);
            }
        }
        return null;
    }

    /** A person with its kind ("driver", "seller", "office_seller" or "inspector") and company. */
    public static class Staff {
        public final String kind;
        public final Person person;
        public final Company company;

        Staff(String kind, Person person, Company company) {
            this.kind = kind;
            this.person = person;
            this.company = company;
        }
    }

    /** Marks the company's data as changed, so the app's next get-update-info sees a new value. */
    public void touch(Company c) {
        long now = System.currentTimeMillis() / 1000;
        long old = 0;
        try {
            old = Long.parseLong(c.lastUpdate);
        } catch (NumberFormatException ignored) {
        }
        c.lastUpdate = String.valueOf(Math.max(now, old + 1));
    }

    /** A new company with copies of the template's staff, buses, lines, prices and schedules under new ids. */
    Company copyCompany(Company template) {
        Company c = GSON.fromJson(GSON.toJson(template), Company.class);
        Map<Integer, Integer> ids = new HashMap<>();
        c.id = newId();
        for (List<Person> people : Arrays.asList(c.drivers, c.sellers, c.officeSellers, c.inspectors)) {
            for (Person p : people) ids.put(p.id, p.id = newId());
        }
        for (Bus b : c.buses) ids.put(b.id, b.id = newId());
        for (Line l : c.lines) {
            ids.put(l.lineId, l.lineId = newId());
            for (Journey j : l.journeys) {
                ids.put(j.journeyId, j.journeyId = newId());
                for (Stop s : j.stops) ids.put(s.stopId, s.stopId = newId());
                for (Price p : j.prices) {
                    p.stopFromId = mapped(ids, p.stopFromId);
                    p.stopToId = mapped(ids, p.stopToId);
                }
            }
        }
        for (Schedule s : c.schedules) {
            s.scheduleId = newId();
            s.lineId = mapped(ids, s.lineId);
            s.journeyId = mapped(ids, s.journeyId);
            for (Slot t : s.timeList) t.scheduleTimeId = newId();
        }
        Assignment a = c.defaultAssignment;
        a.busId = mapped(ids, a.busId);
        a.driverId = mapped(ids, a.driverId);
        a.sellerId = mapped(ids, a.sellerId);
        for (Message m : new ArrayList<>(messages)) {
            if (!ids.containsKey(m.recipientId)) continue;
            Message copy = GSON.fromJson(GSON.toJson(m), Message.class);
            copy.id = newId();
            copy.recipientId = ids.get(m.recipientId);
            messages.add(copy);
        }
        return c;
    }

    private static int mapped(Map<Integer, Integer> ids, int old) {
        Integer id = ids.get(old);
        return id == null ? old : id;
    }
}
