/* Stand-in for the company's web service, which cannot be reached here (see the class comment). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StubState.GSON;

/**
 * Stand-in for the company's web service, which cannot be reached here: a small HTTP server on the
 * loopback interface that answers the app's Retrofit interfaces (com.dorberix.provider) from a
 * {@link StubState} seeded from stubs/seed.json and changed by the app's own requests. It also
 * serves the uploaded pictures (uploads/NAME) and the report pages (report/view/ID) at the absolute
 * URLs its answers give out.
 */
public class StubServer {

    public static final String SEED = "stubs/seed.json";
    /** System property the app's ServiceGenerator reads for its base URL. */
    public static final String API_URL_PROPERTY = "dorberix.api.url";

    private final HttpServer http;
    private final StubState state;
    private final String baseUrl;
    private final List<String[]> failures = new ArrayList<>();

    private StubServer(StubState state) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Starts a server on a free loopback port with the state of stubs/seed.json (relative to the working directory). */
    public static StubServer start() throws IOException {
        return start(Paths.get(SEED));
    }

    public static StubServer start(Path seed) throws IOException {
        return new StubServer(StubState.load(seed));
    }

    /** Starts the server and points the app at it by setting the System property {@value #API_URL_PROPERTY}. */
    public static StubServer startForApp() throws IOException {
        StubServer server = start();
        System.setProperty(API_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return baseUrl;
    }

    /** The live state; lock on it when a request may be running at the same time. */
    public StubState state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Makes the next request to path (null: any path) fail: with httpStatus 200 it answers
     * {"success":0,"message":message}, otherwise that HTTP status (504 reads as a lost connection).
     */
    public void failNext(String path, int httpStatus, String message) {
        synchronized (state) {
            failures.add(new String[]{path, String.valueOf(httpStatus), message});
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = readAll(ex.getRequestBody());
            Object reply;
            synchronized (state) {
                state.requestLog.add(path);
                String[] failure = takeFailure(path);
                if (failure != null) {
                    status = Integer.parseInt(failure[1]);
                    reply = result(0, failure[2]);
                } else if (path.startsWith("uploads/")) {
                    StubState.Upload upload = state.uploads.get(path.substring(8));
                    if (upload == null) {
                        status = 404;
                        reply = result(0, "No such file");
                    } else {
                        type = upload.contentType;
                        reply = upload.bytes;
                    }
                } else if (path.startsWith("report/view/")) {
                    type = "text/html; charset=utf-8";
                    reply = reportPage(num(path.substring(12)));
                } else {
                    reply = dispatch(path, new Req(ex, body));
                }
            }
            if (reply == null) {
                status = 404;
                reply = result(0, "Unknown service " + path);
            }
            out = reply instanceof byte[] ? (byte[]) reply : reply.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = result(0, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String[] takeFailure(String path) {
        for (Iterator<String[]> it = failures.iterator(); it.hasNext(); ) {
            String[] f = it.next();
            if (f[0] == null || f[0].equals(path)) {
                it.remove();
                return f;
            }
        }
        return null;
    }

    private Object dispatch(String path, Req r) {
        switch (path) {
            case "user/common-service": return countries();
            case "user/validate-demo-company": return validateDemoCompany(r);
            case "user/create-demo-company": return createDemoCompany(r);
            case "telephone/telephone-register": return registerTelephones(r);
            case "telephone/telephone-information": return telephoneInformation(r);
            case "telephone/delete-telephone-company": return deleteTelephone(r);
            case "telephone/update-telephone-token": return updateToken(r);
            case "telephone/get-update-info": return lastUpdate(r);
            case "telephone/get-company-data-offline": return companyData(r);
            case "telephone/get-line-data-offline": return lineData(r);
            case "telephone/get-line-price-data-offline": return priceData(r);
            case "driver-line-mapping/sync-offline-journey-data": return syncJourneys(r);
            case "bus-location/bus-current-location": return busLocation(r);
            case "tickets/offline-book-tickets": return salesTickets(r);
            case "tickets-office/book-office-tickets": return officeTicket(r);
            case "stops/stop-time-log": return appendRows(r, state.stopTimes);
            case "alarm/alarm-log": return appendRows(r, state.alarms);
            case "report/sales-report": return salesReport(r);
            case "messages/getmessages": return messages(r);
            case "nfc-card/activate-card": return activateCard(r);
            case "nfc-card/update-card-credit": return updateCardCredit(r);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- registration

    private JsonObject countries() {
        JsonObject data = new JsonObject();
        data.add("country_code", GSON.toJsonTree(state.countries));
        return withData(result(1, ""), data);
    }

    /** telephone arrives as "countryId phone". */
    private JsonObject validateDemoCompany(Req r) {
        String telephone = r.p("telephone");
        String email = r.p("company_email").trim();
        int space = telephone.indexOf(' ');
        String phone = telephone.substring(space + 1).trim();
        if (space < 0 || state.country(num(telephone.substring(0, space))) == null || !phone.matches("[0-9]+")
                || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return result(0, "Please enter a valid telephone number and e-mail address");
        }
        StubState.Company company = state.companyByEmail(email);
        JsonObject o = result(1, "");
        o.addProperty("demo_user", company == null || company.isDemo == 1 ? 1 : 0);
        return o;
    }

    private JsonObject createDemoCompany(Req r) {
        String email = r.p("company_email").trim();
        List<StubState.Telephone> none = new ArrayList<>();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return registerReply(0, "Please enter a valid e-mail address", none, new ArrayList<Integer>(), 0, 1);
        }
        StubState.Company company = state.companyByEmail(email);
        if (company != null && company.isDemo == 0) {
            return registerReply(0, "This e-mail belongs to a registered company", none, new ArrayList<Integer>(), 0, 1);
        }
        if (company == null) {
            company = state.copyCompany(state.company(state.demoTemplateCompanyId));
            company.companyName = email.substring(0, email.indexOf('@'));
            company.companyEmail = email;
            company.isDemo = 1;
            company.autoAccept = true;
            if (!r.p("timezone").isEmpty()) company.timeZone = r.p("timezone");
            if (!r.p("timezone_offset").isEmpty()) company.timeZoneOffset = r.p("timezone_offset");
            StringBuilder address = new StringBuilder();
            for (String part : new String[]{r.p("city"), r.p("state"), r.p("country")}) {
                if (!part.isEmpty()) address.append(address.length() > 0 ? ", " : "").append(part);
            }
            company.address = address.toString();
            StubState.Country country = state.country(num(r.p("country_id")));
            if (country != null) company.telephoneCode = country.countryPhoneCode;
            state.touch(company);
            state.companies.add(company);
        }
        JsonObject entry = GSON.toJsonTree(r.params).getAsJsonObject();
        StubState.Telephone t = liveTelephone(company.id, num(r.p("country_id")), r.p("telephone"));
        if (t == null) t = newTelephone(company);
        fillTelephone(t, entry, saveUpload(r.file("profile_pic")));
        t.status = "Accept";
        List<StubState.Telephone> done = new ArrayList<>();
        done.add(t);
        return registerReply(1, "Demo company created", done, new ArrayList<Integer>(), 0, 1);
    }

    /**
     * data = {"data":[entry, entry?]}. Entries before the first conflict (same company, country and
     * number, without update_info "1") are created or updated; conflicts are reported with success 2.
     */
    private JsonObject registerTelephones(Req r) {
        JsonArray entries = rows(r.p("data"));
        String pic = saveUpload(r.file("profile_pic"));
        List<StubState.Telephone> done = new ArrayList<>();
        List<Integer> conflicts = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            JsonObject e = entries.get(i).getAsJsonObject();
            StubState.Company company = state.companyByEmail(str(e, "company_email"));
            if (company == null) {
                return registerReply(0, "No company is registered with the e-mail " + str(e, "company_email"),
                        done, conflicts, done.isEmpty() ? 0 : 1, entries.size());
            }
            StubState.Telephone t = liveTelephone(company.id, num(str(e, "country_id")), str(e, "telephone"));
            if (t != null && !"1".equals(str(e, "update_info"))) {
                conflicts.add(i);
                continue;
            }
            if (!conflicts.isEmpty()) continue;
            if (t == null) t = newTelephone(company);
            fillTelephone(t, e, pic);
            t.status = company.autoAccept ? "Accept" : "Waiting";
            done.add(t);
        }
        if (conflicts.isEmpty()) return registerReply(1, "Telephone registered", done, conflicts, 0, entries.size());
        String message = "This telephone number is already registered with the company";
        if (entries.size() == 1) return registerReply(2, message, done, new ArrayList<Integer>(), 1, 1);
        return registerReply(2, message, done, conflicts, 0, entries.size());
    }

    private StubState.Telephone liveTelephone(int companyId, int countryId, String telephone) {
        for (StubState.Telephone t : state.telephones) {
            if (!t.deleted && t.companyId == companyId && t.countryId == countryId && t.telephone.equals(telephone.trim())) return t;
        }
        return null;
    }

    private StubState.Telephone newTelephone(StubState.Company company) {
        StubState.Telephone t = new StubState.Telephone();
        t.id = state.newId();
        t.companyId = company.id;
        t.assignment = GSON.fromJson(GSON.toJson(company.defaultAssignment), StubState.Assignment.class);
        state.telephones.add(t);
        return t;
    }

    private void fillTelephone(StubState.Telephone t, JsonObject e, String pic) {
        t.countryId = num(str(e, "country_id"));
        t.telephone = str(e, "telephone").trim();
        t.telephoneName = str(e, "telephone_name");
        t.secondName = str(e, "second_name");
        t.deviceName = str(e, "device_name");
        t.deviceUniqueId = str(e, "device_unique_id");
        if (!str(e, "device_token").isEmpty()) t.deviceToken = str(e, "device_token");
        if (pic != null) t.profilePic = pic;
    }

    private JsonObject registerReply(int success, String message, List<StubState.Telephone> data, List<Integer> errors,
                                     int errorNo, int total) {
        JsonObject o = result(success, message);
        o.addProperty("error_no", errorNo);
        o.addProperty("total_record", total);
        JsonArray list = new JsonArray();
        for (StubState.Telephone t : data) list.add(telephoneJson(t));
        o.add("data", list);
        JsonArray dataError = new JsonArray();
        for (int index : errors) {
            JsonObject err = new JsonObject();
            err.addProperty("error", index);
            dataError.add(err);
        }
        o.add("data_error", dataError);
        return o;
    }

    /** Keys of both RegisterInfoData and RegisterTelephoneData. */
    private JsonObject telephoneJson(StubState.Telephone t) {
        StubState.Company company = state.company(t.companyId);
        StubState.Country country = state.country(t.countryId);
        JsonObject o = new JsonObject();
        o.addProperty("telephone_id", t.id);
        o.addProperty("telephone", t.telephone);
        o.addProperty("telephone_name", t.telephoneName);
        o.addProperty("second_name", t.secondName);
        o.addProperty("device_name", t.deviceName);
        o.addProperty("company_id", t.companyId);
        o.addProperty("company_name", company.companyName);
        o.addProperty("company_email", company.companyEmail);
        o.addProperty("email", company.companyEmail);
        o.addProperty("country_id", t.countryId);
        o.addProperty("country_code", country == null ? "" : country.countryPhoneCode);
        o.addProperty("status", t.status);
        o.addProperty("telephone_status", t.status);
        o.addProperty("profile_pic", t.profilePic);
        return o;
    }

    private JsonObject telephoneInformation(Req r) {
        JsonArray data = new JsonArray();
        int asked = 0;
        for (String key : new String[]{"telephoneid1", "telephoneid2"}) {
            int id = num(r.p(key));
            if (id == 0) continue;
            asked++;
            StubState.Telephone t = state.telephone(id);
            if (t != null) data.add(telephoneJson(t));
        }
        if (data.size() == 0) return result(0, "This telephone is not registered");
        JsonObject o = data.size() == asked ? result(1, "") : result(2, "One of the telephones is no longer registered");
        return withData(o, data);
    }

    private JsonObject deleteTelephone(Req r) {
        StubState.Telephone t = state.telephone(num(r.p("telephoneid")));
        if (t == null || t.companyId != num(r.p("companyid"))) return result(0, "This telephone is not registered");
        t.deleted = true;
        return result(1, "Telephone removed");
    }

    private JsonObject updateToken(Req r) {
        int updated = 0;
        for (String id : r.p("telephone_ids").split(",")) {
            StubState.Telephone t = state.telephone(num(id.trim()));
            if (t == null) continue;
            t.deviceToken = r.p("device_token");
            updated++;
        }
        return updated == 0 ? result(0, "This telephone is not registered") : result(1, "");
    }

    // ---------------------------------------------------------------- company data

    private JsonObject lastUpdate(Req r) {
        StubState.Company company = state.company(num(r.p("company_id")));
        if (company == null) return result(0, "Unknown company");
        JsonObject o = result(1, "");
        o.addProperty("last_update", company.lastUpdate);
        return o;
    }

    private StubState.Telephone acceptedTelephone(Req r) {
        StubState.Telephone t = state.telephone(num(r.p("telephone_id")));
        return t != null && "Accept".equals(t.status) ? t : null;
    }

    private JsonObject companyData(Req r) {
        StubState.Telephone t = acceptedTelephone(r);
        if (t == null) return result(2, "This telephone is not accepted by a company");
        StubState.Company c = state.company(t.companyId);
        StubState.Assignment a = t.assignment;
        JsonObject cd = new JsonObject();
        cd.addProperty("user_id", c.id);
        cd.addProperty("telephone_id", t.id);
        cd.addProperty("bus_id", a.busId);
        cd.addProperty("driver_id", a.driverId);
        cd.addProperty("seller_id", a.sellerId);
        cd.addProperty("time_report", a.timeReport);
        cd.addProperty("sales_report", a.salesReport);
        cd.addProperty("is_printer_used", c.isPrinterUsed);
        cd.addProperty("user_type", a.userType);
        cd.addProperty("seller_email", email(a.sellerId));
        cd.addProperty("driver_email", email(a.driverId));
        cd.addProperty("time_zone", c.timeZone);
        cd.addProperty("time_zone_offset", c.timeZoneOffset);
        cd.addProperty("company_email", c.companyEmail);
        cd.addProperty("company_name", c.companyName);
        cd.addProperty("address", c.address);
        cd.addProperty("radius", c.radius);
        cd.addProperty("telephone_code", c.telephoneCode);
        cd.addProperty("is_demo", c.isDemo);
        JsonObject printer = GSON.toJsonTree(c.printer).getAsJsonObject();
        printer.addProperty("user_id", c.id);
        cd.add("printer", printer);

        JsonObject data = new JsonObject();
        data.add("company_data", cd);
        data.add("driver_data", people(c.drivers, "driver", c.id));
        data.add("seller_data", people(c.sellers, "seller", c.id));
        data.add("office_seller_data", people(c.officeSellers, "seller", c.id));
        data.add("inspector_data", people(c.inspectors, "inspector", c.id));
        data.add("buses_list", withCompany(GSON.toJsonTree(c.buses).getAsJsonArray(), c.id));
        JsonArray schedules = new JsonArray();
        for (StubState.Schedule s : c.schedules) {
            JsonObject master = GSON.toJsonTree(s).getAsJsonObject();
            JsonArray slots = master.remove("time_list").getAsJsonArray();
            master.addProperty("user_id", c.id);
            for (JsonElement slot : slots) slot.getAsJsonObject().addProperty("schedule_id", s.scheduleId);
            JsonObject item = new JsonObject();
            item.add("schedule_data", master);
            item.add("time_list", slots);
            schedules.add(item);
        }
        data.add("schedule_time", schedules);
        return withData(result(1, ""), data);
    }

    private String email(int personId) {
        StubState.Staff who = state.person(personId);
        return who == null ? "" : who.person.email;
    }

    private static JsonArray people(List<StubState.Person> list, String kind, int companyId) {
        JsonArray out = new JsonArray();
        for (StubState.Person p : list) {
            JsonObject o = new JsonObject();
            o.addProperty(kind + "_id", p.id);
            o.addProperty(kind + "_name", p.name);
            o.addProperty("access_code", p.accessCode);
            o.addProperty("user_id", companyId);
            o.addProperty("email", p.email);
            out.add(o);
        }
        return out;
    }

    private static JsonArray withCompany(JsonArray items, int companyId) {
        for (JsonElement item : items) item.getAsJsonObject().addProperty("user_id", companyId);
        return items;
    }

    private JsonObject lineData(Req r) {
        StubState.Telephone t = acceptedTelephone(r);
        if (t == null) return result(2, "This telephone is not accepted by a company");
        StubState.Company c = state.company(t.companyId);
        JsonArray data = new JsonArray();
        for (StubState.Line line : c.lines) {
            JsonObject lineData = GSON.toJsonTree(line).getAsJsonObject();
            lineData.remove("journeys");
            lineData.addProperty("user_id", c.id);
            JsonArray journeys = new JsonArray();
            for (StubState.Journey j : line.journeys) {
                JsonObject journey = GSON.toJsonTree(j).getAsJsonObject();
                journey.remove("prices");
                journey.addProperty("line_id", line.lineId);
                for (JsonElement stop : journey.getAsJsonArray("stops")) stop.getAsJsonObject().addProperty("journey_id", j.journeyId);
                journeys.add(journey);
            }
            JsonObject item = new JsonObject();
            item.add("line_data", lineData);
            item.add("journey_data", journeys);
            data.add(item);
        }
        return withData(result(1, ""), data);
    }

    private JsonObject priceData(Req r) {
        StubState.Telephone t = acceptedTelephone(r);
        if (t == null) return result(2, "This telephone is not accepted by a company");
        JsonArray data = new JsonArray();
        for (StubState.Line line : state.company(t.companyId).lines) {
            JsonArray journeys = new JsonArray();
            for (StubState.Journey j : line.journeys) {
                JsonArray prices = new JsonArray();
                for (StubState.Price p : j.prices) {
                    JsonObject price = GSON.toJsonTree(p).getAsJsonObject();
                    price.addProperty("line_id", line.lineId);
                    price.addProperty("journey_id", j.journeyId);
                    price.addProperty("stop_from_name", stopName(j, p.stopFromId));
                    price.addProperty("stop_to_name", stopName(j, p.stopToId));
                    prices.add(price);
                }
                JsonObject journey = new JsonObject();
                journey.add("variable_price_array", prices);
                journeys.add(journey);
            }
            JsonObject item = new JsonObject();
            item.add("journey_data", journeys);
            data.add(item);
        }
        return withData(result(1, ""), data);
    }

    private static String stopName(StubState.Journey j, int stopId) {
        for (StubState.Stop s : j.stops) if (s.stopId == stopId) return s.stopName;
        return "";
    }

    // ---------------------------------------------------------------- uploads from the phone

    /** Answers {"local id": server id} for each line journey; a resent journey keeps its server id. */
    private JsonObject syncJourneys(Req r) {
        JsonObject ids = new JsonObject();
        for (JsonElement el : rows(r.p("journey_data"))) {
            JsonObject e = el.getAsJsonObject();
            int localId = num(str(e, "id"));
            int telephoneId = num(str(e, "telephone_id"));
            StubState.LineJourney lj = state.lineJourney(num(str(e, "server_id")));
            for (StubState.LineJourney old : state.lineJourneys) {
                if (lj == null && old.telephoneId == telephoneId && old.localId == localId
                        && str(old.data, "start_journey_time").equals(str(e, "start_journey_time"))) lj = old;
            }
            if (lj == null) {
                lj = new StubState.LineJourney();
                lj.id = state.newId();
                state.lineJourneys.add(lj);
            }
            StubState.Telephone t = state.telephone(telephoneId);
            lj.localId = localId;
            lj.telephoneId = telephoneId;
            lj.companyId = num(str(e, "user_id")) > 0 || t == null ? num(str(e, "user_id")) : t.companyId;
            lj.busId = num(str(e, "bus_id"));
            lj.driverId = num(str(e, "driver_id"));
            lj.sellerId = num(str(e, "seller_id"));
            lj.lineId = num(str(e, "line_id"));
            lj.journeyId = num(str(e, "journey_id"));
            lj.data = e;
            ids.addProperty(String.valueOf(localId), lj.id);
        }
        return withData(result(1, ""), ids);
    }

    /** Answers how many passengers the last row's journey carried and how many left at its current stop. */
    private JsonObject busLocation(Req r) {
        JsonArray rows = rows(r.p("location_data"));
        JsonObject last = null;
        for (JsonElement row : rows) {
            state.locations.add(last = row.getAsJsonObject());
        }
        int total = 0, getOff = 0;
        for (StubState.Ticket t : state.tickets) {
            if (last == null || t.office || t.deleted || t.lineJourneyId != num(str(last, "line_journey_id"))) continue;
            total++;
            if (str(t.data, "to_stop_id").equals(str(last, "current_stop"))) getOff++;
        }
        JsonObject o = result(1, "");
        o.addProperty("Total_passenger", total);
        o.addProperty("get_off_passenger", getOff);
        return o;
    }

    /** ticket_data is a bare JSON array; photo[] parts are named after the tickets' ticket_unique_no. */
    private JsonObject salesTickets(Req r) {
        Map<String, String> photos = new HashMap<>();
        for (Part part : r.files) {
            if (part.name.startsWith("photo")) photos.put(part.filename.replaceFirst("\\.jpe?g$", ""), saveUpload(part));
        }
        JsonArray saved = new JsonArray();
        for (JsonElement el : rows(r.p("ticket_data"))) {
            JsonObject e = el.getAsJsonObject();
            String unique = str(e, "ticket_unique_no");
            int ljId = num(str(e, "line_journey_id"));
            StubState.Ticket t = null;
            for (StubState.Ticket old : state.tickets) {
                if (!old.office && (unique.isEmpty() ? old.lineJourneyId == ljId && old.bookingAppId.equals(str(e, "booking_app_id"))
                        : unique.equals(old.ticketUniqueNo))) t = old;
            }
            if (t == null) t = newTicket(false);
            StubState.LineJourney lj = state.lineJourney(ljId);
            t.lineJourneyId = ljId;
            if (lj != null) {
                t.companyId = lj.companyId;
                t.telephoneId = lj.telephoneId;
                t.driverId = lj.driverId;
                t.sellerId = lj.sellerId;
                t.lineId = lj.lineId;
                t.journeyId = lj.journeyId;
            }
            fillTicket(t, e);
            if (photos.containsKey(unique)) t.photoUrl = photos.get(unique);
            JsonObject item = new JsonObject();
            item.addProperty("id", t.id);
            item.addProperty("booking_app_id", t.bookingAppId);
            saved.add(item);
        }
        return withData(result(1, ""), saved);
    }

    /** The body is one JSON object (sent as text), not a form. */
    private JsonObject officeTicket(Req r) {
        JsonObject e;
        try {
            e = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException ex) {
            return result(0, "Invalid ticket data");
        }
        int telephoneId = num(str(e, "telephone_id"));
        StubState.Ticket t = null;
        for (StubState.Ticket old : state.tickets) {
            if (old.office && old.telephoneId == telephoneId && old.bookingAppId.equals(str(e, "booking_app_id"))
                    && old.ticketUniqueNo.equals(str(e, "ticket_unique_no"))) t = old;
        }
        if (t == null) t = newTicket(true);
        t.telephoneId = telephoneId;
        t.companyId = num(str(e, "user_id"));
        t.sellerId = num(str(e, "office_seller_id"));
        t.lineId = num(str(e, "line_id"));
        t.journeyId = num(str(e, "journey_id"));
        fillTicket(t, e);
        JsonObject data = new JsonObject();
        JsonArray ticketIds = new JsonArray();
        ticketIds.add(t.id);
        data.add("ticket_id", ticketIds);
        data.addProperty("booking_app_id", t.bookingAppId);
        return withData(result(1, "Ticket booked"), data);
    }

    private StubState.Ticket newTicket(boolean office) {
        StubState.Ticket t = new StubState.Ticket();
        t.id = state.newId();
        t.office = office;
        state.tickets.add(t);
        return t;
    }

    private static void fillTicket(StubState.Ticket t, JsonObject e) {
        t.bookingAppId = str(e, "booking_app_id");
        t.ticketUniqueNo = str(e, "ticket_unique_no");
        t.passengerType = str(e, "passanger_type");
        t.finalPrice = dbl(str(e, "final_price"));
        t.saleTime = epochSeconds(str(e, "sale_time"));
        t.deleted = "1".equals(str(e, "is_deleted"));
        t.ignored = "1".equals(str(e, "ignore_ticket"));
        t.open = "1".equals(str(e, "is_open"));
        t.data = e;
    }

    private JsonObject appendRows(Req r, List<JsonObject> into) {
        for (JsonElement row : rows(r.p("data"))) into.add(row.getAsJsonObject());
        return result(1, "");
    }

    // ---------------------------------------------------------------- reports and messages

    /**
     * Tickets of the company sold in [from_date 00:00, to_date 24:00) UTC by the user: a driver's or
     * seller's line journeys, an office seller's office tickets; any other user id (an inspector, or
     * none) covers the whole company. report_type 2 lists stop times instead of tickets on the page.
     */
    private JsonObject salesReport(Req r) {
        long from, to;
        try {
            from = LocalDate.parse(r.p("from_date")).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
            to = LocalDate.parse(r.p("to_date")).plusDays(1).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
        } catch (RuntimeException e) {
            return result(0, "Please choose valid dates");
        }
        StubState.Company company = state.company(num(r.p("company_id")));
        if (company == null) return result(0, "Unknown company");
        StubState.Report report = new StubState.Report();
        report.id = state.newId();
        report.companyId = company.id;
        report.userId = num(r.p("user_id"));
        report.reportType = num(r.p("report_type"));
        report.fromDate = r.p("from_date");
        report.toDate = r.p("to_date");
        StubState.Staff who = state.person(report.userId);
        String kind = who == null || who.company != company ? "" : who.kind;
        report.userName = kind.isEmpty() ? company.companyName : who.person.name;

        JsonObject print = new JsonObject();
        int tickets = 0, deleted = 0, ignored = 0, open = 0, normal = 0, young = 0, old = 0;
        double amount = 0;
        Set<String> journeys = new HashSet<>();
        for (StubState.Ticket t : state.tickets) {
            if (t.companyId != company.id || t.saleTime < from || t.saleTime >= to || !covers(kind, report.userId, t.driverId, t.sellerId)) continue;
            report.tickets.add(t);
            if (t.deleted) {
                deleted++;
                continue;
            }
            tickets++;
            amount += t.finalPrice;
            journeys.add(t.office ? t.lineId + "/" + t.journeyId + "/" + str(t.data, "start_journey_time") : "lj" + t.lineJourneyId);
            if (t.ignored) ignored++;
            if (t.open) open++;
            if (!t.ignored && !t.open && "1".equals(t.passengerType)) normal++;
            if ("2".equals(t.passengerType)) young++;
            if ("3".equals(t.passengerType)) old++;
        }
        for (JsonObject row : state.stopTimes) {
            StubState.LineJourney lj = state.lineJourney(num(str(row, "line_journey_id")));
            if (lj == null || lj.companyId != company.id || !covers(kind, report.userId, lj.driverId, lj.sellerId)) continue;
            long start = epochSeconds(str(lj.data, "start_journey_time"));
            if (start >= from && start < to) report.stopTimes.add(row);
        }
        print.addProperty("driver_name", report.userName);
        print.addProperty("journey", journeys.size());
        print.addProperty("tickets", tickets);
        print.addProperty("deleted_tickets", deleted);
        print.addProperty("ignore_tickets", ignored);
        print.addProperty("open_tickets", open);
        print.addProperty("normal_tickets", normal);
        print.addProperty("young_tickets", young);
        print.addProperty("old_tickets", old);
        print.addProperty("total_tickets", tickets);
        print.addProperty("total_amount", Math.round(amount * 100) / 100.0);
        report.printData = print;
        state.reports.add(report);

        JsonObject data = new JsonObject();
        data.addProperty("url", baseUrl + "report/view/" + report.id);
        data.add("print_data", print);
        return withData(result(1, ""), data);
    }

    private static boolean covers(String kind, int userId, int driverId, int sellerId) {
        if (kind.equals("driver")) return driverId == userId;
        if (kind.equals("seller") || kind.equals("office_seller")) return sellerId == userId;
        return true;
    }

    private Object reportPage(int id) {
        StubState.Report report = null;
        for (StubState.Report r : state.reports) if (r.id == id) report = r;
        if (report == null) return null;
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Report</title></head><body>");
        h.append("<h1>").append(report.reportType == 2 ? "Times" : "Sales").append(" report</h1><p>")
                .append(esc(report.userName)).append(", ").append(esc(report.fromDate)).append(" &ndash; ")
                .append(esc(report.toDate)).append("</p><table border=\"1\">");
        if (report.reportType == 2) {
            h.append("<tr><th>Journey</th><th>Stop</th><th>Arrival</th><th>Departure</th><th>Early</th><th>Late</th></tr>");
            for (JsonObject row : report.stopTimes) {
                h.append("<tr>");
                for (String key : new String[]{"line_journey_id", "stop_id", "stop_arrival_time", "stop_departure_time",
                        "stop_early_minutes", "stop_late_minutes"}) h.append("<td>").append(esc(str(row, key))).append("</td>");
                h.append("</tr>");
            }
        } else {
            h.append("<tr><th>Ticket</th><th>Sold (UTC)</th><th>Type</th><th>From</th><th>To</th><th>Price</th><th>State</th></tr>");
            for (StubState.Ticket t : report.tickets) {
                h.append("<tr><td>").append(t.id).append("</td><td>")
                        .append(LocalDateTime.ofEpochSecond(t.saleTime, 0, ZoneOffset.UTC)).append("</td><td>")
                        .append(esc(t.passengerType)).append("</td><td>").append(esc(str(t.data, "from_stop_id")))
                        .append("</td><td>").append(esc(str(t.data, "to_stop_id"))).append("</td><td>")
                        .append(t.finalPrice).append("</td><td>")
                        .append(t.deleted ? "deleted" : t.ignored ? "ignored" : t.open ? "open price" : "sold").append("</td></tr>");
            }
        }
        h.append("</table><p>Tickets: ").append(report.printData.get("total_tickets")).append(", amount: ")
                .append(report.printData.get("total_amount")).append("</p></body></html>");
        return h.toString();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** utype is "driver", "seller" or "bus"; newest first. */
    private JsonObject messages(Req r) {
        List<StubState.Message> found = new ArrayList<>();
        for (StubState.Message m : state.messages) {
            if (m.recipientType.equalsIgnoreCase(r.p("utype")) && m.recipientId == num(r.p("uid"))) found.add(m);
        }
        found.sort((a, b) -> Long.compare(b.createdDate, a.createdDate));
        JsonArray data = new JsonArray();
        for (StubState.Message m : found) {
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("content", m.content);
            o.addProperty("created_date", m.createdDate);
            data.add(o);
        }
        return withData(result(1, ""), data);
    }

    // ---------------------------------------------------------------- NFC cards

    private JsonObject activateCard(Req r) {
        String uid = r.p("card_id");
        StubState.Company company = state.company(num(r.p("company_id")));
        if (uid.isEmpty() || company == null) return result(0, "The card or the company is unknown");
        if (state.card(uid, company.id) != null) return result(0, "This card is already activated");
        StubState.NfcCard card = new StubState.NfcCard();
        card.id = state.newId();
        card.uid = uid;
        card.companyId = company.id;
        card.activatedBy = r.p("activated_by");
        card.name = r.params.get("user_name");
        card.surname = r.params.get("user_surname");
        card.phone = r.params.get("user_telephone");
        card.birthday = r.params.get("user_birthday");
        if (!company.lines.isEmpty()) card.currency = company.lines.get(0).currencyType;
        state.cards.add(card);
        JsonObject o = result(1, "Card activated");
        o.addProperty("server_card_id", card.id);
        return o;
    }

    /** operation 1 adds quantity, 2 pays a fare with it (the balance may go below zero). */
    private JsonObject updateCardCredit(Req r) {
        StubState.Telephone t = state.telephone(num(r.p("telephone_id")));
        StubState.NfcCard card = state.card(r.p("card_id"), t == null ? 0 : t.companyId);
        int operation = num(r.p("operation"));
        if (card == null) return result(0, "This card is not activated");
        if (operation != 1 && operation != 2) return result(0, "Unknown operation");
        double quantity = dbl(r.p("quantity"));
        card.balance = Math.round((card.balance + (operation == 1 ? quantity : -quantity)) * 100) / 100.0;
        StubState.CardOperation op = new StubState.CardOperation();
        op.telephoneId = r.p("telephone_id");
        op.operation = operation;
        op.quantity = quantity;
        op.balanceAfter = card.balance;
        op.time = System.currentTimeMillis() / 1000;
        card.operations.add(op);
        JsonObject o = result(1, operation == 1 ? "Credit added" : "Fare paid");
        o.addProperty("final_credit", card.balance);
        o.addProperty("added", r.p("quantity"));
        o.addProperty("currency", card.currency);
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private String saveUpload(Part part) {
        if (part == null || part.data.length == 0) return null;
        String name = state.newId() + "-" + part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        state.uploads.put(name, new StubState.Upload(part.contentType, part.data));
        return baseUrl + "uploads/" + name;
    }

    static JsonObject result(int success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject withData(JsonObject o, JsonElement data) {
        o.add("data", data);
        return o;
    }

    /** The rows of a JSON field sent as text: a bare array, {"data":[...]}, or a single object. */
    static JsonArray rows(String json) {
        JsonArray rows = new JsonArray();
        try {
            JsonElement e = JsonParser.parseString(json);
            if (e.isJsonObject() && e.getAsJsonObject().has("data")) e = e.getAsJsonObject().get("data");
            if (e.isJsonArray()) rows = e.getAsJsonArray();
            else if (e.isJsonObject()) rows.add(e);
        } catch (RuntimeException ignored) {
            // not JSON: no rows
        }
        return rows;
    }

    /** A JSON value as text ("" when absent or null). */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(String s) {
        return (int) dbl(s);
    }

    static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Epoch seconds (or milliseconds), or "yyyy-MM-dd HH:mm:ss" in UTC. */
    static long epochSeconds(String s) {
        if (s.matches("\\d+(\\.\\d+)?")) {
            long n = (long) Double.parseDouble(s);
            return n > 100000000000L ? n / 1000 : n;
        }
        try {
            return LocalDateTime.parse(s.trim().replace(' ', 'T')).toEpochSecond(ZoneOffset.UTC);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** One part of a multipart/form-data body that carried a filename. */
    public static final class Part {
        public String name, filename, contentType;
        public byte[] data;
    }

    /** Query string, form fields and multipart text parts in params; multipart files in files. */
    static final class Req {
        private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
        private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
        private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

        final Map<String, String> params = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();
        final byte[] body;

        Req(HttpExchange ex, byte[] body) throws UnsupportedEncodingException {
            this.body = body;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            parseForm(ex.getRequestURI().getRawQuery());
            if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.toLowerCase().startsWith("multipart/")) {
                Matcher m = BOUNDARY.matcher(type);
                if (m.find()) parseMultipart(m.group(1));
            }
        }

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        Part file(String name) {
            for (Part part : files) if (part.name.equals(name)) return part;
            return null;
        }

        private void parseForm(String text) throws UnsupportedEncodingException {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        /** Parts are "--boundary CRLF headers CRLF CRLF data CRLF"; the last delimiter ends in "--". */
        private void parseMultipart(String boundary) {
            byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            // The body starts with the delimiter without its leading CRLF.
            int pos = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
            if (pos < 0) return;
            pos += delimiter.length - 2;
            while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
                int start = pos + 2;
                int end = indexOf(body, delimiter, start);
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (end < 0 || headersEnd < 0 || headersEnd > end) return;
                String disposition = "", contentType = "application/octet-stream";
                for (String line : new String(body, start, headersEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    int colon = line.indexOf(':');
                    if (colon < 0) continue;
                    String header = line.substring(0, colon).trim().toLowerCase();
                    if (header.equals("content-disposition")) disposition = line.substring(colon + 1);
                    if (header.equals("content-type")) contentType = line.substring(colon + 1).trim();
                }
                byte[] data = new byte[end - headersEnd - 4];
                System.arraycopy(body, headersEnd + 4, data, 0, data.length);
                Matcher name = NAME.matcher(disposition);
                Matcher filename = FILENAME.matcher(disposition);
                if (name.find()) {
                    if (filename.find()) {
                        Part part = new Part();
                        part.name = name.group(1);
                        part.filename = filename.group(1);
                        part.contentType = contentType;
                        part.data = data;
                        files.add(part);
                    } else {
                        params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                    }
                }
                pos = end + delimiter.length;
            }
        }

        private static int indexOf(byte[] haystack, byte[] needle, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= haystack.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (haystack[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
