// Stand-in for the app's own REST backend: address autocomplete (AddressAutocompleteService:
// autocomplete/addresses/{tenant} and autocomplete/addresses/{tenant}/{id}) and geocoding
// (JetGeolocationService: geocode/{tenant}, geocode/detailed/{tenant}, geocode/{tenant}/reverse).
// The addresses it knows are the data's street addresses (premise-level places) and its areas
// (postcode-level places), all of the Google provider.
package com.renvalio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvalio.stub.backend.BackendStub.Reply;
import com.renvalio.stub.backend.BackendStub.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class LocationApi {

    /** Accuracy score of an area: the postcode is known, the premise is not (0-10 scale, 10 = premise). */
    static final int AREA_ACCURACY = 5;
    /** Accuracy score of a street address: the premise is known. */
    static final int ADDRESS_ACCURACY = 10;
    static final String PROVIDER = "Google";

    private final Store store;

    LocationApi(Store store) { this.store = store; }

    void register(BackendStub s) {
        s.route("GET", "/autocomplete/addresses/{tenant}", this::suggestions);
        s.route("GET", "/autocomplete/addresses/{tenant}/{id}", this::details);
        s.route("POST", "/geocode/{tenant}", this::forward);
        s.route("POST", "/geocode/detailed/{tenant}", this::forwardDetailed);
        s.route("GET", "/geocode/{tenant}/reverse", this::reverse);
    }

    /** The best area for the body's addressLines as a Feature; 404 when no line names an area. */
    private Reply forward(Req req) {
        List<JsonObject> found = geocode(req);
        if (found.isEmpty()) return Reply.error(404, "NotFound", "No address found");
        return Reply.json(feature(found.get(0)));
    }

    /** Every area the body's addressLines name, best first, as a FeatureCollection (possibly empty). */
    private Reply forwardDetailed(Req req) {
        JsonArray features = new JsonArray();
        for (JsonObject a : geocode(req)) features.add(feature(a));
        JsonObject out = new JsonObject();
        out.addProperty("type", "FeatureCollection");
        out.add("features", features);
        return Reply.json(out);
    }

    /** The area nearest to latlong ("lat,lng") within 10 km as a Feature; 404 farther out. */
    private Reply reverse(Req req) {
        String latlong = req.q("latlong");
        if (latlong == null) throw new BackendStub.BadRequest("latlong is required");
        String[] parts = latlong.split(",");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            throw new BackendStub.BadRequest("latlong must be \"latitude,longitude\"");
        }
        Store.Place near = store.nearestArea(lat, lng);
        if (near.postcode() == null) return Reply.error(404, "NotFound", "No address near " + latlong);
        for (JsonElement e : store.data.getAsJsonArray("areas")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("postcode").getAsString().equals(near.postcode())) return Reply.json(feature(a));
        }
        return Reply.error(404, "NotFound", "No address near " + latlong);
    }

    /**
     * Areas named by the request's addressLines: an area whose postcode equals a line (spaces
     * ignored) comes first, then areas whose district or city a line contains.
     */
    private List<JsonObject> geocode(Req req) {
        JsonElement body = req.json();
        if (!body.isJsonObject() || !body.getAsJsonObject().has("addressLines")) {
            throw new BackendStub.BadRequest("addressLines is required");
        }
        List<String> lines = new ArrayList<>();
        for (JsonElement l : body.getAsJsonObject().getAsJsonArray("addressLines")) {
            if (!l.isJsonNull()) lines.add(l.getAsString().trim().toLowerCase(Locale.ROOT));
        }
        List<JsonObject> byPostcode = new ArrayList<>();
        List<JsonObject> byName = new ArrayList<>();
        for (JsonElement e : store.data.getAsJsonArray("areas")) {
            JsonObject a = e.getAsJsonObject();
            String postcode = a.get("postcode").getAsString().toLowerCase(Locale.ROOT);
            String district = a.get("district").getAsString().toLowerCase(Locale.ROOT);
            String city = a.get("city").getAsString().toLowerCase(Locale.ROOT);
            boolean postcodeHit = false;
            boolean nameHit = false;
            for (String line : lines) {
                if (line.isEmpty()) continue;
                if (line.replace(" ", "").equals(postcode)) postcodeHit = true;
                else if (line.contains(district) || line.equals(city)) nameHit = true;
            }
            if (postcodeHit) byPostcode.add(a);
            else if (nameHit) byName.add(a);
        }
        byPostcode.addAll(byName);
        return byPostcode;
    }

    /**
     * Suggestions for the input (case-insensitive), at most `limit` (default 5): street addresses
     * whose "number street" line contains it, then areas whose postcode, district or city contains
     * it, then the other street addresses whose postcode, district or city contains it:
     * {suggestions [{id, label, address, type, accuracyScore}], requestId}.
     */
    private Reply suggestions(Req req) {
        String input = req.q("input");
        if (input == null) throw new BackendStub.BadRequest("input is required");
        String wanted = input.trim().toLowerCase(Locale.ROOT);
        int limit = parseLimit(req.q("limit"));
        List<JsonObject> byStreet = new ArrayList<>();
        List<JsonObject> byPlace = new ArrayList<>();
        JsonArray suggestions = new JsonArray();
        if (!wanted.isEmpty()) {
            for (JsonElement e : addresses()) {
                JsonObject a = e.getAsJsonObject();
                if (streetLine(a).toLowerCase(Locale.ROOT).contains(wanted)) byStreet.add(a);
                else if (matches(a, wanted)) byPlace.add(a);
            }
            for (JsonObject a : byStreet) addAddressSuggestion(suggestions, a, limit);
            for (JsonElement e : store.data.getAsJsonArray("areas")) {
                JsonObject a = e.getAsJsonObject();
                if (suggestions.size() >= limit) break;
                if (!matches(a, wanted)) continue;
                JsonObject s = new JsonObject();
                s.addProperty("id", id(a));
                s.addProperty("label", a.get("district").getAsString());
                s.addProperty("address", address(a));
                s.addProperty("type", "Postcode");
                s.addProperty("accuracyScore", AREA_ACCURACY);
                suggestions.add(s);
            }
            for (JsonObject a : byPlace) addAddressSuggestion(suggestions, a, limit);
        }
        JsonObject out = new JsonObject();
        out.add("suggestions", suggestions);
        out.addProperty("requestId", req.q("session") == null ? "" : req.q("session"));
        return Reply.json(out);
    }

    private void addAddressSuggestion(JsonArray suggestions, JsonObject a, int limit) {
        if (suggestions.size() >= limit) return;
        JsonObject s = new JsonObject();
        s.addProperty("id", addressId(a));
        s.addProperty("label", streetLine(a));
        s.addProperty("address", streetLine(a) + ", " + address(a));
        s.addProperty("type", "Address");
        s.addProperty("accuracyScore", ADDRESS_ACCURACY);
        suggestions.add(s);
    }

    /**
     * The street address or area of a suggestion id as a one-feature FeatureCollection; 404 for an
     * unknown id.
     */
    private Reply details(Req req) {
        String id = req.p("id");
        for (JsonElement e : addresses()) {
            JsonObject a = e.getAsJsonObject();
            if (addressId(a).equals(id)) {
                JsonArray features = new JsonArray();
                features.add(addressFeature(a));
                JsonObject out = new JsonObject();
                out.addProperty("type", "FeatureCollection");
                out.add("features", features);
                return Reply.json(out);
            }
        }
        for (JsonElement e : store.data.getAsJsonArray("areas")) {
            JsonObject a = e.getAsJsonObject();
            if (id(a).equals(id)) {
                JsonArray features = new JsonArray();
                features.add(feature(a));
                JsonObject out = new JsonObject();
                out.addProperty("type", "FeatureCollection");
                out.add("features", features);
                return Reply.json(out);
            }
        }
        return Reply.error(404, "NotFound", "No address " + id);
    }

    private JsonObject feature(JsonObject a) {
        JsonObject geometry = new JsonObject();
        geometry.addProperty("type", "Point");
        JsonArray coordinates = new JsonArray();
        coordinates.add(a.get("lng").getAsDouble());
        coordinates.add(a.get("lat").getAsDouble());
        geometry.add("coordinates", coordinates);

        JsonObject structured = new JsonObject();
        structured.add("street", null);
        structured.add("streetNumber", null);
        structured.add("building", null);
        structured.addProperty("city", a.get("city").getAsString());
        structured.addProperty("district", a.get("district").getAsString());
        structured.addProperty("locality", a.get("district").getAsString());
        structured.add("region", null);
        structured.addProperty("postcode", a.get("postcode").getAsString());
        structured.addProperty("country", store.data.get("countryCode").getAsString().toUpperCase(Locale.ROOT));

        JsonObject source = new JsonObject();
        source.addProperty("systemId", PROVIDER);
        source.addProperty("externalId", id(a));

        JsonArray lines = new JsonArray();
        lines.add(a.get("district").getAsString());
        lines.add(a.get("city").getAsString() + " " + a.get("postcode").getAsString());

        JsonObject properties = new JsonObject();
        properties.add("address", lines);
        properties.addProperty("countryCode", store.data.get("countryCode").getAsString().toUpperCase(Locale.ROOT));
        properties.addProperty("formattedAddress", address(a));
        properties.add("source", source);
        properties.add("structuredAddress", structured);
        properties.addProperty("accuracyScore", AREA_ACCURACY);
        properties.addProperty("geocodingProvider", PROVIDER);
        properties.addProperty("matchScore", 10);

        JsonObject feature = new JsonObject();
        feature.addProperty("type", "Feature");
        feature.add("geometry", geometry);
        feature.add("properties", properties);
        return feature;
    }

    /**
     * A street address as a Feature: the area's feature with the street, the number and the
     * address's own point, premise accuracy.
     */
    private JsonObject addressFeature(JsonObject a) {
        JsonObject feature = feature(a);
        JsonArray coordinates = feature.getAsJsonObject("geometry").getAsJsonArray("coordinates");
        coordinates.set(0, a.get("lng"));
        coordinates.set(1, a.get("lat"));
        JsonObject properties = feature.getAsJsonObject("properties");
        JsonObject structured = properties.getAsJsonObject("structuredAddress");
        structured.addProperty("street", a.get("street").getAsString());
        structured.addProperty("streetNumber", a.get("streetNumber").getAsString());
        JsonArray lines = new JsonArray();
        lines.add(streetLine(a));
        lines.add(a.get("district").getAsString());
        lines.add(a.get("city").getAsString() + " " + a.get("postcode").getAsString());
        properties.add("address", lines);
        properties.addProperty("formattedAddress", streetLine(a) + ", " + address(a));
        properties.getAsJsonObject("source").addProperty("externalId", addressId(a));
        properties.addProperty("accuracyScore", ADDRESS_ACCURACY);
        return feature;
    }

    /** The data's street addresses; none when the data has no "addresses". */
    private JsonArray addresses() {
        JsonArray addresses = store.data.getAsJsonArray("addresses");
        return addresses == null ? new JsonArray() : addresses;
    }

    private static String streetLine(JsonObject a) {
        return a.get("streetNumber").getAsString() + " " + a.get("street").getAsString();
    }

    private String addressId(JsonObject a) {
        return id(a) + "-" + a.get("streetNumber").getAsString() + "-"
                + a.get("street").getAsString().toLowerCase(Locale.ROOT).replace(' ', '-');
    }

    private static boolean matches(JsonObject a, String wanted) {
        return a.get("postcode").getAsString().toLowerCase(Locale.ROOT).contains(wanted)
                || a.get("district").getAsString().toLowerCase(Locale.ROOT).contains(wanted)
                || a.get("city").getAsString().toLowerCase(Locale.ROOT).contains(wanted);
    }

    private String id(JsonObject a) {
        return store.tenant + "-" + a.get("postcode").getAsString();
    }

    private static String address(JsonObject a) {
        return a.get("district").getAsString() + ", " + a.get("city").getAsString() + " " + a.get("postcode").getAsString();
    }

    private static int parseLimit(String limit) {
        if (limit == null || limit.isEmpty()) return 5;
        try {
            return Math.max(0, Integer.parseInt(limit));
        } catch (NumberFormatException e) {
            throw new BackendStub.BadRequest("limit must be a number");
        }
    }
}
