/*
 * A stand-in for the rural housing scheme's API server, for runs and tests on this machine only.
 * It listens on 127.0.0.1 and answers the paths the app calls (under either base URL, matched
 * without regard to case) from the data file stubs/data/standin.json, read at start, and from what
 * the app uploads, which is kept in memory. A success is HTTP 200 with {"result": ...}; a refusal
 * is HTTP 200 with {"message": ...}. One-time codes for the beneficiary login go to System.out.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collector;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Runs a loopback HTTP server that answers the app's API paths from an in-memory copy of a JSON
 * data file. The constructor loads that file into keyed maps of states, areas, villages, levels,
 * schemes, inspectors and beneficiaries, pads each stored inspection to three drawn photos, and
 * fills the route table, all before the server starts listening. Every request passes through
 * exchange: the path is lower-cased, one known base prefix is stripped, the query and body are
 * merged into one JsonObject, and the matching Route is called. Handlers read and change the
 * shared beneficiary objects in place, so uploads, OTPs and saved letters last until the process
 * ends. Replies are built with ok/no/row, and the s/p/stream/list helpers read JSON leniently: a
 * missing key gives "" or an empty stream.
 */
public class StandInServer {
    /** The app's Constants.KEY and Constants.IV, with which it encrypts the password of an upload. */
    private static final String KEY = "AES_KEY_16_BYTES", IV = "AES_IV_16_BYTES_";
    /**
     * Prefixes removed from the lower-cased path before the route lookup. Each one is tried once,
     * in this order, on the already shortened route. For example,
     * "/GetVillageDetails/api/geodata/getvillagedetails" becomes "getvillagedetails", which is the
     * lgd route.
     */
    private static final String[] BASES = {"webapi/api/", "webapiupload/api/", "getsanctionedbeneficiarydetails/api/", "getvillagedetails/api/geodata/"};
    /** Pairs of (amenity key kept for a beneficiary, key of the same answer in an upload). */
    private static final String[] AMENITIES = {"Toilet_Constructed", "ToiletConstructed", "Electricity_Connection", "ElectricityConnection",
            "Lpg_Connection", "LpgConnection", "Water_Connection", "WaterConnection", "Mandays", "Mandays",
            "Other_Amenities", "OtherAmenities", "family_SHG", "memberhouseSHG", "family_SHG_year", "sincewhen"};
    /**
     * Gathers stream elements into a JsonArray. The combiner only matters for parallel streams,
     * and every stream built here is sequential.
     */
    private static final Collector<JsonElement, JsonArray, JsonArray> ARRAY =
            Collector.of(JsonArray::new, JsonArray::add, (a, b) -> { a.addAll(b); return a; });

    /**
     * One handler per route key. It gets the merged query and body and returns the whole reply
     * body; any exception it throws is turned into a 500 by exchange.
     */
    private interface Route {
        JsonElement answer(JsonObject request) throws Exception;
    }

    /**
     * Bound to the loopback address only, so other machines cannot reach it.
     */
    private final HttpServer server;
    /**
     * The parsed data file. Handlers read its arrays (ftos, chat, questions, panchayats, settings)
     * directly, next to the maps built from it.
     */
    private final JsonObject data;
    /**
     * Keys: states by abbreviation, areas by code (districts, blocks and panchayats share one map,
     * so a code repeated across them keeps the entry read last), villages and schemes by code,
     * users by upper-cased user name, bens by upper-cased registration number. The LinkedHashMaps
     * keep file order, and the lists and graph rows follow that order.
     */
    private final Map<String, JsonObject> states = new LinkedHashMap<>(), areas = new HashMap<>(), villages = new LinkedHashMap<>(),
            schemes = new LinkedHashMap<>(), users = new HashMap<>(), bens = new LinkedHashMap<>();
    /**
     * levels maps a status code to its name in file order, which is the order the two level routes
     * list. otps maps otpKey to the code waiting to be checked.
     */
    private final Map<String, String> levels = new LinkedHashMap<>(), otps = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    /**
     * Kept in memory only and lost when the process stops.
     */
    private final List<JsonObject> feedback = new ArrayList<>();
    /**
     * Unseeded, so the one-time codes differ on every run.
     */
    private final Random random = new Random();

