// Stand-in for the app's own REST backend: the in-memory data (seeded from data.json) and the
// shared reckoning on it (distance, opening hours, prices, users and tokens).
package com.renvalio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class Store {

    final JsonObject data;
    final Clock clock;
    final ZoneId zone;
    final String tenant;
    final String currency;
    final List<JsonObject> restaurants = new ArrayList<>();
    final List<JsonObject> users = new CopyOnWriteArrayList<>();
    final List<JsonObject> orders = new CopyOnWriteArrayList<>();
    final Map<String, JsonObject> baskets = new ConcurrentHashMap<>();
    /** access or refresh token -> user id ("" for a client token without a user). */
    final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** password-reset token -> user id. */
    final Map<String, String> resetTokens = new ConcurrentHashMap<>();
    final AtomicInteger sequence = new AtomicInteger(1000);
    /** The payment provider's stand-in: it declines every checkout payment unless a test has it accept them (BackendStub.acceptPayments). */
    volatile boolean paymentsAccepted;

    private Store(JsonObject data, Clock clock) {
        this.data = data;
        this.clock = clock;
        this.zone = ZoneId.of(data.get("timeZone").getAsString());
        this.tenant = data.get("tenant").getAsString();
        this.currency = data.get("currency").getAsString();
        for (JsonElement e : data.getAsJsonArray("restaurants")) restaurants.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("users")) users.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : data.getAsJsonArray("orders")) orders.add(e.getAsJsonObject().deepCopy());
    }

    static Store load(Clock clock) throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/data.json")) {
            if (in == null) throw new IOException("data.json missing from the class path");
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new Store(data, clock);
        }
    }

    ZonedDateTime now() { return ZonedDateTime.now(clock).withZoneSameInstant(zone).truncatedTo(ChronoUnit.SECONDS); }

    String nowIso() { return now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME); }

    String newId(String prefix) { return prefix + sequence.incrementAndGet(); }

    // ---- places and distance -------------------------------------------------------------

    record Place(double lat, double lng, String postcode, String district, String city) { }

    /** The area of a postcode ("1010", " 1010 " ...), if the data knows it. */
    Optional<Place> areaByPostcode(String postcode) {
        String wanted = postcode == null ? "" : postcode.replace(" ", "").trim();
        for (JsonElement e : data.getAsJsonArray("areas")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("postcode").getAsString().equalsIgnoreCase(wanted)) return Optional.of(place(a));
        }
        return Optional.empty();
    }

    /** The nearest known area to a point, for naming the district of a coordinate search. */
    Place nearestArea(double lat, double lng) {
        Place best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonElement e : data.getAsJsonArray("areas")) {
            Place p = place(e.getAsJsonObject());
            double km = distanceKm(lat, lng, p.lat, p.lng);
            if (km < bestKm) { bestKm = km; best = p; }
        }
        return bestKm < 10 ? new Place(lat, lng, best.postcode, best.district, best.city) : new Place(lat, lng, null, null, null);
    }

    private static Place place(JsonObject a) {
        return new Place(a.get("lat").getAsDouble(), a.get("lng").getAsDouble(), a.get("postcode").getAsString(),
                a.get("district").getAsString(), a.get("city").getAsString());
    }

    /** Great-circle distance in kilometres. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0088;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    double distanceKm(JsonObject restaurant, double lat, double lng) {
        JsonObject a = restaurant.getAsJsonObject("address");
        return distanceKm(lat, lng, a.get("lat").getAsDouble(), a.get("lng").getAsDouble());
    }

    // ---- restaurants ---------------------------------------------------------------------

    Optional<JsonObject> restaurant(String idOrSeoName) {
        if (idOrSeoName == null) return Optional.empty();
        for (JsonObject r : restaurants) {
            if (r.get("id").getAsString().equals(idOrSeoName) || r.get("seoName").getAsString().equalsIgnoreCase(idOrSeoName)) {
                return Optional.of(r);
            }
        }
        return Optional.empty();
    }

    static boolean offers(JsonObject r, String serviceType) {
        JsonObject hours = r.getAsJsonObject("hours");
        if (!hours.has(serviceType)) return false;
        return !"delivery".equals(serviceType) || r.get("deliveryRadiusKm").getAsDouble() > 0;
    }

    boolean deliversTo(JsonObject r, double lat, double lng) {
        return offers(r, "delivery") && distanceKm(r, lat, lng) <= r.get("deliveryRadiusKm").getAsDouble();
    }

    boolean collectableFrom(JsonObject r, double lat, double lng) {
        return offers(r, "collection") && distanceKm(r, lat, lng) <= data.get("collectionRadiusKm").getAsDouble();
    }

    /** Opening window "HH:mm-HH:mm" of a service on the day that starts at `day`; a close before the open runs past midnight. */
    private ZonedDateTime[] window(JsonObject r, String serviceType, ZonedDateTime day) {
        JsonObject hours = r.getAsJsonObject("hours");
        if (!hours.has(serviceType)) return null;
        for (JsonElement closed : r.getAsJsonArray("closedOn")) {
            if (DayOfWeek.valueOf(closed.getAsString()) == day.getDayOfWeek()) return null;
        }
        String[] parts = hours.get(serviceType).getAsString().split("-");
        LocalTime open = LocalTime.parse(parts[0]);
        LocalTime close = LocalTime.parse(parts[1]);
        ZonedDateTime from = day.toLocalDate().atTime(open).atZone(zone);
        ZonedDateTime to = day.toLocalDate().atTime(close).atZone(zone);
        if (!to.isAfter(from)) to = to.plusDays(1);
        return new ZonedDateTime[] { from, to };
    }

    /** Open now for the service (opening hours only; temporarily offline is separate). */
    boolean isOpen(JsonObject r, String serviceType) {
        ZonedDateTime now = now();
        for (int back = 1; back >= 0; back--) {
            ZonedDateTime[] w = window(r, serviceType, now.minusDays(back));
            if (w != null && !now.isBefore(w[0]) && now.isBefore(w[1])) return true;
        }
        return false;
    }

    /** Next opening of the service from now (within a week), or null. */
    ZonedDateTime nextOpening(JsonObject r, String serviceType) {
        ZonedDateTime now = now();
        for (int d = 0; d <= 7; d++) {
            ZonedDateTime[] w = window(r, serviceType, now.plusDays(d));
            if (w != null && w[0].isAfter(now)) return w[0];
        }
        return null;
    }

    /** Closing time of the current opening window, or null when closed. */
    ZonedDateTime closesAt(JsonObject r, String serviceType) {
        ZonedDateTime now = now();
        for (int back = 1; back >= 0; back--) {
            ZonedDateTime[] w = window(r, serviceType, now.minusDays(back));
            if (w != null && !now.isBefore(w[0]) && now.isBefore(w[1])) return w[1];
        }
        return null;
    }

    boolean takingOrders(JsonObject r, String serviceType) {
        return !r.get("temporarilyOffline").getAsBoolean() && isOpen(r, serviceType);
    }

    boolean isNew(JsonObject r) {
        return now().toLocalDate().isBefore(java.time.LocalDate.parse(r.get("newUntil").getAsString()));
    }

    JsonObject cuisine(String seoName) {
        for (JsonElement e : data.getAsJsonArray("cuisines")) {
            if (e.getAsJsonObject().get("seoName").getAsString().equals(seoName)) return e.getAsJsonObject();
        }
        throw new IllegalStateException("unknown cuisine " + seoName);
    }

    /** Every menu item of a restaurant with its category id added. */
    List<JsonObject> items(JsonObject r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : r.getAsJsonObject("menu").getAsJsonArray("categories")) {
            for (JsonElement i : c.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject().deepCopy();
                item.addProperty("categoryId", c.getAsJsonObject().get("id").getAsString());
                out.add(item);
            }
        }
        return out;
    }

    Optional<JsonObject> item(JsonObject r, String productId) {
        return items(r).stream().filter(i -> i.get("id").getAsString().equals(productId)).findFirst();
    }

    Optional<JsonObject> modifier(JsonObject r, String modifierId) {
        for (JsonElement g : r.getAsJsonObject("menu").getAsJsonArray("modifierGroups")) {
            for (JsonElement m : g.getAsJsonObject().getAsJsonArray("modifiers")) {
                if (m.getAsJsonObject().get("id").getAsString().equals(modifierId)) {
                    JsonObject mod = m.getAsJsonObject().deepCopy();
                    mod.addProperty("groupId", g.getAsJsonObject().get("id").getAsString());
                    return Optional.of(mod);
                }
            }
        }
        return Optional.empty();
    }

    /** Delivery fee in cents for a subtotal in cents. */
    static int deliveryFee(JsonObject r, int subtotal) {
        JsonElement free = r.get("freeDeliveryOver");
        if (free != null && !free.isJsonNull() && subtotal >= free.getAsInt()) return 0;
        return r.get("deliveryFee").getAsInt();
    }

    /** Fee bands as the app reads them: [{minimumAmount, fee}] in cents. */
    static JsonArray feeBands(JsonObject r, String minKey, String feeKey) {
        JsonArray bands = new JsonArray();
        JsonObject first = new JsonObject();
        first.addProperty(minKey, 0);
        first.addProperty(feeKey, r.get("deliveryFee").getAsInt());
        bands.add(first);
        JsonElement free = r.get("freeDeliveryOver");
        if (free != null && !free.isJsonNull() && r.get("deliveryFee").getAsInt() > 0) {
            JsonObject second = new JsonObject();
            second.addProperty(minKey, free.getAsInt());
            second.addProperty(feeKey, 0);
            bands.add(second);
        }
        return bands;
    }

    /** Cents to a money amount (12.5 for 1250). */
    static double money(long cents) {
        return BigDecimal.valueOf(cents).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).doubleValue();
    }

    // ---- users and tokens ----------------------------------------------------------------

    Optional<JsonObject> userByEmail(String email) {
        if (email == null) return Optional.empty();
        return users.stream().filter(u -> u.get("email").getAsString().equalsIgnoreCase(email.trim())).findFirst();
    }

    Optional<JsonObject> userById(String id) {
        return users.stream().filter(u -> u.get("id").getAsString().equals(id)).findFirst();
    }

    /** The user of the request's "Authorization: Bearer ..." token, if it names one. */
    Optional<JsonObject> user(BackendStub.Req req) {
        String auth = req.header("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) return Optional.empty();
        String userId = accessTokens.get(auth.substring(7).trim());
        if (userId == null || userId.isEmpty()) return Optional.empty();
        return userById(userId);
    }

    /**
     * A user's access token is a JWT (unsigned, "alg": "none") whose claims carry the profile the
     * app reads from it: sub, global_user_id, email, given_name, family_name, phone_number,
     * temp_user (guest account). Its last part is random, so every token is new. A client token
     * (no user) is opaque.
     */
    String issueAccessToken(String userId) {
        String random = UUID.randomUUID().toString().replace("-", "");
        String token = userById(userId).map(u -> jwt(u, random)).orElse(random);
        accessTokens.put(token, userId);
        return token;
    }

    private static String jwt(JsonObject user, String signature) {
        JsonObject header = new JsonObject();
        header.addProperty("alg", "none");
        header.addProperty("typ", "JWT");
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", user.get("id").getAsString());
        claims.addProperty("global_user_id", user.get("id").getAsString());
        claims.addProperty("email", user.get("email").getAsString());
        claims.addProperty("given_name", str(user, "firstName"));
        claims.addProperty("family_name", str(user, "lastName"));
        claims.addProperty("phone_number", str(user, "phone"));
        claims.addProperty("temp_user", !user.has("password"));
        java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString(header.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)) + "."
                + signature;
    }

    String issueRefreshToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        refreshTokens.put(token, userId);
        return token;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
