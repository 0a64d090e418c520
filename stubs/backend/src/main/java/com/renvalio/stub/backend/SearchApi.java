// Stand-in for the app's own REST backend: restaurant search. Serves RestaurantSearchService /
// HomeContentService / CuisineService (restaurants/bypostcode/{postcode}, restaurants/bylatlong:
// the PascalCase ApiRestaurantsResponse), the newer search that SerpViewModel calls through
// RestaurantSearchV2Service (camelCase ApiRestaurantSearchResponse) and the dish search (CyleRexService,
// ApiTextSearchResponse). Results are filtered by the location sent and sorted by sortOrder.
package com.renvalio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvalio.stub.backend.BackendStub.Reply;
import com.renvalio.stub.backend.BackendStub.Req;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

final class SearchApi {

    private final Store store;

    SearchApi(Store store) { this.store = store; }

    void register(BackendStub s) {
        s.route("GET", "/restaurants/bypostcode/{postcode}", req -> v1(req, byPostcode(req.p("postcode"))));
        s.route("GET", "/restaurants/bylatlong", req -> v1(req, byLatLng(req)));
        s.route("GET", "/search/restaurants/{tenant}/bypostcode/{postcode}", req -> v2(req, byPostcode(req.p("postcode"))));
        s.route("GET", "/search/restaurants/{tenant}/bylatlong", req -> v2(req, byLatLng(req)));
        s.route("GET", "/search/dishes/{tenant}", this::dishes);
        s.route("GET", "/search/autocomplete/{tenant}", this::autocomplete);
    }

    /** One restaurant found for a location. */
    record Hit(JsonObject r, double km, boolean delivers, boolean collects, boolean openDelivery, boolean openCollection,
               boolean offline, int rank, List<JsonObject> matchedItems) {
        boolean openAny() { return !offline && ((delivers && openDelivery) || (collects && openCollection)); }

        int minimumOrder() { return r.get("minimumOrder").getAsInt(); }

        int fee() { return delivers ? r.get("deliveryFee").getAsInt() : Integer.MAX_VALUE; }

        double rating() { return r.getAsJsonObject("rating").get("average").getAsDouble(); }
    }

    private Store.Place byPostcode(String postcode) {
        return store.areaByPostcode(postcode).orElse(null);
    }

    private Store.Place byLatLng(Req req) {
        String lat = req.q("latitude");
        String lng = req.q("longitude");
        if (lat == null || lng == null) throw new BackendStub.BadRequest("latitude and longitude are required");
        try {
            double la = Double.parseDouble(lat);
            double lo = Double.parseDouble(lng);
            return store.nearestArea(la, lo);
        } catch (NumberFormatException e) {
            throw new BackendStub.BadRequest("latitude and longitude must be numbers");
        }
    }

