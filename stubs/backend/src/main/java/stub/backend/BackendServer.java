/*
 * Stand-in for the hospital's backend server, which cannot be had. It serves every path of the
 * app's BackendApi on 127.0.0.1 with real logic over the sample data in stubs/backend/data.json
 * (another file can be named by the system property "backend.data"). Reservations, cancellations,
 * logins and surgery requests change that data in memory only, for as long as the server runs.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.ULocale;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Persian (Shamsi) calendar with Persian names and digits. */
    private static final ULocale PERSIAN = new ULocale("fa_IR@calendar=persian");
    private static final String[] APPOINTMENT_KEYS = {"ClinicGroup", "Clinic", "DrFullName",
            "ShamsiWeekDay", "PresenceDate", "PresenceTime", "ShiftName", "DrScheduleExplain"};

    private final HttpServer server;
    private final JsonObject data;
    private final byte[] placeholderPng;
    private final Map<String, JsonObject> appointments = new HashMap<>();
    private final Map<String, JsonObject> sessionOfAppointment = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();

    /** An HTTP status with no body, such as 401 or 404. */
    private static final class Status extends RuntimeException {
        final int code;

        Status(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    private BackendServer(int port) throws IOException {
        String file = System.getProperty("backend.data", "stubs/backend/data.json");
        data = GSON.fromJson(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8), JsonObject.class);
        placeholderPng = Base64.getDecoder().decode(data.get("placeholderImage").getAsString());
        for (JsonObject s : list("sessions"))
            s.addProperty("LastNo", num(s, "Booked"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(backend.baseUrl());
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("images/")) {
                send(exchange, 200, "image/png", placeholderPng);
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded"))
                params.putAll(parseForm(body));
            Object result;
            try {
                result = route(exchange.getRequestMethod(), path, params, body,
                        exchange.getRequestHeaders().getFirst("Authorization"));
            } catch (Status status) {
                send(exchange, status.code, null, null);
                return;
            } catch (RuntimeException e) {
                send(exchange, 400, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        if (type != null)
            exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty())
            return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    // ---- Routes ----

    private synchronized Object route(String method, String path, Map<String, String> q, String body, String auth) {
        switch (method + " " + path) {
            case "GET mobile/api/ClinicGroup":
                return data.get("clinicGroups");
            case "GET mobile/api/Clinic":
                return array(list("clinics").stream().filter(c -> matches(q, "clinicGroupId", num(c, "GroupID"))));
            case "GET mobile/api/Doctor":
                return array(doctors(q).map(d -> obj("Code", num(d, "Code"), "Name", str(d, "Name"))));
            case "GET mobile/api/doctor/GetByClinicGroup":
                return array(doctors(q).map(d -> obj("Title", str(d, "Name"), "Expert", str(d, "Expert"),
                        "ExpertType", str(d, "ExpertType"), "Picture", d.get("Picture"))));
            case "GET mobile/api/DoctorScheduleProgram":
                return array(list("sessions").stream().filter(inDoctors(q)).map(this::searchItem));
            case "GET mobile/api/DoctorSchedules":
                return array(list("weeklySchedules").stream().filter(inDoctors(q)).map(row -> {
                    JsonObject doctor = doctor(num(row, "DrCode")), out = row.deepCopy();
                    String clinic = str(clinicOf(doctor), "Name");
                    out.addProperty("DrFullName", str(doctor, "Name") + " (" + clinic + ")");
                    out.addProperty("Clinic", clinic);
                    return out;
                }));
            case "GET mobile/api/Patient":
                return find("patients", "Code", q.get("patientCode"));
            case "POST mobile/api/FinalReservation":
                return reserve(q);
            case "GET mobile/api/FinalReservation":
                return appointments.get(q.get("followUpCode"));
            case "POST mobile/api/CancelReservation":
                return cancelReservation(q.get("FollowUpCode"));
            case "GET mobile/api/LabResponses": {
                JsonObject lab = find("labResults", "trackingCode", q.get("trackingCode"));
                return lab == null ? obj("success", false) : obj("success", true, "result", lab);
            }
            case "POST api/Token":
                return login(GSON.fromJson(body, JsonObject.class));
            case "GET api/floors":
                return array(list("floors").stream().filter(f -> matches(q, "floorType", num(f, "floorType"))));
            case "GET api/sections":
                return array(list("sections").stream().filter(s -> matches(q, "floorId", num(s, "floorId"))));
            case "GET api/InsuranceCompanies":
                return data.get("insuranceCompanies");
            default:
                break;
        }
        if (method.equals("GET") && path.startsWith("api/AppContents/")) {
            JsonElement html = data.getAsJsonObject("appContents").get(path.substring("api/AppContents/".length()));
            return html == null ? null : obj("value", html);
        }
        if (method.equals("GET") && path.startsWith("api/sections/"))
            return find("sections", "id", path.substring("api/sections/".length()));
        return staffRoute(method, path, q, body, auth);
    }

    /** The paths that need the Authorization header of a logged-in user. */
    private Object staffRoute(String method, String path, Map<String, String> q, String body, String auth) {
        if (!path.matches("api/(Departments|Doctors|SurgeryTypes|Surgeries|SurgeryRooms|Schedules|Requests(/Cancel/[^/]+)?)"))
            throw new Status(404);
        JsonObject user = auth != null && auth.startsWith("Bearer ") ? users.get(auth.substring(7)) : null;
        if (user == null)
            throw new Status(401);
        switch (method + " " + path) {
            case "GET api/Departments":
                return data.get("departments");
            case "GET api/Doctors":
                return data.get("surgeryDoctors");
            case "GET api/SurgeryTypes":
                return data.get("surgeryTypes");
            case "GET api/Surgeries":
                return array(list("surgeries").stream()
                        .filter(s -> matches(q, "surgeryTypeId", num(s, "surgeryTypeId"))).map(this::surgery));
            case "GET api/SurgeryRooms":
                return array(list("surgeryRooms").stream()
                        .filter(r -> matches(q, "departmentId", num(r, "departmentId"))).map(this::room));
            case "GET api/Schedules":
                return schedules(q);
            case "GET api/Requests": {
                String date = q.get("surgeryDate");
                return array(list("requests").stream()
                        .filter(r -> num(user, "doctorId") == 0 || num(r, "doctorId") == num(user, "doctorId"))
                        .filter(r -> matches(q, "departmentId", num(roomOf(r), "departmentId")))
                        .filter(r -> date == null || date.isEmpty() || normalize(date).equals(str(r, "surgeryDatePersian")))
                        .map(this::surgeryRequest));
            }
            case "POST api/Requests":
                return addRequest(user, GSON.fromJson(body, JsonObject.class));
            default: {
                JsonObject request = method.equals("PUT") && path.startsWith("api/Requests/Cancel/")
                        ? find("requests", "id", path.substring("api/Requests/Cancel/".length())) : null;
                if (request == null)
                    throw new Status(404);
                request.addProperty("stateCode", 4);
                return obj("success", true);
            }
        }
    }

    // ---- Clinic side ----

    private Stream<JsonObject> doctors(Map<String, String> q) {
        return list("doctors").stream().filter(d -> matches(q, "clinicGroupId", num(clinicOf(d), "GroupID"))
                && matches(q, "clinicId", num(d, "ClinicID")) && matches(q, "doctorCode", num(d, "Code")));
    }

    /** Rows whose doctor passes the group, clinic and doctor filters. */
    private Predicate<JsonObject> inDoctors(Map<String, String> q) {
        List<Integer> codes = doctors(q).map(d -> num(d, "Code")).collect(Collectors.toList());
        return row -> codes.contains(num(row, "DrCode"));
    }

    private JsonObject searchItem(JsonObject session) {
        JsonObject doctor = doctor(num(session, "DrCode")), clinic = clinicOf(doctor);
        String date = str(session, "PresenceDate");
        return obj("ClinicGroup", str(find("clinicGroups", "ID", num(clinic, "GroupID")), "Name"),
                "Clinic", str(clinic, "Name"), "DrSex", num(doctor, "Sex"), "DrFullName", str(doctor, "Name"),
                "ShamsiWeekDay", format("EEEE", date), "PresenceDate", date,
                "PresenceTime", str(session, "PresenceTime"), "ShiftName", str(session, "ShiftName"),
                "ScheduleData_Status", num(session, "Booked") < num(session, "Capacity") ? 1 : 0,
                "DrCode", num(session, "DrCode"), "PartCode", num(session, "PartCode"),
                "ServiceGroupCode", num(session, "ServiceGroupCode"),
                "DrScheduleExplain", session.get("DrScheduleExplain"));
    }

    /** Books a seat of the session given by DoctorCode, Date and PartCode; null when none or full. */
    private JsonObject reserve(Map<String, String> form) {
        JsonObject session = list("sessions").stream()
                .filter(s -> String.valueOf(num(s, "DrCode")).equals(form.get("DoctorCode"))
                        && str(s, "PresenceDate").equals(normalize(form.get("Date")))
                        && String.valueOf(num(s, "PartCode")).equals(form.get("PartCode")))
                .findFirst().orElse(null);
        if (session == null || num(session, "Booked") >= num(session, "Capacity"))
            return null;
        int no = num(session, "LastNo") + 1;
        session.addProperty("LastNo", no);
        session.addProperty("Booked", num(session, "Booked") + 1);
        String code;
        do {
            code = String.valueOf(ThreadLocalRandom.current().nextLong(100_000_000_000L, 1_000_000_000_000L));
        } while (appointments.containsKey(code));
        JsonObject item = searchItem(session), appointment = new JsonObject();
        for (String key : APPOINTMENT_KEYS)
            appointment.add(key, item.get(key));
        appointment.addProperty("PatientFullName", form.get("Name") + " " + form.get("Family"));
        appointment.addProperty("FollowUpCode", code);
        appointment.addProperty("IsCanceled", false);
        appointment.addProperty("No", no);
        appointments.put(code, appointment);
        sessionOfAppointment.put(code, session);
        return appointment;
    }

    /** 1 when it cancels and frees the seat, 0 for an unknown or already cancelled code. */
    private int cancelReservation(String code) {
        JsonObject appointment = appointments.get(code);
        if (appointment == null || appointment.get("IsCanceled").getAsBoolean())
            return 0;
        appointment.addProperty("IsCanceled", true);
        JsonObject session = sessionOfAppointment.get(code);
        session.addProperty("Booked", num(session, "Booked") - 1);
        return 1;
    }

    // ---- Staff side ----

    private JsonObject login(JsonObject body) {
        JsonObject user = list("users").stream()
                .filter(u -> str(u, "username").equals(str(body, "username")) && str(u, "password").equals(str(body, "password")))
                .findFirst().orElseThrow(() -> new Status(401));
        String token = UUID.randomUUID().toString().replace("-", "");
        users.put(token, user);
        return obj("token", token, "title", str(user, "title"), "isDoctor", num(user, "doctorId") != 0);
    }

    private JsonObject surgery(JsonObject s) {
        JsonObject out = s.deepCopy();
        out.add("surgeryType", find("surgeryTypes", "id", num(s, "surgeryTypeId")));
        return out;
    }

    private JsonObject room(JsonObject r) {
        return obj("id", num(r, "id"), "title", str(r, "title"), "department", find("departments", "id", num(r, "departmentId")));
    }

    private JsonObject roomOf(JsonObject request) {
        return find("surgeryRooms", "id", num(request, "surgeryRoomId"));
    }

    /** Each room of the department (0: all) with its free time on the filtered date, today's by default. */
    private JsonArray schedules(Map<String, String> q) {
        String date = q.containsKey("yearFilter") && q.containsKey("monthFilter") && q.containsKey("dayFilter")
                ? normalize(q.get("yearFilter") + "/" + q.get("monthFilter") + "/" + q.get("dayFilter")) : today();
        JsonArray out = new JsonArray();
        for (JsonObject r : list("surgeryRooms")) {
            if (!matches(q, "departmentId", num(r, "departmentId")))
                continue;
            List<String> free = new ArrayList<>();
            int from = minutes(str(r, "start"));
            for (int[] busy : busy(num(r, "id"), date)) {
                if (busy[0] > from)
                    free.add(clock(from) + " - " + clock(busy[0]));
                from = Math.max(from, busy[1]);
            }
            if (from < minutes(str(r, "end")))
                free.add(clock(from) + " - " + str(r, "end"));
            if (!free.isEmpty())
                out.add(obj("surgeryRoom", room(r), "surgeryDatePersian", date,
                        "surgeryDatePersianFormat", format("EEEE d MMMM y", date), "surgeryTime", String.join("، ", free)));
        }
        return out;
    }

    /** Time taken in a room on a date by submitted or approved requests, in minutes, sorted. */
    private List<int[]> busy(int roomId, String date) {
        return list("requests").stream()
                .filter(r -> num(r, "surgeryRoomId") == roomId && str(r, "surgeryDatePersian").equals(date)
                        && (num(r, "stateCode") == 1 || num(r, "stateCode") == 2))
                .map(r -> new int[]{minutes(str(r, "start")), minutes(str(r, "end"))})
                .sorted((a, b) -> a[0] - b[0]).collect(Collectors.toList());
    }

    private JsonObject addRequest(JsonObject user, JsonObject body) {
        JsonElement doctorId = num(user, "doctorId") == 0 ? body.get("doctorId") : user.get("doctorId");
        JsonObject room = find("surgeryRooms", "id", num(body, "surgeryRoomId"));
        if (room == null || find("surgeries", "id", num(body, "surgeryId")) == null || doctorId == null
                || doctorId.isJsonNull() || find("surgeryDoctors", "id", doctorId.getAsInt()) == null
                || str(body, "surgeryDatePersian") == null)
            return obj("success", false, "error", "اطلاعات درخواست کامل نیست");
        for (String key : new String[]{"startHour", "startMinute", "endHour", "endMinute"})
            if (body.get(key) == null || body.get(key).isJsonNull())
                return obj("success", false, "error", "ساعت شروع و پایان عمل را انتخاب کنید");
        int start = num(body, "startHour") * 60 + num(body, "startMinute");
        int end = num(body, "endHour") * 60 + num(body, "endMinute");
        if (start >= end || start < minutes(str(room, "start")) || end > minutes(str(room, "end")))
            return obj("success", false, "error", "ساعت عمل باید در ساعات کاری اتاق عمل (" + str(room, "start")
                    + " تا " + str(room, "end") + ") باشد");
        String date = normalize(str(body, "surgeryDatePersian"));
        if (busy(num(room, "id"), date).stream().anyMatch(b -> start < b[1] && b[0] < end))
            return obj("success", false, "error", "اتاق عمل در این تاریخ و ساعت رزرو شده است");
        int id = list("requests").stream().mapToInt(r -> num(r, "id")).max().orElse(0) + 1;
        data.getAsJsonArray("requests").add(obj("id", id, "doctorId", doctorId,
                "patientName", str(body, "firstName") + " " + str(body, "lastName"),
                "fatherName", str(body, "fatherName"), "gender", body.get("gender"), "age", body.get("age"),
                "cellphone", str(body, "cellphone"), "surgeryId", num(body, "surgeryId"), "surgeryRoomId", num(room, "id"),
                "surgeryDatePersian", date, "start", clock(start), "end", clock(end), "equipment", str(body, "equipment"),
                "stateCode", 1, "submitDatePersian", today(), "note", ""));
        return obj("success", true, "error", null);
    }

    private JsonObject surgeryRequest(JsonObject r) {
        int state = num(r, "stateCode");
        String stateTitle = data.getAsJsonArray("requestStates").get(state - 1).getAsString();
        return obj("id", num(r, "id"), "doctorId", num(r, "doctorId"), "doctor", find("surgeryDoctors", "id", num(r, "doctorId")),
                "patientName", str(r, "patientName"), "fatherName", str(r, "fatherName"), "gender", r.get("gender"),
                "age", r.get("age"), "cellphone", str(r, "cellphone"),
                "surgery", surgery(find("surgeries", "id", num(r, "surgeryId"))), "surgeryRoom", room(roomOf(r)),
                "surgeryDatePersian", str(r, "surgeryDatePersian"), "surgeryTime", str(r, "start"),
                "surgeryTimeFormat", str(r, "start") + " - " + str(r, "end"), "equipment", str(r, "equipment"),
                "requestStateTitle", stateTitle,
                "requestState", obj("id", num(r, "id"), "submitDatePersian", str(r, "submitDatePersian"),
                        "stateCode", state, "stateTitle", stateTitle, "note", str(r, "note")));
    }

    // ---- Persian dates and clock times ----

    private static Calendar persianDate(String date) {
        String[] parts = date.trim().split("/");
        Calendar calendar = Calendar.getInstance(PERSIAN);
        calendar.clear();
        calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        return calendar;
    }

    /** "yyyy/MM/dd" with Latin digits, e.g. "1405/9/7" gives "1405/09/07". */
    private static String normalize(String date) {
        if (date == null)
            return "";
        Calendar c = persianDate(date);
        return String.format(Locale.ROOT, "%04d/%02d/%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
    }

    private static String today() {
        Calendar c = Calendar.getInstance(PERSIAN);
        return String.format(Locale.ROOT, "%04d/%02d/%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
    }

    /** The date in Persian words, e.g. "EEEE" gives the weekday's name. */
    private static String format(String pattern, String date) {
        return new SimpleDateFormat(pattern, PERSIAN).format(persianDate(date).getTime());
    }

    private static int minutes(String clock) {
        String[] parts = clock.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static String clock(int minutes) {
        return String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60);
    }

    // ---- JSON helpers ----

    private List<JsonObject> list(String key) {
        return StreamSupport.stream(data.getAsJsonArray(key).spliterator(), false)
                .map(JsonElement::getAsJsonObject).collect(Collectors.toList());
    }

    private JsonObject find(String key, String field, Object value) {
        return list(key).stream().filter(o -> o.has(field) && !o.get(field).isJsonNull()
                && o.get(field).getAsString().equals(String.valueOf(value))).findFirst().orElse(null);
    }

    private JsonObject doctor(int code) {
        return find("doctors", "Code", code);
    }

    private JsonObject clinicOf(JsonObject doctor) {
        return find("clinics", "ID", num(doctor, "ClinicID"));
    }

    /** A filter that is absent, empty or 0 lets every value through. */
    private static boolean matches(Map<String, String> q, String key, int value) {
        String filter = q.get(key);
        return filter == null || filter.isEmpty() || Integer.parseInt(filter) == 0 || Integer.parseInt(filter) == value;
    }

    private static int num(JsonObject o, String key) {
        return o == null || o.get(key) == null || o.get(key).isJsonNull() ? 0 : o.get(key).getAsInt();
    }

    private static String str(JsonObject o, String key) {
        return o == null || o.get(key) == null || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    private static JsonArray array(Stream<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], value instanceof JsonElement ? (JsonElement) value
                    : value == null ? JsonNull.INSTANCE : GSON.toJsonTree(value));
        }
        return o;
    }
}
