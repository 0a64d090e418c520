// Stand-in for the app's own REST backend: one restaurant - the menu files under the menu base
// URL (MenuRepository: {seo}_nz_manifest.json, then its ItemsUrl and ItemDetailsUrl; the same
// manifest serves RestaurantInfoService's @Url calls), the dynamic menu data
// (ReviewsService/MenuService restaurant/{cc}/{id}/menu/dynamic), reviews (ReviewsService), the
// hygiene rating (HygieneService) and menu-view tracking (RestaurantTrackerApiService).
package com.renvalio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvalio.stub.backend.BackendStub.Reply;
import com.renvalio.stub.backend.BackendStub.Req;

import java.time.DayOfWeek;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RestaurantApi {

    private static final Pattern MENU_FILE = Pattern.compile("(.+)_([a-z]{2})_(manifest|items|itemdetails)\\.json");

    /** The words of each food hygiene grade, A (best) to E. */
    private static final java.util.Map<String, String> RATING_TEXTS = java.util.Map.of(
            "A", "Excellent", "B", "Very good", "C", "Acceptable", "D", "Improvement needed", "E", "Unacceptable");

    private final Store store;

    RestaurantApi(Store store) { this.store = store; }

    void register(BackendStub s) {
        s.route("GET", "/{file}", this::menuFile);
        // The LOCAL server's manifestBaseUrl ends in /manifests (RestaurantInfoRepository's manifest).
        s.route("GET", "/manifests/{file}", this::menuFile);
        s.route("GET", "/restaurant/{countryCode}/{restaurantId}/menu/dynamic", this::dynamicMenu);
        s.route("GET", "/restaurants/{countryCode}/{restaurantId}/reviews", this::reviews);
        s.route("GET", "/api/{countryCode}/restaurants/{restaurantId}", this::hygiene);
        s.route("POST", "/restaurants/{countryCode}/{restaurantId}/menu-views", this::menuView);
    }

    private Optional<JsonObject> restaurant(Req req) {
        if (!store.tenant.equalsIgnoreCase(req.p("countryCode"))) return Optional.empty();
        return store.restaurant(req.p("restaurantId"));
    }

    Reply menuFile(Req req) {
        Matcher m = MENU_FILE.matcher(req.p("file").toLowerCase(Locale.ROOT));
        if (!m.matches() || !m.group(2).equals(store.tenant)) return Reply.error(404, "NotFound", "No file " + req.p("file"));
        Optional<JsonObject> found = store.restaurant(m.group(1));
        if (found.isEmpty()) return Reply.error(404, "NotFound", "No restaurant " + m.group(1));
        JsonObject r = found.get();
        return switch (m.group(3)) {
            case "manifest" -> Reply.json(manifest(r));
            case "items" -> Reply.json(items(r));
            default -> Reply.json(itemDetails(r));
        };
    }

    /**
     * RestaurantTracker's select event when a menu is opened from the search results (body
     * RestaurantTrackerEventData); the caller reads no answer, so nothing is kept: 204 for a known
     * restaurant.
     */
    private Reply menuView(Req req) {
        if (restaurant(req).isEmpty()) return Reply.error(404, "NotFound", "No restaurant " + req.p("restaurantId"));
        if (!req.json().isJsonObject()) throw new BackendStub.BadRequest("Body must be a JSON object");
        return Reply.empty(204);
    }

    private String fileBase(JsonObject r) { return r.get("seoName").getAsString() + "_" + store.tenant; }

    /** The menu manifest (menu.data.MenuManifest): restaurant info (a grocery store's StoreFrontType), menus with categories, item URLs. */
    private JsonObject manifest(JsonObject r) {
        JsonObject out = new JsonObject();
        out.addProperty("MenuVersion", Integer.toHexString(r.getAsJsonObject("menu").toString().hashCode()));
        out.addProperty("RestaurantId", r.get("id").getAsString());
        out.addProperty("CountryCode", store.data.get("countryCode").getAsString());
        JsonObject info = new JsonObject();
        info.addProperty("Id", r.get("id").getAsString());
        info.addProperty("Name", r.get("name").getAsString());
        info.addProperty("SeoName", r.get("seoName").getAsString());
        info.addProperty("Description", r.get("description").getAsString());
        JsonObject a = r.getAsJsonObject("address");
        JsonObject loc = new JsonObject();
        loc.addProperty("Address", a.get("firstLine").getAsString());
        loc.addProperty("PostCode", a.get("postcode").getAsString());
        loc.addProperty("City", a.get("city").getAsString());
        loc.addProperty("Latitude", a.get("lat").getAsDouble());
        loc.addProperty("Longitude", a.get("lng").getAsDouble());
        info.add("Location", loc);
        info.addProperty("TimeZone", store.zone.getId());
        info.add("Tags", r.getAsJsonArray("tags").deepCopy());
        info.addProperty("AllergenPhoneNumber", r.get("phone").getAsString());
        info.add("AllergenUrl", null);
        JsonArray cuisines = new JsonArray();
        for (JsonElement c : r.getAsJsonArray("cuisines")) {
            JsonObject cu = store.cuisine(c.getAsString());
            JsonObject o = new JsonObject();
            o.addProperty("Id", cu.get("id").getAsInt());
            o.addProperty("Name", cu.get("name").getAsString());
            o.addProperty("SeoName", cu.get("seoName").getAsString());
            cuisines.add(o);
        }
        info.add("CuisineTypes", cuisines);
        info.addProperty("LogoUrl", r.get("logoUrl").getAsString());
        info.addProperty("BannerUrl", Store.str(r, "bannerUrl"));
        JsonArray payment = new JsonArray();
        payment.add("card");
        info.add("PaymentOptions", payment);
        info.addProperty("NewUntilDate", r.get("newUntil").getAsString() + "T00:00:00Z");
        info.addProperty("IsOffline", r.get("temporarilyOffline").getAsBoolean());
        info.addProperty("AlcoholLicenseId", Store.str(r, "alcoholLicenseId"));
        info.addProperty("IsHalal", r.get("halal").getAsBoolean());
        info.addProperty("StoreFrontType", Store.str(r, "storeFront"));
        out.add("RestaurantInfo", info);

        JsonObject menu = new JsonObject();
        menu.addProperty("MenuGroupId", "menu-" + r.get("id").getAsString());
        menu.addProperty("Description", r.get("name").getAsString());
        JsonArray serviceTypes = new JsonArray();
        for (String st : List.of("delivery", "collection")) if (Store.offers(r, st)) serviceTypes.add(st);
        menu.add("ServiceTypes", serviceTypes);
        JsonArray schedules = new JsonArray();
        for (DayOfWeek day : DayOfWeek.values()) {
            boolean closed = false;
            for (JsonElement c : r.getAsJsonArray("closedOn")) closed |= c.getAsString().equals(day.name());
            JsonObject sch = new JsonObject();
            sch.addProperty("DayOfWeek", day.getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH));
            JsonArray times = new JsonArray();
            if (!closed) {
                for (String st : List.of("delivery", "collection")) {
                    if (!r.getAsJsonObject("hours").has(st)) continue;
                    String[] hm = r.getAsJsonObject("hours").get(st).getAsString().split("-");
                    JsonObject t = new JsonObject();
                    t.addProperty("ServiceType", st);
                    t.addProperty("Start", hm[0]);
                    t.addProperty("End", hm[1]);
                    times.add(t);
                }
            }
            sch.add("Times", times);
            sch.addProperty("BaseWorkingTimeMinutes", r.getAsJsonObject("etaMinutes").get("lower").getAsInt());
            schedules.add(sch);
        }
        menu.add("Schedules", schedules);
        menu.add("PreOrderEnabledTimes", new JsonArray());
        JsonArray categories = new JsonArray();
        for (JsonElement ce : r.getAsJsonObject("menu").getAsJsonArray("categories")) {
            JsonObject c = ce.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("Id", c.get("id").getAsString());
            o.addProperty("Name", c.get("name").getAsString());
            o.addProperty("Description", c.get("description").getAsString());
            JsonArray ids = new JsonArray();
            for (JsonElement i : c.getAsJsonArray("items")) ids.add(i.getAsJsonObject().get("id").getAsString());
            o.add("ItemIds", ids);
            categories.add(o);
        }
        menu.add("Categories", categories);
        menu.addProperty("HasManyCategoryImages", r.has("hasManyCategoryImages") && r.get("hasManyCategoryImages").getAsBoolean());
        menu.addProperty("HasManyProductImages", r.has("hasManyProductImages") && r.get("hasManyProductImages").getAsBoolean());
        JsonArray menus = new JsonArray();
        menus.add(menu);
        out.add("Menus", menus);
        out.addProperty("Language", "en");
        out.addProperty("FallbackLanguage", "en");
        JsonArray languages = new JsonArray();
        JsonObject en = new JsonObject();
        en.addProperty("Language", "en");
        en.addProperty("ManifestUrl", fileBase(r) + "_manifest.json");
        languages.add(en);
        out.add("SupportedLanguages", languages);
        out.addProperty("ItemsUrl", fileBase(r) + "_items.json");
        out.addProperty("ItemDetailsUrl", fileBase(r) + "_itemdetails.json");
        return out;
    }

    /** The items of a menu: each with one variation priced in money units. */
    private JsonObject items(JsonObject r) {
        JsonArray items = new JsonArray();
        for (JsonObject i : store.items(r)) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", i.get("id").getAsString());
            o.addProperty("Type", "menuItem");
            o.addProperty("Name", i.get("name").getAsString());
            o.addProperty("Description", i.get("description").getAsString());
            o.add("Labels", i.getAsJsonArray("labels").deepCopy());
            JsonObject v = new JsonObject();
            v.addProperty("Id", i.get("id").getAsString());
            v.addProperty("Name", "");
            v.addProperty("Type", "NoVariation");
            v.addProperty("BasePrice", Store.money(i.get("price").getAsLong()));
            JsonArray menuGroups = new JsonArray();
            menuGroups.add("menu-" + r.get("id").getAsString());
            v.add("MenuGroupIds", menuGroups);
            v.add("ModifierGroupsIds", i.has("modifierGroups") ? i.getAsJsonArray("modifierGroups").deepCopy() : new JsonArray());
            v.add("DealGroupsIds", new JsonArray());
            JsonArray variations = new JsonArray();
            variations.add(v);
            o.add("Variations", variations);
            o.addProperty("HasVariablePrice", false);
            o.addProperty("HasVariableEnergyContent", false);
            o.addProperty("HasVariableServings", false);
            items.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("Items", items);
        return out;
    }

    /** Modifier groups and modifiers (menu.data.ItemDetails). */
    private JsonObject itemDetails(JsonObject r) {
        JsonArray groups = new JsonArray();
        JsonArray sets = new JsonArray();
        for (JsonElement ge : r.getAsJsonObject("menu").getAsJsonArray("modifierGroups")) {
            JsonObject g = ge.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("Id", g.get("id").getAsString());
            o.addProperty("Name", g.get("name").getAsString());
            o.addProperty("MinChoices", g.get("min").getAsInt());
            o.addProperty("MaxChoices", g.get("max").getAsInt());
            JsonArray ids = new JsonArray();
            for (JsonElement me : g.getAsJsonArray("modifiers")) {
                JsonObject m = me.getAsJsonObject();
                ids.add(m.get("id").getAsString());
                JsonObject mod = new JsonObject();
                mod.addProperty("Id", m.get("id").getAsString());
                mod.addProperty("Name", m.get("name").getAsString());
                mod.addProperty("AdditionPrice", Store.money(m.get("price").getAsLong()));
                mod.addProperty("MinChoices", 0);
                mod.addProperty("MaxChoices", 1);
                JsonObject set = new JsonObject();
                set.addProperty("Id", m.get("id").getAsString());
                set.add("Modifier", mod);
                sets.add(set);
            }
            o.add("Modifiers", ids);
            groups.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("DealGroups", new JsonArray());
        out.add("ModifierGroups", groups);
        out.add("ModifierSets", sets);
        return out;
    }

    /**
     * The parts of a menu that change: items not available now, fees for the location given
     * (latLong=lat,lng; outside the delivery area the fees are left out), offline state, rating.
     */
    Reply dynamicMenu(Req req) {
        Optional<JsonObject> found = restaurant(req);
        if (found.isEmpty()) return Reply.error(404, "NotFound", "No restaurant " + req.p("restaurantId"));
        JsonObject r = found.get();
        JsonObject out = new JsonObject();
        JsonArray offline = new JsonArray();
        for (JsonObject i : store.items(r)) if (i.has("available") && !i.get("available").getAsBoolean()) offline.add(i.get("id").getAsString());
        out.add("OfflineVariationIds", offline);
        out.add("OfflineModifierIds", new JsonArray());
        boolean delivers = Store.offers(r, "delivery");
        String latLong = req.q("latLong");
        if (latLong != null && latLong.contains(",")) {
            String[] ll = latLong.split(",");
            delivers = store.deliversTo(r, Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
        }
        if (delivers) {
            JsonObject fees = new JsonObject();
            fees.addProperty("MinimumOrderValue", r.get("minimumOrder").getAsInt());
            fees.add("Bands", Store.feeBands(r, "MinimumAmount", "Fee"));
            out.add("DeliveryFees", fees);
        } else {
            out.add("DeliveryFees", null);
        }
        out.add("DeliveryAdjustment", new JsonObject());
        out.addProperty("IsTemporaryOffline", r.get("temporarilyOffline").getAsBoolean());
        out.add("TempOffline", new JsonArray());
        JsonObject rating = new JsonObject();
        rating.addProperty("RatingAverageStars", r.getAsJsonObject("rating").get("average").getAsDouble());
        rating.addProperty("RatingCount", r.getAsJsonObject("rating").get("count").getAsLong());
        out.add("RestaurantRating", rating);
        out.add("TagDetails", new JsonArray());
        out.add("ReorderVariations", new JsonObject());
        out.add("RestaurantFees", null);
        return Reply.json(out);
    }

    /** Reviews newest first, paged by "after" (the last review id seen) and "limit" (default 10). */
    private Reply reviews(Req req) {
        Optional<JsonObject> found = restaurant(req);
        if (found.isEmpty()) return Reply.error(404, "NotFound", "No restaurant " + req.p("restaurantId"));
        JsonObject r = found.get();
        List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonElement e : r.getAsJsonArray("reviews")) all.add(e.getAsJsonObject());
        all.sort((x, y) -> java.time.OffsetDateTime.parse(y.get("date").getAsString())
                .compareTo(java.time.OffsetDateTime.parse(x.get("date").getAsString())));
        int limit = req.q("limit") == null ? 10 : Math.max(1, Integer.parseInt(req.q("limit")));
        int start = 0;
        if (req.q("after") != null) {
            for (int i = 0; i < all.size(); i++) if (all.get(i).get("id").getAsString().equals(req.q("after"))) start = i + 1;
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + limit); i++) {
            JsonObject rv = all.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", rv.get("id").getAsString());
            o.addProperty("customerName", rv.get("author").getAsString());
            o.addProperty("comment", rv.get("comment").getAsString());
            o.addProperty("createdDate", rv.get("date").getAsString());
            JsonObject rating = new JsonObject();
            rating.addProperty("stars", rv.get("stars").getAsInt());
            o.add("rating", rating);
            page.add(o);
        }
        int end = Math.min(all.size(), start + limit);
        JsonObject out = new JsonObject();
        out.add("reviews", page);
        JsonObject paging = new JsonObject();
        paging.addProperty("after", end < all.size() ? all.get(end - 1).get("id").getAsString() : null);
        paging.addProperty("limit", limit);
        out.add("paging", paging);
        JsonObject summary = new JsonObject();
        summary.addProperty("averageRating", r.getAsJsonObject("rating").get("average").getAsDouble());
        summary.addProperty("count", r.getAsJsonObject("rating").get("count").getAsInt());
        out.add("summary", summary);
        return Reply.json(out);
    }

    /** The hygiene rating of a restaurant, or 404 when it has none. */
    private Reply hygiene(Req req) {
        Optional<JsonObject> found = restaurant(req);
        if (found.isEmpty() || found.get().get("hygiene").isJsonNull()) {
            return Reply.error(404, "NotFound", "No hygiene rating for " + req.p("restaurantId"));
        }
        JsonObject h = found.get().getAsJsonObject("hygiene");
        JsonObject out = new JsonObject();
        out.addProperty("restaurantId", found.get().get("id").getAsString());
        out.addProperty("rating", h.get("rating").getAsString());
        out.addProperty("ratingDate", h.get("date").getAsString());
        out.addProperty("businessName", found.get().get("name").getAsString());
        // The fields restaurant.hygiene.HygieneError reads: the inspection as an ISO zoned
        // date-time, the rating status, the address and where to see the rating.
        JsonObject a = found.get().getAsJsonObject("address");
        out.addProperty("address", a.get("firstLine").getAsString() + ", " + a.get("city").getAsString());
        out.addProperty("inspectionDate", h.get("date").getAsString() + "T00:00:00Z");
        out.addProperty("ratingValue", "Rated");
        out.addProperty("ratingText", RATING_TEXTS.get(h.get("rating").getAsString()));
        out.addProperty("imageUrl", "https://ratings.example/images/" + h.get("rating").getAsString() + ".png");
        out.addProperty("websiteUrl", "https://ratings.example/business/" + found.get().get("id").getAsString());
        return Reply.json(out);
    }
}