    /**
     * Restaurants that deliver to the place or can be collected from near it, filtered by
     * serviceType ("delivery", "collection", anything else = either), the text query and
     * includeClosed; ranked best match first (DefaultDisplayRank), then sorted by sortOrder
     * ("distance", "avg_rating", "minimum_order", "delivery_fee"; else best match).
     */
    List<Hit> find(Store.Place at, String serviceType, String query, boolean includeClosed, String sortOrder) {
        List<Hit> hits = new ArrayList<>();
        if (at == null) return hits;
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        for (JsonObject r : store.restaurants) {
            boolean delivers = store.deliversTo(r, at.lat(), at.lng());
            boolean collects = store.collectableFrom(r, at.lat(), at.lng());
            if ("delivery".equals(serviceType) && !delivers) continue;
            if ("collection".equals(serviceType) && !collects) continue;
            if (!delivers && !collects) continue;
            List<JsonObject> matched = new ArrayList<>();
            if (!q.isEmpty()) {
                boolean byName = r.get("name").getAsString().toLowerCase(Locale.ROOT).contains(q);
                boolean byCuisine = false;
                for (JsonElement c : r.getAsJsonArray("cuisines")) {
                    byCuisine |= c.getAsString().contains(q) || store.cuisine(c.getAsString()).get("name").getAsString().toLowerCase(Locale.ROOT).contains(q);
                }
                for (JsonObject item : store.items(r)) {
                    String text = (item.get("name").getAsString() + " " + item.get("description").getAsString()).toLowerCase(Locale.ROOT);
                    if (text.contains(q)) matched.add(item);
                }
                if (!byName && !byCuisine && matched.isEmpty()) continue;
            }
            Hit h = new Hit(r, store.distanceKm(r, at.lat(), at.lng()), delivers, collects,
                    store.isOpen(r, "delivery"), store.isOpen(r, "collection"), r.get("temporarilyOffline").getAsBoolean(), 0, matched);
            if (!includeClosed) {
                boolean open = !h.offline && ("delivery".equals(serviceType) ? h.openDelivery
                        : "collection".equals(serviceType) ? h.openCollection : h.openAny());
                if (!open) continue;
            }
            hits.add(h);
        }
        // Best match: open first, then the data's own rank, then rating, then distance.
        hits.sort(Comparator.comparing((Hit h) -> !h.openAny())
                .thenComparingInt(h -> h.r.get("rank").getAsInt())
                .thenComparing(Comparator.comparingDouble(Hit::rating).reversed())
                .thenComparingDouble(Hit::km));
        List<Hit> ranked = new ArrayList<>();
        for (int i = 0; i < hits.size(); i++) {
            Hit h = hits.get(i);
            ranked.add(new Hit(h.r, h.km, h.delivers, h.collects, h.openDelivery, h.openCollection, h.offline, i + 1, h.matchedItems));
        }
        Comparator<Hit> order = switch (sortOrder == null ? "" : sortOrder) {
            case "distance" -> Comparator.comparingDouble(Hit::km);
            case "avg_rating" -> Comparator.comparingDouble(Hit::rating).reversed();
            case "minimum_order" -> Comparator.comparingInt(Hit::minimumOrder);
            case "delivery_fee" -> Comparator.comparingInt(Hit::fee);
            default -> Comparator.comparingInt(Hit::rank);
        };
        ranked.sort(order.thenComparingInt(Hit::rank));
        return ranked;
    }

