// Stand-in for the app's cloud API: the time zone and currency dictionaries, built from the JDK's own tables.
package stub.cloud;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

final class Dicts {

    private static final String CREATED = DateTimeFormatter.ofPattern(CloudServer.DATE_FORMAT).format(LocalDateTime.now());
    private static final List<String> AREAS = List.of("Africa", "America", "Asia", "Atlantic", "Australia", "Europe", "Indian", "Pacific");
    private static List<Map<String, Object>> timezones;
    private static List<Map<String, Object>> currencies;

    private Dicts() {
    }

    /** One entry per region zone (Area/City), sorted by standard offset; utcValue is that offset in minutes. */
    static synchronized List<Map<String, Object>> timezones() {
        if (timezones != null) return timezones;
        Instant now = Instant.now();
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : ZoneId.getAvailableZoneIds()) {
            int slash = id.indexOf('/');
            if (slash < 0 || !AREAS.contains(id.substring(0, slash))) continue;
            ZoneOffset offset = ZoneId.of(id).getRules().getStandardOffset(now);
            String utc = "UTC" + (offset.getTotalSeconds() == 0 ? "+00:00" : offset.getId());
            String city = id.substring(id.lastIndexOf('/') + 1).replace('_', ' ');
            TimeZone zone = TimeZone.getTimeZone(id);
            Map<String, Object> tz = new LinkedHashMap<>();
            tz.put("timezoneId", id);
            tz.put("utc", utc);
            tz.put("enLabel", "(" + utc + ") " + city + ", " + zone.getDisplayName(false, TimeZone.LONG, Locale.ENGLISH));
            tz.put("zhLabel", "(" + utc + ") " + city + ", " + zone.getDisplayName(false, TimeZone.LONG, Locale.CHINESE));
            tz.put("country", id.substring(0, slash));
            tz.put("flag", null);
            tz.put("majorCitys", city);
            tz.put("utcValue", offset.getTotalSeconds() / 60);
            tz.put("createTime", CREATED);
            list.add(tz);
        }
        list.sort(Comparator.comparing((Map<String, Object> tz) -> (Integer) tz.get("utcValue"))
                .thenComparing(tz -> (String) tz.get("timezoneId")));
        timezones = List.copyOf(list);
        return timezones;
    }

    /** The inverter brands the station set-up offers: the maker's own inverter ("queenbee"), its combiner box and the brands the app reads apart. */
    static List<Map<String, Object>> inverterBrands() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] brands = {{"SelmeZo", "SelmeZo", "SelmeZo"}, {"Hornet", "汇流箱", "Hornet"}, {"Sineng", "Sineng", "Sineng"}, {"Hyxi", "Hyxi", "Hyxi"}};
        for (String[] brand : brands) {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("brandId", brand[0]);
            b.put("nameZh", brand[1]);
            b.put("nameEn", brand[2]);
            b.put("logo", null);
            b.put("createTime", CREATED);
            b.put("modifyTime", CREATED);
            b.put("sortNo", list.size() + 1);
            b.put("status", 1);
            list.add(b);
        }
        return list;
    }

    /** The currencies of the JDK's locales, each with the symbol it has where it is used. */
    static synchronized List<Map<String, Object>> currencies() {
        if (currencies != null) return currencies;
        Map<String, String> symbols = new TreeMap<>();
        for (Locale locale : Locale.getAvailableLocales()) {
            if (locale.getCountry().length() != 2 || !locale.getVariant().isEmpty()) continue;
            try {
                Currency currency = Currency.getInstance(locale);
                if (currency == null) continue;
                String symbol = currency.getSymbol(locale);
                symbols.merge(currency.getCurrencyCode(), symbol, (a, b) -> a.length() <= b.length() ? a : b);
            } catch (IllegalArgumentException e) {
                // a locale whose country has no currency
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        int sortNo = 1;
        for (Map.Entry<String, String> e : symbols.entrySet()) {
            Currency currency = Currency.getInstance(e.getKey());
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("currencyId", e.getKey());
            c.put("symbol", e.getValue());
            c.put("abb", e.getKey());
            c.put("nameZh", currency.getDisplayName(Locale.CHINESE));
            c.put("nameEn", currency.getDisplayName(Locale.ENGLISH));
            c.put("sortNo", sortNo++);
            list.add(c);
        }
        currencies = List.copyOf(list);
        return currencies;
    }
}
