// Stand-in for the app's own REST backend: the menu's extra services under the menu base URL -
// menu item search (MenuSearchService), offer notifications (OfferNotificationsService) and the
// recommendations (RecommendationsService: cross-sell for a basket, dishes for a restaurant) - and
// the signed-in consumer's alcohol self-exclusion (ExclusionsService), which hides alcohol on menus,
// and what the product info screen (ProductInfoService, product info base URL) tells about a product.
// The menu files and dynamic menu data also answer under the menu base URL of the app's LOCAL
// environment ({host}/menus), where MenuRepository and MenuService ask for them.
package com.renvalio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvalio.stub.backend.BackendStub.Reply;
import com.renvalio.stub.backend.BackendStub.Req;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

final class MenuApi {

    private static final int CROSS_SELL_SIZE = 3;
    private static final int DISHES_SIZE = 6;

    private final Store store;
    private final RestaurantApi restaurants;

    MenuApi(Store store) {
        this.store = store;
        this.restaurants = new RestaurantApi(store);
    }

    void register(BackendStub s) {
        s.route("GET", "/menus/{file}", restaurants::menuFile);
        s.route("GET", "/menus/restaurant/{countryCode}/{restaurantId}/menu/dynamic", restaurants::dynamicMenu);
        s.route("GET", "/search/menu/{tenant}", this::search);
        s.route("GET", "/offers/{country}/notifications", this::offerNotifications);
        s.route("POST", "/recommendations/{country}/crosssell", this::crossSell);
        s.route("POST", "/recommendations/{tenant}/dishes", this::dishes);
        s.route("GET", "/menus/offers/{country}/notifications", this::offerNotifications);
        s.route("POST", "/menus/recommendations/{country}/crosssell", this::crossSell);
        s.route("POST", "/menus/recommendations/{tenant}/dishes", this::dishes);
        s.route("GET", "/consumers/{tenant}/me/exclusions", this::exclusions);
        s.route("PUT", "/consumers/{tenant}/me/exclusions/{type}", this::putExclusion);
        s.route("GET", "/restaurants/{restaurantId}/products/{productId}/info", this::productInfo);
    }

    /**
     * A product of the restaurant's menu: an item (its variation has the item's id) with its name,
     * description and labels, or a modifier with its name.
     */
    private Reply productInfo(Req req) {
        Optional<JsonObject> r = store.restaurant(req.p("restaurantId"));
        if (r.isEmpty()) return Reply.error(404, "NotFound", "No restaurant " + req.p("restaurantId"));
        String productId = req.p("productId");
        JsonObject out = new JsonObject();
        for (JsonObject i : store.items(r.get())) {
            if (!i.get("id").getAsString().equals(productId)) continue;
            out.addProperty("name", i.get("name").getAsString());
            out.addProperty("description", i.get("description").getAsString());
            out.add("labels", i.getAsJsonArray("labels").deepCopy());
            return Reply.json(out);
        }
        for (JsonElement ge : r.get().getAsJsonObject("menu").getAsJsonArray("modifierGroups")) {
            for (JsonElement me : ge.getAsJsonObject().getAsJsonArray("modifiers")) {
                if (!me.getAsJsonObject().get("id").getAsString().equals(productId)) continue;
                out.addProperty("name", me.getAsJsonObject().get("name").getAsString());
                out.add("labels", new JsonArray());
                return Reply.json(out);
            }
        }
        return Reply.error(404, "NotFound", "No product " + productId);
    }

    private boolean knownTenant(String tenant) { return store.tenant.equalsIgnoreCase(tenant); }

