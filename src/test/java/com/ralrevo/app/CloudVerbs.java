package com.ralrevo.app;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.cloud.CloudServer;
import stub.gateway.GatewaySimulator;

/**
 * The start command's words for what, in real life, the station's devices, the weather service or
 * the service's staff tell the cloud: each calls one of the cloud stand-in's own public methods
 * (a swarm of the gateway at home is also given to the gateway simulator). Phone's command switch
 * hands the typed line here with its running stand-ins.
 */
final class CloudVerbs {

    /**
     * Shown after "?" for an unknown verb and whenever a required word is missing.
     */
    static final String USAGE = "power STATION WATTS | energy STATION KWH [DATE] | readings INVERTER KEY=VALUE..."
            + " | honeybee ID KEY=VALUE... | battery GATEWAY BATTERY KEY=VALUE... | meter DEVICE KEY=VALUE..."
            + " | weather STATION KEY=VALUE... | alarm INVERTER CODE TEXT | settings INVERTER KEY=VALUE..."
            + " | gateway ID HONEYBEE... | swarm GATEWAY SWARM HPLC|RF HONEYBEE... | message USER [STATION] [station|inverter|optimizer] TITLE: TEXT"
            + " | whitelist GATEWAY ok|fail | qr | release APPID VERSION CODE URL";

    /** The kinds of message, by the deviceType the Messages tabs filter on (0, 1, 2). */
    private static final List<String> KINDS = List.of("station", "inverter", "optimizer");

    private CloudVerbs() {
    }

