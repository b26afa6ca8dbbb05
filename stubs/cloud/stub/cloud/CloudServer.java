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
    private int lastStationNo;
    private final Map<String, String> beehiveSeen = new HashMap<>();
    private final Map<String, JsonObject> swarms = new LinkedHashMap<>();
    private final Map<String, TreeMap<LocalDateTime, JsonObject>> inverterReadings = new HashMap<>();
    private final Map<String, TreeMap<LocalDateTime, JsonObject>> honeybeeReadings = new HashMap<>();
    private final Map<String, TreeMap<LocalDateTime, JsonObject>> weather = new HashMap<>();
    private final Map<String, TreeMap<LocalDateTime, JsonObject>> meters = new HashMap<>();
    private final Map<String, List<JsonObject>> batteries = new HashMap<>();
    private final List<JsonObject> alarms = new ArrayList<>();
    private final Map<String, String[]> whiteLists = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> whiteListCommands = new HashMap<>();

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
            String said = u.username + ": " + c.need("content");
            feedback.add(said);
            System.out.println("cloud stand-in: feedback from " + said);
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
        route("GET", "/app2/station/queryInverters", true, this::queryInverters);
        route("GET", "/app2/station/querySwarms", true, this::querySwarms);
        route("GET", "/sineng/getSinengInverterStatus", true, this::sinengStatus);
        route("GET", "/inverter/getInverterBrand", true, (c, u) -> Dicts.inverterBrands());
        route("GET", "/inverter/getGneInverter", true, this::gneInverter);
        // what the station's inverters, module devices, gateways and the weather service report
        route("GET", "/stationDailyEnergy/getStationDailyEnergy", true, this::inverterSnapshot);
        route("GET", "/home/getInverterPowerLineData", true, this::inverterPowerLine);
        route("GET", "/sineng/getSinengInverterPowerLineData", true, this::inverterPowerLine);
        route("GET", "/hyxi/getHyxiInverterPowerLineData", true, this::inverterPowerLine);
        route("GET", "/home/getInverterWeekData", true, (c, u) -> inverterEnergy(c, u, "week", INVERTER_ENERGY));
        route("GET", "/home/getInverterYearData", true, (c, u) -> inverterEnergy(c, u, "year", INVERTER_ENERGY));
        route("GET", "/home/getInverterTotalData", true, (c, u) -> inverterEnergy(c, u, "total", INVERTER_ENERGY));
        route("GET", "/home/getBatteryWeekData", true, (c, u) -> inverterEnergy(c, u, "week", BATTERY_AH));
        route("GET", "/home/getBatteryYearData", true, (c, u) -> inverterEnergy(c, u, "year", BATTERY_AH));
        route("GET", "/home/getBatteryTotalData", true, (c, u) -> inverterEnergy(c, u, "total", BATTERY_AH));
        route("GET", "/queenbeeAlarm/pageAlarmData", true, this::alarmPage);
        route("GET", "/stationlayout/getHoneybeeLayoutDateLineData", true, this::honeybeeSlots);
        route("GET", "/app2/station/getWeather", true, this::stationWeather);
        route("GET", "/weather/getCurrentWeatherStatus", true, (c, u) -> sensorWeather(c, u, null));
        route("GET", "/weather/getStationWeatherData", true, (c, u) -> sensorWeather(c, u, c.need("searchTime")));
        route("GET", "/cbMeterData/getCbMeterDataByTime", true, this::meterAt);
        route("POST", "/app2/station/getPageBatteryData", true, this::batteryPage);
        route("GET", "/status/getWhiteListGroup", true, this::whiteListGroups);
        route("GET", "/status/getWhiteListCmd", true, this::whiteListCommandList);
        route("POST", "/status/saveWhiteListByGroup", true, this::saveWhiteList);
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

    /** The id of the station with this number or name; null when none. */
    public synchronized String stationId(String numberOrName) {
        return stations.values().stream().filter(s -> numberOrName.equals(Call.text(s, "stationNo")) || numberOrName.equals(Call.text(s, "name")))
                .map(s -> Call.text(s, "id")).findFirst().orElse(null);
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
        beehiveSeen.put(beehiveId, now());
    }

    /** The gateway's answer to the white-list commands queued for it: each waiting one (-1) is done (0) or failed (1); returns how many. */
    public synchronized int answerWhiteList(String beehiveId, boolean done) {
        int answered = 0;
        for (Map.Entry<String, List<JsonObject>> e : whiteListCommands.entrySet()) {
            if (!e.getKey().startsWith(beehiveId + "|")) continue;
            for (JsonObject command : e.getValue()) {
                if (command.get("status").getAsInt() != -1) continue;
                command.addProperty("status", done ? 0 : 1);
                answered++;
            }
        }
        return answered;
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
            stored.addProperty("stationNo", String.format("%06d", ++lastStationNo));
            stored.addProperty("installed", false);
            stored.addProperty("installstep", 2);
            stored.addProperty("deleted", false);
            stations.put(id, stored);
            stationOwner.put(id, u.id);
        } else {
            stored = visibleStation(u, id);
            if (!rights(u, id)[1]) throw new Call.Fail(403, "no right to edit this station");
        }
        // what the wizard's steps and the devices decide is the server's, whatever the body holds
        Set<String> kept = Set.of("id", "creator", "createdon", "modified", "editor", "deleted", "onStatus",
                "control", "edit", "remove", "receiveNotice", "sumenergy", "stationNo", "installed", "installstep",
                "hasQueenbee", "hasBeehive", "hasHoneybee", "hasSinengInverter", "hasHyxiInverter", "hasHornet",
                "inverterIds", "sinengInverterIds", "inverterList", "pvModuleTypeList", "inverterBrands", "pvModuleBrands",
                "queenbeeCount", "honeybeeCount", "beehiveCount", "panelCount", "peakpower");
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

    /** Energy of the stations on the days: what was reported for a station, and each day's dailyEnergy of its inverters. */
    private double sum(List<String> stationIds, Predicate<LocalDate> days) {
        double total = 0;
        for (String id : stationIds) {
            for (Map.Entry<LocalDate, Double> e : energy.getOrDefault(id, new TreeMap<>()).entrySet()) {
                if (days.test(e.getKey())) total += e.getValue();
            }
            for (JsonElement inverter : layout(id).getAsJsonArray("inverters")) {
                String label = Call.text(inverter.getAsJsonObject(), "Label");
                Set<LocalDate> reported = inverterReadings.getOrDefault(label, new TreeMap<>()).keySet().stream()
                        .map(LocalDateTime::toLocalDate).filter(days).collect(Collectors.toSet());
                for (LocalDate d : reported) {
                    Double kWh = num(lastOfDay(List.of(label), d), "dailyEnergy");
                    total += kWh == null ? 0 : kWh;
                }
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

    /** The value to two decimals, as number() writes it; null stays null. */
    private static Double round(Double value) {
        return value == null ? null : Double.valueOf(number(value));
    }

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
        station.addProperty("installstep", Math.max(4, intOf(station, "installstep")));
        refreshStation(stationId);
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
        refreshStation(stationId);
        return replaced;
    }

    /** The gateways bound to the station and its combiner boxes, one page of them, each with its meter's and batteries' last report. */
    private Object queryBeehives(Call c, Account u) {
        String stationId = c.need("stationId");
        visibleStation(u, stationId);
        java.util.SortedSet<String> ids = beehiveStation.entrySet().stream().filter(e -> e.getValue().equals(stationId))
                .map(Map.Entry::getKey).collect(Collectors.toCollection(java.util.TreeSet::new));
        layout(stationId).getAsJsonArray("inverters").forEach(i -> {
            if (isHornet(Call.text(i.getAsJsonObject(), "Manufacturer"))) ids.add(Call.text(i.getAsJsonObject(), "Label"));
        });
        List<Map<String, Object>> records = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> beehive = new LinkedHashMap<>();
            beehive.put("id", id);
            beehive.put("lastconnectedtime", beehiveSeen.get(id));
            // for gateways and module devices 1 is online, 0 offline
            beehive.put("onStatus", beehiveSeen.containsKey(id) && fresh(LocalDateTime.parse(beehiveSeen.get(id), TIME)) ? 1 : 0);
            Map.Entry<LocalDateTime, JsonObject> meter = atOrBefore(meters.get(id), LocalDateTime.now());
            beehive.put("cbMeterStatusVo", meter == null ? null : meter.getValue());
            beehive.put("spdStatus", meter == null ? null : intOf(meter.getValue(), "spdStatus"));
            beehive.put("thirdBatteryStatusVo", batterySummary(id, stationId));
            records.add(beehive);
        }
        return page(records, c.integer("current", 1), c.integer("size", 10));
    }

    /** The module devices of the station's panels, each with the gateway and swarm that hear it, its panel's label and last reading. */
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
            honeybee.put("swarmmacid", swarms.values().stream().filter(w -> w.getAsJsonArray("honeybees").contains(new com.google.gson.JsonPrimitive(mac)))
                    .map(w -> Call.text(w, "macid")).findFirst().orElse(null));
            honeybee.put("location", Call.text(e.getAsJsonObject(), "label"));
            TreeMap<LocalDateTime, JsonObject> readings = honeybeeReadings.get(mac);
            if (readings != null && !readings.isEmpty()) {
                JsonObject last = readings.lastEntry().getValue();
                honeybee.put("lasttranstime", TIME.format(readings.lastKey()));
                honeybee.put("onStatus", fresh(readings.lastKey()) ? 1 : 0);
                honeybee.put("involtage1", Call.text(last, "v"));
                honeybee.put("incurrent1", Call.text(last, "c"));
                honeybee.put("outvoltage", Call.text(last, "ov"));
                honeybee.put("power1", Call.text(last, "p"));
            }
            honeybee.put("isChecked", false);
            records.add(honeybee);
        }
        return page(records, c.integer("current", 1), c.integer("size", 10));
    }

    /** The swarms of the station's gateways. */
    private Object querySwarms(Call c, Account u) {
        String stationId = c.need("stationId");
        visibleStation(u, stationId);
        List<JsonObject> records = swarms.values().stream().filter(w -> stationId.equals(beehiveStation.get(Call.text(w, "beehivemac"))))
                .map(w -> {
                    JsonObject swarm = w.deepCopy();
                    swarm.remove("honeybees");
                    swarm.addProperty("stationId", stationId);
                    return swarm;
                }).collect(Collectors.toList());
        return page(records, c.integer("current", 1), c.integer("size", 10));
    }

    // ---- what the station's devices and the weather service report ----

    /** A device counts as online while its last report is under 15 minutes old. */
    private static boolean fresh(LocalDateTime at) {
        return at.isAfter(LocalDateTime.now().minusMinutes(15));
    }

    private static Map.Entry<LocalDateTime, JsonObject> atOrBefore(TreeMap<LocalDateTime, JsonObject> series, LocalDateTime at) {
        return series == null ? null : series.floorEntry(at);
    }

    private static Double num(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        if (e == null || e.isJsonNull()) return null;
        try {
            return e.getAsDouble();
        } catch (RuntimeException notNumber) {
            return null;
        }
    }

    /** The fields of a report that a bean reads, under the bean's names (bean name = report name unless mapped); null when none is there. */
    private static JsonObject pick(JsonObject report, String... names) {
        JsonObject out = new JsonObject();
        for (String name : names) {
            String[] pair = name.split("=");
            JsonElement e = report.get(pair[pair.length - 1]);
            if (e != null && !e.isJsonNull()) out.add(pair[0], e.deepCopy());
        }
        return out.size() == 0 ? null : out;
    }

    private String stationOf(String key, String value, String list) {
        for (Map.Entry<String, JsonObject> e : layouts.entrySet()) {
            for (JsonElement item : e.getValue().getAsJsonArray(list)) {
                if (value.equals(Call.text(item.getAsJsonObject(), key))) return e.getKey();
            }
        }
        return null;
    }

    private void online(String stationId, LocalDateTime at) {
        JsonObject station = stationId == null ? null : stations.get(stationId);
        if (station == null) return;
        station.addProperty("onStatus", 0);
        lastReport.merge(stationId, TIME.format(at), (a, b) -> a.compareTo(b) > 0 ? a : b);
    }

    /**
     * Readings of an inverter (queenbee, combiner box, other brands) at a moment, as it reports them: powers in kW
     * (pvPower, sgccPower + buying / - selling, batteryPower + discharging / - charging, loadPower, generatorPower),
     * batterySoc 0..1, today's counters in kWh (dailyEnergy, buyDailyEnergy, sellDailyEnergy, loadDailyEnergy,
     * generatorDailyEnergy, batteryChargeDailyEnergy, batteryDischargeDailyEnergy, chargeAh, dischargeAh in Ah), totalEnergy,
     * and V, A, Hz, °C values (pv1Voltage, batteryVoltage, gridFrequency, invAcTemperature …); its station is then online.
     */
    public synchronized void reportInverter(String inverterId, LocalDateTime at, Map<String, ?> readings) {
        inverterReadings.computeIfAbsent(inverterId, k -> new TreeMap<>()).put(at, gson.toJsonTree(readings).getAsJsonObject());
        online(stationOf("Label", inverterId, "inverters"), at);
    }

    /** Readings of a module device ("honeybee") at a moment: power, energy, inVoltage, inCurrent, outVoltage, outCurrent, outPower, temperature, warnCode. */
    public synchronized void reportHoneybee(String honeybeeId, LocalDateTime at, Map<String, ?> readings) {
        JsonObject data = new JsonObject();
        Map<String, String> wire = Map.of("power", "p", "energy", "e", "inVoltage", "v", "inCurrent", "c", "outVoltage", "ov",
                "outCurrent", "oc", "outPower", "op", "temperature", "t", "warnCode", "wc");
        gson.toJsonTree(readings).getAsJsonObject().entrySet().forEach(e -> data.add(wire.getOrDefault(e.getKey(), e.getKey()), e.getValue()));
        honeybeeReadings.computeIfAbsent(honeybeeId, k -> new TreeMap<>()).put(at, data);
        online(stationOf("honeybeeMac", honeybeeId, "pvpanels"), at);
    }

    /** The weather at a station at a moment: the weather service's (temp, tempMin, tempMax, icon, windSpeed, sunrise …) and the station's own sensors' (ambientTemp, totalRadiation, sensorWindSpeed, windDirection, backplaneTemp1 …). */
    public synchronized void reportWeather(String stationId, LocalDateTime at, Map<String, ?> values) {
        if (!stations.containsKey(stationId)) throw new IllegalArgumentException("no such station " + stationId);
        weather.computeIfAbsent(stationId, k -> new TreeMap<>()).put(at, gson.toJsonTree(values).getAsJsonObject());
    }

    /** A reading of the DC meter of a gateway or combiner box: dcPower, dcCurrent, dcVoltage, totalEnergy, positiveEnergy, energySharp … spdStatus (1: surge). */
    public synchronized void reportMeter(String deviceId, LocalDateTime at, Map<String, ?> values) {
        JsonObject reading = gson.toJsonTree(values).getAsJsonObject();
        reading.addProperty("meterId", deviceId);
        reading.addProperty("transTime", TIME.format(at));
        meters.computeIfAbsent(deviceId, k -> new TreeMap<>()).put(at, reading);
        beehiveSeen.put(deviceId, TIME.format(at));
    }

    /** A reading of one battery on a gateway: voltage, current, power, soc, soh, maxTemp, minTemp, chargeEnergy, dischargeEnergy, cycleCount. */
    public synchronized void reportBattery(String beehiveId, String batteryId, Map<String, ?> values) {
        JsonObject row = gson.toJsonTree(values).getAsJsonObject();
        row.addProperty("batteryId", batteryId);
        row.addProperty("transTime", now());
        batteries.computeIfAbsent(beehiveId, k -> new ArrayList<>()).add(0, row);
        beehiveSeen.put(beehiveId, now());
    }

    /** An alarm an inverter raises. */
    public synchronized void reportAlarm(String inverterId, String code, String text) {
        String stationId = stationOf("Label", inverterId, "inverters");
        JsonObject alarm = new JsonObject();
        alarm.addProperty("id", newId());
        alarm.addProperty("queenbeeId", inverterId);
        alarm.addProperty("alarmCode", code);
        alarm.addProperty("alarmInfoZh", text);
        alarm.addProperty("alarmInfoEn", text);
        alarm.addProperty("alarmTime", now());
        alarm.addProperty("transTime", now());
        alarm.addProperty("stationId", stationId);
        alarm.addProperty("stationName", stationId == null ? null : Call.text(stations.get(stationId), "name"));
        alarms.add(0, alarm);
    }

    /** A swarm of a gateway (rf: "HPLC" over the power line, or "RF") and the module devices it serves, as it comes online. */
    public synchronized void addSwarm(String beehiveId, String swarmId, String rf, String... honeybeeIds) {
        addBeehive(beehiveId, honeybeeIds);
        JsonObject swarm = new JsonObject();
        swarm.addProperty("macid", swarmId);
        swarm.addProperty("beehivemac", beehiveId);
        swarm.addProperty("rf", rf);
        swarm.addProperty("lasttranstime", now());
        swarm.addProperty("onStatus", 0);
        swarm.add("honeybees", gson.toJsonTree(List.of(honeybeeIds)));
        swarms.put(beehiveId + "|" + swarmId, swarm);
    }

    /** The inverters of the station the request names: the one given, else all of the station's. */
    private List<String> invertersAsked(Call c, Account u) {
        String stationId = c.need("stationId");
        visibleStation(u, stationId);
        List<String> all = layout(stationId).getAsJsonArray("inverters").asList().stream()
                .map(i -> Call.text(i.getAsJsonObject(), "Label")).filter(l -> l != null).collect(Collectors.toList());
        String asked = c.str("inverterId");
        if (asked == null || asked.isBlank()) asked = c.str("batteryId");
        if (asked == null || asked.isBlank()) return all;
        if (!all.contains(asked.trim())) throw new Call.Fail(404, "inverter not found in this station");
        return List.of(asked.trim());
    }

    /** Each inverter's latest value of each reading on the day, added up over the inverters (batterySoc averaged), with the time of the latest report; null when none reported. */
    private JsonObject lastOfDay(List<String> inverterIds, LocalDate date) {
        JsonObject sum = new JsonObject();
        int socs = 0;
        LocalDateTime latest = null;
        for (String id : inverterIds) {
            TreeMap<LocalDateTime, JsonObject> day = new TreeMap<>(inverterReadings.getOrDefault(id, new TreeMap<>())
                    .subMap(date.atStartOfDay(), date.plusDays(1).atStartOfDay()));
            if (day.isEmpty()) continue;
            if (latest == null || day.lastKey().isAfter(latest)) latest = day.lastKey();
            JsonObject last = new JsonObject();
            day.values().forEach(r -> r.entrySet().forEach(e -> last.add(e.getKey(), e.getValue())));
            for (String name : last.keySet()) {
                Double value = num(last, name);
                if (value == null) continue;
                if (name.equals("batterySoc")) socs++;
                sum.addProperty(name, value + (sum.has(name) ? sum.get(name).getAsDouble() : 0));
            }
        }
        if (latest == null) return null;
        if (socs > 1) sum.addProperty("batterySoc", sum.get("batterySoc").getAsDouble() / socs);
        sum.addProperty("time", TIME.format(latest));
        return sum;
    }

    /** The station's inverters now (or on searchDate): powers, battery, today's energy. */
    private Object inverterSnapshot(Call c, Account u) {
        JsonObject last = lastOfDay(invertersAsked(c, u), day(c.str("searchDate")));
        if (last == null) return null;
        JsonObject energy = pick(last, "invPvPower=pvPower", "invSgccPower=sgccPower", "invSgccRPower=sgccRPower", "invSgccSPower=sgccSPower",
                "invSgccTPower=sgccTPower", "invBatteryPower=batteryPower", "invBatterySoc=batterySoc", "invLoadPower=loadPower",
                "invLoadRPower=loadRPower", "invLoadSPower=loadSPower", "invLoadTPower=loadTPower", "invGeneratorPower=generatorPower",
                "invDailyEnergy=dailyEnergy", "invGeneratorDailyEnergy=generatorDailyEnergy", "invBuyDailyEnergy=buyDailyEnergy",
                "invSellDailyEnergy=sellDailyEnergy", "invLoadDailyEnergy=loadDailyEnergy", "invTotalEnergy=totalEnergy",
                "modifyInvPowerLocTime=time");
        return energy;
    }

    /** The day's readings of the inverters per minute: each inverter's latest value of each reading in the minute, added up over the inverters; each series only where reported. */
    private Object inverterPowerLine(Call c, Account u) {
        List<String> ids = invertersAsked(c, u);
        LocalDate date = day(c.str("searchDate"));
        boolean negative = !"false".equals(c.str("enableNegative"));
        TreeMap<String, JsonObject> minutes = new TreeMap<>();
        for (String id : ids) {
            // the readings come oldest first, so each minute keeps the inverter's latest values
            TreeMap<String, JsonObject> latest = new TreeMap<>();
            inverterReadings.getOrDefault(id, new TreeMap<>()).subMap(date.atStartOfDay(), date.plusDays(1).atStartOfDay()).forEach((at, r) -> {
                JsonObject minute = latest.computeIfAbsent(DateTimeFormatter.ofPattern("HH:mm").format(at), k -> new JsonObject());
                r.entrySet().forEach(e -> minute.add(e.getKey(), e.getValue()));
            });
            latest.forEach((minute, r) -> {
                JsonObject sum = minutes.computeIfAbsent(minute, k -> new JsonObject());
                r.entrySet().forEach(e -> {
                    Double v = num(r, e.getKey());
                    if (v != null) sum.addProperty(e.getKey(), v + (sum.has(e.getKey()) ? sum.get(e.getKey()).getAsDouble() : 0));
                });
                // the battery level is averaged over the readings that report one
                if (num(r, "batterySoc") != null) sum.addProperty("count", 1 + (sum.has("count") ? sum.get("count").getAsInt() : 0));
            });
        }
        Map<String, Object> chart = new LinkedHashMap<>();
        chart.put("labels", new ArrayList<>(minutes.keySet()));
        Map<String, java.util.function.Function<JsonObject, Double>> series = new LinkedHashMap<>();
        series.put("pvPowers", r -> num(r, "pvPower"));
        series.put("sgccPowers", r -> num(r, "sgccPower") == null ? null : negative ? num(r, "sgccPower") : Math.abs(num(r, "sgccPower")));
        series.put("sgccBuyPowers", r -> num(r, "sgccPower") == null ? null : Math.max(0, num(r, "sgccPower")));
        series.put("sgccSellPowers", r -> num(r, "sgccPower") == null ? null : Math.max(0, -num(r, "sgccPower")));
        series.put("batteryPowers", r -> num(r, "batteryPower") == null ? null : negative ? num(r, "batteryPower") : Math.abs(num(r, "batteryPower")));
        series.put("batteryChargePowers", r -> num(r, "batteryPower") == null ? null : Math.max(0, -num(r, "batteryPower")));
        series.put("batteryDischargePowers", r -> num(r, "batteryPower") == null ? null : Math.max(0, num(r, "batteryPower")));
        series.put("loadPowers", r -> num(r, "loadPower"));
        series.put("generatorPowers", r -> num(r, "generatorPower"));
        series.put("batterySocs", r -> num(r, "batterySoc") == null ? null : num(r, "batterySoc") / num(r, "count"));
        series.forEach((name, value) -> {
            List<Double> values = minutes.values().stream().map(value).collect(Collectors.toList());
            chart.put(name, values.stream().allMatch(v -> v == null) ? null : values);
        });
        return chart;
    }

    private static final String[] INVERTER_ENERGY = {"dailyEnergy", "generatorDailyEnergy", "buyDailyEnergy", "sellDailyEnergy",
            "loadDailyEnergy", "batteryChargeDailyEnergy", "batteryDischargeDailyEnergy"};
    private static final String[] BATTERY_AH = {"chargeAhList=chargeAh", "dischargeAhList=dischargeAh"};

    /** Each day's counters of the inverters (the last reading of the day) for the week, per month for the year, per year for startYear..endYear. */
    private Object inverterEnergy(Call c, Account u, String span, String[] counters) {
        List<String> ids = invertersAsked(c, u);
        List<String> labels = new ArrayList<>();
        List<List<LocalDate>> buckets = new ArrayList<>();
        if (span.equals("week")) {
            LocalDate monday = day(c.str("searchDate")).with(java.time.DayOfWeek.MONDAY);
            for (int i = 0; i < 7; i++) {
                labels.add(DAY.format(monday.plusDays(i)));
                buckets.add(List.of(monday.plusDays(i)));
            }
        } else {
            int from = span.equals("year") ? year(c.str("searchDate")) : year(c.need("startYear"));
            int to = span.equals("year") ? from : year(c.need("endYear"));
            if (to < from || to - from > 100) throw new Call.Fail(400, "startYear must not be after endYear");
            for (int y = from; y <= to; y++) {
                for (int m = 1; m <= 12; m++) {
                    YearMonth month = YearMonth.of(y, m);
                    if (span.equals("year")) {
                        labels.add(month.toString());
                        buckets.add(new ArrayList<>());
                    } else if (m == 1) {
                        labels.add(String.valueOf(y));
                        buckets.add(new ArrayList<>());
                    }
                    for (int d = 1; d <= month.lengthOfMonth(); d++) buckets.get(buckets.size() - 1).add(month.atDay(d));
                }
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("labels", labels);
        for (String counter : counters) {
            String[] pair = counter.split("=");
            List<Double> values = new ArrayList<>();
            for (List<LocalDate> days : buckets) {
                double total = 0;
                for (LocalDate d : days) {
                    Double v = num(lastOfDay(ids, d), pair[pair.length - 1]);
                    total += v == null ? 0 : v;
                }
                values.add(total);
            }
            result.put(pair[0], values);
        }
        return result;
    }

    /** One status row per queenbee of the station: its last readings and what its settings say of it. */
    private Object queryInverters(Call c, Account u) {
        String stationId = c.need("stationId");
        visibleStation(u, stationId);
        List<Map<String, Object>> records = new ArrayList<>();
        for (JsonElement e : layout(stationId).getAsJsonArray("inverters")) {
            if (!flag(e.getAsJsonObject(), "isGneInverter")) continue;
            String id = Call.text(e.getAsJsonObject(), "Label");
            JsonObject settings = inverterSettings.getOrDefault(id, new JsonObject());
            TreeMap<LocalDateTime, JsonObject> readings = inverterReadings.getOrDefault(id, new TreeMap<>());
            JsonObject r = readings.isEmpty() ? new JsonObject() : readings.lastEntry().getValue();
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("inverterId", id);
            status.put("status", !readings.isEmpty() && fresh(readings.lastKey()) ? 0 : 1);
            status.put("peakPower", num(settings, "peakPower"));
            for (String name : List.of("communicationSn", "wifiVersion", "softwareVersion", "dspMasterVersion", "dspSubVersion", "deviceModel")) {
                status.put(name, Call.text(settings, name));
            }
            status.put("transTime", readings.isEmpty() ? null : TIME.format(readings.lastKey()));
            status.put("inverterHomeStatusVo", pick(r, "pvPower", "sgccPower", "batteryPower", "loadPower", "generatorPower"));
            status.put("inverterSolarStatusVo", pick(r, "pv1Voltage", "pv1Current", "pv2Voltage", "pv2Current", "todayEnergy=dailyEnergy", "totalEnergy"));
            status.put("inverterBatteryStatusVo", pick(r, "power=batteryPower", "temperature=batteryTemperature", "voltage=batteryVoltage",
                    "current=batteryCurrent", "soc=batterySoc"));
            status.put("inverterLoadStatusVo", pick(r, "espTodayEnergy=loadDailyEnergy", "espTotalEnergy=loadTotalEnergy", "invFrequency",
                    "invDcTemperature", "invAcTemperature"));
            status.put("inverterGeneratorStatusVo", pick(r, "power=generatorPower", "frequency=generatorFrequency",
                    "todayEnergy=generatorDailyEnergy", "totalEnergy=generatorTotalEnergy", "voltage=generatorVoltage"));
            status.put("inverterGridStatusVo", pick(r, "voltage=gridVoltage", "current=gridCurrent", "frequency=gridFrequency"));
            records.add(status);
        }
        return page(records, c.integer("current", 1), c.integer("size", 10));
    }

    /** The station's Sineng inverters with their last readings (status 1: online), rated power (the layout's MaxPower kW, in W) and alarms. */
    private Object sinengStatus(Call c, Account u) {
        String stationId = c.need("stationId");
        visibleStation(u, stationId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : layout(stationId).getAsJsonArray("inverters")) {
            if (!"sineng".equalsIgnoreCase(Call.text(e.getAsJsonObject(), "Manufacturer"))) continue;
            String id = Call.text(e.getAsJsonObject(), "Label");
            TreeMap<LocalDateTime, JsonObject> readings = inverterReadings.getOrDefault(id, new TreeMap<>());
            JsonObject r = readings.isEmpty() ? new JsonObject() : readings.lastEntry().getValue();
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("deviceId", id);
            status.put("stationId", stationId);
            status.put("deviceModel", Call.text(e.getAsJsonObject(), "TypeInfo"));
            status.put("status", !readings.isEmpty() && fresh(readings.lastKey()) ? 1 : 0);
            status.put("transTime", readings.isEmpty() ? null : TIME.format(readings.lastKey()));
            Double maxPower = num(e.getAsJsonObject(), "MaxPower");
            status.put("ratedPower", maxPower == null ? null : Math.round(maxPower * 1000));
            status.put("sinengWarnCodeVoList", alarms.stream().filter(a -> id.equals(Call.text(a, "queenbeeId"))).map(a -> {
                Map<String, Object> warn = new LinkedHashMap<>();
                String code = Call.text(a, "alarmCode");
                warn.put("id", code != null && code.matches("\\d{1,9}") ? Integer.valueOf(code) : null);
                warn.put("warnName", Call.text(a, "alarmInfoZh"));
                warn.put("warnNameEn", Call.text(a, "alarmInfoEn"));
                return warn;
            }).collect(Collectors.toList()));
            status.put("eToday", num(r, "dailyEnergy"));
            status.put("eTotal", num(r, "totalEnergy"));
            status.put("pac", num(r, "pvPower"));
            list.add(status);
        }
        return list;
    }

    /** The inverter as it made itself known by reporting its settings; null when no such inverter has. */
    private Object gneInverter(Call c, Account u) {
        visibleStation(u, c.need("stationId"));
        String id = c.need("inverterId");
        JsonObject settings = inverterSettings.get(id);
        if (settings == null) return null;
        String usedBy = stationOf("Label", id, "inverters");
        Map<String, Object> inverter = new LinkedHashMap<>();
        inverter.put("id", id);
        inverter.put("isUsed", usedBy != null);
        inverter.put("stationId", usedBy);
        inverter.put("stationName", usedBy == null ? null : Call.text(stations.get(usedBy), "name"));
        inverter.put("model", Call.text(settings, "deviceModel"));
        inverter.put("peakPower", num(settings, "peakPower"));
        for (String name : List.of("softwareVersion", "hardwareVersion", "wifiVersion")) inverter.put(name, Call.text(settings, name));
        return inverter;
    }

    /** The inverter's alarms, newest first. */
    private Object alarmPage(Call c, Account u) {
        String id = c.need("inverterId");
        String stationId = stationOf("Label", id, "inverters");
        if (stationId == null) throw new Call.Fail(404, "inverter not found");
        visibleStation(u, stationId);
        return page(alarms.stream().filter(a -> id.equals(Call.text(a, "queenbeeId"))).collect(Collectors.toList()),
                c.integer("current", 1), c.integer("size", 10));
    }

    /** The module devices' readings of the day in five-minute slots up to endTime (HH:mm), the last one of each slot; none when none reported. */
    private Object honeybeeSlots(Call c, Account u) {
        String stationId = c.need("stationId");
        visibleStation(u, stationId);
        LocalDate date = day(c.need("dataTime"));
        java.time.LocalTime end;
        try {
            end = java.time.LocalTime.parse(c.need("endTime"));
        } catch (DateTimeParseException e) {
            throw new Call.Fail(400, "endTime HH:mm is expected");
        }
        int slots = (end.getHour() * 60 + end.getMinute()) / 5 + 1;
        List<List<JsonObject>> result = new ArrayList<>();
        for (int i = 0; i < slots; i++) result.add(new ArrayList<>());
        boolean any = false;
        for (JsonElement e : layout(stationId).getAsJsonArray("pvpanels")) {
            JsonObject panel = e.getAsJsonObject();
            String mac = Call.text(panel, "honeybeeMac");
            TreeMap<LocalDateTime, JsonObject> readings = mac == null ? null : honeybeeReadings.get(mac);
            if (readings == null) continue;
            JsonObject[] last = new JsonObject[slots];
            readings.subMap(date.atStartOfDay(), date.atTime(end).plusMinutes(5)).forEach((at, r) -> {
                int slot = (at.getHour() * 60 + at.getMinute()) / 5;
                if (slot < slots) last[slot] = r;
            });
            for (int i = 0; i < slots; i++) {
                if (last[i] == null) continue;
                JsonObject data = last[i].deepCopy();
                data.addProperty("i", mac);
                data.addProperty("fi", i);
                data.add("gId", panel.get("groupId"));
                for (JsonElement g : layout(stationId).getAsJsonArray("groups")) {
                    if (Call.text(g.getAsJsonObject(), "id").equals(Call.text(panel, "groupId"))) data.add("ivId", g.getAsJsonObject().get("inverterId"));
                }
                result.get(i).add(data);
                any = true;
            }
        }
        return any ? result : List.of();
    }

    private static final String[] WEATHER = {"temp", "tempMax", "tempMin", "icon", "iconUrl", "windSpeed", "windDir", "cloudCover",
            "sunrise", "sunset", "solarRadiation", "solarEnergy"};
    private static final String[] SENSORS = {"ambientTemp", "totalRadiation", "windSpeed=sensorWindSpeed", "windDirection", "backplaneTemp1",
            "dewPointTemp", "ambientMoisture"};

    /** The weather service's last report for the station on the date (today without one); null when none. */
    private Object stationWeather(Call c, Account u) {
        String stationId = c.need("stationId");
        visibleStation(u, stationId);
        LocalDate date = day(c.str("date"));
        JsonObject found = null;
        for (Map.Entry<LocalDateTime, JsonObject> e : weather.getOrDefault(stationId, new TreeMap<>())
                .subMap(date.atStartOfDay(), date.plusDays(1).atStartOfDay()).entrySet()) {
            JsonObject w = pick(e.getValue(), WEATHER);
            if (w != null) {
                w.addProperty("obsTime", TIME.format(e.getKey()));
                found = w;
            }
        }
        return found;
    }

    /** The station's own sensors: the last reading (at or before searchTime, on its day); null when none. */
    private Object sensorWeather(Call c, Account u, String searchTime) {
        String stationId = c.need("stationId");
        visibleStation(u, stationId);
        LocalDateTime until = searchTime == null ? LocalDateTime.now() : time(searchTime);
        JsonObject found = null;
        for (Map.Entry<LocalDateTime, JsonObject> e : weather.getOrDefault(stationId, new TreeMap<>()).headMap(until, true).entrySet()) {
            JsonObject w = pick(e.getValue(), SENSORS);
            if (w != null && (searchTime == null || e.getKey().toLocalDate().equals(until.toLocalDate()))) {
                w.addProperty("transTime", TIME.format(e.getKey()));
                found = w;
            }
        }
        return found;
    }

    private static LocalDateTime time(String value) {
        try {
            return LocalDateTime.parse(value.trim(), TIME);
        } catch (DateTimeParseException e) {
            throw new Call.Fail(400, "a time yyyy-MM-dd HH:mm:ss is expected: " + value);
        }
    }

    /** The station that a gateway or combiner box belongs to, checked to be the user's. */
    private String deviceStation(Account u, String deviceId) {
        String stationId = beehiveStation.containsKey(deviceId) ? beehiveStation.get(deviceId) : stationOf("Label", deviceId, "inverters");
        if (stationId == null) throw new Call.Fail(404, "device not found");
        visibleStation(u, stationId);
        return stationId;
    }

    /** The meter's last reading at or before searchTime; null when none. */
    private Object meterAt(Call c, Account u) {
        String id = c.need("beehiveId");
        deviceStation(u, id);
        Map.Entry<LocalDateTime, JsonObject> reading = atOrBefore(meters.get(id), time(c.need("searchTime")));
        return reading == null ? null : reading.getValue();
    }

    /** The gateway's batteries together, from each one's last reading; null when none reported. */
    private JsonObject batterySummary(String beehiveId, String stationId) {
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject row : batteries.getOrDefault(beehiveId, List.of())) latest.putIfAbsent(Call.text(row, "batteryId"), row);
        if (latest.isEmpty()) return null;
        JsonObject vo = new JsonObject();
        vo.addProperty("stationId", stationId);
        vo.addProperty("beehiveId", beehiveId);
        vo.addProperty("transTime", Call.text(batteries.get(beehiveId).get(0), "transTime"));
        java.util.function.BiFunction<String, java.util.stream.Collector<Double, ?, Double>, Double> over = (name, how) ->
                round(latest.values().stream().map(r -> num(r, name)).filter(v -> v != null).collect(how));
        vo.addProperty("batteryVoltage", over.apply("voltage", Collectors.averagingDouble(v -> v)));
        vo.addProperty("batteryCurrent", over.apply("current", Collectors.summingDouble(v -> v)));
        vo.addProperty("batteryPower", over.apply("power", Collectors.summingDouble(v -> v)));
        vo.addProperty("batterySoc", over.apply("soc", Collectors.averagingDouble(v -> v)));
        vo.addProperty("batteryMaxTemp", over.apply("maxTemp", Collectors.reducing(null, (a, b) -> a == null || b > a ? b : a)));
        vo.addProperty("chargeEnergy", over.apply("chargeEnergy", Collectors.summingDouble(v -> v)));
        vo.addProperty("dischargeEnergy", over.apply("dischargeEnergy", Collectors.summingDouble(v -> v)));
        vo.addProperty("batteryCount", latest.size());
        return vo;
    }

    /** The readings of the batteries on the station's gateways, newest first. */
    private Object batteryPage(Call c, Account u) {
        JsonObject body = c.body();
        JsonObject query = body.has("query") && body.get("query").isJsonObject() ? body.getAsJsonObject("query") : new JsonObject();
        String stationId = need(query, "stationId");
        visibleStation(u, stationId);
        List<JsonObject> rows = batteries.entrySet().stream().filter(e -> stationId.equals(beehiveStation.get(e.getKey())))
                .flatMap(e -> e.getValue().stream()).map(r -> {
                    JsonObject row = r.deepCopy();
                    row.addProperty("stationId", stationId);
                    return row;
                }).sorted(Comparator.comparing((JsonObject r) -> Call.text(r, "transTime")).reversed()).collect(Collectors.toList());
        return page(rows, intOf(body, "current") == 0 ? 1 : intOf(body, "current"), intOf(body, "size") == 0 ? 10 : intOf(body, "size"));
    }

    // ---- the magnetic rings' white lists: which groups of panels each of a swarm's four rings serves ----

    private Object whiteListGroups(Call c, Account u) {
        String stationId = c.need("stationId");
        visibleStation(u, stationId);
        String beehiveId = c.str("beehiveId");
        String swarmId = c.str("swarmId");
        JsonObject layout = layout(stationId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String[]> e : whiteLists.entrySet()) {
            String[] key = e.getKey().split("\\|");
            if (!stationId.equals(beehiveStation.get(key[0]))) continue;
            if (beehiveId != null && !beehiveId.isBlank() && !beehiveId.equals(key[0])) continue;
            if (swarmId != null && !swarmId.isBlank() && !swarmId.equals(key[1])) continue;
            for (int ring = 1; ring <= 4; ring++) {
                List<String> groups = List.of(e.getValue()[ring - 1].split(" ")).stream().filter(g -> !g.isBlank()).collect(Collectors.toList());
                if (groups.isEmpty()) continue;
                Set<String> groupIds = layout.getAsJsonArray("groups").asList().stream().map(JsonElement::getAsJsonObject)
                        .filter(g -> groups.contains(Call.text(g, "label"))).map(g -> Call.text(g, "id")).collect(Collectors.toSet());
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("beehiveId", key[0]);
                item.put("swarmId", key[1]);
                item.put("ringId", ring);
                item.put("groupIds", groups);
                item.put("honeybeeIds", layout.getAsJsonArray("pvpanels").asList().stream().map(JsonElement::getAsJsonObject)
                        .filter(p -> groupIds.contains(Call.text(p, "groupId")) && Call.text(p, "honeybeeMac") != null)
                        .map(p -> Call.text(p, "honeybeeMac")).collect(Collectors.toList()));
                list.add(item);
            }
        }
        return list;
    }

    private Object whiteListCommandList(Call c, Account u) {
        String beehiveId = c.need("beehiveId");
        deviceStation(u, beehiveId);
        return whiteListCommands.getOrDefault(beehiveId + "|" + c.need("swarmId"), List.of());
    }

    /** Stores the four rings' groups (labels, space-joined) and queues one command per ring for the gateway to carry out. */
    private Object saveWhiteList(Call c, Account u) {
        String stationId = c.need("stationId");
        String beehiveId = c.need("beehiveId");
        String swarmId = c.need("swarmId");
        visibleStation(u, stationId);
        if (!rights(u, stationId)[0]) throw new Call.Fail(403, "no right to control this station");
        if (!stationId.equals(beehiveStation.get(beehiveId)) || !swarms.containsKey(beehiveId + "|" + swarmId)) throw new Call.Fail(404, "swarm not found");
        Set<String> labels = layout(stationId).getAsJsonArray("groups").asList().stream().map(g -> Call.text(g.getAsJsonObject(), "label")).collect(Collectors.toSet());
        String[] rings = new String[4];
        for (int ring = 1; ring <= 4; ring++) {
            String value = c.str("ring" + ring + "Group");
            rings[ring - 1] = value == null ? "" : value.trim();
            for (String group : rings[ring - 1].split(" ")) {
                if (!group.isBlank() && !labels.contains(group)) throw new Call.Fail(400, "no group " + group + " in this station");
            }
        }
        String key = beehiveId + "|" + swarmId;
        String[] before = whiteLists.getOrDefault(key, new String[]{"", "", "", ""});
        whiteLists.put(key, rings);
        List<JsonObject> queue = whiteListCommands.computeIfAbsent(key, k -> new ArrayList<>());
        for (int ring = 1; ring <= 4; ring++) {
            if (rings[ring - 1].equals(before[ring - 1])) continue;
            JsonObject command = new JsonObject();
            command.addProperty("cmdcode", "8029");
            command.addProperty("sendcontent", "ringId: " + ring + " groups: " + rings[ring - 1]);
            command.addProperty("status", -1);
            queue.add(0, command);
            command(u, "whiteList", "beehiveId=" + beehiveId + " swarmId=" + swarmId + " ringId=" + ring + " groups=" + rings[ring - 1]);
        }
        return true;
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
        String stationId = need(body, "stationId");
        JsonObject layout = layoutOf(u, stationId, true);
        for (String list : List.of("inverters", "pvmoduletypes")) {
            if (!body.has(list) || !body.get(list).isJsonArray()) continue;
            com.google.gson.JsonArray items = body.get(list).deepCopy().getAsJsonArray();
            // new entries get the next number free in the station (the module devices' step keys groups by it)
            int last = items.asList().stream().mapToInt(i -> intOf(i.getAsJsonObject(), "Id")).max().orElse(0);
            for (JsonElement i : items) {
                if (intOf(i.getAsJsonObject(), "Id") == 0) i.getAsJsonObject().addProperty("Id", ++last);
            }
            layout.add(list, items);
        }
        // the step the wizard resumes at, as the app counts it: 3, where 3 or 4 stay
        JsonObject station = stations.get(stationId);
        int step = intOf(station, "installstep");
        if (step < 3 || step > 4) station.addProperty("installstep", 3);
        refreshStation(stationId);
        return null;
    }

    /** Stores what the layout editor sends (positions, drawing aids), keeping the station's devices. */
    private Object saveLayout(Call c, Account u) {
        JsonObject body = c.body();
        JsonObject layout = layoutOf(u, need(body, "stationId"), true);
        // the editor places the station's inverters and panels, found by id and label; it adds or removes none
        Map<String, String> placed = Map.of("inverters", "Id", "pvpanels", "label");
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (List.of("stationId", "unitIds").contains(e.getKey()) || e.getValue().isJsonNull()) continue;
            if (!placed.containsKey(e.getKey())) {
                layout.add(e.getKey(), e.getValue().deepCopy());
                continue;
            }
            String key = placed.get(e.getKey());
            for (JsonElement sent : e.getValue().getAsJsonArray()) {
                for (JsonElement held : layout.getAsJsonArray(e.getKey())) {
                    if (Call.text(held.getAsJsonObject(), key) == null || !Call.text(held.getAsJsonObject(), key).equals(Call.text(sent.getAsJsonObject(), key))) continue;
                    for (String place : List.of("Xaxis", "Yaxis", "Angle", "xAxis", "yAxis", "angle")) {
                        if (sent.getAsJsonObject().has(place)) held.getAsJsonObject().add(place, sent.getAsJsonObject().get(place).deepCopy());
                    }
                }
            }
        }
        // the layout is the wizard's last step: the station is installed
        stations.get(need(body, "stationId")).addProperty("installed", true);
        refreshStation(need(body, "stationId"));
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
        stations.get(stationId).addProperty("installstep", 5);
        refreshStation(stationId);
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
        refreshStation(need(body, "stationId"));
        return null;
    }

    private static int intOf(JsonObject o, String name) {
        String value = Call.text(o, name);
        return value == null || value.isBlank() ? 0 : (int) Double.parseDouble(value);
    }

    private static boolean isHornet(String manufacturer) {
        return manufacturer != null && (manufacturer.toLowerCase(Locale.ROOT).contains("hornet") || manufacturer.contains("汇流箱"));
    }

    /** The station's devices as its screens read them: which kinds it has, their ids and counts, its panels' peak power. */
    private void refreshStation(String stationId) {
        JsonObject station = stations.get(stationId);
        JsonObject layout = layout(stationId);
        List<JsonObject> inverters = layout.getAsJsonArray("inverters").asList().stream().map(JsonElement::getAsJsonObject).collect(Collectors.toList());
        List<JsonObject> panels = layout.getAsJsonArray("pvpanels").asList().stream().map(JsonElement::getAsJsonObject).collect(Collectors.toList());
        Predicate<JsonObject> queenbee = i -> flag(i, "isGneInverter");
        Predicate<JsonObject> sineng = i -> "sineng".equalsIgnoreCase(Call.text(i, "Manufacturer"));
        Predicate<JsonObject> hyxi = i -> "hyxi".equalsIgnoreCase(Call.text(i, "Manufacturer"));
        Predicate<JsonObject> hornet = i -> isHornet(Call.text(i, "Manufacturer"));
        station.addProperty("hasQueenbee", inverters.stream().anyMatch(queenbee));
        station.addProperty("hasSinengInverter", inverters.stream().anyMatch(sineng));
        station.addProperty("hasHyxiInverter", inverters.stream().anyMatch(hyxi));
        station.addProperty("hasHornet", inverters.stream().anyMatch(hornet));
        station.add("inverterIds", gson.toJsonTree(inverters.stream().filter(queenbee.or(hyxi).or(hornet).and(sineng.negate()))
                .map(i -> Call.text(i, "Label")).filter(l -> l != null).collect(Collectors.toList())));
        station.add("sinengInverterIds", gson.toJsonTree(inverters.stream().filter(sineng).map(i -> Call.text(i, "Label")).filter(l -> l != null).collect(Collectors.toList())));
        station.addProperty("queenbeeCount", inverters.stream().filter(queenbee).count());
        station.add("inverterList", layout.get("inverters").deepCopy());
        station.add("pvModuleTypeList", layout.get("pvmoduletypes").deepCopy());
        station.addProperty("inverterBrands", inverters.stream().map(i -> Call.text(i, "Manufacturer")).filter(m -> m != null).distinct().collect(Collectors.joining(",")));
        station.addProperty("pvModuleBrands", layout.getAsJsonArray("pvmoduletypes").asList().stream()
                .map(m -> Call.text(m.getAsJsonObject(), "Manufacturer")).filter(m -> m != null).distinct().collect(Collectors.joining(",")));
        long honeybees = panels.stream().filter(p -> Call.text(p, "honeybeeMac") != null).count();
        station.addProperty("hasHoneybee", honeybees > 0);
        station.addProperty("honeybeeCount", honeybees);
        long gateways = beehiveStation.values().stream().filter(stationId::equals).count();
        station.addProperty("hasBeehive", gateways > 0);
        station.addProperty("beehiveCount", gateways);
        station.addProperty("panelCount", panels.size());
        // each panel's module power, from its own module or the station's module type it names
        Map<String, Integer> modulePower = new HashMap<>();
        layout.getAsJsonArray("pvmoduletypes").forEach(m -> modulePower.put(Call.text(m.getAsJsonObject(), "Id"), intOf(m.getAsJsonObject(), "Modulepower")));
        double peak = panels.stream().mapToInt(p -> p.has("pvModule") && p.get("pvModule").isJsonObject()
                ? intOf(p.getAsJsonObject("pvModule"), "Modulepower") : modulePower.getOrDefault(String.valueOf(intOf(p, "pvModuleTypeId")), 0)).sum();
        if (peak > 0) station.addProperty("peakpower", number(peak));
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