    /**
     * Port 0 lets the system pick a free port; baseUrl then reports the port actually bound. The
     * server is already listening when this returns.
     */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    /**
     * The port is taken from the first argument, or 8080 without one.
     */
    public static void main(String[] args) throws IOException {
        System.out.println("Stand-in server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    private StandInServer(int port) throws IOException {
        // Set before picture draws with AWT, so drawing works on a machine with no display.
        System.setProperty("java.awt.headless", "true");
        // The system property standin.data can point at another data file. A relative path is
        // resolved from the working directory.
        String file = System.getProperty("standin.data", "stubs/data/standin.json");
        // The top-level value must be an object; otherwise getAsJsonObject throws and the server
        // never starts.
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("states")) states.put(s(e, "abbreviation"), e.getAsJsonObject());
        for (String k : new String[]{"districts", "blocks", "panchayats"})
            for (JsonElement e : data.getAsJsonArray(k)) areas.put(s(e, "code"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("villages")) villages.put(s(e, "code"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("levels")) levels.put(s(e, "code"), s(e, "name"));
        for (JsonElement e : data.getAsJsonArray("schemes")) schemes.put(s(e, "code"), e.getAsJsonObject());
        // Upper-cased keys make the user name lookup case-insensitive. The stored userName keeps
        // its own case, and the state check at login compares against that stored case.
        for (JsonElement e : data.getAsJsonArray("inspectors")) users.put(s(e, "userName").toUpperCase(), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("beneficiaries")) {
            JsonObject b = e.getAsJsonObject();
            // ben() upper-cases and trims its argument, so registration numbers match whatever
            // their case.
            bens.put(s(b, "regNo").toUpperCase(), b);
            // list() attaches an empty inspections array when there is none, so later uploads can
            // append to it.
            for (JsonElement i : list(b, "inspections")) {
                // Same for photos: an inspection without a photos array gets an empty one, which
                // is then padded.
                JsonArray photos = list(i.getAsJsonObject(), "photos");
                // Missing photos, up to three, are drawn with a seed taken from the hash of
                // registration number, level and index. The same house looks the same on every
                // start. An inspection with one photo gets drawn photos at index 1 and 2; photos
                // beyond three are kept as they are.
                for (int n = photos.size(); n < 3; n++) photos.add(picture((s(b, "regNo") + s(i, "level") + n).hashCode()));
            }
        }
        // The table is filled before the server starts, so no request finds it empty.
        routes();
        // A backlog of 0 lets the system choose its default queue length.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // A single context at "/" sends every path to exchange, which does its own routing.
        server.createContext("/", this::exchange);
        server.start();
    }

    /**
     * Reads the port from the bound address, so it is right even when 0 was requested.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * A delay of 0 stops the server without waiting for open exchanges to finish.
     */
    public void stop() {
        server.stop(0);
    }

    /**
     * Keys must be lower case and carry no base prefix, because exchange lowers and strips the
     * path before the lookup. Routes that share a handler pass a kind string that picks the filter
     * and the row shape.
     */
    private void routes() {
        // Space-separated date and time, unlike now(), which puts a 'T' between them.
        routes.put("currentdate/getcuurentdate", r -> ok(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date())));
        // One row per state, in the file's order of states.
        routes.put("graphdata", r -> ok(states.values().stream().map(this::graphRow).collect(ARRAY)));
        routes.put("fto/getftodetails", this::fto);
        routes.put("scheme/getscheme", this::schemes);
        routes.put("beneficiarylogin/beneficiarylogin", this::beneficiaryLogin);
        routes.put("otpverify/otpverify", this::otpVerify);
        routes.put("login/inspectionlogin", this::inspectorLogin);
        routes.put("villagesnew", this::villagesOfPanchayat);
        routes.put("villagesandpanchayats/getvillagesandpanchanayats", this::villagesOfArea);
        routes.put("inspectioninstallmentlvl", this::schemeLevels);
        routes.put("installmentlvl/getinstallmentlvl", this::installmentLevels);
        // This route and the next give the same level table; only the key of the name differs.
        routes.put("houselevels/gethouselevels", r -> ok(levels.keySet().stream().map(c -> row("house_status_code", c, "house_status", levels.get(c))).collect(ARRAY)));
        routes.put("getallinstallmentlvl", r -> ok(levels.keySet().stream().map(c -> row("house_status_code", c, "house_status_pmayg", levels.get(c))).collect(ARRAY)));
        routes.put("verifybeneficiaryqrcode/verifybeneficiaryqrcode", this::verifyQr);
        routes.put("beneficiarydetails/getbeneficiarydetails", this::details);
        // The false and true passed here choose between a house's construction levels and the
        // completed/audit levels.
        routes.put("inspectioncompletedetails/getinspectioncompletedetails", r -> inspections(r, false));
        routes.put("completedinspectiondetails", r -> inspections(r, true));
        routes.put("photoauditbeneficiaryremarks", this::remarks);
        routes.put("beneficiaryoredersheetdetail/getbeneficiaryoredersheetdetails", r -> money(r, "orders"));
        routes.put("beneficiaryfunddetail/getbeneficiaryfunddetails", r -> money(r, "funds"));
        routes.put("beneficiarylistnew", r -> villageList(r, "onTime"));
        routes.put("beneficiarylistnewadditional", r -> villageList(r, "kutcha"));
        routes.put("completedbeneficiarylist", r -> villageList(r, "completed"));
        routes.put("photoauditbeneficiarylist", r -> villageList(r, "audit"));
        routes.put("completedbeneficiarylistnew", r -> villageList(r, "convergence"));
        routes.put("beneficiarylistcompletedwrong", r -> areaList(r, "wrong"));
        routes.put("delayedbeneficiarylist", this::delayedList);
        routes.put("beneficiarylistoffline/getbeneficiarylistoffline", r -> areaList(r, "central"));
        routes.put("beneficiarylststschemeoffline", r -> areaList(r, "stateScheme"));
        routes.put("completedbeneficiarylistoffline", r -> areaList(r, "completed"));
        routes.put("photoauditbeneficiaryofflinelist", r -> areaList(r, "audit"));
        routes.put("delayedbeneficiaryofflinelist", r -> areaList(r, "delayed"));
        routes.put("completedbeneficiarylistofflinenew", r -> areaList(r, "convergence"));
        routes.put("beneficiaryimagesstatus/getbeneficiaryimagesstatus", r -> areaList(r, "centralImages"));
        routes.put("beneficiarystschemeimagesstatus", r -> areaList(r, "stateSchemeImages"));
        routes.put("delayedbeneficiaryimagesstatus", r -> areaList(r, "delayedImages"));
        // The question lists are returned exactly as stored in the data file.
        routes.put("delayedbeneficiaryqueslist", r -> ok(data.getAsJsonObject("questions").getAsJsonArray("delayed")));
        routes.put("additionalbeneficiaryqueslist", r -> ok(data.getAsJsonObject("questions").getAsJsonArray("additional")));
        routes.put("searchbeneficiary/searchbeneficiary", this::search);
        // Two paths lead to the same nearby search.
        routes.put("searchnearbynew", this::nearby);
        routes.put("searchnearby/searchnearben", this::nearby);
        routes.put("savefeedback/getcuurentdate", this::feedback);
        // Each upload path maps to a kind that levelRefusal and upload check. Both delayed paths
        // share the kind "delayed".
        routes.put("uploadimagewithtoilet", r -> upload(r, "onTime"));
        routes.put("uploadimagewithtoiletoutofstate", r -> upload(r, "recapture"));
        routes.put("delayedbenuploadimage", r -> upload(r, "delayed"));
        routes.put("delayedbenuploadimagenew", r -> upload(r, "delayed"));
        routes.put("completeduplaodimage", r -> upload(r, "completed"));
        routes.put("photoaudituploadimage", r -> upload(r, "audit"));
        routes.put("additionalbenuploadimagenew", r -> upload(r, "kutcha"));
        routes.put("saveconvergencedetails", this::convergence);
        routes.put("getsanctionedbeneficiariesdata", this::sanctionedList);
        routes.put("uploadphoto", this::letterPhoto);
        routes.put("getvillagedetails", this::lgd);
        // Route for the chat bot. After base stripping its key is just "get".
        routes.put("get", this::chat);
    }

    // ---------------------------------------------------------------- transport

    private void exchange(HttpExchange ex) throws IOException {
        // Lower-cased with the ROOT locale and stripped of leading and trailing slashes.
        // "/WebApi/api/Login/InspectionLogin/" becomes "webapi/api/login/inspectionlogin".
        String path = ex.getRequestURI().getPath(), route = path.toLowerCase(Locale.ROOT).replaceAll("^/+|/+$", "");
        for (String base : BASES) if (route.startsWith(base)) route = route.substring(base.length());
        byte[] out;
        int code = 200;
        String type = "application/json; charset=utf-8";
        try {
            // The request is parsed before routing, so a body that is not valid JSON but starts
            // with "{" gives a 500 even on an unknown path.
            JsonObject request = request(ex);
            Route r = routes.get(route);
            // A photo name that matches is served as JPEG. An images/ path with no matching photo
            // falls through to the route lookup, which has no such key, and so gets a 404.
            if (route.startsWith("images/") && (out = image(route.substring(7))) != null) {
                type = "image/jpeg";
            } else if (r == null) {
                // Unknown paths get the same {"message": ...} shape as a refusal, but with status
                // 404 instead of 200.
                code = 404;
                out = no("Unknown path " + path).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                out = r.answer(request).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = no("Server error: " + e).toString().getBytes(StandardCharsets.UTF_8);
        }
        // One log line per request, with the original path as it arrived.
        System.out.println(ex.getRequestMethod() + " " + path + " -> " + code);
        ex.getResponseHeaders().set("Content-Type", type);
        // The exact body length is sent in the headers before the body is written.
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** The query parameters, then the body: a JSON object or form fields. */
    private static JsonObject request(HttpExchange ex) throws IOException {
        // Query fields are read first. Body fields with the same name then replace them, because
        // JsonObject.add and addProperty overwrite an existing key.
        JsonObject request = new JsonObject();
        form(request, ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        // Only a body starting with "{" is read as JSON, and its values keep their JSON types. Any
        // other body is split as form fields, so pieces without '=' are skipped.
        if (body.startsWith("{"))
            JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> request.add(e.getKey(), e.getValue()));
        else
            form(request, body);
        return request;
    }

    /**
     * "a=1&b&=2" adds only a: a piece without '=' or with an empty name is skipped. URLDecoder
     * turns '+' into a space. Every value is stored as a string, and a repeated name keeps its
     * last value.
     */
    private static void form(JsonObject request, String text) {
        if (text != null && !text.isEmpty())
            for (String pair : text.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0)
                    request.addProperty(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
    }

    // ---------------------------------------------------------------- public jobs

    private JsonObject graphRow(JsonObject state) {
        String abbreviation = s(state, "abbreviation");
        // A beneficiary's state is the first two letters of its registration number, so this
        // groups houses by that prefix.
        List<JsonObject> all = bens.values().stream().filter(b -> state(b).equals(abbreviation)).toList();
        // Indexes 1 to 3 count beneficiaries with at least one fund row for that installment;
        // index 0 is never used. anyMatch means two fund rows for installment 1 still count once.
        int[] paid = new int[4];
        for (JsonObject b : all)
            for (int n = 1; n <= 3; n++) {
                final String installment = String.valueOf(n);
                if (stream(b, "funds").anyMatch(f -> s(f, "installment").equals(installment))) paid[n]++;
            }
        // Counts stay JSON numbers. The target goes through num, so a missing or non-numeric
        // target is sent as Integer.MIN_VALUE.
        return row("state_code", s(state, "id"), "MoRD Target", num(s(state, "target")), "1st Installment", paid[1],
                "2nd Installment", paid[2], "3rd Installment", paid[3], "Completed", all.stream().filter(this::completed).count(),
                "Sanctions Out of GEO Tagged", all.stream().filter(b -> sanctioned(b) && !s(b, "lat").isEmpty()).count(),
                "Sanctions with verified Accounts", all.stream().filter(b -> sanctioned(b) && flag(b, "accountVerified")).count());
    }

    /** TypeofDetailRequired "A": the stages of the transfer order; any other value: its payments. */
    private JsonElement fto(JsonObject r) {
        // FtoOrPfms picks the matching field: "UniqueMessageId" in any case looks up by message
        // id, and anything else, including nothing, looks up by fto_no.
        String id = p(r, "FtoId"), by = p(r, "FtoOrPfms").equalsIgnoreCase("UniqueMessageId") ? "UniqueMessageId" : "fto_no";
        // The id is matched case-insensitively, and the first order in file order wins.
        JsonObject f = stream(data, "ftos").filter(o -> s(o, by).equalsIgnoreCase(id)).findFirst().orElse(null);
        if (f == null) return no("No fund transfer order found for " + id);
        if (p(r, "TypeofDetailRequired").equalsIgnoreCase("A")) {
            JsonObject stages = row("fto_no", s(f, "fto_no"), "UniqueMessageId", s(f, "UniqueMessageId"));
            // These two arrays run in parallel. Each status is "Y" when its date is filled: with
            // SendToPfmsDate set and BenDate empty, SendToPfms is "Y" and BenStatus is "N".
            String[] status = {"SendToPfms", "RecAtPfms", "SendToBank", "AckStatus", "DebitStatus", "BenStatus"},
                    date = {"SendToPfmsDate", "RecAtPfmsDate", "SendToBankDate", "AckDate", "DebitDate", "BenDate"};
            for (int n = 0; n < status.length; n++) {
                stages.addProperty(status[n], s(f, date[n]).isEmpty() ? "N" : "Y");
                stages.addProperty(date[n], s(f, date[n]));
            }
            return ok(one(stages));
        }
        // Every fund row of every beneficiary whose fto equals the order's fto_no exactly, with no
        // case folding. An order with no payments gives an empty result, not a refusal.
        JsonArray payments = new JsonArray();
        for (JsonObject b : bens.values())
            stream(b, "funds").filter(x -> s(x, "fto").equals(s(f, "fto_no"))).forEach(x -> payments.add(row("fto_no", s(f, "fto_no"),
                    "UniqueMessageId", s(f, "UniqueMessageId"), "BenificiaryRegNo", s(b, "regNo"), "BenificiaryName", s(b, "name"),
                    "InstallmentNo", s(x, "installment"), "AmountTransferred", s(x, "amount"), "TransactionDate", s(x, "date"),
                    "Status", s(f, "BenDate").isEmpty() ? "Pending" : "Credited")));
        return ok(payments);
    }

    private JsonElement search(JsonObject r) {
        JsonObject b = ben(p(r, "registrationId"));
        // When no known state comes with the request, stateOf gives "" and the state check is
        // skipped.
        String state = stateOf(r);
        if (b == null || !state.isEmpty() && !state.equals(state(b)))
            return no("No beneficiary found with registration id " + p(r, "registrationId"));
        return ok(one(listRow(b, null)));
    }

    /** Houses with a location within "radius" metres (default from the data) of latitude/longitude, nearest first. */
    private JsonElement nearby(JsonObject r) {
        // Each coordinate is accepted under either spelling; p takes the first non-empty one.
        double lat = dbl(p(r, "latitude", "Latitude")), lon = dbl(p(r, "longitude", "Longitude"));
        // The request's radius wins over settings.nearbyRadius. If neither parses, the radius is
        // NaN, no distance compares as within it, and the reply says "within 0 m" because
        // Math.round(NaN) is 0.
        double radius = dbl(p(r, "radius").isEmpty() ? s(data.get("settings"), "nearbyRadius") : p(r, "radius"));
        if (Double.isNaN(lat) || Double.isNaN(lon)) return no("Location is not available");
        // Houses with no latitude are skipped, and the rest are sorted nearest first. The distance
        // is computed once in the filter and again in the sort.
        JsonArray rows = bens.values().stream().filter(b -> !s(b, "lat").isEmpty() && metres(b, lat, lon) <= radius)
                .sorted(Comparator.comparingDouble(b -> metres(b, lat, lon))).map(b -> listRow(b, null)).collect(ARRAY);
        return rows.size() == 0 ? no("No houses found within " + Math.round(radius) + " m") : ok(rows);
    }

    private JsonElement feedback(JsonObject r) {
        String email = p(r, "emailId"), mobile = p(r, "mobileNo"), text = p(r, "feedback");
        // Needs one '@', no whitespace, and a final dot followed by at least two letters.
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) return no("Please enter a valid e-mail address");
        // Ten digits starting with 7, 8 or 9: "9876543210" passes and "6876543210" is refused.
        if (!mobile.matches("[7-9][0-9]{9}")) return no("Please enter a valid mobile number");
        if (text.isEmpty()) return no("Please enter your feedback");
        feedback.add(row("emailId", email, "mobileNo", mobile, "feedback", text, "date", now()));
        return ok("Thank you for your feedback");
    }

    /** The chat bot's GET: {"cnt": reply} for the "msg" parameter. */
    private JsonElement chat(JsonObject r) {
        // Lower-cased, so only lower-case letters in a keyword can match.
        String message = p(r, "msg").toLowerCase(Locale.ROOT);
        // Each keyword is placed into a regular expression between word boundaries, so it must be
        // a whole word: "payment" matches "when is my payment?". The first chat entry in file
        // order with a hit gives the answer; with no hit, chatDefault is used.
        String reply = stream(data, "chat").filter(c -> stream(c.getAsJsonArray("keywords"))
                .anyMatch(k -> message.matches("(?s).*\\b" + k.getAsString() + "\\b.*"))).map(c -> s(c, "answer")).findFirst()
                .orElse(s(data, "chatDefault"));
        // Sent as a bare object, not wrapped in {"result": ...}.
        return row("cnt", reply);
    }

    /** The reverse geocoding GET: the LGD codes of the nearest village within 20 km, as a JSON array. */
    private JsonElement lgd(JsonObject r) {
        // Unparseable coordinates give NaN distances, which never pass the 20 km filter, so the
        // reply is an empty array.
        double lat = dbl(p(r, "lat")), lon = dbl(p(r, "lon"));
        JsonArray result = new JsonArray();
        villages.values().stream().filter(v -> metres(v, lat, lon) < 20000).min(Comparator.comparingDouble(v -> metres(v, lat, lon))).ifPresent(v -> {
            // Walks village, then panchayat, then block via parent, then district via the block's
            // parent. A missing link gives null, and s() turns it into "".
            JsonObject panchayat = areas.get(s(v, "panchayat")), block = areas.get(s(panchayat, "parent"));
            result.add(row("district_lgd", s(areas.get(s(block, "parent")), "lgd"), "subdistrict_lgd", s(block, "lgd"),
                    "gpcode", s(panchayat, "lgd"), "village_lgd", s(v, "code")));
        });
        // A bare array, not wrapped in {"result": ...}.
        return result;
    }

    // ---------------------------------------------------------------- logins

    private JsonElement inspectorLogin(JsonObject r) {
        JsonObject user = users.get(p(r, "userName").toUpperCase());
        // The same message for an unknown user and a wrong password.
        if (user == null || !passwordOk(user, p(r, "password"))) return no("Invalid username or password");
        String state = stateOf(r);
        // The stored user name must start with the state abbreviation: with state "XY", user
        // "XY01" passes and "AB01" is refused. Without a known state, no check is made.
        if (!state.isEmpty() && !s(user, "userName").startsWith(state)) return no("The username does not belong to the selected state");
        String area = s(user, "area");
        JsonObject settings = data.getAsJsonObject("settings");
        // The user's area is a code prefix, so a district or block code yields every panchayat
        // under it; an empty area yields all panchayats.
        JsonArray rows = stream(data, "panchayats")
                .filter(pa -> s(pa, "code").startsWith(area)).map(pa -> {
                    JsonObject block = areas.get(s(pa, "parent")), district = areas.get(s(block, "parent"));
                    // A user's own accuracy and deviation, when present, override the values in
                    // settings.
                    return row("block_Name", s(block, "name"), "panchayat_name", s(pa, "name"), "panchayat_code", s(pa, "code"),
                            "block_Code", s(block, "code"), "Accuracy", or(s(user, "accuracy"), s(settings, "accuracy")),
                            "Deviation", or(s(user, "deviation"), s(settings, "deviation")), "LGD_District_Code", s(district, "lgd"),
                            "LGD_Block_Code", s(block, "lgd"), "LGD_panchayat_code", s(pa, "lgd"));
                }).collect(ARRAY);
        JsonObject reply = ok(rows);
        // A fresh UUID on every login. The server keeps no record of it.
        reply.addProperty("accessToken", UUID.randomUUID().toString());
        return reply;
    }

    private JsonElement beneficiaryLogin(JsonObject r) {
        // A one-letter login type picks the beneficiary field to compare: "m" or "M" means mobile.
        // Any other letter, or none, is refused.
        String field = Map.of("R", "regNo", "M", "mobile", "A", "aadhaar", "N", "jobCard").get(p(r, "loginType").toUpperCase());
        if (field == null) return no("Unknown login type " + p(r, "loginType"));
        String id = p(r, "loginId").trim(), state = stateOf(r), scheme = p(r, "schemeCode");
        // State, scheme and id must all match; scheme and id ignore case. An unknown state gives
        // "", which equals no two-letter prefix, so nothing is found.
        JsonArray rows = bens.values().stream().filter(b -> state(b).equals(state) && s(b, "scheme").equalsIgnoreCase(scheme)
                        && s(b, field).equalsIgnoreCase(id))
                .map(b -> row("RegistrationId", s(b, "regNo"), "MobileNo", s(b, "mobile"), "Accuracy", s(data.get("settings"), "accuracy")))
                .collect(ARRAY);
        if (rows.size() == 0) return no("No beneficiary found for the given details");
        // Four digits with leading zeros: 42 becomes "0042".
        String otp = String.format("%04d", random.nextInt(10000));
        // A second request with the same details replaces the earlier code.
        otps.put(otpKey(r), otp);
        System.out.println("OTP for " + id + ": " + otp);
        JsonObject reply = ok(rows);
        reply.addProperty("accessToken", UUID.randomUUID().toString());
        return reply;
    }

    private JsonElement otpVerify(JsonObject r) {
        // The key is rebuilt from the same four request fields, so the verify call must send them
        // as the login call did, apart from case and the trimming of loginId.
        String otp = otps.get(otpKey(r));
        if (otp == null) return no("Please ask for a one-time code first");
        if (!otp.equals(p(r, "otp"))) return no("Invalid OTP");
        // Removed only on success, so each code works once, and a wrong guess leaves it in place
        // for another try.
        otps.remove(otpKey(r));
        return ok("OTP verified");
    }

    private String otpKey(JsonObject r) {
        // loginType "m", loginId " 98 ", state "XY", scheme "abc" give "M|98|XY|ABC".
        return (p(r, "loginType") + "|" + p(r, "loginId").trim() + "|" + stateOf(r) + "|" + p(r, "schemeCode")).toUpperCase();
    }

    // ---------------------------------------------------------------- areas, schemes, levels

    private JsonElement schemes(JsonObject r) {
        String state = stateOf(r), year = p(r, "financialYear");
        // An unknown state is refused here, while most other routes just treat it as "".
        if (!states.containsKey(state)) return no("Unknown state");
        // A scheme with an empty state field applies to every state. A year, when given, must be
        // in the scheme's years; has() is false when years is absent.
        return ok(schemes.values().stream().filter(sc -> (s(sc, "state").isEmpty() || s(sc, "state").equals(state))
                        && (year.isEmpty() || has(sc.getAsJsonArray("years"), year)))
                .map(sc -> row("Scheme_Code", s(sc, "code"), "Scheme_Name", s(sc, "name"))).collect(ARRAY));
    }

    private JsonElement villagesOfPanchayat(JsonObject r) {
        // The panchayat can be given by code or by name; a name must belong to the request's state
        // when one is known.
        String panchayat = panchayat(p(r, "panchayatCode"), stateOf(r));
        if (panchayat == null) return no("Unknown panchayat " + p(r, "panchayatCode"));
        return ok(villages.values().stream().filter(v -> s(v, "panchayat").equals(panchayat))
                .map(v -> row("VillageName", s(v, "name"), "VillageCode", s(v, "code"))).collect(ARRAY));
    }

    private JsonElement villagesOfArea(JsonObject r) {
        String area = area(p(r, "blockCode"));
        if (area == null) return no("Unknown block " + p(r, "blockCode"));
        // A block's villages are found by code prefix, so this relies on panchayat codes beginning
        // with their block's code.
        return ok(villages.values().stream().filter(v -> s(v, "panchayat").startsWith(area))
                .map(v -> row("vill_census_code", s(v, "census"), "village_code", s(v, "code"), "village_name", s(v, "name"),
                        "Panchayat_Code", s(v, "panchayat"), "panchayat_name", s(areas.get(s(v, "panchayat")), "name"))).collect(ARRAY));
    }

    private JsonElement schemeLevels(JsonObject r) {
        // Schemes are looked up by exact code here, with no case folding.
        JsonObject scheme = schemes.get(p(r, "schemeCode"));
        if (scheme == null) return no("Unknown scheme " + p(r, "schemeCode"));
        // A year the scheme does not run in, or no year at all, gives an empty result rather than
        // a refusal.
        if (!has(scheme.getAsJsonArray("years"), p(r, "financialYear"))) return ok(new JsonArray());
        // A level with no name in the levels table gets "", since row turns null into "".
        return ok(stream(scheme.getAsJsonArray("levels")).map(l -> row("house_status_code", l.getAsString(),
                "house_status", levels.get(l.getAsString()))).collect(ARRAY));
    }

    private JsonElement installmentLevels(JsonObject r) {
        String state = stateOf(r);
        JsonArray rows = new JsonArray();
        // One row per scheme, year and level: a scheme with two years and five levels gives ten
        // rows. With an unknown state, only schemes with an empty state field are listed.
        for (JsonObject scheme : schemes.values())
            if (s(scheme, "state").isEmpty() || s(scheme, "state").equals(state))
                for (JsonElement year : scheme.getAsJsonArray("years"))
                    for (JsonElement level : scheme.getAsJsonArray("levels"))
                        rows.add(row("installment_lvl", level.getAsString(), "fin_year", year.getAsString(), "scheme_code", s(scheme, "code")));
        return ok(rows);
    }

    // ---------------------------------------------------------------- one beneficiary

    private JsonElement verifyQr(JsonObject r) {
        JsonObject b = ben(p(r, "registrationId"));
        String area = area(p(r, "blockCode"));
        // Always a success with one row. "Y" needs a known house that lies in the block, when the
        // block value can be resolved; with no resolvable block, any known house gets "Y".
        return ok(one(row("STATUS", b != null && (area == null || pan(b).startsWith(area)) ? "Y" : "N")));
    }

    private JsonElement details(JsonObject r) {
        JsonObject b = ben(p(r, "registrationId"));
        if (b == null) return no("Beneficiary " + p(r, "registrationId") + " not found");
        // The area chain runs from the house's village upward; missing links give "".
        JsonObject village = villages.get(s(b, "village")), panchayat = areas.get(s(village, "panchayat")),
                block = areas.get(s(panchayat, "parent")), district = areas.get(s(block, "parent"));
        JsonObject row = row("BeneficiaryName", s(b, "name"), "BeneficiaryRegId", s(b, "regNo"), "StateName", s(states.get(state(b)), "name"),
                "DistrictName", s(district, "name"), "BlockName", s(block, "name"), "PanchayatName", s(panchayat, "name"),
                "VillageName", s(village, "name"), "RegistrationYear", s(b, "year"), "dob", s(b, "dob"), "gen_name", s(b, "gender"),
                "Category", s(b, "category"), "minority", s(b, "minority"), "HouseStatus", levelName(s(b, "status")),
                "SanctionNumber", s(b, "sanctionNo"), "SanctionDate", s(b, "sanctionDate"), "BPLMemberId", s(b, "bplId"),
                "Latitude", s(b, "lat"), "Longitude", s(b, "lon"), "Accuracy", s(b, "accuracy"), "videoflag", "0", "flag", uploadFlag(b, null));
        // Adds the eight amenity fields as stored on the beneficiary, "" where unanswered.
        amenities(row, b);
        return ok(one(row));
    }

    /**
     * One row per level: the scheme's levels (-1/-2 before sanction) and any level inspected, each
     * with its latest inspection (Upload "1") or empty (Upload "0"). Completed/audit: levels 9 and 7.
     */
    private JsonElement inspections(JsonObject r, boolean completedHouse) {
        // The registration number is accepted under either key.
        JsonObject b = ben(p(r, "registrationId", "regNo"));
        if (b == null) return no("Beneficiary " + p(r, "registrationId", "regNo") + " not found");
        // Levels are ordered by numeric value, so "-2", "-1", "1", "10" come in that order. Values
        // that num reads as equal count as one, and every non-numeric level reads as
        // Integer.MIN_VALUE.
        TreeSet<String> shown = new TreeSet<>(Comparator.comparingInt(StandInServer::num));
        if (completedHouse) {
            shown.add("9");
            // Level 9 is always shown for a completed house; level 7 only when the house is
            // flagged for photo audit.
            if (flag(b, "audit")) shown.add("7");
        } else {
            // The scheme's levels once sanctioned, otherwise "-1" and "-2".
            shown.addAll(levelsOf(b));
        }
        // Adds inspected levels from the matching group only. An unsanctioned house inspected at
        // level 3 gives rows -2, -1 and 3; its inspections at 7 or 9 are left out here.
        stream(b, "inspections").map(i -> s(i, "level")).filter(l -> completedHouse == (l.equals("7") || l.equals("9"))).forEach(shown::add);
        return ok(shown.stream().map(l -> inspectionRow(b, l)).collect(ARRAY));
    }

    private JsonObject inspectionRow(JsonObject b, String level) {
        // A self-upload is recorded as by "beneficiary", which finds no inspector unless one has
        // that user name. Such a row names "Beneficiary" and gives the house's own mobile number.
        JsonObject i = inspection(b, level), by = i == null ? null : users.get(s(i, "by").toUpperCase());
        // The photos hold Base64 image data, so the photopath fields carry that data, not file
        // paths.
        JsonArray photos = i == null ? new JsonArray() : i.getAsJsonArray("photos");
        // ReviewStatus joins status and remark with no separator.
        return row("HouseStatusCode", level, "HouseStatusName", levelName(level), "InspectionDate", s(i, "date"),
                "photopath1", photos.size() > 0 ? photos.get(0).getAsString() : "", "photopath2", photos.size() > 1 ? photos.get(1).getAsString() : "",
                "photopath3", photos.size() > 2 ? photos.get(2).getAsString() : "",
                "InspectorName", i == null ? "" : by == null ? "Beneficiary" : s(by, "name"), "InspectorDesination", s(by, "designation"),
                "InspectorMobileNo", i == null ? "" : by == null ? s(b, "mobile") : s(by, "mobile"), "QualityRemark", s(i, "quality"),
                "ConstructionRemark", s(i, "construction"), "MaterialRemark", s(i, "material"), "GeneralRemark", s(i, "general"),
                "recapture", or(s(i, "recapture"), "0"), "imagelongitude", s(i, "lon"), "imagelatitude", s(i, "lat"),
                "IsVerified", or(s(i, "verified"), "0"), "Upload", i == null ? "0" : "1", "accuracy", s(i, "accuracy"),
                "ImageRemarksDesc", s(i, "reviewRemark"), "MissingElement", s(i, "missing"), "ReviewStatus", s(i, "reviewStatus") + s(i, "reviewRemark"));
    }

    private JsonElement remarks(JsonObject r) {
        JsonObject b = ben(p(r, "regNo", "registrationId"));
        if (b == null) return no("Beneficiary " + p(r, "regNo", "registrationId") + " not found");
        JsonObject review = b.getAsJsonObject("review");
        // A house with no review object gives an empty array, not a refusal.
        return ok(review == null ? new JsonArray() : one(row("ImageRemarksDesc", s(review, "remark"), "MissingElement", s(review, "missing"),
                "ReviewStatus", s(review, "status") + s(review, "remark"))));
    }

    private JsonElement money(JsonObject r, String kind) {
        JsonObject b = ben(p(r, "registrationId"));
        if (b == null) return no("Beneficiary " + p(r, "registrationId") + " not found");
        // The kind picks both the beneficiary's array ("orders" or "funds") and the row shape; any
        // kind other than "orders" gets the fund shape.
        return ok(stream(b, kind).map(x -> kind.equals("orders")
                ? row("OrdersheetNo", s(x, "no"), "OrdersheetDate", s(x, "date"), "InstallmentNo", s(x, "installment"),
                "OrdersheetAmount", s(x, "amount"), "FinancialYear", s(x, "year"))
                : row("ChequeNo", s(x, "fto"), "ChequeDate", s(x, "date"), "InstallmentNo", s(x, "installment"),
                "AmountTransferred", s(x, "amount"), "FundTransferYear", s(x, "year"))).collect(ARRAY));
    }

    // ---------------------------------------------------------------- lists

    /** The online lists of one village, year and scheme. */
    private JsonElement villageList(JsonObject r, String kind) {
        // houseLevel is used only by the on-time list.
        String village = p(r, "villageCode"), year = p(r, "financialYear"), scheme = p(r, "schemeCode"), level = p(r, "houseLevel");
        // The village code must match exactly, with no case folding.
        if (!villages.containsKey(village)) return no("Unknown village " + village);
        // Year and scheme narrow the list only when given; the scheme ignores case.
        Stream<JsonObject> in = bens.values().stream().filter(b -> s(b, "village").equals(village)
                && (year.isEmpty() || s(b, "year").equals(year)) && (scheme.isEmpty() || s(b, "scheme").equalsIgnoreCase(scheme)));
        switch (kind) {
            case "onTime":
                // Kutcha houses are left out. With a level asked for, a house stays if it is
                // unsanctioned, if that level is its next one, or if it already has an inspection
                // there. For levels 1 to 4 and status "2", the next level is "3": asking for "3"
                // keeps the house, while "4" drops it unless it was inspected at 4.
                return ok(in.filter(b -> !flag(b, "kutcha") && (level.isEmpty() || !sanctioned(b) || level.equals(next(b))
                        || inspection(b, level) != null)).map(b -> listRow(b, null)).collect(ARRAY));
            case "kutcha":
                return ok(in.filter(b -> flag(b, "kutcha")).map(b -> listRow(b, null)).collect(ARRAY));
            case "completed":
                // The upload flag of completed and audit rows is taken from the inspection at
                // level 9 or 7.
                return ok(in.filter(this::completed).map(b -> listRow(b, "9")).collect(ARRAY));
            case "audit":
                return ok(in.filter(b -> flag(b, "audit")).map(b -> listRow(b, "7")).collect(ARRAY));
            default:
                // Any other kind, which here is convergence, lists completed houses in the
                // convergence row shape.
                return ok(in.filter(this::completed).map(this::convergenceRow).collect(ARRAY));
        }
    }

    private JsonElement delayedList(JsonObject r) {
        String panchayat = panchayat(p(r, "panchayatCode"), stateOf(r)), year = p(r, "financialYear");
        if (panchayat == null) return no("Unknown panchayat " + p(r, "panchayatCode"));
        // Matches the panchayat exactly, unlike areaList, which matches a code prefix.
        return ok(bens.values().stream().filter(b -> flag(b, "delayed") && pan(b).equals(panchayat) && (year.isEmpty() || s(b, "year").equals(year)))
                .map(b -> listRow(b, null)).collect(ARRAY));
    }

    /** The lists of an area (a block or panchayat code, its name, or an inspector's user name) and a year. */
    private JsonElement areaList(JsonObject r, String kind) {
        // The block value can be an area code, an inspector's user name or an area name; a village
        // code, when given, narrows the list further.
        String area = area(p(r, "blockCode")), year = p(r, "financialYear"), village = p(r, "villageCode");
        if (area == null) return no("Unknown block " + p(r, "blockCode"));
        // Only the convergence list needs an inspector login.
        if (kind.equals("convergence")) {
            JsonObject user = users.get(p(r, "userName").toUpperCase());
            if (user == null || !passwordOk(user, p(r, "password"))) return no("Invalid login credentials");
        }
        // A house whose scheme is unknown has no central flag, so it lands on the state-scheme
        // lists.
        Predicate<JsonObject> central = b -> flag(schemes.get(s(b, "scheme")), "central");
        Stream<JsonObject> in = bens.values().stream().filter(b -> pan(b).startsWith(area) && (year.isEmpty() || s(b, "year").equals(year))
                && (village.isEmpty() || s(b, "village").equals(village)));
        switch (kind) {
            case "wrong":
                return ok(in.filter(b -> flag(b, "wrongCaptured")).map(this::wrongRow).collect(ARRAY));
            case "central":
                return ok(in.filter(b -> !flag(b, "kutcha") && central.test(b)).map(this::offlineRow).collect(ARRAY));
            case "stateScheme":
                return ok(in.filter(b -> !flag(b, "kutcha") && !central.test(b)).map(this::offlineRow).collect(ARRAY));
            case "completed":
            case "audit":
            case "delayed":
                // Completed means status "4"; audit and delayed each use the beneficiary flag of
                // the same name.
                return ok(in.filter(kind.equals("completed") ? this::completed : b -> flag(b, kind)).map(b -> offlineRow2(b, kind)).collect(ARRAY));
            case "convergence":
                return ok(in.filter(this::completed).map(this::convergenceRow).collect(ARRAY));
            case "centralImages":
                // The image-status lists return unverified inspections rather than houses.
                return ok(unverified(in.filter(b -> !flag(b, "kutcha") && central.test(b))));
            case "stateSchemeImages":
                return ok(unverified(in.filter(b -> !flag(b, "kutcha") && !central.test(b))));
            default:
                return ok(unverified(in.filter(b -> flag(b, "delayed"))));
        }
    }

    /**
     * One row per inspection not marked verified "1", so a house can appear more than once.
     */
    private JsonArray unverified(Stream<JsonObject> in) {
        JsonArray rows = new JsonArray();
        in.forEach(b -> stream(b, "inspections").filter(i -> !s(i, "verified").equals("1"))
                .forEach(i -> rows.add(row("housestatus", s(i, "level"), "reg_no", s(b, "regNo")))));
        return rows;
    }

    /** The row every online list shares (the app's InspectorLogin.Beneficiary.Beneficiary keys, plus "priority"). */
    private JsonObject listRow(JsonObject b, String flagLevel) {
        // The next level is computed once for both the code and its name.
        String status = s(b, "status"), next = next(b);
        // flagLevel null bases the flag on the latest inspection. "uploaded" is "1" once any
        // inspection exists; list() attaches an empty array to the beneficiary when there is none.
        return row("BenificiaryRegNo", s(b, "regNo"), "BenificiaryName", s(b, "name"), "Latitude", s(b, "lat"), "Longitude", s(b, "lon"),
                "Accuracy", s(b, "accuracy"), "house_status", status, "house_status_name", levelName(status), "IsSanctioned", isSanctioned(b),
                "fin_year", s(b, "year"), "lastinspectedon", lastDate(b), "flag", uploadFlag(b, flagLevel), "next_house_status", next,
                "next_house_status_name", levelName(next), "uploaded", list(b, "inspections").size() > 0 ? "1" : "0",
                "fathername", s(b, "father"), "age", s(b, "age"), "priority", s(b, "priority"));
    }

    /** The on-time offline row (DataBaseHelper.insertOfflineBeneficiary). */
    private JsonObject offlineRow(JsonObject b) {
        JsonObject row = row("reg_no", s(b, "regNo"), "entry_date", lastDate(b), "fin_Year", s(b, "year"), "beneficiary_name", s(b, "name"),
                "Latitude", s(b, "lat"), "Longitude", s(b, "lon"), "Accuracy", s(b, "accuracy"), "recapture", recapture(b),
                "house_status", s(b, "status"), "panchayat_code", pan(b), "Village_Code", villageCode(b), "scheme_master_code", s(b, "scheme"),
                "IsSanctioned", isSanctioned(b), "Is_Central", flag(schemes.get(s(b, "scheme")), "central") ? "1" : "0");
        amenities(row, b);
        return row;
    }

    /** The delayed, completed and audit offline rows. */
    private JsonObject offlineRow2(JsonObject b, String kind) {
        JsonObject row = row("BenificiaryRegNo", s(b, "regNo"), "entry_date", lastDate(b), "fin_year", s(b, "year"), "BenificiaryName", s(b, "name"),
                "Latitude", s(b, "lat"), "Longitude", s(b, "lon"), "Accuracy", s(b, "accuracy"), "recapture", recapture(b),
                "house_status", s(b, "status"), "Panchayat_Code", pan(b), "Village_code", villageCode(b), "IsSanctioned", isSanctioned(b),
                "flag", uploadFlag(b, kind.equals("completed") ? "9" : kind.equals("audit") ? "7" : null));
        // Delayed rows carry the next level instead of the amenity fields.
        if (kind.equals("delayed")) {
            row.addProperty("next_house_status_name", levelName(next(b)));
            row.addProperty("next_house_status", next(b));
        } else {
            amenities(row, b);
        }
        return row;
    }

    private JsonObject convergenceRow(JsonObject b) {
        return row("reg_no", s(b, "regNo"), "beneficiary_name", s(b, "name"), "panchayat_code", pan(b), "village_code", villageCode(b),
                "panchayat_name", s(areas.get(pan(b)), "name"), "caste", s(b, "category"), "sanction_no", s(b, "sanctionNo"),
                "sanction_date", s(b, "sanctionDate"), "completion_date", s(b, "completionDate"));
    }

    /** A wrongly captured house: the app's wrong_captured_inspection.Beneficiary keys. */
    private JsonObject wrongRow(JsonObject b) {
        // With no inspections, every inspection field is "" and the photo name uses an empty
        // level.
        JsonObject i = latest(b);
        // The photo URL points back at this server's images/ path, which image() serves. baseUrl
        // carries the port actually bound.
        return row("BenificiaryRegNo", s(b, "regNo"), "BenificiaryName", s(b, "name"), "Latitude", s(i, "lat"), "Longitude", s(i, "lon"),
                "Accuracy", s(i, "accuracy"), "houseStatus", s(i, "level"), "houseStatusName", levelName(s(i, "level")),
                "lastinspectedon", s(i, "date"), "housePhotoFileName", baseUrl() + "images/" + imageName(b, s(i, "level"), 1));
    }

    // ---------------------------------------------------------------- uploads

    private JsonElement upload(JsonObject r, String kind) {
        JsonObject b = ben(p(r, "registrationId"));
        if (b == null) return no("Beneficiary " + p(r, "registrationId") + " not found");
        String userName = p(r, "userName");
        // The user name "beneficiary", in any case, uploads without a password, and only for the
        // on-time and kutcha kinds.
        boolean self = userName.equalsIgnoreCase("beneficiary") && (kind.equals("onTime") || kind.equals("kutcha"));
        JsonObject user = users.get(userName.toUpperCase());
        // passwordOk accepts a plain, SHA-512 hex or encrypted password.
        if (!self && (user == null || !passwordOk(user, p(r, "password")))) return no("Invalid login credentials");
        // Self-uploads and recaptures skip the area check; everyone else needs the house's
        // panchayat code to start with their area.
        if (!self && !kind.equals("recapture") && !pan(b).startsWith(s(user, "area"))) return no(s(b, "regNo") + " is not in your area");
        String level = p(r, "houseStatus"), refusal = levelRefusal(b, kind, level);
        if (refusal != null) return no(refusal);

        List<JsonObject> house = new ArrayList<>();
        (r.has("houseImages") ? stream(r, "houseImages") : stream(r, "images").filter(i -> !s(i, "imageType").equalsIgnoreCase("EyeBlink"))).forEach(house::add);
        JsonArray photos = new JsonArray();
        // Entries with empty imageData are dropped as photos, but the first entry still supplies
        // the location below.
        for (JsonObject image : house)
            if (!s(image, "imageData").isEmpty()) photos.add(s(image, "imageData"));
        JsonArray answers = r.has("answers") ? r.getAsJsonArray("answers") : new JsonArray();
        // A kutcha house found not eligible is answered with the questions past the first two alone, and needs no photo.
        List<String> eligibility = stream(data.getAsJsonObject("questions"), "additional").limit(2).map(q -> s(q, "quesid")).toList();
        // With additional questions q1 to q4, answers to only q3 and q4 make the house not
        // eligible. Any answer to q1 or q2 makes it eligible, and then a photo is required.
        boolean notEligible = kind.equals("kutcha") && answers.size() > 0 && stream(answers).noneMatch(a -> eligibility.contains(s(a, "questionId")));
        if (photos.size() == 0 && !notEligible) return no("Please capture the house photo");
        // Each photo must decode to at least one byte with the MIME decoder, which skips
        // characters outside the Base64 alphabet.
        for (JsonElement photo : photos)
            if (!isBase64(photo.getAsString())) return no("A photo could not be read");
        // Delayed and kutcha uploads need at least one answer, and no answer may be empty or "-1".
        if ((kind.equals("delayed") || kind.equals("kutcha")) && (answers.size() == 0 || stream(answers).anyMatch(a -> !answered(s(a, "answer")))))
            return no("Please answer all the questions");
        if (r.has("question")) {
            // Every toilet question in the data needs an answer whose id ends in "-" plus its id:
            // data id "5" is met by "12-5" but not by "12-15".
            for (JsonObject q : stream(data.getAsJsonObject("questions"), "toilet").toList())
                if (stream(r, "question").noneMatch(a -> s(a, "questionId").endsWith("-" + s(q, "questionId")) && answered(s(a, "answer"))))
                    return no("Please answer: " + s(q, "question"));
        }

        JsonObject first = house.isEmpty() ? null : house.get(0);
        // Spaces become 'T', so a "yyyy-MM-dd HH:mm:ss" date takes the same form as now().
        // latest() compares dates as strings, which then sort in time order. A new inspection
        // always starts unverified and with recapture "0".
        JsonObject inspection = row("level", level, "date", or(p(r, "dateOfInspection"), now()).replace(' ', 'T'), "by", self ? "beneficiary" : s(user, "userName"),
                "verified", "0", "recapture", "0", "lat", s(first, "latitude"), "lon", s(first, "longitude"), "accuracy", s(first, "accuracy"),
                "general", p(r, "comment"), "compliance", p(r, "complianceComment"), "location", p(r, "location"), "direction", p(r, "direction"));
        inspection.add("photos", photos);
        if (answers.size() > 0) inspection.add("answers", answers);
        if (r.has("question")) inspection.add("toiletAnswers", r.get("question"));
        JsonArray inspections = list(b, "inspections");
        // Earlier inspections at this level are removed, walking backwards so that removals do not
        // shift the indexes still to be visited. Each level then keeps one inspection, the newest.
        for (int n = inspections.size() - 1; n >= 0; n--)
            if (s(inspections.get(n), "level").equals(level)) inspections.remove(n);
        inspections.add(inspection);

        // The status only moves up, only for a sanctioned house, only to one of its scheme levels,
        // and never to "8". From status "2", an upload at "3" sets "3", and a later upload at "1"
        // leaves it. An upload at "4" makes the house completed.
        if (sanctioned(b) && levelsOf(b).contains(level) && !level.equals("8") && num(level) > num(s(b, "status"))) b.addProperty("status", level);
        // Clearing the flag takes the house off the wrong-capture list.
        if (kind.equals("recapture")) b.addProperty("wrongCaptured", false);
        // Only the first object of questionArray feeds the stored amenities.
        if (r.has("questionArray") && r.getAsJsonArray("questionArray").size() > 0)
            keepAmenities(b, r.getAsJsonArray("questionArray").get(0).getAsJsonObject());
        return ok("Inspection of " + s(b, "regNo") + " at " + levelName(level) + " (" + level + ") uploaded");
    }

    private String levelRefusal(JsonObject b, String kind, String level) {
        String id = s(b, "regNo");
        switch (kind) {
            case "completed":
                if (!completed(b)) return id + " is not a completed house";
                // Completed houses take uploads at level 9 only; the audit and kutcha cases below
                // fix their levels at 7 and -2.
                if (!level.equals("9")) return "Invalid house status " + level;
                break;
            case "audit":
                if (!flag(b, "audit")) return id + " is not selected for photo audit";
                if (!level.equals("7")) return "Invalid house status " + level;
                break;
            case "kutcha":
                if (!flag(b, "kutcha")) return id + " is not on the kutcha house list";
                if (!level.equals("-2")) return "Invalid house status " + level;
                break;
            case "recapture":
                if (!flag(b, "wrongCaptured")) return id + " has no wrongly captured inspection";
                // The level must be the one of the latest inspection. Returning here skips the
                // already-uploaded check, since that level always has an inspection.
                if (!level.equals(s(latest(b), "level"))) return "Invalid house status " + level;
                return null;
            default:
                if (kind.equals("delayed") && !flag(b, "delayed")) return id + " is not a delayed house";
                // On-time and delayed uploads must use a scheme level, or "-1"/"-2" before
                // sanction.
                if (!levelsOf(b).contains(level)) return "Level " + level + " is not an inspection level of " + id;
                String next = next(b);
                // With levels 1 to 4 and status "1", the next level is "2": level 3 is refused
                // here, while level 2 passes. When every level is done, the next level is "" and
                // nothing is refused here.
                if (sanctioned(b) && !next.isEmpty() && num(level) > num(next)) return "Level " + level + " is not due yet; the next level is " + next;
        }
        JsonObject old = inspection(b, level);
        // A level already inspected can be uploaded again only when that inspection is marked
        // recapture "1".
        return old != null && !s(old, "recapture").equals("1") ? "The inspection of " + id + " at level " + level + " is already uploaded" : null;
    }

    private JsonElement convergence(JsonObject r) {
        JsonObject b = ben(p(r, "registrationId")), user = users.get(p(r, "userName").toUpperCase());
        if (b == null) return no("Beneficiary " + p(r, "registrationId") + " not found");
        if (user == null || !passwordOk(user, p(r, "password"))) return no("Invalid login credentials");
        if (!pan(b).startsWith(s(user, "area"))) return no(s(b, "regNo") + " is not in your area");
        if (!completed(b)) return no("Convergence details are taken for completed houses only");
        for (JsonObject q : stream(data.getAsJsonObject("questions"), "convergence").toList()) {
            String answer = p(r, s(q, "key"));
            // A question gives either a list of allowed answers or a regex that the whole answer
            // must match. With pattern "[0-9]+", the answer "12a" is refused; with no pattern at
            // all, only an empty answer passes.
            if (q.has("answers") ? !has(q.getAsJsonArray("answers"), answer) : !answer.matches(s(q, "pattern")))
                return no("Please answer: " + s(q, "question"));
        }
        for (String k : new String[]{"ToiletConstructed", "ElectricityConnection", "LpgConnection", "WaterConnection"}) {
            String funding = p(r, k + "Scheme");
            // An amenity answered "Y" needs one of the four funding choices. ToiletConstructed "Y"
            // with "Self Funded" passes without a reference id.
            if (p(r, k).equals("Y") && !funding.matches("Funded by (Central|State) Scheme|Self Funded|Other")) return no("Please choose the funding of " + k);
            if (funding.matches("Funded by (Central|State) Scheme") && p(r, k + "SchemeId").isEmpty()) return no("Please enter the reference id of " + k);
        }
        // The whole request, minus the password and plus the save time, replaces any earlier
        // convergence record of the house.
        JsonObject kept = r.deepCopy();
        kept.remove("password");
        kept.addProperty("date", now());
        b.add("convergence", kept);
        // The amenity answers are read under their upload keys, such as ToiletConstructed, from
        // the same request.
        keepAmenities(b, r);
        return ok("Convergence details of " + s(b, "regNo") + " saved");
    }

    /** Letter distribution: the sanctioned beneficiaries of a panchayat and year (the app's room.BeneficiaryEntity keys). */
    private JsonElement sanctionedList(JsonObject r) {
        // With no state given, a panchayat name matches in any state. The year must equal the
        // house's year exactly, so an empty finYear finds only houses with an empty year.
        String panchayat = panchayat(p(r, "panchayatCode"), ""), year = p(r, "finYear");
        if (panchayat == null) return no("Unknown panchayat " + p(r, "panchayatCode"));
        return ok(bens.values().stream().filter(b -> sanctioned(b) && pan(b).equals(panchayat) && s(b, "year").equals(year)).map(b -> {
            // Both image flags are "1" once a letter photo has been stored for the house.
            String done = b.has("letter") ? "1" : "0";
            return row("regNo", s(b, "regNo"), "panchayatCode", panchayat, "panchayatName", s(areas.get(panchayat), "name"),
                    "villageName", s(villages.get(s(b, "village")), "name"), "villagecode", s(b, "village"), "beneficiaryName", s(b, "name"),
                    "fatherHusbandname", s(b, "father"), "houseStatus", s(b, "status"), "houseStatusname", levelName(s(b, "status")),
                    "sanctionFinYear", s(b, "year"), "isImageuploaded", done, "isImageCaptured", done);
        }).collect(ARRAY));
    }

    private JsonElement letterPhoto(JsonObject r) {
        JsonObject b = ben(p(r, "regNo"));
        if (b == null || !sanctioned(b)) return no(p(r, "regNo") + " is not on the sanctioned list");
        if (p(r, "image").isEmpty() || !isBase64(p(r, "image"))) return no("Please capture the photo");
        if (p(r, "remark").isEmpty()) return no("Please enter a remark");
        // A later photo replaces the earlier one for the same house.
        b.add("letter", row("dateTime", p(r, "dateTime"), "image", p(r, "image"), "latitude", p(r, "latitude"), "longitude", p(r, "longitude"),
                "accuracy", p(r, "accuracy"), "remark", p(r, "remark")));
        String message = "Photo of " + s(b, "regNo") + " uploaded";
        JsonObject reply = ok(message);
        // The reply carries both result and message, so a client reading either key sees the
        // success text.
        reply.addProperty("message", message);
        return reply;
    }

    /** GET images/<id>-<level>-<n>.jpg: photo n of the latest inspection at that level. */
    private byte[] image(String name) {
        // Every photo of every inspection is searched; the first name that matches, ignoring case,
        // is decoded and served. list() attaches empty arrays where they are missing.
        for (JsonObject b : bens.values())
            for (JsonElement i : list(b, "inspections"))
                for (int n = 1; n <= list(i.getAsJsonObject(), "photos").size(); n++)
                    if (imageName(b, s(i, "level"), n).equalsIgnoreCase(name))
                        return Base64.getMimeDecoder().decode(i.getAsJsonObject().getAsJsonArray("photos").get(n - 1).getAsString());
        return null;
    }

    private static String imageName(JsonObject b, String level, int n) {
        // Characters other than letters and digits become '_': registration number "AB/12", level
        // "3", photo 1 gives "AB_12-3-1.jpg".
        return s(b, "regNo").replaceAll("[^A-Za-z0-9]", "_") + "-" + level + "-" + n + ".jpg";
    }

    // ---------------------------------------------------------------- beneficiaries

    private JsonObject ben(String regNo) {
        return bens.get(regNo.trim().toUpperCase());
    }

    /** The village code the app files an offline row under: the census code for PMAY-G (as DataBaseHelper.getVillage picks). */
    private String villageCode(JsonObject b) {
        // Only the exact scheme code "PMAYG" uses the village's census code; other schemes use the
        // village code.
        return s(b, "scheme").equals("PMAYG") ? s(villages.get(s(b, "village")), "census") : s(b, "village");
    }

    private String pan(JsonObject b) {
        // A house whose village is unknown gets "", which is a prefix of every code but equals
        // none.
        return s(villages.get(s(b, "village")), "panchayat");
    }

    private static String state(JsonObject b) {
        // A registration number shorter than two characters throws here, which gives a 500 in
        // whatever handler called it.
        return s(b, "regNo").substring(0, 2).toUpperCase();
    }

    private static boolean sanctioned(JsonObject b) {
        // Sanctioned means the house has a non-empty sanction number.
        return !s(b, "sanctionNo").isEmpty();
    }

    private static String isSanctioned(JsonObject b) {
        // Kutcha houses send "" instead of "1" or "0".
        return flag(b, "kutcha") ? "" : sanctioned(b) ? "1" : "0";
    }

    private boolean completed(JsonObject b) {
        return s(b, "status").equals("4");
    }

    private List<String> levelsOf(JsonObject b) {
        // A sanctioned house with an unknown scheme throws here, which gives a 500. Scheme levels
        // keep the order of the data file, which next() relies on.
        return sanctioned(b) ? stream(schemes.get(s(b, "scheme")).getAsJsonArray("levels")).map(JsonElement::getAsString).toList() : List.of("-1", "-2");
    }

    /** The first level of the scheme above the house's status, or "". */
    private String next(JsonObject b) {
        // Unsanctioned houses have no next level.
        if (!sanctioned(b)) return "";
        int status = num(s(b, "status"));
        // The first scheme level, in data order, that is numerically above the status. For levels
        // 1 to 4 and status "2", it is "3"; for status "4", it is "".
        return levelsOf(b).stream().filter(l -> num(l) > status).findFirst().orElse("");
    }

    private JsonObject inspection(JsonObject b, String level) {
        // The last inspection at that level in array order, since reduce keeps the second of each
        // pair.
        return stream(b, "inspections").filter(i -> s(i, "level").equals(level)).reduce((x, y) -> y).orElse(null);
    }

    private JsonObject latest(JsonObject b) {
        // Picks the greatest date string, which is the newest as long as all dates share one
        // format.
        return stream(b, "inspections").max(Comparator.comparing(i -> s(i, "date"))).orElse(null);
    }

    private String lastDate(JsonObject b) {
        return s(latest(b), "date");
    }

    private String recapture(JsonObject b) {
        // "0" for a house with no inspections or one without a recapture value.
        return or(s(latest(b), "recapture"), "0");
    }

    /** "1" when the inspection (the latest, or the one at the level) is uploaded but not verified. */
    private String uploadFlag(JsonObject b, String level) {
        // A house with no inspection, or with only verified ones at that level, gets "0".
        JsonObject i = level == null ? latest(b) : inspection(b, level);
        return i != null && !s(i, "verified").equals("1") ? "1" : "0";
    }

    private void amenities(JsonObject row, JsonObject b) {
        // All eight amenity keys are always written, as "" when the beneficiary has no amenities
        // object.
        for (int n = 0; n < AMENITIES.length; n += 2) row.addProperty(AMENITIES[n], s(b.get("amenities"), AMENITIES[n]));
    }

    private void keepAmenities(JsonObject b, JsonObject answers) {
        // Only non-empty answers overwrite, so an amenity left out of the request keeps its stored
        // value.
        if (!b.has("amenities")) b.add("amenities", new JsonObject());
        for (int n = 0; n < AMENITIES.length; n += 2)
            if (!s(answers, AMENITIES[n + 1]).isEmpty()) b.getAsJsonObject("amenities").addProperty(AMENITIES[n], s(answers, AMENITIES[n + 1]));
    }

    // ---------------------------------------------------------------- areas, users

    /** A block or panchayat code, its name, or an inspector's user name, as the code prefix of the area. */
    private String area(String value) {
        String v = value.trim().toUpperCase();
        // Tried in order: area code, then inspector user name, then area name. areas is a HashMap,
        // so if two areas share a name, which one wins is not defined.
        if (areas.containsKey(v)) return v;
        if (users.containsKey(v)) return s(users.get(v), "area");
        return areas.values().stream().filter(a -> s(a, "name").equalsIgnoreCase(v)).map(a -> s(a, "code")).findFirst().orElse(null);
    }

    /** A panchayat by code, or by name (within the state when given). */
    private String panchayat(String value, String state) {
        return stream(data, "panchayats")
                .filter(pa -> s(pa, "code").equalsIgnoreCase(value.trim()) || s(pa, "name").equalsIgnoreCase(value.trim()) && s(pa, "code").startsWith(state))
                .map(pa -> s(pa, "code")).findFirst().orElse(null);
    }

    /** The state abbreviation from stateShortName or stateCode (the States.json id). */
    private String stateOf(JsonObject r) {
        String shortName = p(r, "stateShortName").toUpperCase(), code = p(r, "stateCode");
        // stateShortName wins; otherwise the numeric stateCode is matched against each state's id.
        // Neither gives "".
        if (states.containsKey(shortName)) return shortName;
        return states.values().stream().filter(st -> s(st, "id").equals(code)).map(st -> s(st, "abbreviation")).findFirst().orElse("");
    }

    /** The password as sent: SHA-512 hex (login), encrypted with the app's key (uploads) or plain. */
    private static boolean passwordOk(JsonObject user, String sent) {
        String password = s(user, "password");
        // An empty password never matches.
        if (sent.isEmpty()) return false;
        // Accepts the stored password as sent, or its SHA-512 hex in either case.
        if (sent.equals(password) || sent.equalsIgnoreCase(sha512(password))) return true;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // AES in CBC mode with PKCS5 padding, using the UTF-8 bytes of the fixed key and IV.
            // The decrypted text must equal the stored password.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            return password.equals(new String(cipher.doFinal(Base64.getMimeDecoder().decode(sent)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
    }

    /** As the app's CommonMethods.sha512: lower-case hex. */
    private static String sha512(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // Two lower-case hex digits per digest byte, so 128 characters for the 64-byte digest.
            for (byte x : MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", x));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String levelName(String code) {
        // Unknown codes get "".
        return levels.getOrDefault(code, "");
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JsonObject ok(JsonElement result) {
        JsonObject reply = new JsonObject();
        // A success: status 200 with the payload under "result".
        reply.add("result", result);
        return reply;
    }

    private static JsonObject ok(String result) {
        return ok(new JsonPrimitive(result));
    }

    private static JsonObject no(String message) {
        // A refusal: still status 200 from exchange, with only "message".
        JsonObject reply = new JsonObject();
        reply.addProperty("message", message);
        return reply;
    }

    /** An object from key, value pairs; numbers stay numbers, anything else becomes its text. */
    private static JsonObject row(Object... keysAndValues) {
        // Expects key, value pairs with String keys; an odd count throws on the missing last
        // value.
        JsonObject row = new JsonObject();
        for (int n = 0; n < keysAndValues.length; n += 2) {
            Object v = keysAndValues[n + 1];
            // Integers and longs stay JSON numbers. Booleans and everything else become their
            // text, and null becomes "".
            if (v instanceof Number) row.addProperty((String) keysAndValues[n], (Number) v);
            else row.addProperty((String) keysAndValues[n], v == null ? "" : String.valueOf(v));
        }
        return row;
    }

    private static JsonArray one(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    /** The text of o[k], "" when absent or not a single value. */
    private static String s(JsonElement o, String k) {
        if (o == null || !o.isJsonObject()) return "";
        JsonElement v = o.getAsJsonObject().get(k);
        // Numbers and booleans come back as text (3 gives "3"). JSON null, objects and arrays give
        // "".
        return v == null || !v.isJsonPrimitive() ? "" : v.getAsString();
    }

    /** The first non-empty request value among the keys. */
    private static String p(JsonObject r, String... keys) {
        // Checks the keys in order and returns the first one that has a value.
        for (String k : keys)
            if (!s(r, k).isEmpty()) return s(r, k);
        return "";
    }

    private static boolean flag(JsonObject o, String k) {
        // Gson reads a string primitive with Boolean.parseBoolean, so "true" counts and the number
        // 1 does not.
        return o != null && o.has(k) && o.get(k).isJsonPrimitive() && o.get(k).getAsBoolean();
    }

    /** o[k] as an array, attached to o (made when absent). */
    private static JsonArray list(JsonObject o, String k) {
        // A missing or non-array value is replaced with an empty array on the object itself, so
        // this changes the data as well as reading it.
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    private static Stream<JsonObject> stream(JsonObject o, String k) {
        // Every element must be an object; anything else throws when the stream is consumed.
        return o.has(k) && o.get(k).isJsonArray() ? stream(o.getAsJsonArray(k)).map(JsonElement::getAsJsonObject) : Stream.empty();
    }

    private static Stream<JsonElement> stream(JsonArray a) {
        // Copied into a list because JsonArray gives no stream of its own.
        List<JsonElement> all = new ArrayList<>();
        a.forEach(all::add);
        return all.stream();
    }

    private static boolean has(JsonArray a, String value) {
        // A null array, such as a missing years array, contains nothing.
        return a != null && stream(a).anyMatch(e -> e.getAsString().equals(value));
    }

    private static boolean answered(String answer) {
        // Empty and "-1" both count as unanswered.
        return !answer.isEmpty() && !answer.equals("-1");
    }

    private static boolean isBase64(String text) {
        try {
            // Input that is empty, or that has no Base64 characters left once the MIME decoder
            // skips the rest, decodes to zero bytes and counts as false.
            return Base64.getMimeDecoder().decode(text).length > 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static String or(String value, String otherwise) {
        return value.isEmpty() ? otherwise : value;
    }

    private static int num(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text sorts below every real level and is never above any status.
            return Integer.MIN_VALUE;
        }
    }

    private static double dbl(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            // NaN makes every later distance comparison false.
            return Double.NaN;
        }
    }

    private static String now() {
        // The 'T' form, comparable as a string with the dates that uploads store.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /** Distance in metres between o's lat/lon and the given point. */
    private static double metres(JsonObject o, double lat, double lon) {
        // The haversine formula on a sphere of radius 6371000 m: 0.01 degrees of latitude gives
        // about 1112 m. A missing coordinate gives NaN, so the place falls outside every limit.
        double la = Math.toRadians(dbl(s(o, "lat"))), lb = Math.toRadians(lat), dl = Math.toRadians(lon - dbl(s(o, "lon")));
        double h = Math.pow(Math.sin((lb - la) / 2), 2) + Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** A small drawn house, as Base64 JPEG, for the photos of the inspections in the data file. */
    private static String picture(int seed) {
        // A 96 by 72 picture: sky, an 18-pixel ground strip, a wall whose colour and position come
        // from the seed, and a fixed roof.
        BufferedImage image = new BufferedImage(96, 72, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // Seeded, so the same seed always draws the same wall.
        Random r = new Random(seed);
        g.setColor(new Color(150, 200, 235));
        g.fillRect(0, 0, 96, 72);
        g.setColor(new Color(110, 160, 80));
        g.fillRect(0, 54, 96, 18);
        g.setColor(new Color(160 + r.nextInt(80), 100 + r.nextInt(80), 60 + r.nextInt(60)));
        g.fillRect(20 + r.nextInt(10), 30, 48, 26);
        g.setColor(new Color(130, 50, 30));
        g.fillPolygon(new int[]{14, 48, 82}, new int[]{32, 10, 32}, 3);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Encoded as JPEG and then as Base64 with no line breaks, the same form that uploads
            // store.
            ImageIO.write(image, "jpg", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