    private static String iso(ZonedDateTime t) {
        return t == null ? null : t.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    private static String local(ZonedDateTime t) {
        return t == null ? null : t.toLocalDateTime().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }

    // ---- restaurants/bypostcode, restaurants/bylatlong (PascalCase) -----------------------

    private Reply v1(Req req, Store.Place at) {
        if (at == null) return Reply.error(404, "UnknownPostcode", "No area for postcode " + req.p("postcode"));
        boolean includeClosed = !"false".equalsIgnoreCase(req.q("closedRestaurants"));
        List<Hit> hits = find(at, req.q("serviceType"), req.q("q"), includeClosed, req.q("sortOrder"));
        JsonArray restaurants = new JsonArray();
        JsonObject fees = new JsonObject();
        JsonArray dishes = new JsonArray();
        Map<String, Integer> cuisineCounts = new LinkedHashMap<>();
        for (Hit h : hits) {
            JsonObject r = h.r;
            String id = r.get("id").getAsString();
            JsonObject o = new JsonObject();
            o.addProperty("Id", r.get("id").getAsLong());
            o.addProperty("Name", r.get("name").getAsString());
            o.addProperty("UniqueName", r.get("seoName").getAsString());
            o.addProperty("IsOpenNow", h.openAny());
            o.addProperty("IsTemporarilyOffline", h.offline);
            o.addProperty("ReasonWhyTemporarilyOffline", h.offline ? "Restaurant is not taking orders right now" : null);
            o.addProperty("DefaultDisplayRank", h.rank);
            JsonArray cuisineTypes = new JsonArray();
            for (JsonElement c : r.getAsJsonArray("cuisines")) {
                JsonObject cu = store.cuisine(c.getAsString());
                JsonObject ct = new JsonObject();
                ct.addProperty("Id", cu.get("id").getAsInt());
                ct.addProperty("Name", cu.get("name").getAsString());
                ct.addProperty("SeoName", cu.get("seoName").getAsString());
                ct.addProperty("IsTopCuisine", cu.get("top").getAsBoolean());
                cuisineTypes.add(ct);
                cuisineCounts.merge(cu.get("seoName").getAsString(), 1, Integer::sum);
            }
            o.add("CuisineTypes", cuisineTypes);
            o.addProperty("IsOpenNowForDelivery", h.delivers && h.openDelivery && !h.offline);
            o.addProperty("IsOpenNowForCollection", h.collects && h.openCollection && !h.offline);
            ZonedDateTime nextDelivery = h.delivers ? store.nextOpening(r, "delivery") : null;
            ZonedDateTime nextAny = nextDelivery != null ? nextDelivery : store.nextOpening(r, "collection");
            o.addProperty("IsOpenNowForPreorder", !h.offline && !h.openAny() && nextAny != null);
            o.addProperty("NewnessDate", r.get("newUntil").getAsString() + "T00:00:00");
            o.addProperty("IsNew", store.isNew(r));
            o.addProperty("IsDelivery", h.delivers);
            o.addProperty("IsCollection", h.collects);
            o.addProperty("OpeningTime", h.openAny() ? null : local(nextAny));
            o.addProperty("OpeningTimeIso", h.openAny() ? null : iso(nextAny));
            o.addProperty("DeliveryOpeningTime", h.delivers && !h.openDelivery ? iso(nextDelivery) : null);
            JsonArray logo = new JsonArray();
            JsonObject l = new JsonObject();
            l.addProperty("StandardResolutionURL", r.get("logoUrl").getAsString());
            logo.add(l);
            o.add("Logo", logo);
            JsonArray deals = new JsonArray();
            for (JsonElement d : r.getAsJsonArray("deals")) {
                JsonObject deal = d.getAsJsonObject();
                JsonObject od = new JsonObject();
                od.addProperty("Description", deal.get("description").getAsString());
                od.addProperty("DiscountPercent", deal.has("discountPercent") ? deal.get("discountPercent").getAsDouble() : null);
                od.addProperty("QualifyingPrice", deal.has("qualifyingPrice") ? Store.money(deal.get("qualifyingPrice").getAsLong()) : null);
                od.addProperty("OfferType", deal.get("offerType").getAsString());
                deals.add(od);
            }
            o.add("Deals", deals);
            o.addProperty("IsHalal", r.get("halal").getAsBoolean());
            o.addProperty("IsSponsored", false);
            o.addProperty("IsPremier", r.get("premier").getAsBoolean());
            JsonObject rating = r.getAsJsonObject("rating");
            o.addProperty("RatingAverage", rating.get("average").getAsDouble());
            o.addProperty("RatingStars", rating.get("average").getAsDouble());
            o.addProperty("NumberOfRatings", rating.get("count").getAsInt());
            o.addProperty("DriveDistance", round(h.km, 2));
            o.addProperty("DriveInfoCalculated", true);
            o.addProperty("IsFreeDelivery", h.delivers && r.get("deliveryFee").getAsInt() == 0);
            o.add("Tags", r.getAsJsonArray("tags").deepCopy());
            o.addProperty("DeliveryZipcode", at.postcode());
            o.addProperty("Postcode", r.getAsJsonObject("address").get("postcode").getAsString());
            o.addProperty("City", r.getAsJsonObject("address").get("city").getAsString());
            JsonObject eta = r.getAsJsonObject("etaMinutes");
            o.addProperty("DeliveryWorkingTimeMinutes", eta.get("lower").getAsInt());
            JsonObject etaOut = new JsonObject();
            etaOut.addProperty("RangeLower", eta.get("lower").getAsInt());
            etaOut.addProperty("RangeUpper", eta.get("upper").getAsInt());
            etaOut.addProperty("Approximate", (eta.get("lower").getAsInt() + eta.get("upper").getAsInt()) / 2);
            o.add("DeliveryEtaMinutes", etaOut);
            JsonObject score = new JsonObject();
            score.addProperty("UsersAverageRating", rating.get("average").getAsDouble());
            o.add("ScoreMetadata", score);
            restaurants.add(o);

            JsonObject fee = new JsonObject();
            fee.addProperty("restaurantId", id);
            fee.addProperty("minimumOrderValue", r.get("minimumOrder").getAsInt());
            fee.add("bands", Store.feeBands(r, "minimumAmount", "fee"));
            fees.add(id, fee);

            if (!h.matchedItems.isEmpty()) {
                JsonObject dish = new JsonObject();
                dish.addProperty("RestaurantId", r.get("id").getAsLong());
                JsonArray best = new JsonArray();
                for (JsonObject item : h.matchedItems) {
                    JsonObject p = new JsonObject();
                    p.addProperty("StrProductId", item.get("id").getAsString());
                    p.addProperty("Price", item.get("price").getAsLong());
                    p.addProperty("FullName", item.get("name").getAsString());
                    best.add(p);
                }
                dish.add("Best", best);
                dish.add("Similar", new JsonArray());
                dishes.add(dish);
            }
        }
        JsonObject out = new JsonObject();
        out.add("Restaurants", restaurants);
        JsonArray sets = new JsonArray();
        JsonObject openSet = new JsonObject();
        openSet.addProperty("Id", "open");
        openSet.addProperty("Type", "Open");
        JsonArray openIds = new JsonArray();
        for (Hit h : hits) if (h.openAny()) { JsonObject d = new JsonObject(); d.addProperty("Id", h.r.get("id").getAsLong()); openIds.add(d); }
        openSet.add("Restaurants", openIds);
        sets.add(openSet);
        out.add("RestaurantSets", sets);
        JsonArray cuisineSets = new JsonArray();
        JsonObject top = new JsonObject();
        top.addProperty("Type", "Top");
        JsonArray topCuisines = new JsonArray();
        cuisineCounts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(e -> {
            JsonObject c = new JsonObject();
            c.addProperty("SeoName", e.getKey());
            topCuisines.add(c);
        });
        top.add("Cuisines", topCuisines);
        cuisineSets.add(top);
        out.add("CuisineSets", cuisineSets);
        out.add("Views", new JsonArray());
        out.add("Dishes", dishes);
        JsonObject meta = new JsonObject();
        JsonArray tagDetails = new JsonArray();
        for (JsonElement t : store.data.getAsJsonArray("tags")) {
            JsonObject tag = t.getAsJsonObject();
            JsonObject td = new JsonObject();
            td.addProperty("Key", tag.get("key").getAsString());
            td.addProperty("DisplayName", tag.get("displayName").getAsString());
            td.addProperty("Colour", tag.get("colour").getAsString());
            td.addProperty("BackgroundColour", tag.get("backgroundColour").getAsString());
            td.addProperty("Priority", tag.get("priority").getAsInt());
            tagDetails.add(td);
        }
        meta.add("TagDetails", tagDetails);
        meta.addProperty("District", at.district());
        meta.addProperty("Latitude", at.lat());
        meta.addProperty("Longitude", at.lng());
        out.add("MetaData", meta);
        out.addProperty("ShortResultText", at.district() != null ? at.district() : at.postcode());
        JsonObject feeWrap = new JsonObject();
        feeWrap.add("restaurants", fees);
        out.add("deliveryFees", feeWrap);
        JsonObject promoted = new JsonObject();
        promoted.add("restaurants", new JsonObject());
        promoted.addProperty("filteredSearchPromotedLimit", 0);
        promoted.add("rankedIds", new JsonArray());
        out.add("promotedPlacement", promoted);
        return Reply.json(out);
    }

    // ---- search/restaurants/{tenant}/... (camelCase, the newer search) --------------------

    private Reply v2(Req req, Store.Place at) {
        if (!store.tenant.equalsIgnoreCase(req.p("tenant"))) return Reply.error(404, "UnknownTenant", "Unknown tenant " + req.p("tenant"));
        if (at == null) return Reply.error(404, "UnknownPostcode", "No area for postcode " + req.p("postcode"));
        String serviceType = Optional.ofNullable(req.q("serviceType")).orElse("any");
        boolean includeClosed = !"false".equalsIgnoreCase(req.q("closedRestaurants"));
        List<Hit> hits = find(at, serviceType, req.q("q"), includeClosed, req.q("sortOrder"));

        JsonArray restaurants = new JsonArray();
        JsonObject fees = new JsonObject();
        Map<String, JsonArray> cuisineIds = new LinkedHashMap<>();
        JsonArray freeDelivery = new JsonArray();
        JsonArray withDeals = new JsonArray();
        JsonArray openNow = new JsonArray();
        for (Hit h : hits) {
            JsonObject r = h.r;
            String id = r.get("id").getAsString();
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", r.get("name").getAsString());
            o.addProperty("uniqueName", r.get("seoName").getAsString());
            JsonObject a = r.getAsJsonObject("address");
            JsonObject address = new JsonObject();
            address.addProperty("city", a.get("city").getAsString());
            address.addProperty("firstLine", a.get("firstLine").getAsString());
            address.addProperty("postalCode", a.get("postcode").getAsString());
            address.add("location", coordinates(a.get("lat").getAsDouble(), a.get("lng").getAsDouble()));
            o.add("address", address);
            JsonObject rating = new JsonObject();
            rating.addProperty("count", r.getAsJsonObject("rating").get("count").getAsInt());
            rating.addProperty("starRating", r.getAsJsonObject("rating").get("average").getAsDouble());
            o.add("rating", rating);
            o.addProperty("isNew", store.isNew(r));
            o.addProperty("driveDistanceMeters", Math.round(h.km * 1000.0));
            o.addProperty("defaultDisplayRank", h.rank);
            o.addProperty("isPremier", r.get("premier").getAsBoolean());
            o.addProperty("logoUrl", r.get("logoUrl").getAsString());
            if (Store.str(r, "bannerUrl") != null) o.addProperty("bannerUrl", r.get("bannerUrl").getAsString());
            JsonArray deals = new JsonArray();
            for (JsonElement d : r.getAsJsonArray("deals")) {
                JsonObject deal = new JsonObject();
                deal.addProperty("description", d.getAsJsonObject().get("description").getAsString());
                deal.addProperty("offerType", camel(d.getAsJsonObject().get("offerType").getAsString()));
                deals.add(deal);
            }
            o.add("deals", deals);
            o.add("tags", r.getAsJsonArray("tags").deepCopy());
            JsonArray cuisines = new JsonArray();
            for (JsonElement c : r.getAsJsonArray("cuisines")) {
                JsonObject cu = store.cuisine(c.getAsString());
                JsonObject oc = new JsonObject();
                oc.addProperty("name", cu.get("name").getAsString());
                oc.addProperty("uniqueName", cu.get("seoName").getAsString());
                cuisines.add(oc);
                cuisineIds.computeIfAbsent(cu.get("seoName").getAsString(), k -> new JsonArray()).add(id);
            }
            o.add("cuisines", cuisines);
            JsonObject availability = new JsonObject();
            availability.add("delivery", status(h, "delivery", h.delivers));
            availability.add("collection", status(h, "collection", h.collects));
            o.add("availability", availability);
            restaurants.add(o);

            JsonObject fee = new JsonObject();
            fee.addProperty("restaurantId", id);
            fee.addProperty("minimumOrderValue", r.get("minimumOrder").getAsInt());
            fee.add("bands", Store.feeBands(r, "minimumAmount", "fee"));
            fees.add(id, fee);
            if (h.delivers && r.get("deliveryFee").getAsInt() == 0) freeDelivery.add(id);
            if (!r.getAsJsonArray("deals").isEmpty()) withDeals.add(id);
            if (h.openAny()) openNow.add(id);
        }

        JsonObject meta = new JsonObject();
        if (at.district() != null) {
            meta.addProperty("canonicalName", at.district().toLowerCase(Locale.ROOT).replace(' ', '-'));
            meta.addProperty("district", at.district());
            meta.addProperty("area", at.city());
            meta.addProperty("deliveryArea", at.district());
        }
        if (at.postcode() != null) meta.addProperty("postalCode", at.postcode());
        meta.add("location", coordinates(at.lat(), at.lng()));
        JsonArray cuisineDetails = new JsonArray();
        JsonObject filters = new JsonObject();
        for (Map.Entry<String, JsonArray> e : cuisineIds.entrySet()) {
            JsonObject cu = store.cuisine(e.getKey());
            JsonObject cd = new JsonObject();
            cd.addProperty("name", cu.get("name").getAsString());
            cd.addProperty("uniqueName", e.getKey());
            cd.addProperty("count", e.getValue().size());
            cuisineDetails.add(cd);
            filters.add(e.getKey(), filter(cu.get("name").getAsString(), "cuisine", e.getValue()));
        }
        filters.add("free_delivery", filter("Free delivery", "refine", freeDelivery));
        filters.add("with_discounts", filter("Deals", "refine", withDeals));
        filters.add("open_now", filter("Open now", "refine", openNow));
        meta.add("cuisineDetails", cuisineDetails);
        meta.addProperty("resultCount", hits.size());
        JsonArray tagDetails = new JsonArray();
        for (JsonElement t : store.data.getAsJsonArray("tags")) {
            JsonObject tag = t.getAsJsonObject();
            JsonObject td = new JsonObject();
            td.addProperty("displayName", tag.get("displayName").getAsString());
            td.addProperty("key", tag.get("key").getAsString());
            td.addProperty("priority", tag.get("priority").getAsInt());
            tagDetails.add(td);
        }
        meta.add("tagDetails", tagDetails);

        JsonObject out = new JsonObject();
        out.add("metaData", meta);
        out.add("restaurants", restaurants);
        JsonObject feeWrap = new JsonObject();
        feeWrap.add("restaurants", fees);
        out.add("deliveryFees", feeWrap);
        JsonObject promoted = new JsonObject();
        promoted.addProperty("filteredSearchPromotedLimit", 0);
        promoted.add("rankedIds", new JsonArray());
        promoted.add("restaurants", new JsonObject());
        out.add("promotedPlacement", promoted);
        out.add("filters", filters);
        out.add("enrichedLists", new JsonObject());
        return Reply.json(out);
    }

    private JsonObject status(Hit h, String serviceType, boolean offered) {
        JsonObject st = new JsonObject();
        boolean open = offered && (serviceType.equals("delivery") ? h.openDelivery : h.openCollection);
        ZonedDateTime next = offered && !open ? store.nextOpening(h.r, serviceType) : null;
        st.addProperty("isOpen", open);
        st.addProperty("canPreOrder", offered && !h.offline && next != null);
        st.addProperty("isTemporarilyOffline", h.offline);
        st.addProperty("isCurrentlyDelivering", open && serviceType.equals("delivery") && !h.offline);
        st.addProperty("isCurrentlyAcceptingOrders", open && !h.offline);
        if (next != null) {
            JsonObject na = new JsonObject();
            na.addProperty("from", local(next));
            st.add("nextAvailability", na);
        }
        if (offered) {
            JsonObject eta = h.r.getAsJsonObject("etaMinutes");
            JsonObject e = new JsonObject();
            int lower = eta.get("lower").getAsInt();
            int upper = eta.get("upper").getAsInt();
            if (serviceType.equals("collection")) { lower = Math.max(5, lower - 10); upper = Math.max(10, upper - 15); }
            e.addProperty("rangeLower", lower);
            e.addProperty("rangeUpper", upper);
            e.addProperty("approximate", (lower + upper) / 2);
            st.add("etaMinutes", e);
        }
        return st;
    }

    private static JsonObject filter(String name, String group, JsonArray ids) {
        JsonObject f = new JsonObject();
        f.addProperty("displayName", name);
        f.addProperty("group", group);
        f.add("restaurantIds", ids);
        return f;
    }

    /** The app's location shape: coordinates [longitude, latitude]. */
    private static JsonObject coordinates(double lat, double lng) {
        JsonObject loc = new JsonObject();
        JsonArray c = new JsonArray();
        c.add(lng);
        c.add(lat);
        loc.add("coordinates", c);
        return loc;
    }

    /** "free_item" -> "FreeItem", the deal type spelling the app's DealOfferTypeSerializer reads. */
    private static String camel(String snake) {
        StringBuilder b = new StringBuilder();
        for (String part : snake.split("_")) {
            if (!part.isEmpty()) b.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1).toLowerCase(Locale.ROOT));
        }
        return b.toString();
    }

    private static double round(double v, int places) {
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }

    // ---- search/dishes/{tenant} ------------------------------------------------------------

    /**
     * GET /search/dishes/{tenant}?query=...&latlong=lat,lng: the restaurants near the point matching the query
     * by name, cuisine or dish (a chosen restaurant or cuisine suggestion too), each with its matching dishes.
     */
    private Reply dishes(Req req) {
        String query = req.q("query") != null ? req.q("query") : req.q("q");
        String latlong = req.q("latlong");
        if (query == null || query.isBlank() || latlong == null || !latlong.contains(",")) {
            throw new BackendStub.BadRequest("query and latlong=lat,lng are required");
        }
        String[] ll = latlong.split(",");
        Store.Place at = store.nearestArea(Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim()));
        JsonArray restaurants = new JsonArray();
        for (Hit h : find(at, "any", query, true, null)) {
            JsonObject r = new JsonObject();
            r.addProperty("restaurantId", h.r.get("id").getAsString());
            r.addProperty("isPromoted", false);
            JsonArray products = new JsonArray();
            for (JsonObject item : h.matchedItems) {
                JsonObject p = new JsonObject();
                p.addProperty("productId", item.get("id").getAsString());
                p.addProperty("fullName", item.get("name").getAsString());
                p.addProperty("price", item.get("price").getAsInt());
                products.add(p);
            }
            r.add("products", products);
            restaurants.add(r);
        }
        JsonObject out = new JsonObject();
        out.add("restaurants", restaurants);
        return Reply.json(out);
    }

    // ---- search/autocomplete/{tenant} ------------------------------------------------------

    /**
     * GET /search/autocomplete/{tenant}?query=...&latlong=lat,lng[&serviceType]: terms starting with
     * or containing the typed text among the restaurants found near the point, as
     * {terms [{term, classification}]} with classification Restaurant, Cuisine or Dish; at most 10,
     * names starting with the text first.
     */
    private Reply autocomplete(Req req) {
        String query = req.q("query");
        String latlong = req.q("latlong");
        if (query == null || latlong == null || !latlong.contains(",")) {
            throw new BackendStub.BadRequest("query and latlong=lat,lng are required");
        }
        String q = query.trim().toLowerCase(Locale.ROOT);
        String[] ll = latlong.split(",");
        Store.Place at = store.nearestArea(Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim()));
        Map<String, String> terms = new LinkedHashMap<>();
        if (!q.isEmpty()) {
            for (Hit h : find(at, req.q("serviceType"), null, true, null)) {
                addTerm(terms, h.r.get("name").getAsString(), "Restaurant", q);
                for (JsonElement c : h.r.getAsJsonArray("cuisines")) {
                    addTerm(terms, store.cuisine(c.getAsString()).get("name").getAsString(), "Cuisine", q);
                }
                for (JsonObject item : store.items(h.r)) {
                    addTerm(terms, item.get("name").getAsString(), "Dish", q);
                }
            }
        }
        List<Map.Entry<String, String>> ordered = new ArrayList<>(terms.entrySet());
        ordered.sort(Comparator.comparing((Map.Entry<String, String> e) -> !e.getKey().toLowerCase(Locale.ROOT).startsWith(q)));
        JsonArray out = new JsonArray();
        for (Map.Entry<String, String> e : ordered.subList(0, Math.min(10, ordered.size()))) {
            JsonObject t = new JsonObject();
            t.addProperty("term", e.getKey());
            t.addProperty("classification", e.getValue());
            out.add(t);
        }
        JsonObject body = new JsonObject();
        body.add("terms", out);
        return Reply.json(body);
    }

    private static void addTerm(Map<String, String> terms, String term, String classification, String q) {
        if (term.toLowerCase(Locale.ROOT).contains(q)) terms.putIfAbsent(term, classification);
    }
}