    private static Set<String> labels(JsonObject item) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonElement l : item.getAsJsonArray("labels")) out.add(l.getAsString().toLowerCase(Locale.ROOT));
        return out;
    }

    private static List<String> csv(String value) {
        List<String> out = new ArrayList<>();
        if (value == null) return out;
        for (String v : value.split(",")) if (!v.isBlank()) out.add(v.trim().toLowerCase(Locale.ROOT));
        return out;
    }

    /**
     * Item names of every restaurant whose name or description contains searchTerm (no case).
     * category keeps the items of the menu categories with that id or name; tags (comma-separated)
     * keeps items carrying every one of those labels; exclusions (repeated) drops items carrying any.
     */
    private Reply search(Req req) {
        if (!knownTenant(req.p("tenant"))) return Reply.error(404, "NotFound", "No tenant " + req.p("tenant"));
        String term = req.q("searchTerm") == null ? "" : req.q("searchTerm").trim().toLowerCase(Locale.ROOT);
        String category = req.q("category") == null ? "" : req.q("category").trim().toLowerCase(Locale.ROOT);
        List<String> tags = csv(req.q("tags"));
        List<String> exclusions = new ArrayList<>();
        for (String e : req.qAll("exclusions")) exclusions.addAll(csv(e));
        Set<String> names = new LinkedHashSet<>();
        for (JsonElement re : store.data.getAsJsonArray("restaurants")) {
            JsonObject r = re.getAsJsonObject();
            for (JsonElement ce : r.getAsJsonObject("menu").getAsJsonArray("categories")) {
                JsonObject c = ce.getAsJsonObject();
                if (!category.isEmpty() && !c.get("id").getAsString().toLowerCase(Locale.ROOT).equals(category)
                        && !c.get("name").getAsString().toLowerCase(Locale.ROOT).equals(category)) continue;
                for (JsonElement ie : c.getAsJsonArray("items")) {
                    JsonObject i = ie.getAsJsonObject();
                    String text = (i.get("name").getAsString() + " " + i.get("description").getAsString()).toLowerCase(Locale.ROOT);
                    if (!text.contains(term)) continue;
                    Set<String> itemLabels = labels(i);
                    if (!itemLabels.containsAll(tags)) continue;
                    if (exclusions.stream().anyMatch(itemLabels::contains)) continue;
                    names.add(i.get("name").getAsString());
                }
            }
        }
        JsonArray items = new JsonArray();
        for (String n : names) {
            JsonObject o = new JsonObject();
            o.addProperty("name", n);
            items.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        return Reply.json(out);
    }

    /** The id of a restaurant's offer: its restaurant id and the deal's place in its deals. */
    private static String offerId(JsonObject r, int index) { return r.get("id").getAsString() + "-" + (index + 1); }

    /**
     * The notifications of the offers asked for (offerIds, repeated). An id is an offer id
     * ("10001-1") or a restaurant id, which asks for every offer of that restaurant.
     */
    private Reply offerNotifications(Req req) {
        if (!knownTenant(req.p("country"))) return Reply.error(404, "NotFound", "No country " + req.p("country"));
        List<String> ids = new ArrayList<>();
        for (String v : req.qAll("offerIds")) for (String id : v.split(",")) if (!id.isBlank()) ids.add(id.trim());
        JsonArray notifications = new JsonArray();
        for (JsonElement re : store.data.getAsJsonArray("restaurants")) {
            JsonObject r = re.getAsJsonObject();
            JsonArray deals = r.getAsJsonArray("deals");
            for (int d = 0; d < deals.size(); d++) {
                String id = offerId(r, d);
                if (!ids.contains(id) && !ids.contains(r.get("id").getAsString())) continue;
                JsonObject deal = deals.get(d).getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("campaignId", null);
                o.addProperty("consumerSegment", "all");
                o.addProperty("description", deal.get("description").getAsString());
                o.addProperty("offerId", id);
                o.addProperty("offerType", deal.get("offerType").getAsString());
                o.addProperty("restaurantId", r.get("id").getAsString());
                o.addProperty("title", deal.get("description").getAsString());
                o.add("maximumRedemptions", null);
                o.add("offerMenuItems", new JsonArray());
                notifications.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("offerNotifications", notifications);
        return Reply.json(out);
    }

    private static JsonObject restaurantOf(Store store, JsonObject body) {
        JsonElement id = body.get("restaurantId");
        if (id == null || id.isJsonNull()) return null;
        return store.restaurant(id.getAsString()).orElse(null);
    }

    /**
     * Up to three items of the restaurant to add to a basket holding productids: available items
     * not in the basket, those of the categories the basket does not touch first, in menu order.
     */
    private Reply crossSell(Req req) {
        if (!knownTenant(req.p("country"))) return Reply.error(404, "NotFound", "No country " + req.p("country"));
        JsonObject body = req.json().getAsJsonObject();
        JsonObject r = restaurantOf(store, body);
        if (r == null) return Reply.error(404, "NotFound", "No restaurant " + body.get("restaurantId"));
        Set<String> inBasket = new LinkedHashSet<>();
        if (body.has("productids")) for (JsonElement p : body.getAsJsonArray("productids")) inBasket.add(p.getAsString());
        Set<String> basketCategories = new LinkedHashSet<>();
        List<JsonObject> candidates = new ArrayList<>();
        for (JsonObject i : store.items(r)) {
            if (inBasket.contains(i.get("id").getAsString())) basketCategories.add(i.get("categoryId").getAsString());
            else if (!i.has("available") || i.get("available").getAsBoolean()) candidates.add(i);
        }
        List<JsonObject> ordered = new ArrayList<>();
        for (JsonObject i : candidates) if (!basketCategories.contains(i.get("categoryId").getAsString())) ordered.add(i);
        for (JsonObject i : candidates) if (basketCategories.contains(i.get("categoryId").getAsString())) ordered.add(i);
        JsonArray recommendations = new JsonArray();
        for (JsonObject i : ordered.subList(0, Math.min(CROSS_SELL_SIZE, ordered.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("productId", i.get("id").getAsString());
            o.add("imageUrl", null);
            o.addProperty("name", i.get("name").getAsString());
            o.addProperty("basePrice", Store.money(i.get("price").getAsLong()));
            o.addProperty("isComplex", i.has("modifierGroups") && i.getAsJsonArray("modifierGroups").size() > 0);
            o.addProperty("parentItemId", i.get("id").getAsString());
            o.addProperty("variationType", "NoVariation");
            o.addProperty("isPromoted", false);
            o.addProperty("description", i.get("description").getAsString());
            recommendations.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("restaurantId", Integer.parseInt(r.get("id").getAsString()));
        out.addProperty("title", "You might also like");
        out.addProperty("promotedTitle", "Popular extras");
        out.add("recommendations", recommendations);
        return Reply.json(out);
    }

    /** The restaurant's dishes to show first: the first available item of each category, up to six. */
    private Reply dishes(Req req) {
        if (!knownTenant(req.p("tenant"))) return Reply.error(404, "NotFound", "No tenant " + req.p("tenant"));
        JsonObject body = req.json().getAsJsonObject();
        JsonObject r = restaurantOf(store, body);
        if (r == null) return Reply.error(404, "NotFound", "No restaurant " + body.get("restaurantId"));
        JsonArray recommendations = new JsonArray();
        for (JsonElement ce : r.getAsJsonObject("menu").getAsJsonArray("categories")) {
            if (recommendations.size() == DISHES_SIZE) break;
            Optional<JsonElement> first = ce.getAsJsonObject().getAsJsonArray("items").asList().stream()
                    .filter(i -> !i.getAsJsonObject().has("available") || i.getAsJsonObject().get("available").getAsBoolean())
                    .findFirst();
            first.ifPresent(i -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", i.getAsJsonObject().get("id").getAsString());
                o.addProperty("type", "menuItem");
                recommendations.add(o);
            });
        }
        JsonObject theme = new JsonObject();
        theme.add("recommendations", recommendations);
        JsonArray themes = new JsonArray();
        themes.add(theme);
        JsonObject out = new JsonObject();
        out.add("themes", themes);
        return Reply.json(out);
    }

    private static final Set<String> EXCLUSION_STATES =
            Set.of("TemporaryExclusion", "PermanentExclusion", "InclusionRequested", "ExclusionPeriodExpired");

    /** How long a temporary exclusion lasts, and how long a request to include alcohol again takes. */
    private static final int TEMPORARY_EXCLUSION_MONTHS = 6;
    private static final int INCLUSION_DELAY_HOURS = 24;

    /** An exclusion as the app reads it; a temporary one whose end has passed reads as expired. */
    private JsonObject exclusionView(JsonObject stored) {
        JsonObject o = stored.deepCopy();
        if (o.get("state").getAsString().equals("TemporaryExclusion")
                && java.time.OffsetDateTime.parse(o.get("date").getAsString()).toInstant().isBefore(store.now().toInstant())) {
            o.addProperty("state", "ExclusionPeriodExpired");
        }
        return o;
    }

    /** GET: the signed-in consumer's exclusions, {exclusions [{type, state, date}]}; none at first. */
    private Reply exclusions(Req req) {
        if (!knownTenant(req.p("tenant"))) return Reply.error(404, "UnknownTenant", req.p("tenant"));
        Optional<JsonObject> user = store.user(req);
        if (user.isEmpty()) return Reply.error(401, "Unauthorized", "A signed-in user is required");
        JsonArray list = new JsonArray();
        synchronized (user.get()) {
            if (user.get().has("exclusions")) {
                for (JsonElement e : user.get().getAsJsonArray("exclusions")) list.add(exclusionView(e.getAsJsonObject()));
            }
        }
        JsonObject out = new JsonObject();
        out.add("exclusions", list);
        return Reply.json(out);
    }

    /**
     * PUT {state}: sets the exclusion of that type and answers it. date is when a temporary
     * exclusion ends (six months on), when alcohol shows again after a request to include it (a day
     * on), or when a permanent exclusion began. A permanent exclusion can't be changed (409).
     */
    private Reply putExclusion(Req req) {
        if (!knownTenant(req.p("tenant"))) return Reply.error(404, "UnknownTenant", req.p("tenant"));
        Optional<JsonObject> user = store.user(req);
        if (user.isEmpty()) return Reply.error(401, "Unauthorized", "A signed-in user is required");
        JsonObject body = req.json().getAsJsonObject();
        String state = body.has("state") && !body.get("state").isJsonNull() ? body.get("state").getAsString() : "";
        if (!EXCLUSION_STATES.contains(state) || state.equals("ExclusionPeriodExpired")) {
            return Reply.error(400, "InvalidState", "Unknown exclusion state " + state);
        }
        String type = req.p("type").toLowerCase(Locale.ROOT);
        synchronized (user.get()) {
            JsonObject u = user.get();
            if (!u.has("exclusions")) u.add("exclusions", new JsonArray());
            JsonArray list = u.getAsJsonArray("exclusions");
            JsonObject current = null;
            for (JsonElement e : list) if (e.getAsJsonObject().get("type").getAsString().equals(type)) current = e.getAsJsonObject();
            if (current != null && current.get("state").getAsString().equals("PermanentExclusion")) {
                return Reply.error(409, "PermanentExclusion", "A permanent exclusion can't be changed");
            }
            java.time.ZonedDateTime now = store.now();
            java.time.ZonedDateTime date = switch (state) {
                case "TemporaryExclusion" -> now.plusMonths(TEMPORARY_EXCLUSION_MONTHS);
                case "InclusionRequested" -> now.plusHours(INCLUSION_DELAY_HOURS);
                default -> now;
            };
            if (current == null) {
                current = new JsonObject();
                current.addProperty("type", type);
                list.add(current);
            }
            current.addProperty("state", state);
            current.addProperty("date", date.toOffsetDateTime().toString());
            return Reply.json(exclusionView(current));
        }
    }
}
