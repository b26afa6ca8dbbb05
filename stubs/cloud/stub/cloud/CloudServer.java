// Stand-in for the app's cloud API: a small HTTP server holding accounts, codes, sessions, stations, readings, messages and invites in memory.
package stub.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The cloud HTTP API the app reaches through AppService. Every answer is HTTP 200 with the
 * {code, msg, data} envelope; endpoints that need a session answer code 401 without a live token.
 * Tests start it with {@code new CloudServer(0).start()} and read e-mailed codes with {@link #lastCode}.
 */
public final class CloudServer {

    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    static final long CODE_TIMEOUT_MS = 5 * 60 * 1000L;
    static final String DEMO_USER_TYPE = "demo";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern(DATE_FORMAT);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    interface Handler {
        Object handle(Call call, Account user);
    }

    private record Route(String method, boolean session, Handler handler) {
    }

    static final class Account {
        final String id = UUID.randomUUID().toString().replace("-", "");
        String username, password, email, userType = "user";
        String firstname, lastname, companyname, street, postcode, msgEmail, gTimezoneId;
        String registrationId, googleTokenId;
    }

    /** A photo of a station, served under /stationPhotos/{stationId}/{photoName}. */
    private record Photo(String photoId, String photoName, String createTime, byte[] bytes) {
    }

    /** A verification code "e-mailed" to an address. */
    private record Code(String code, String sessionId, long createTime) {
    }

    private final Gson gson = new GsonBuilder().setDateFormat(DATE_FORMAT).serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final int requestedPort;
    private HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> qrCodes = new HashMap<>();
    private final Map<String, JsonObject> stations = new LinkedHashMap<>();
    private final Map<String, String> stationOwner = new HashMap<>();
    private final Map<String, TreeMap<LocalDate, Double>> energy = new HashMap<>();
    private final Map<String, Double> power = new HashMap<>();
    private final Set<String> noticeOff = new HashSet<>();
    private final Map<String, JsonObject> messages = new LinkedHashMap<>();
    private final Map<String, JsonObject> invites = new LinkedHashMap<>();
    private final Map<String, String> lastReport = new HashMap<>();
    private final Map<String, List<Photo>> photos = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final Map<String, Map<String, Object>> apps = new HashMap<>();
    private final Map<String, Set<String>> beehives = new HashMap<>();
    private final Map<String, String> beehiveStation = new HashMap<>();
    private final Map<String, JsonObject> layouts = new HashMap<>();
    private final Map<String, TreeMap<LocalDateTime, Double>> powerSamples = new HashMap<>();
    private final Map<String, JsonObject> inverterSettings = new HashMap<>();
    private final List<String> commands = new ArrayList<>();
    private int lastGroupId;

    public CloudServer(int port) {
        this.requestedPort = port;
        // accounts and sessions
        route("POST", "/login", false, this::login);
        route("POST", "/logout", false, this::logout);
        route("POST", "/app2/register/doRegister", false, this::register);
        route("GET", "/app2/register/isExist", false, (c, u) -> findAccount(c.need("value")) != null);
        route("GET", "/app2/captcha/toEmail", false, (c, u) -> sendCode(c.need("email")));
        route("POST", "/findPwd/send", false, this::sendResetCode);
        route("POST", "/findPwd/submit", false, this::resetPassword);
        route("POST", "/app2/register/unRegister", true, this::unregister);
        route("POST", "/app2/qrCodeLogin", true, this::qrCodeLogin);
        route("GET", "/app2/user/getTopic", true, (c, u) -> u.id);
        route("POST", "/app2/user/registerJPush", true, (c, u) -> {
            u.registrationId = c.need("registrationId");
            return true;
        });
        route("POST", "/app2/login/checkGoogleToken", false, this::checkGoogleToken);
        route("POST", "/app2/login/googleLogin", false, this::googleLogin);
        route("GET", "/app2/user/getUserByUsername", true, this::getUser);
        route("POST", "/app2/user/saveStationUser", true, this::saveUser);
        // stations and what the main screen's tabs read
        route("GET", "/app2/station/countStation", true, this::countStation);
        route("GET", "/app2/station/queryList", true, this::queryStations);
        route("GET", "/app2/station/getStation", true, (c, u) -> view(u, visibleStation(u, c.need("stationId"))));
        route("POST", "/station/save", true, this::saveStation);
        route("POST", "/app2/station/remove", true, this::removeStation);
        route("GET", "/app2/station/setNotice", true, this::setNotice);
        route("GET", "/apphome/getDataStatistics", true, this::dataStatistics);
        route("GET", "/apphome/getDayData", true, this::dayData);
        route("GET", "/apphome/getMonthData", true, this::monthData);
        route("GET", "/apphome/getYearData", true, this::yearData);
        route("GET", "/gneMessage/list", true, this::messageList);
        route("GET", "/gneMessage/count", true, this::messageCount);
        route("POST", "/gneMessage/read", true, this::readMessages);
        // sharing stations with other accounts
        route("GET", "/app2/inviteStationManager/countInvitee", true, (c, u) ->
                (int) invites.values().stream().filter(i -> u.id.equals(Call.text(i, "inviteeId")) && status(i) == 0).count());
        route("GET", "/app2/inviteStationManager/queryList", true, this::queryInvites);
        route("POST", "/app2/inviteStationManager/save", true, this::sendInvite);
        route("POST", "/app2/inviteStationManager/saveInvite", true, this::sendInviteWithRight);
        route("POST", "/app2/inviteStationManager/accept", true, this::acceptInvite);
        route("POST", "/app2/inviteStationManager/cancel", true, this::cancelInvite);
        // one station: header, photos; feedback and app releases
        route("GET", "/app2/station/getHeaderData", true, this::headerData);
        route("GET", "/station/getStationPic", true, this::stationPhotos);
        route("POST", "/station/savePhotos1", true, this::savePhotos);
        route("POST", "/station/changeStationPhoto", true, this::changeStationPhoto);
        route("POST", "/app2/station/saveFeedback", true, (c, u) -> {
            feedback.add(u.username + ": " + c.need("content"));
            return null;
        });
        // No release published yet: no data, which the app's update check passes over.
        route("GET", "/gapp/appInfo", false, (c, u) -> apps.get(c.need("appId")));
        // gateways, module devices and layouts
        route("GET", "/station/checkUsable", true, (c, u) -> beehiveUsable(u, c.need("stationId"), c.need("unitId")));
        route("GET", "/app2/station/checkBeehiveMacs", true, (c, u) -> split(c, u, "correct", "incorrect", this::beehiveUsable));
        route("POST", "/station/submitBeehive", true, this::submitBeehives);
        route("GET", "/app2/station/checkHoneybeeMac", true, (c, u) -> honeybeeUsable(u, c.need("stationId"), c.need("unitId")));
        route("GET", "/app2/station/checkHoneybeeMacs", true, (c, u) -> split(c, u, "correctIds", "incorrectIds", this::honeybeeUsable));
        route("GET", "/app2/station/getHoneybeeIdsByBeehiveIds", true, (c, u) -> ids(c.need("unitIds")).stream()
                .flatMap(b -> beehives.getOrDefault(b, Set.of()).stream()).sorted().collect(Collectors.toList()));
        route("POST", "/station/replaceHoneybee", true, this::replaceHoneybee);
        route("GET", "/stationlayout/getLayoutDetailByStationId", true, (c, u) -> layoutOf(u, c.need("stationId"), false));
        route("GET", "/stationlayout/detailByStationId", true, this::layoutDetail);
        route("POST", "/stationlayout/setInverterPVModuleType", true, this::saveInverters);
        route("POST", "/stationlayout/setLayoutAssist", true, this::saveLayout);
        route("POST", "/stationlayout/saveGroupPVpanel", true, this::saveGroup);
        route("GET", "/stationlayout/getGroupHoneyooByInverterId", true, this::groupsOfInverter);
        route("POST", "/stationlayout/delGroupById", true, this::deleteGroup);
        // one station's charts, inverter settings, device commands
        route("GET", "/home/getPowerLineData", true, this::powerLine);
        route("GET", "/home/getWeekData", true, this::stationWeek);
        route("GET", "/home/getYearData", true, this::stationYear);
        route("GET", "/home/getTotalData", true, this::stationTotal);
        route("GET", "/sineng/hasSinengInverter", true, (c, u) -> flag(visibleStation(u, c.need("stationId")), "hasSinengInverter"));
        route("GET", "/gneInverterSet/getById", true, (c, u) -> {
            JsonObject settings = inverterSettings.get(c.need("deviceId"));
            if (settings == null) throw new Call.Fail(404, "no settings known for this inverter");
            return settings;
        });
        route("POST", "/gneInverterSet/editLCDInfo", true, this::editInverterSettings);
        route("POST", "/inverterCmd/lcdInfo", true, (c, u) -> command(u, "lcdInfo", "inverterIdList=" + String.join(",", c.all("inverterIdList"))));
        route("POST", "/inverterCmd/historyAlarms", true, (c, u) -> command(u, "historyAlarms", "inverterIdList=" + String.join(",", c.all("inverterIdList"))));
        route("POST", "/status/cmdControl", true, (c, u) -> {
            String stationId = c.need("stationId");
            visibleStation(u, stationId);
            if (!rights(u, stationId)[0]) throw new Call.Fail(403, "no right to control this station");
            command(u, "cmdControl", "stationId=" + stationId + " ids=" + c.need("ids") + " status=" + c.need("status"));
            return null;
        });
        route("GET", "/app2/station/queryBeehives", true, this::queryBeehives);
        route("GET", "/app2/station/queryHoneybees", true, this::queryHoneybees);
        // dictionaries
        route("GET", "/dict/timezone", false, (c, u) -> Dicts.timezones());
        route("GET", "/dict/currency", false, (c, u) -> Dicts.currencies());
    }

    private void route(String method, String path, boolean session, Handler handler) {
        routes.put(path, new Route(method, session, handler));
    }

    // ---- lifecycle ----

    public synchronized CloudServer start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + requestedPort, e);
        }
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL to give the app, ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
            server = null;
        }
    }

    public static void main(String[] args) {
        CloudServer cloud = new CloudServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("cloud API stand-in listening on " + cloud.baseUrl());
    }

    // ---- plain Java methods for tests and the start command ----

    /** The last verification code e-mailed to this address, or null when none was sent. */
    public synchronized String lastCode(String email) {
        Code code = email == null ? null : codes.get(email.trim().toLowerCase(Locale.ROOT));
        return code == null ? null : code.code;
    }

    /** Creates an account as registration would, without a code; returns its id. */
    public synchronized String createAccount(String username, String password, String email, String userType) {
        if (findAccount(username) != null || findAccount(email) != null) throw new IllegalArgumentException("account exists");
        Account a = new Account();
        a.username = username;
        a.password = password;
        a.email = email;
        if (userType != null) a.userType = userType;
        accounts.put(a.id, a);
        return a.id;
    }

    /** A code as a web page would show it for the app to scan and confirm through /app2/qrCodeLogin. */
    public synchronized String issueQrCode() {
        String code = "selmeZo-" + UUID.randomUUID();
        qrCodes.put(code, "");
        return code;
    }

    /** The username that confirmed a QR code, or null while nobody has. */
    public synchronized String qrLoginUser(String qrCode) {
        Account a = accounts.get(qrCodes.get(qrCode));
        return a == null ? null : a.username;
    }

    /** Adds energy (kWh) produced by a station on a day, as its devices would report it. */
    public synchronized void addEnergy(String stationId, LocalDate day, double kWh) {
        energy.computeIfAbsent(stationId, k -> new TreeMap<>()).merge(day, kWh, Double::sum);
    }

    /** Sets a station's current power (W) and online status (0 = online), as its devices would report them. */
    public synchronized void report(String stationId, double watts, int onStatus) {
        reportPower(stationId, LocalDateTime.now(), watts);
        JsonObject station = stations.get(stationId);
        if (station != null) station.addProperty("onStatus", onStatus);
    }

    /** The feedback texts sent so far, each as "username: content". */
    public synchronized List<String> feedback() {
        return List.copyOf(feedback);
    }

    /** Publishes a release of an app, as /gapp/appInfo then reports it. */
    public synchronized void publishApp(String appId, String appName, String appVersion, int appVersionCode, String appUrl) {
        Map<String, Object> app = new LinkedHashMap<>();
        app.put("appId", appId);
        app.put("appName", appName);
        app.put("appVersion", appVersion);
        app.put("appVersionCode", appVersionCode);
        app.put("appUrl", appUrl);
        app.put("modifyTime", now());
        app.put("createTime", apps.containsKey(appId) ? apps.get(appId).get("createTime") : now());
        app.put("deviceType", 1);
        apps.put(appId, app);
    }

    /** The station's power (W) at a moment, as its devices would report it; also its current power. */
    public synchronized void reportPower(String stationId, LocalDateTime at, double watts) {
        powerSamples.computeIfAbsent(stationId, k -> new TreeMap<>()).put(at, watts);
        power.put(stationId, watts);
        lastReport.put(stationId, TIME.format(at));
    }

    /** Settings of an inverter as the inverter reports them (merged into what the server holds). */
    public synchronized void reportInverterSettings(String deviceId, Map<String, ?> settings) {
        JsonObject held = inverterSettings.computeIfAbsent(deviceId, k -> new JsonObject());
        gson.toJsonTree(settings).getAsJsonObject().entrySet().forEach(e -> held.add(e.getKey(), e.getValue()));
        held.addProperty("deviceId", deviceId);
    }

    /** The device commands the app asked for, oldest first, each as "username name args". */
    public synchronized List<String> commands() {
        return List.copyOf(commands);
    }

    /** Registers a gateway ("beehive") and the module devices ("honeybees") it hears, as they would come online. */
    public synchronized void addBeehive(String beehiveId, String... honeybeeIds) {
        beehives.computeIfAbsent(beehiveId, k -> new java.util.TreeSet<>()).addAll(List.of(honeybeeIds));
    }

    /** Stores a message for a user as an alarm or notice would; returns its id. */
    public synchronized String addMessage(String username, String stationId, int msgType, int deviceType, String title, String content) {
        Account a = findAccount(username);
        if (a == null) throw new IllegalArgumentException("no such user " + username);
        JsonObject m = new JsonObject();
        String id = newId();
        m.addProperty("id", id);
        m.addProperty("msgTitle", title);
        m.addProperty("msgContent", content);
        m.addProperty("msgTitleEn", title);
        m.addProperty("msgContentEn", content);
        m.addProperty("status", 0);
        m.addProperty("delFlag", false);
        m.addProperty("userId", a.id);
        m.addProperty("username", a.username);
        m.addProperty("msgType", msgType);
        m.addProperty("deviceType", deviceType);
        m.addProperty("stationId", stationId);
        JsonObject station = stationId == null ? null : stations.get(stationId);
        m.addProperty("stationName", station == null ? null : Call.text(station, "name"));
        m.addProperty("createTime", now());
        m.addProperty("alarmTime", now());
        m.addProperty("email", a.email);
        messages.put(id, m);
        return id;
    }

    // ---- dispatch ----

    private void exchange(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/stationPhotos/")) {
            photoFile(exchange);
            return;
        }
        JsonObject envelope = new JsonObject();
        try {
            Call call = new Call(exchange);
            Object data;
            synchronized (this) {
                data = dispatch(call);
            }
            envelope.addProperty("code", 200);
            envelope.addProperty("msg", "success");
            envelope.add("data", data == null ? JsonNull.INSTANCE : gson.toJsonTree(data));
        } catch (Call.Fail f) {
            envelope.addProperty("code", f.code);
            envelope.addProperty("msg", f.getMessage());
            envelope.add("data", JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            envelope.addProperty("code", 500);
            envelope.addProperty("msg", String.valueOf(e.getMessage()));
            envelope.add("data", JsonNull.INSTANCE);
        }
        byte[] bytes = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object dispatch(Call call) {
        Route route = routes.get(call.path);
        if (route == null) {
            // the two relative paths are also served under a base URL's own path
            for (String relative : List.of("/findPwd/submit", "/gapp/appInfo")) {
                if (call.path.endsWith(relative)) route = routes.get(relative);
            }
        }
        if (route == null) throw new Call.Fail(404, "no such endpoint: " + call.path);
        if (!route.method.equals(call.method)) throw new Call.Fail(405, call.method + " is not allowed here");
        Account user = null;
        if (route.session) {
            user = call.token == null ? null : accounts.get(sessions.get(call.token));
            if (user == null) throw new Call.Fail(401, "please log in");
        }
        return route.handler.handle(call, user);
    }

    // ---- accounts ----

    private Account findAccount(String nameOrEmail) {
        if (nameOrEmail == null || nameOrEmail.isBlank()) return null;
        String key = nameOrEmail.trim();
        for (Account a : accounts.values()) {
            if (key.equals(a.username) || key.equalsIgnoreCase(a.email)) return a;
        }
        return null;
    }

    /** The demo account every demo login shares; created on the first demo login. */
    private Account demoAccount() {
        for (Account a : accounts.values()) {
            if (DEMO_USER_TYPE.equals(a.userType)) return a;
        }
        Account a = new Account();
        a.username = DEMO_USER_TYPE;
        a.userType = DEMO_USER_TYPE;
        accounts.put(a.id, a);
        return a;
    }

    private String newToken(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, a.id);
        return token;
    }

    private Object login(Call c, Account none) {
        JsonObject body = c.body();
        if (DEMO_USER_TYPE.equals(Call.text(body, "userType"))) return newToken(demoAccount());
        Account a = findAccount(Call.text(body, "username"));
        String password = Call.text(body, "password");
        if (a == null || a.password == null || !a.password.equals(password)) {
            throw new Call.Fail(500, "wrong username or password");
        }
        return newToken(a);
    }

    private Object logout(Call c, Account none) {
        if (c.token != null) sessions.remove(c.token);
        return null;
    }

    private static String email(String value) {
        if (value == null || !value.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Call.Fail(400, "invalid e-mail address");
        return value.trim();
    }

    /** "E-mails" a new code to the address and answers the session it belongs to (the code itself is not in the answer). */
    private Map<String, Object> sendCode(String address) {
        String email = email(address);
        Code code = new Code(String.format("%06d", random.nextInt(1_000_000)), newId(), System.currentTimeMillis());
        codes.put(email.toLowerCase(Locale.ROOT), code);
        // The stand-in's "mailbox": a person driving the app through the start command reads the code here.
        System.out.println("cloud stand-in: e-mailed code " + code.code() + " to " + email);
        Map<String, Object> captcha = new LinkedHashMap<>();
        captcha.put("captcha", null);
        captcha.put("sessionId", code.sessionId);
        captcha.put("timeout", CODE_TIMEOUT_MS);
        captcha.put("createTime", TIME.format(LocalDateTime.now()));
        return captcha;
    }

    /** Checks and uses up the code last sent to the address; a null sessionId is not compared. */
    private void useCode(String email, String captcha, String sessionId) {
        String key = email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
        Code code = codes.get(key);
        boolean ok = code != null && captcha != null && code.code.equals(captcha.trim())
                && (sessionId == null || sessionId.equals(code.sessionId))
                && System.currentTimeMillis() - code.createTime <= CODE_TIMEOUT_MS;
        if (!ok) throw new Call.Fail(500, "verification code is wrong or expired");
        codes.remove(key);
    }

    private Object register(Call c, Account none) {
        JsonObject body = c.body();
        String username = Call.text(body, "username");
        String password = Call.text(body, "password");
        String email = email(Call.text(body, "email"));
        String googleTokenId = Call.text(body, "googleTokenId");
        boolean google = googleTokenId != null && !googleTokenId.isBlank();
        if (username == null || username.isBlank()) throw new Call.Fail(400, "username is required");
        if (!google && (password == null || password.isEmpty())) throw new Call.Fail(400, "password is required");
        if (findAccount(username) != null) throw new Call.Fail(500, "username already exists");
        if (findAccount(email) != null) throw new Call.Fail(500, "e-mail already registered");
        if (!google) {
            JsonObject captcha = body.has("captchaBean") && body.get("captchaBean").isJsonObject() ? body.getAsJsonObject("captchaBean") : null;
            useCode(email, Call.text(captcha, "captcha"), Call.text(captcha, "sessionId"));
        }
        Account a = new Account();
        a.username = username.trim();
        a.password = password;
        a.email = email;
        a.googleTokenId = google ? googleTokenId : null;
        profile(a, body);
        accounts.put(a.id, a);
        return null;
    }

    private static void profile(Account a, JsonObject body) {
        if (body.has("firstname")) a.firstname = Call.text(body, "firstname");
        if (body.has("lastname")) a.lastname = Call.text(body, "lastname");
        if (body.has("companyname")) a.companyname = Call.text(body, "companyname");
        if (body.has("street")) a.street = Call.text(body, "street");
        if (body.has("postcode")) a.postcode = Call.text(body, "postcode");
        if (body.has("gTimezoneId")) a.gTimezoneId = Call.text(body, "gTimezoneId");
        if (body.has("msgEmail")) a.msgEmail = Call.text(body, "msgEmail");
    }

    private Object sendResetCode(Call c, Account none) {
        Account a = findAccount(c.need("email"));
        if (a == null) throw new Call.Fail(500, "no account with this e-mail");
        sendCode(a.email);
        return null;
    }

    private Object resetPassword(Call c, Account none) {
        Account a = findAccount(c.need("email"));
        if (a == null) throw new Call.Fail(500, "no account with this e-mail");
        String password = c.need("password");
        useCode(a.email, c.need("code"), null);
        a.password = password;
        return null;
    }

    private Object unregister(Call c, Account u) {
        JsonObject body = c.body();
        useCode(u.email, Call.text(body, "captcha"), Call.text(body, "sessionId"));
        accounts.remove(u.id);
        sessions.values().removeIf(u.id::equals);
        for (String id : new ArrayList<>(stationOwner.keySet())) {
            if (u.id.equals(stationOwner.get(id))) deleteStation(id);
        }
        messages.values().removeIf(m -> u.id.equals(Call.text(m, "userId")));
        invites.values().removeIf(i -> u.id.equals(Call.text(i, "inviteeId")) || u.id.equals(Call.text(i, "inviterId")));
        return true;
    }

    private Object qrCodeLogin(Call c, Account u) {
        String scanned = Call.text(c.body(), "qrCode");
        boolean confirmed = false;
        for (String code : scanned == null ? new String[0] : scanned.split(",")) {
            if ("".equals(qrCodes.get(code.trim()))) {
                qrCodes.put(code.trim(), u.id);
                confirmed = true;
            }
        }
        if (!confirmed) throw new Call.Fail(500, "QR code is invalid or expired");
        return true;
    }

    private Object checkGoogleToken(Call c, Account none) {
        String tokenId = c.need("googleTokenId");
        String email = c.str("email");
        if (email != null && !email.isBlank()) return findAccount(email) != null;
        return accounts.values().stream().anyMatch(a -> tokenId.equals(a.googleTokenId));
    }

    /** Signs in with the sign-in service's token id and e-mail, creating the account on first use. */
    private Object googleLogin(Call c, Account none) {
        JsonObject body = c.body();
        String tokenId = Call.text(body, "googleTokenId");
        if (tokenId == null || tokenId.isBlank()) throw new Call.Fail(400, "googleTokenId is required");
        String email = email(Call.text(body, "email"));
        Account a = findAccount(email);
        if (a == null) {
            String username = Call.text(body, "username");
            if (username == null || username.isBlank()) username = email;
            if (findAccount(username) != null) throw new Call.Fail(500, "username already exists");
            a = new Account();
            a.username = username.trim();
            a.email = email;
            profile(a, body);
            accounts.put(a.id, a);
        }
        a.googleTokenId = tokenId;
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("topic", a.id);
        login.put("username", a.username);
        login.put("userType", a.userType);
        login.put("isSave", false);
        login.put("token", newToken(a));
        login.put("googleTokenId", tokenId);
        return login;
    }

    private Map<String, Object> user(Account a) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", a.id);
        user.put("username", a.username);
        user.put("lastname", a.lastname);
        user.put("firstname", a.firstname);
        user.put("companyname", a.companyname);
        user.put("street", a.street);
        user.put("postcode", a.postcode);
        user.put("email", a.email);
        user.put("userType", a.userType);
        user.put("msgEmail", a.msgEmail);
        return user;
    }

    private Object getUser(Call c, Account u) {
        Account a = findAccount(c.need("username"));
        if (a == null || !a.id.equals(u.id)) throw new Call.Fail(404, "user not found");
        return user(a);
    }

    private Object saveUser(Call c, Account u) {
        JsonObject body = c.body();
        String username = Call.text(body, "username");
        if (username != null && !username.equals(u.username)) throw new Call.Fail(403, "only your own account can be changed");
        if (body.has("email")) {
            String email = email(Call.text(body, "email"));
            Account other = findAccount(email);
            if (other != null && other != u) throw new Call.Fail(500, "e-mail already registered");
            u.email = email;
        }
        String msgEmail = Call.text(body, "msgEmail");
        if (msgEmail != null && !msgEmail.isBlank()) email(msgEmail);
        profile(u, body);
        return null;
    }

    // ---- stations ----

    /** control, edit, remove for the user on the station, or null when the user cannot see it. */
    private boolean[] rights(Account u, String stationId) {
        if (u.id.equals(stationOwner.get(stationId))) return new boolean[]{true, true, true};
        for (JsonObject i : invites.values()) {
            if (stationId.equals(Call.text(i, "stationId")) && u.id.equals(Call.text(i, "inviteeId")) && status(i) == 1) {
                return new boolean[]{flag(i, "control"), flag(i, "edit"), flag(i, "remove")};
            }
        }
        return null;
    }

    private static boolean flag(JsonObject o, String name) {
        return "true".equals(Call.text(o, name));
    }

    private static int status(JsonObject invite) {
        return invite.get("acceptStatus").getAsInt();
    }

    private JsonObject visibleStation(Account u, String stationId) {
        JsonObject station = stations.get(stationId);
        if (station == null || rights(u, stationId) == null) throw new Call.Fail(404, "station not found");
        return station;
    }

    private List<String> visibleStationIds(Account u) {
        return stations.keySet().stream().filter(id -> rights(u, id) != null).collect(Collectors.toList());
    }

    /** The station as this user sees it: stored fields plus rights, notice flag and produced energy. */
    private JsonObject view(Account u, JsonObject stored) {
        JsonObject station = stored.deepCopy();
        String id = Call.text(stored, "id");
        boolean[] rights = rights(u, id);
        station.addProperty("control", rights[0]);
        station.addProperty("edit", rights[1]);
        station.addProperty("remove", rights[2]);
        station.addProperty("receiveNotice", !noticeOff.contains(u.id + "|" + id));
        station.addProperty("sumenergy", sum(List.of(id), d -> true));
        return station;
    }

    private static boolean installed(JsonObject station) {
        return flag(station, "installed");
    }

    private static boolean online(JsonObject station) {
        return installed(station) && "0".equals(Call.text(station, "onStatus"));
    }

    private Object countStation(Call c, Account u) {
        List<JsonObject> mine = visibleStationIds(u).stream().map(stations::get).collect(Collectors.toList());
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("total", mine.size());
        count.put("building", (int) mine.stream().filter(s -> !installed(s)).count());
        count.put("offline", (int) mine.stream().filter(s -> installed(s) && !online(s)).count());
        count.put("online", (int) mine.stream().filter(CloudServer::online).count());
        return count;
    }

    /** status: 0 online, 1 offline, -1 still being built, absent all. */
    private Object queryStations(Call c, Account u) {
        String search = c.str("search");
        String status = c.str("status");
        Predicate<JsonObject> filter = s -> true;
        if (status != null && !status.isBlank()) {
            switch (status.trim()) {
                case "0" -> filter = CloudServer::online;
                case "1" -> filter = s -> installed(s) && !online(s);
                case "-1" -> filter = s -> !installed(s);
                default -> throw new Call.Fail(400, "unknown status " + status);
            }
        }
        if (search != null && !search.isBlank()) {
            String needle = search.trim().toLowerCase(Locale.ROOT);
            filter = filter.and(s -> List.of("name", "stationNo", "country", "province", "city", "street").stream()
                    .map(f -> Call.text(s, f)).anyMatch(v -> v != null && v.toLowerCase(Locale.ROOT).contains(needle)));
        }
        List<JsonObject> found = visibleStationIds(u).stream().map(stations::get).filter(filter)
                .sorted(Comparator.comparing((JsonObject s) -> Call.text(s, "createdon")).reversed())
                .map(s -> view(u, s)).collect(Collectors.toList());
        return page(found, c.integer("current", 1), c.integer("size", 10));
    }

    private Object saveStation(Call c, Account u) {
        JsonObject body = c.body();
        String id = Call.text(body, "id");
        JsonObject stored;
        if (id == null || id.isBlank()) {
            String name = Call.text(body, "name");
            if (name == null || name.isBlank()) throw new Call.Fail(400, "name is required");
            id = newId();
            stored = new JsonObject();
            stored.addProperty("id", id);
            stored.addProperty("creator", u.username);
            stored.addProperty("createdon", now());
            stored.addProperty("installed", false);
            stored.addProperty("deleted", false);
            stations.put(id, stored);
            stationOwner.put(id, u.id);
        } else {
            stored = visibleStation(u, id);
            if (!rights(u, id)[1]) throw new Call.Fail(403, "no right to edit this station");
        }
        Set<String> kept = Set.of("id", "creator", "createdon", "modified", "editor", "deleted", "onStatus",
                "control", "edit", "remove", "receiveNotice", "sumenergy");
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!kept.contains(e.getKey()) && !e.getValue().isJsonNull()) stored.add(e.getKey(), e.getValue().deepCopy());
        }
        stored.addProperty("modified", now());
        stored.addProperty("editor", u.username);
        return id;
    }

    private Object removeStation(Call c, Account u) {
        String id = c.need("stationId");
        visibleStation(u, id);
        if (!rights(u, id)[2]) throw new Call.Fail(403, "no right to remove this station");
        deleteStation(id);
        return null;
    }

    private void deleteStation(String id) {
        stations.remove(id);
        stationOwner.remove(id);
        energy.remove(id);
        power.remove(id);
        powerSamples.remove(id);
        lastReport.remove(id);
        layouts.remove(id);
        beehiveStation.values().removeIf(id::equals);
        photos.remove(id);
        noticeOff.removeIf(k -> k.endsWith("|" + id));
        messages.values().removeIf(m -> id.equals(Call.text(m, "stationId")));
        invites.values().removeIf(i -> id.equals(Call.text(i, "stationId")));
    }

    private Object setNotice(Call c, Account u) {
        String id = c.need("stationId");
        visibleStation(u, id);
        if (Boolean.parseBoolean(c.need("receiveNotice"))) noticeOff.remove(u.id + "|" + id);
        else noticeOff.add(u.id + "|" + id);
        return true;
    }

    // ---- energy of the user's stations ----

    private double sum(List<String> stationIds, Predicate<LocalDate> days) {
        double total = 0;
        for (String id : stationIds) {
            for (Map.Entry<LocalDate, Double> e : energy.getOrDefault(id, new TreeMap<>()).entrySet()) {
                if (days.test(e.getKey())) total += e.getValue();
            }
        }
        return total;
    }

    private static LocalDate day(String value) {
        if (value == null || value.isBlank()) return LocalDate.now();
        try {
            return LocalDate.parse(value.trim().length() > 10 ? value.trim().substring(0, 10) : value.trim(), DAY);
        } catch (DateTimeParseException e) {
            throw new Call.Fail(400, "a date yyyy-MM-dd is expected: " + value);
        }
    }

    private static int year(String value) {
        if (value == null || value.isBlank()) return LocalDate.now().getYear();
        try {
            return Integer.parseInt(value.trim().substring(0, Math.min(4, value.trim().length())));
        } catch (NumberFormatException e) {
            throw new Call.Fail(400, "a year yyyy is expected: " + value);
        }
    }

    private Object dataStatistics(Call c, Account u) {
        List<String> ids = visibleStationIds(u);
        LocalDate date = day(c.str("searchDate"));
        YearMonth month = YearMonth.from(date);
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("todayEnergy", sum(ids, date::equals));
        vo.put("currentPower", ids.stream().mapToDouble(id -> power.getOrDefault(id, 0.0)).sum());
        vo.put("yesterdayEnergy", sum(ids, date.minusDays(1)::equals));
        vo.put("currentMonthEnergy", sum(ids, d -> YearMonth.from(d).equals(month)));
        vo.put("lastMonthEnergy", sum(ids, d -> YearMonth.from(d).equals(month.minusMonths(1))));
        vo.put("totalEnergy", sum(ids, d -> true));
        return vo;
    }

    private static Map<String, Object> chart(List<String> labels, List<Double> records) {
        Map<String, Object> chart = new LinkedHashMap<>();
        chart.put("labels", labels);
        chart.put("records", records);
        chart.put("size", records.size());
        return chart;
    }

    /** Energy of each day of the month holding searchDate. */
    private Object dayData(Call c, Account u) {
        List<String> ids = visibleStationIds(u);
        YearMonth month = YearMonth.from(day(c.str("searchDate")));
        List<String> labels = new ArrayList<>();
        List<Double> records = new ArrayList<>();
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            LocalDate date = month.atDay(d);
            labels.add(DAY.format(date));
            records.add(sum(ids, date::equals));
        }
        return chart(labels, records);
    }

    /** Energy of each month of the year. */
    private Object monthData(Call c, Account u) {
        List<String> ids = visibleStationIds(u);
        int year = year(c.str("year"));
        List<String> labels = new ArrayList<>();
        List<Double> records = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            YearMonth month = YearMonth.of(year, m);
            labels.add(month.toString());
            records.add(sum(ids, d -> YearMonth.from(d).equals(month)));
        }
        return chart(labels, records);
    }

    /** Energy of each year from the first one with readings up to the given year. */
    private Object yearData(Call c, Account u) {
        List<String> ids = visibleStationIds(u);
        int year = year(c.str("year"));
        int first = ids.stream().map(id -> energy.getOrDefault(id, new TreeMap<>()))
                .filter(m -> !m.isEmpty()).mapToInt(m -> m.firstKey().getYear()).min().orElse(year);
        List<String> labels = new ArrayList<>();
        List<Double> records = new ArrayList<>();
        for (int y = Math.min(first, year); y <= year; y++) {
            int thisYear = y;
            labels.add(String.valueOf(y));
            records.add(sum(ids, d -> d.getYear() == thisYear));
        }
        return chart(labels, records);
    }

    // ---- energy and power of one station ----

    /** The power samples of the day, labelled HH:mm. */
    private Object powerLine(Call c, Account u) {
        String id = c.need("stationId");
        visibleStation(u, id);
        LocalDate date = day(c.str("time"));
        List<String> labels = new ArrayList<>();
        List<Double> records = new ArrayList<>();
        powerSamples.getOrDefault(id, new TreeMap<>()).subMap(date.atStartOfDay(), date.plusDays(1).atStartOfDay()).forEach((at, w) -> {
            labels.add(DateTimeFormatter.ofPattern("HH:mm").format(at));
            records.add(w);
        });
        return chart(labels, records);
    }

    /** Energy of each day of the week (Monday to Sunday) holding the date. */
    private Object stationWeek(Call c, Account u) {
        String id = c.need("stationId");
        visibleStation(u, id);
        LocalDate monday = day(c.str("time")).with(java.time.DayOfWeek.MONDAY);
        List<String> labels = new ArrayList<>();
        List<Double> records = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate date = monday.plusDays(i);
            labels.add(DAY.format(date));
            records.add(sum(List.of(id), date::equals));
        }
        return chart(labels, records);
    }

    /** Energy of each month of the year. */
    private Object stationYear(Call c, Account u) {
        String id = c.need("stationId");
        visibleStation(u, id);
        int year = year(c.str("time"));
        List<String> labels = new ArrayList<>();
        List<Double> records = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            YearMonth month = YearMonth.of(year, m);
            labels.add(month.toString());
            records.add(sum(List.of(id), d -> YearMonth.from(d).equals(month)));
        }
        return chart(labels, records);
    }

    /** Energy of each year from startYear to endYear. */
    private Object stationTotal(Call c, Account u) {
        String id = c.need("stationId");
        visibleStation(u, id);
        int from = year(c.need("startYear"));
        int to = year(c.need("endYear"));
        if (to < from || to - from > 100) throw new Call.Fail(400, "startYear must not be after endYear");
        List<String> labels = new ArrayList<>();
        List<Double> records = new ArrayList<>();
        for (int y = from; y <= to; y++) {
            int thisYear = y;
            labels.add(String.valueOf(y));
            records.add(sum(List.of(id), d -> d.getYear() == thisYear));
        }
        return chart(labels, records);
    }

    // ---- inverter settings and device commands ----

    /** Merges the sent settings into the inverter's, to be carried out by the inverter; recorded as a command. */
    private Object editInverterSettings(Call c, Account u) {
        JsonObject body = c.body();
        String deviceId = need(body, "deviceId");
        JsonObject held = inverterSettings.computeIfAbsent(deviceId, k -> new JsonObject());
        body.entrySet().forEach(e -> held.add(e.getKey(), e.getValue().deepCopy()));
        command(u, "editLCDInfo", body.toString());
        return true;
    }

    private boolean command(Account u, String name, String args) {
        commands.add(u.username + " " + name + " " + args);
        return true;
    }

    // ---- messages ----

    private Object messageList(Call c, Account u) {
        String stationId = c.str("stationId");
        String msgType = c.str("msgType");
        String status = c.str("status");
        String deviceType = c.str("deviceType");
        String start = c.str("startDate");
        String end = c.str("endDate");
        Predicate<JsonObject> filter = m -> u.id.equals(Call.text(m, "userId"));
        if (stationId != null) filter = filter.and(m -> stationId.equals(Call.text(m, "stationId")));
        if (msgType != null) filter = filter.and(m -> msgType.equals(Call.text(m, "msgType")));
        if (status != null) filter = filter.and(m -> status.equals(Call.text(m, "status")));
        if (deviceType != null) filter = filter.and(m -> deviceType.equals(Call.text(m, "deviceType")));
        if (start != null && !start.isBlank()) {
            LocalDate from = day(start);
            filter = filter.and(m -> !day(Call.text(m, "createTime")).isBefore(from));
        }
        if (end != null && !end.isBlank()) {
            LocalDate to = day(end);
            filter = filter.and(m -> !day(Call.text(m, "createTime")).isAfter(to));
        }
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject m) -> Call.text(m, "createTime")).reversed();
        List<JsonObject> found = messages.values().stream().filter(filter)
                .sorted("createTime asc".equalsIgnoreCase(String.valueOf(c.str("orderStr")).trim()) ? newest.reversed() : newest)
                .collect(Collectors.toList());
        return page(found, c.integer("current", 1), c.integer("size", 10));
    }

    private Object messageCount(Call c, Account u) {
        String stationId = c.str("stationId");
        long unread = messages.values().stream()
                .filter(m -> u.id.equals(Call.text(m, "userId")) && "0".equals(Call.text(m, "status")))
                .filter(m -> stationId == null || stationId.equals(Call.text(m, "stationId"))).count();
        return Map.of("totalCount", (int) unread);
    }

    private Object readMessages(Call c, Account u) {
        String stationId = c.str("stationId");
        for (String id : c.need("idStr").split(",")) {
            JsonObject m = messages.get(id.trim());
            if (m == null || !u.id.equals(Call.text(m, "userId"))) continue;
            if (stationId != null && !stationId.equals(Call.text(m, "stationId"))) continue;
            if ("0".equals(Call.text(m, "status"))) {
                m.addProperty("status", 1);
                m.addProperty("readTime", now());
            }
        }
        return true;
    }

    // ---- invites: acceptStatus 0 waiting, 1 accepted, -1 refused, 2 cancelled ----

    private Object queryInvites(Call c, Account u) {
        String side = Boolean.parseBoolean(c.need("invite")) ? "inviterId" : "inviteeId";
        List<JsonObject> found = invites.values().stream().filter(i -> u.id.equals(Call.text(i, side)))
                .sorted(Comparator.comparing((JsonObject i) -> Call.text(i, "inviteTime")).reversed())
                .collect(Collectors.toList());
        return page(found, c.integer("current", 1), c.integer("size", 10));
    }

    private void invite(Account u, String account, String stationId, boolean control, boolean edit, boolean remove) {
        Account invitee = findAccount(account);
        if (invitee == null) throw new Call.Fail(500, "no account " + account);
        if (invitee == u) throw new Call.Fail(500, "a station cannot be shared with yourself");
        JsonObject station = stations.get(stationId);
        if (station == null || !u.id.equals(stationOwner.get(stationId))) throw new Call.Fail(404, "station not found");
        invites.values().removeIf(i -> stationId.equals(Call.text(i, "stationId")) && invitee.id.equals(Call.text(i, "inviteeId"))
                && status(i) == 0);
        JsonObject i = new JsonObject();
        String id = newId();
        i.addProperty("inviteId", id);
        i.addProperty("inviterId", u.id);
        i.addProperty("inviterName", u.username);
        i.addProperty("inviteeId", invitee.id);
        i.addProperty("inviteeName", invitee.username);
        i.addProperty("stationId", stationId);
        i.addProperty("stationName", Call.text(station, "name"));
        i.addProperty("stationAddress", List.of("street", "city", "province", "country").stream()
                .map(f -> Call.text(station, f)).filter(v -> v != null && !v.isBlank()).collect(Collectors.joining(", ")));
        i.addProperty("acceptStatus", 0);
        i.addProperty("inviteTime", now());
        i.addProperty("control", control);
        i.addProperty("edit", edit);
        i.addProperty("remove", remove);
        invites.put(id, i);
    }

    private Object sendInvite(Call c, Account u) {
        String account = c.need("account");
        for (String stationId : c.need("stationIdStr").split(",")) {
            if (!stationId.isBlank()) invite(u, account, stationId.trim(), false, false, false);
        }
        return true;
    }

    private Object sendInviteWithRight(Call c, Account u) {
        JsonObject body = c.body();
        String account = Call.text(body, "account");
        if (account == null || account.isBlank()) throw new Call.Fail(400, "account is required");
        if (!body.has("inviteStationList") || !body.get("inviteStationList").isJsonArray()) throw new Call.Fail(400, "inviteStationList is required");
        for (JsonElement e : body.getAsJsonArray("inviteStationList")) {
            JsonObject s = e.getAsJsonObject();
            invite(u, account, Call.text(s, "stationId"), flag(s, "control"), flag(s, "edit"), flag(s, "remove"));
        }
        return true;
    }

    private JsonObject ownInvite(Call c, String side, Account u) {
        JsonObject i = invites.get(c.need("inviteId"));
        if (i == null || !u.id.equals(Call.text(i, side))) throw new Call.Fail(404, "invitation not found");
        if (status(i) != 0) throw new Call.Fail(500, "invitation is no longer waiting");
        return i;
    }

    private Object acceptInvite(Call c, Account u) {
        JsonObject i = ownInvite(c, "inviteeId", u);
        boolean accept = Boolean.parseBoolean(c.need("accept"));
        i.addProperty("acceptStatus", accept ? 1 : -1);
        i.addProperty("acceptTime", now());
        return true;
    }

    private Object cancelInvite(Call c, Account u) {
        JsonObject i = ownInvite(c, "inviterId", u);
        i.addProperty("acceptStatus", 2);
        i.addProperty("cancelTime", now());
        return true;
    }

    // ---- station header and photos ----

    private static String number(double value) {
        return java.math.BigDecimal.valueOf(value).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Today's energy and income (energy times the station's electricity price) with the station's figures. */
    private Object headerData(Call c, Account u) {
        String id = c.need("stationId");
        JsonObject station = visibleStation(u, id);
        double today = sum(List.of(id), LocalDate.now()::equals);
        String price = Call.text(station, "electrovalence");
        Map<String, Object> income = new LinkedHashMap<>();
        income.put("energy", number(today));
        income.put("totalenergy", number(sum(List.of(id), d -> true)));
        income.put("income", price == null ? null : number(today * Double.parseDouble(price)));
        income.put("status", Call.text(station, "onStatus"));
        income.put("updatetime", lastReport.get(id));
        income.put("peakpower", Call.text(station, "peakpower"));
        income.put("modules", Call.text(station, "panelCount"));
        income.put("honeybees", Call.text(station, "honeybeeCount"));
        income.put("createddate", Call.text(station, "createdon").substring(0, 10));
        income.put("currentdate", DAY.format(LocalDate.now()));
        income.put("currency", Call.text(station, "monetaryunit"));
        return income;
    }

    private List<Map<String, Object>> photoList(String stationId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Photo p : photos.getOrDefault(stationId, List.of())) {
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("photoId", p.photoId);
            photo.put("photoName", p.photoName);
            photo.put("stationId", stationId);
            photo.put("createTime", p.createTime);
            list.add(photo);
        }
        return list;
    }

    private Object stationPhotos(Call c, Account u) {
        String id = c.need("stationId");
        visibleStation(u, id);
        return photoList(id);
    }

    /** Keeps the photos named in orgPhotoList, adds each uploaded "photos" part; the cover follows. */
    private Object savePhotos(Call c, Account u) {
        String id = c.need("stationId");
        JsonObject station = visibleStation(u, id);
        if (!rights(u, id)[1]) throw new Call.Fail(403, "no right to edit this station");
        String keep = c.str("orgPhotoList");
        List<String> kept = keep == null ? List.of() : List.of(keep.split(","));
        List<Photo> list = new ArrayList<>();
        for (Photo p : photos.getOrDefault(id, List.of())) {
            if (kept.contains(p.photoName)) list.add(p);
        }
        for (Call.Upload upload : c.uploads) {
            if (!"photos".equals(upload.name())) continue;
            String filename = upload.filename();
            String extension = filename.contains(".") ? filename.substring(filename.lastIndexOf('.')) : "";
            list.add(new Photo(newId(), newId() + extension, now(), upload.bytes()));
        }
        photos.put(id, list);
        String cover = Call.text(station, "picname");
        if (list.stream().noneMatch(p -> p.photoName.equals(cover))) {
            station.addProperty("picname", list.isEmpty() ? null : list.get(0).photoName);
        }
        JsonObject result = new JsonObject();
        result.addProperty("stationId", id);
        result.add("photos", gson.toJsonTree(photoList(id)));
        return result;
    }

    /** Makes one of the station's photos its cover; without photoName the cover is cleared. */
    private Object changeStationPhoto(Call c, Account u) {
        String id = c.need("stationId");
        JsonObject station = visibleStation(u, id);
        if (!rights(u, id)[1]) throw new Call.Fail(403, "no right to edit this station");
        String name = c.str("photoName");
        if (name != null && photos.getOrDefault(id, List.of()).stream().noneMatch(p -> p.photoName.equals(name))) {
            throw new Call.Fail(404, "no such photo");
        }
        station.addProperty("picname", name);
        return true;
    }

    /** GET /stationPhotos/{stationId}/{photoName}: the photo's bytes (HTTP 404 when unknown). */
    private void photoFile(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        byte[] bytes = null;
        synchronized (this) {
            if (parts.length == 4) {
                for (Photo p : photos.getOrDefault(parts[2], List.of())) {
                    if (p.photoName.equals(parts[3])) bytes = p.bytes;
                }
            }
        }
        exchange.getRequestBody().close();
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String name = parts[3].toLowerCase(Locale.ROOT);
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- devices: gateways ("beehives") and module devices ("honeybees") ----

    private static List<String> ids(String commaJoined) {
        return java.util.Arrays.stream(commaJoined.split(",")).map(String::trim).filter(v -> !v.isEmpty()).distinct().collect(Collectors.toList());
    }

    private interface Usable {
        boolean test(Account u, String stationId, String unitId);
    }

    /** Splits the comma-joined unitIds into the usable and the unusable ones under the two keys. */
    private Map<String, List<String>> split(Call c, Account u, String good, String bad, Usable usable) {
        String stationId = c.need("stationId");
        Map<String, List<String>> result = new LinkedHashMap<>();
        result.put(good, new ArrayList<>());
        result.put(bad, new ArrayList<>());
        for (String id : ids(c.need("unitIds"))) result.get(usable.test(u, stationId, id) ? good : bad).add(id);
        return result;
    }

    /** A known gateway not yet bound to another station. */
    private boolean beehiveUsable(Account u, String stationId, String beehiveId) {
        visibleStation(u, stationId);
        String bound = beehiveStation.get(beehiveId);
        return beehives.containsKey(beehiveId) && (bound == null || bound.equals(stationId));
    }

    /** A module device that a known gateway hears and that no other station's layout holds. */
    private boolean honeybeeUsable(Account u, String stationId, String honeybeeId) {
        visibleStation(u, stationId);
        if (beehives.values().stream().noneMatch(set -> set.contains(honeybeeId))) return false;
        for (Map.Entry<String, JsonObject> e : layouts.entrySet()) {
            if (e.getKey().equals(stationId)) continue;
            for (JsonElement panel : e.getValue().getAsJsonArray("pvpanels")) {
                if (honeybeeId.equals(Call.text(panel.getAsJsonObject(), "honeybeeMac"))) return false;
            }
        }
        return true;
    }

    /** Binds the listed gateways to the station in place of the ones it had. */
    private Object submitBeehives(Call c, Account u) {
        String stationId = c.need("stationId");
        JsonObject station = visibleStation(u, stationId);
        if (!rights(u, stationId)[1]) throw new Call.Fail(403, "no right to edit this station");
        List<String> ids = ids(c.need("unitIds"));
        List<String> bad = ids.stream().filter(id -> !beehiveUsable(u, stationId, id)).collect(Collectors.toList());
        if (!bad.isEmpty()) throw new Call.Fail(500, "unusable gateway: " + String.join(",", bad));
        beehiveStation.values().removeIf(stationId::equals);
        ids.forEach(id -> beehiveStation.put(id, stationId));
        layout(stationId).addProperty("unitIds", String.join(",", ids));
        station.addProperty("beehiveCount", ids.size());
        station.addProperty("hasBeehive", !ids.isEmpty());
        return null;
    }

    private Object replaceHoneybee(Call c, Account u) {
        String stationId = c.need("stationId");
        visibleStation(u, stationId);
        if (!rights(u, stationId)[1]) throw new Call.Fail(403, "no right to edit this station");
        String old = c.need("orgHoneybeeId");
        String replacement = c.need("newHoneybeeId");
        if (!honeybeeUsable(u, stationId, replacement)) return false;
        boolean replaced = false;
        for (JsonElement panel : layout(stationId).getAsJsonArray("pvpanels")) {
            if (old.equals(Call.text(panel.getAsJsonObject(), "honeybeeMac"))) {
                panel.getAsJsonObject().addProperty("honeybeeMac", replacement);
                replaced = true;
            }
        }
        return replaced;
    }

    /** The gateways bound to the station, one page of them. */
    private Object queryBeehives(Call c, Account u) {
        String stationId = c.need("stationId");
        visibleStation(u, stationId);
        List<Map<String, Object>> records = beehiveStation.entrySet().stream().filter(e -> e.getValue().equals(stationId))
                .map(Map.Entry::getKey).sorted().map(id -> {
                    Map<String, Object> beehive = new LinkedHashMap<>();
                    beehive.put("id", id);
                    return beehive;
                }).collect(Collectors.toList());
        return page(records, c.integer("current", 1), c.integer("size", 10));
    }

    /** The module devices of the station's panels, each with the gateway that hears it and its panel's label. */
    private Object queryHoneybees(Call c, Account u) {
        String stationId = c.need("stationId");
        visibleStation(u, stationId);
        List<Map<String, Object>> records = new ArrayList<>();
        for (JsonElement e : layout(stationId).getAsJsonArray("pvpanels")) {
            String mac = Call.text(e.getAsJsonObject(), "honeybeeMac");
            if (mac == null) continue;
            Map<String, Object> honeybee = new LinkedHashMap<>();
            honeybee.put("id", mac);
            honeybee.put("beehivemacid", beehives.entrySet().stream().filter(b -> b.getValue().contains(mac))
                    .map(Map.Entry::getKey).findFirst().orElse(null));
            honeybee.put("location", Call.text(e.getAsJsonObject(), "label"));
            honeybee.put("isChecked", false);
            records.add(honeybee);
        }
        return page(records, c.integer("current", 1), c.integer("size", 10));
    }

    // ---- station layouts: inverters, module types, groups of panels, drawing aids ----

    private JsonObject layout(String stationId) {
        return layouts.computeIfAbsent(stationId, id -> {
            JsonObject layout = new JsonObject();
            layout.addProperty("stationId", id);
            for (String list : List.of("inverters", "pvmoduletypes", "groups", "pvpanels")) layout.add(list, new com.google.gson.JsonArray());
            layout.addProperty("unitIds", "");
            layout.addProperty("regionFlag", false);
            layout.addProperty("powerPercentage", 0);
            layout.addProperty("timeMillis", 0);
            return layout;
        });
    }

    private JsonObject layoutOf(Account u, String stationId, boolean editing) {
        visibleStation(u, stationId);
        if (editing && !rights(u, stationId)[1]) throw new Call.Fail(403, "no right to edit this station");
        return layout(stationId);
    }

    /** The layout with the station's energy on the day of dateTime and its last report time. */
    private Object layoutDetail(Call c, Account u) {
        String stationId = c.need("stationId");
        JsonObject layout = layoutOf(u, stationId, false).deepCopy();
        LocalDate date = day(c.str("dateTime"));
        layout.addProperty("dailyEnergy", sum(List.of(stationId), date::equals));
        layout.addProperty("lastTransTime", lastReport.get(stationId));
        layout.addProperty("timeMillis", System.currentTimeMillis());
        return layout;
    }

    private Object saveInverters(Call c, Account u) {
        JsonObject body = c.body();
        JsonObject layout = layoutOf(u, need(body, "stationId"), true);
        for (String list : List.of("inverters", "pvmoduletypes")) {
            if (body.has(list) && body.get(list).isJsonArray()) layout.add(list, body.get(list).deepCopy());
        }
        JsonObject station = stations.get(need(body, "stationId"));
        station.addProperty("queenbeeCount", layout.getAsJsonArray("inverters").size());
        return null;
    }

    /** Stores what the layout editor sends (positions, drawing aids), keeping the station and device ids. */
    private Object saveLayout(Call c, Account u) {
        JsonObject body = c.body();
        JsonObject layout = layoutOf(u, need(body, "stationId"), true);
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!List.of("stationId", "unitIds").contains(e.getKey()) && !e.getValue().isJsonNull()) layout.add(e.getKey(), e.getValue().deepCopy());
        }
        return true;
    }

    /** Creates or updates a group of panels on one inverter; answers the group's id. */
    private Object saveGroup(Call c, Account u) {
        JsonObject body = c.body();
        String stationId = need(body, "stationId");
        JsonObject layout = layoutOf(u, stationId, true);
        int inverterId = Integer.parseInt(need(body, "inverterId"));
        String given = Call.text(body, "groupId");
        JsonObject group = null;
        for (JsonElement g : layout.getAsJsonArray("groups")) {
            if (given != null && given.equals(Call.text(g.getAsJsonObject(), "id"))) group = g.getAsJsonObject();
        }
        if (given != null && group == null) throw new Call.Fail(404, "group not found");
        if (group == null) {
            group = new JsonObject();
            group.addProperty("id", ++lastGroupId);
            layout.getAsJsonArray("groups").add(group);
        }
        int groupId = group.get("id").getAsInt();
        group.addProperty("label", Call.text(body, "groupName"));
        group.addProperty("inverterId", inverterId);
        com.google.gson.JsonArray panels = new com.google.gson.JsonArray();
        for (JsonElement panel : layout.getAsJsonArray("pvpanels")) {
            if (!String.valueOf(groupId).equals(Call.text(panel.getAsJsonObject(), "groupId"))) panels.add(panel);
        }
        if (body.has("pvpanels") && body.get("pvpanels").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("pvpanels")) {
                JsonObject panel = e.getAsJsonObject().deepCopy();
                String mac = Call.text(panel, "honeybeeMac");
                if (mac != null && !honeybeeUsable(u, stationId, mac)) throw new Call.Fail(500, "unusable module device: " + mac);
                panel.addProperty("groupId", groupId);
                panels.add(panel);
            }
        }
        layout.add("pvpanels", panels);
        countHoneybees(stationId);
        return groupId;
    }

    /** The inverter's groups, each with its panels as honeybeeList. */
    private Object groupsOfInverter(Call c, Account u) {
        JsonObject layout = layoutOf(u, c.need("stationId"), false);
        String inverterId = c.need("inverterId");
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement g : layout.getAsJsonArray("groups")) {
            if (!inverterId.equals(Call.text(g.getAsJsonObject(), "inverterId"))) continue;
            JsonObject group = g.getAsJsonObject().deepCopy();
            com.google.gson.JsonArray panels = new com.google.gson.JsonArray();
            for (JsonElement panel : layout.getAsJsonArray("pvpanels")) {
                if (Call.text(group, "id").equals(Call.text(panel.getAsJsonObject(), "groupId"))) panels.add(panel);
            }
            group.add("honeybeeList", panels);
            groups.add(group);
        }
        return groups;
    }

    private Object deleteGroup(Call c, Account u) {
        JsonObject body = c.body();
        JsonObject layout = layoutOf(u, need(body, "stationId"), true);
        String groupId = need(body, "groupId");
        boolean found = layout.getAsJsonArray("groups").asList().removeIf(g -> groupId.equals(Call.text(g.getAsJsonObject(), "id")));
        if (!found) throw new Call.Fail(404, "group not found");
        layout.getAsJsonArray("pvpanels").asList().removeIf(p -> groupId.equals(Call.text(p.getAsJsonObject(), "groupId")));
        countHoneybees(need(body, "stationId"));
        return null;
    }

    private void countHoneybees(String stationId) {
        stations.get(stationId).addProperty("honeybeeCount", (int) layout(stationId).getAsJsonArray("pvpanels").asList().stream()
                .filter(p -> Call.text(p.getAsJsonObject(), "honeybeeMac") != null).count());
    }

    private static String need(JsonObject body, String name) {
        String value = Call.text(body, name);
        if (value == null || value.isBlank()) throw new Call.Fail(400, name + " is required");
        return value.trim();
    }

    // ---- shared helpers ----

    private static Map<String, Object> page(List<?> all, int current, int size) {
        if (current < 1 || size < 1) throw new Call.Fail(400, "current and size must be positive");
        int from = Math.min(all.size(), (current - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("records", all.subList(from, Math.min(all.size(), from + size)));
        page.put("total", (long) all.size());
        page.put("size", (long) size);
        page.put("current", (long) current);
        page.put("pages", (long) ((all.size() + size - 1) / size));
        return page;
    }

    private static String now() {
        return TIME.format(LocalDateTime.now());
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