    static String run(CloudServer cloud, GatewaySimulator gateway, String line) {
        // An empty line splits to a single empty word, which falls through to the default case.
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "power":
                    cloud.report(station(cloud, w, 1), Double.parseDouble(word(w, 2)), 0);
                    break;
                case "energy":
                    // The optional date is in ISO form (yyyy-MM-dd); without it the energy is
                    // booked to today.
                    cloud.addEnergy(station(cloud, w, 1), w.length > 3 ? LocalDate.parse(w[3]) : LocalDate.now(),
                            Double.parseDouble(word(w, 2)));
                    break;
                case "readings":
                    cloud.reportInverter(word(w, 1), LocalDateTime.now(), values(w, 2));
                    break;
                case "honeybee":
                    cloud.reportHoneybee(word(w, 1), LocalDateTime.now(), values(w, 2));
                    break;
                case "battery":
                    cloud.reportBattery(word(w, 1), word(w, 2), values(w, 3));
                    break;
                case "meter":
                    cloud.reportMeter(word(w, 1), LocalDateTime.now(), values(w, 2));
                    break;
                case "weather":
                    cloud.reportWeather(station(cloud, w, 1), LocalDateTime.now(), values(w, 2));
                    break;
                case "alarm":
                    // The alarm text is everything after the code, with its inner spacing kept.
                    cloud.reportAlarm(word(w, 1), word(w, 2), rest(line, 3));
                    break;
                case "settings":
                    cloud.reportInverterSettings(word(w, 1), values(w, 2));
                    break;
                case "gateway":
                    cloud.addBeehive(word(w, 1), Arrays.copyOfRange(w, 2, w.length));
                    break;
                case "swarm":
                    // The simulator gets the swarm only when the gateway word is its own MAC, and
                    // it gets no link kind. The cloud gets the swarm either way.
                    if (word(w, 1).equals(gateway.mac())) {
                        gateway.addSwarm(word(w, 2), Arrays.copyOfRange(w, 4, w.length));
                    }
                    cloud.addSwarm(word(w, 1), word(w, 2), word(w, 3), Arrays.copyOfRange(w, 4, w.length));
                    break;
                case "message":
                    String text = rest(line, 2);
                    int colon = text.indexOf(':');
                    if (colon < 0) {
                        throw new IllegalArgumentException("message USER [STATION] [station|inverter|optimizer] TITLE: TEXT");
                    }
                    // a station and a kind may stand before the title, which keeps one word at least
                    String[] head = text.substring(0, colon).trim().split("\\s+");
                    int at = 0;
                    // A station is looked for only when the head has two words or more, and a kind
                    // only when a word stays after it. For "message ann Roof inverter Low yield:
                    // hi", with Roof a known station, the result is station Roof, kind 1 and title
                    // "Low yield". For "message ann Hello: hi", Hello is the title and the kind
                    // stays 0 (station).
                    String stationId = head.length > 1 ? cloud.stationId(head[0]) : null;
                    if (stationId != null) {
                        at++;
                    }
                    int kind = head.length > at + 1 ? KINDS.indexOf(head[at]) : -1;
                    if (kind >= 0) {
                        at++;
                    }
                    cloud.addMessage(word(w, 1), stationId, 1, Math.max(kind, 0),
                            String.join(" ", Arrays.copyOfRange(head, at, head.length)), text.substring(colon + 1).trim());
                    break;
                case "whitelist":
                    // Only the words ok and fail are accepted, and ok is passed on as true.
                    if (!List.of("ok", "fail").contains(word(w, 2))) {
                        throw new IllegalArgumentException("whitelist GATEWAY ok|fail");
                    }
                    // A zero count from the cloud is reported as no pending white-list command for
                    // that gateway, instead of ok.
                    if (cloud.answerWhiteList(word(w, 1), w[2].equals("ok")) == 0) {
                        return "? no white-list command waits for gateway " + w[1];
                    }
                    break;
                case "qr":
                    return "web QR-login code: " + cloud.issueQrCode();
                case "release":
                    String appId = word(w, 1);
                    // The app name is the part of the id after its last dot, so com.example.meter
                    // gives meter; an id without a dot is used whole. A non-numeric CODE fails in
                    // parseInt and is reported with "?".
                    cloud.publishApp(appId, appId.substring(appId.lastIndexOf('.') + 1), word(w, 2), Integer.parseInt(word(w, 3)), word(w, 4));
                    break;
                default:
                    return "? " + USAGE;
            }
            return "ok";
        } catch (RuntimeException e) {
            return "? " + e.getMessage();
        }
    }

    private static String word(String[] words, int index) {
        if (index >= words.length) {
            throw new IllegalArgumentException(USAGE);
        }
        return words[index];
    }

    /** The line from its index-th word on. */
    private static String rest(String line, int index) {
        // Splitting with a limit of index+1 leaves the rest of the line, inner spacing included,
        // in the last part. For "alarm I1 E7 grid  lost" with index 3, that part is "grid  lost".
        // With fewer words, the result is empty.
        String[] parts = line.trim().split("\\s+", index + 1);
        return parts.length > index ? parts[index] : "";
    }

    /** The station named by its name or number. */
    private static String station(CloudServer cloud, String[] words, int index) {
        // The cloud resolves either a station name or its number; null means neither matched.
        String id = cloud.stationId(word(words, index));
        if (id == null) {
            throw new IllegalArgumentException("no station named or numbered " + words[index]);
        }
        return id;
    }

    /** KEY=VALUE words: numbers as numbers (as written), other values as text. */
    private static Map<String, Object> values(String[] words, int from) {
        // Entries keep their typed order. A repeated key keeps its first position but takes the
        // last value.
        Map<String, Object> values = new LinkedHashMap<>();
        for (int i = from; i < words.length; i++) {
            int eq = words[i].indexOf('=');
            // Rejects words without "=" (index -1) and words with an empty key (index 0).
            if (eq < 1) {
                throw new IllegalArgumentException("KEY=VALUE expected: " + words[i]);
            }
            String value = words[i].substring(eq + 1);
            // Plain decimals become BigDecimal with their written scale, so power=12.50 stays
            // 12.50. Forms such as 1e3, .5 or +3, and an empty value, stay text.
            values.put(words[i].substring(0, eq), value.matches("-?\\d+(\\.\\d+)?") ? new BigDecimal(value) : value);
        }
        return values;
    }
}
