// Stand-in for the app's own REST backend: baskets (com/renvalio/basketapi BasketService, PascalCase
// app.basket4.Basket) and checkout (CheckoutDetailsService / CustomerDetailsService: checkout id =
// basket id). Totals are added up from the menu prices, less the restaurant's deals (a percentage, or
// a free item that a qualifying basket is offered in its prompts and then gets for free); paying or
// creating the order turns the basket into an order that OrderApi then lists. A card payment is taken on
// the payment provider's page (/psp/{paymentId}), which places the order and sends the app back.
package com.renvalio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvalio.stub.backend.BackendStub.BadRequest;
import com.renvalio.stub.backend.BackendStub.Reply;
import com.renvalio.stub.backend.BackendStub.Req;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

final class BasketApi {

    private final Store store;

    BasketApi(Store store) { this.store = store; }

    void register(BackendStub s) {
        s.route("POST", "/basket", this::create);
        s.route("POST", "/consumer/me/orders/{tenant}/{orderId}/reorder", this::reorder);
        s.route("GET", "/basket/{basketId}", req -> withBasket(req, b -> Reply.json(view(b))));
        s.route("PUT", "/basket/{basketId}", this::update);
        s.route("PATCH", "/basket/{basketId}", this::patch);
        s.route("POST", "/basket/{basketId}/leave", req -> withBasket(req, b -> { store.baskets.remove(b.get("id").getAsString()); return Reply.empty(204); }));
        s.route("POST", "/basket/{basketId}/join", this::join);
        s.route("DELETE", "/basket/{basketId}/participants/{participantId}", this::removeParticipant);

        s.route("GET", "/checkout/{tenant}/{checkoutId}", req -> withCheckout(req, b -> Reply.json(checkout(b))));
        s.route("PATCH", "/checkout/{tenant}/{checkoutId}", this::updateCheckout);
        s.route("GET", "/checkout/{tenant}/{checkoutId}/fulfilment/availabletimes", req -> withCheckout(req, b -> Reply.json(times(b))));
        s.route("POST", "/checkout/{tenant}/{checkoutId}/payments", this::pay);
        s.route("GET", "/checkout/{tenant}/{checkoutId}/payments/{paymentId}/status", this::paymentStatus);
        s.route("GET", "/psp/{paymentId}", this::providerPage);
        s.route("GET", "/checkout/{tenant}/{checkoutId}/options", req -> withCheckout(req, b -> Reply.json(options())));
        s.route("GET", "/restaurants/{tenant}/{restaurantId}/checkout-note-types", this::noteTypes);
        s.route("POST", "/applications/consumerorders/{tenant}", this::createOrder);
    }

    interface BasketAction {
        Reply apply(JsonObject basket) throws Exception;
    }

    private Reply withBasket(Req req, BasketAction action) throws Exception {
        JsonObject b = store.baskets.get(req.p("basketId"));
        if (b == null) return Reply.error(404, "BasketNotFound", "No basket " + req.p("basketId"));
        synchronized (b) {
            return action.apply(b);
        }
    }

    private Reply withCheckout(Req req, BasketAction action) throws Exception {
        if (!store.tenant.equalsIgnoreCase(req.p("tenant"))) return Reply.error(404, "UnknownTenant", req.p("tenant"));
        if (store.user(req).isEmpty()) return Reply.error(401, "Unauthorized", "A signed-in user is required");
        JsonObject b = store.baskets.get(req.p("checkoutId"));
        if (b == null) return Reply.error(404, "CheckoutNotFound", "No checkout " + req.p("checkoutId"));
        synchronized (b) {
            // A basket made signed out becomes the checkout's signed-in user's.
            if (!b.has("userId")) b.addProperty("userId", store.user(req).get().get("id").getAsString());
            return action.apply(b);
        }
    }

    private JsonObject restaurantOf(JsonObject b) {
        return store.restaurant(b.get("restaurantId").getAsString()).orElseThrow();
    }

    // ---- basket ------------------------------------------------------------------------------

    /** POST /basket: CreateBasket {RestaurantSeoName, MenuGroupId, ServiceType, Products, OrderDetails, BasketMode}. */
    private Reply create(Req req) {
        JsonObject body = req.json().getAsJsonObject();
        String seo = Store.str(body, "RestaurantSeoName");
        String menuGroupId = Store.str(body, "MenuGroupId");
        Optional<JsonObject> r = store.restaurant(seo);
        if (r.isEmpty() && menuGroupId != null) r = store.restaurant(menuGroupId.replace("menu-", ""));
        if (r.isEmpty()) return Reply.error(404, "RestaurantNotFound", "No restaurant " + seo + " / " + menuGroupId);
        JsonObject b = new JsonObject();
        b.addProperty("id", store.newId("bk-"));
        b.addProperty("restaurantId", r.get().get("id").getAsString());
        b.addProperty("menuGroupId", menuGroupId != null ? menuGroupId : "menu-" + r.get().get("id").getAsString());
        b.addProperty("serviceType", serviceType(Store.str(body, "ServiceType")));
        b.addProperty("createDate", store.nowIso());
        b.add("basketMode", body.get("BasketMode"));
        b.add("lines", new JsonArray());
        store.user(req).ifPresent(u -> b.addProperty("userId", u.get("id").getAsString()));
        location(b, body.get("OrderDetails"));
        if (body.has("Products") && body.get("Products").isJsonArray()) {
            for (JsonElement p : body.getAsJsonArray("Products")) addLine(b, r.get(), p.getAsJsonObject());
        }
        // A group order basket (BasketMode GROUP) has its group, with the creator as host, from the start.
        if ("GROUP".equals(Store.str(body, "BasketMode"))) group(b, req);
        store.baskets.put(b.get("id").getAsString(), b);
        return Reply.json(view(b));
    }

    /**
     * POST consumer/me/orders/{tenant}/{orderId}/reorder (ReorderService): a new basket at the
     * order's restaurant holding the order's lines that the menu still has; answers
     * {reorderId: the basket id, unavailableProducts: product ids left out}.
     */
    private Reply reorder(Req req) {
        Optional<JsonObject> user = store.user(req);
        if (user.isEmpty()) return Reply.error(401, "Unauthorized", "A signed-in user is required");
        if (!store.tenant.equalsIgnoreCase(req.p("tenant"))) return Reply.error(404, "UnknownTenant", req.p("tenant"));
        String userId = user.get().get("id").getAsString();
        JsonObject order = null;
        for (JsonObject o : store.orders) {
            if (o.get("id").getAsString().equals(req.p("orderId")) && o.get("userId").getAsString().equals(userId)) order = o;
        }
        if (order == null) return Reply.error(404, "OrderNotFound", "No order " + req.p("orderId"));
        Optional<JsonObject> r = store.restaurant(order.get("restaurantId").getAsString());
        if (r.isEmpty()) return Reply.error(404, "RestaurantNotFound", "No restaurant " + order.get("restaurantId").getAsString());
        JsonObject b = new JsonObject();
        b.addProperty("id", store.newId("bk-"));
        b.addProperty("restaurantId", r.get().get("id").getAsString());
        b.addProperty("menuGroupId", "menu-" + r.get().get("id").getAsString());
        b.addProperty("serviceType", order.get("serviceType").getAsString());
        b.addProperty("createDate", store.nowIso());
        b.add("lines", new JsonArray());
        b.addProperty("userId", userId);
        JsonArray unavailable = new JsonArray();
        for (JsonElement le : order.getAsJsonArray("lines")) {
            JsonObject line = le.getAsJsonObject();
            String productId = line.get("productId").getAsString();
            if (store.item(r.get(), productId).isEmpty()) {
                unavailable.add(productId);
                continue;
            }
            JsonArray mods = new JsonArray();
            if (line.has("modifiers")) {
                for (JsonElement m : line.getAsJsonArray("modifiers")) {
                    store.modifier(r.get(), m.getAsString()).ifPresent(mod -> {
                        JsonObject mm = new JsonObject();
                        mm.addProperty("id", m.getAsString());
                        mm.addProperty("groupId", mod.get("groupId").getAsString());
                        mm.addProperty("quantity", 1);
                        mods.add(mm);
                    });
                }
            }
            JsonObject copy = new JsonObject();
            copy.addProperty("lineId", store.newId("bp-"));
            copy.addProperty("productId", productId);
            copy.addProperty("quantity", line.get("quantity").getAsInt());
            copy.add("modifiers", mods);
            b.getAsJsonArray("lines").add(copy);
        }
        store.baskets.put(b.get("id").getAsString(), b);
        JsonObject out = new JsonObject();
        out.addProperty("reorderId", b.get("id").getAsString());
        out.add("unavailableProducts", unavailable);
        return Reply.json(out);
    }

    private static String serviceType(String value) {
        if (value == null) return "delivery";
        String v = value.toLowerCase(java.util.Locale.ROOT);
        if (!v.equals("delivery") && !v.equals("collection")) throw new BadRequest("ServiceType must be delivery or collection");
        return v;
    }

    /**
     * Keeps the delivery location of OrderDetails {Location {ZipCode, GeoLocation {Latitude, Longitude}}}.
     * An update sends each part as {Value, Date}: ZipCode {Value, Date}, GeoLocation {Value {Latitude, Longitude}, Date}.
     */
    private void location(JsonObject b, JsonElement orderDetails) {
        if (orderDetails == null || !orderDetails.isJsonObject()) return;
        JsonElement loc = orderDetails.getAsJsonObject().get("Location");
        if (loc == null || !loc.isJsonObject()) return;
        JsonObject l = loc.getAsJsonObject();
        JsonObject out = new JsonObject();
        JsonElement zip = valueOf(l.get("ZipCode"));
        if (zip != null && !zip.isJsonNull()) out.addProperty("postcode", zip.getAsString());
        JsonElement geo = valueOf(l.get("GeoLocation"));
        if (geo != null && geo.isJsonObject() && geo.getAsJsonObject().has("Latitude")) {
            out.addProperty("lat", geo.getAsJsonObject().get("Latitude").getAsDouble());
            out.addProperty("lng", geo.getAsJsonObject().get("Longitude").getAsDouble());
        } else if (out.has("postcode")) {
            store.areaByPostcode(out.get("postcode").getAsString()).ifPresent(a -> {
                out.addProperty("lat", a.lat());
                out.addProperty("lng", a.lng());
            });
        }
        b.add("location", out);
    }

    /** The Value of an update's {Value, Date} part, or the element itself. */
    private static JsonElement valueOf(JsonElement e) {
        if (e != null && e.isJsonObject() && e.getAsJsonObject().has("Value")) return e.getAsJsonObject().get("Value");
        return e;
    }

    /** Adds an AddProduct {ProductId, Quantity, ModifierGroups [{ModifierGroupId, Modifiers [{ModifierId, Quantity}]}]}. */
    private void addLine(JsonObject b, JsonObject r, JsonObject p) {
        String productId = Store.str(p, "ProductId");
        JsonObject item = store.item(r, productId).orElseThrow(() -> new BadRequest("Unknown product " + productId));
        int qty = p.has("Quantity") ? p.get("Quantity").getAsInt() : 1;
        if (qty < 1) throw new BadRequest("Quantity must be at least 1");
        JsonArray mods = new JsonArray();
        if (p.has("ModifierGroups") && p.get("ModifierGroups").isJsonArray()) {
            for (JsonElement g : p.getAsJsonArray("ModifierGroups")) {
                for (JsonElement m : g.getAsJsonObject().getAsJsonArray("Modifiers")) {
                    String modId = Store.str(m.getAsJsonObject(), "ModifierId");
                    JsonObject mod = store.modifier(r, modId).orElseThrow(() -> new BadRequest("Unknown modifier " + modId));
                    JsonObject mm = new JsonObject();
                    mm.addProperty("id", modId);
                    mm.addProperty("groupId", mod.get("groupId").getAsString());
                    mm.addProperty("quantity", m.getAsJsonObject().has("Quantity") ? m.getAsJsonObject().get("Quantity").getAsInt() : 1);
                    mods.add(mm);
                }
            }
        }
        JsonObject line = new JsonObject();
        line.addProperty("lineId", store.newId("bp-"));
        line.addProperty("productId", item.get("id").getAsString());
        line.addProperty("quantity", qty);
        line.add("modifiers", mods);
        b.getAsJsonArray("lines").add(line);
    }

    /** PUT /basket/{id}: UpdateBasket {SelectedServiceType {Value}, Product {Added, Removed, Updated}, OrderDetails}. */
    private Reply update(Req req) throws Exception {
        return withBasket(req, b -> {
            JsonObject body = req.json().getAsJsonObject();
            JsonObject r = restaurantOf(b);
            if (body.has("SelectedServiceType") && body.get("SelectedServiceType").isJsonObject()) {
                b.addProperty("serviceType", serviceType(Store.str(body.getAsJsonObject("SelectedServiceType"), "Value")));
            }
            JsonElement product = body.get("Product");
            if (product != null && product.isJsonObject()) {
                JsonObject actions = product.getAsJsonObject();
                if (actions.has("Removed") && actions.get("Removed").isJsonArray()) {
                    for (JsonElement rm : actions.getAsJsonArray("Removed")) removeLine(b, Store.str(rm.getAsJsonObject(), "BasketProductId"));
                }
                if (actions.has("Updated") && actions.get("Updated").isJsonArray()) {
                    for (JsonElement up : actions.getAsJsonArray("Updated")) {
                        JsonObject u = up.getAsJsonObject();
                        JsonObject line = line(b, Store.str(u, "BasketProductId"));
                        // Quantity is a number, or the app's DealQuantity {QuantityChange, Quantity}.
                        JsonElement q = u.get("Quantity");
                        if (q != null && q.isJsonObject()) q = q.getAsJsonObject().get("Quantity");
                        int qty = q != null && !q.isJsonNull() ? q.getAsInt() : line.get("quantity").getAsInt();
                        if (qty <= 0) removeLine(b, line.get("lineId").getAsString());
                        else line.addProperty("quantity", qty);
                    }
                }
                if (actions.has("Added") && actions.get("Added").isJsonArray()) {
                    for (JsonElement add : actions.getAsJsonArray("Added")) addLine(b, r, add.getAsJsonObject());
                }
            }
            location(b, body.get("OrderDetails"));
            return Reply.json(view(b));
        });
    }

    private JsonObject line(JsonObject b, String lineId) {
        for (JsonElement l : b.getAsJsonArray("lines")) {
            if (l.getAsJsonObject().get("lineId").getAsString().equals(lineId)) return l.getAsJsonObject();
        }
        throw new BadRequest("No basket product " + lineId);
    }

    private void removeLine(JsonObject b, String lineId) {
        b.getAsJsonArray("lines").remove(line(b, lineId));
    }

    /** PATCH /basket/{id}: JSON patch of the group order state (/GroupSummary/Status, /GroupSummary/Participants/N/status). */
    private Reply patch(Req req) throws Exception {
        return withBasket(req, b -> {
            JsonObject group = group(b, req);
            // Each operation's op member is never read: whatever JSON Patch op is sent, the value
            // is written to the path. Operations before one that fails with 400 stay applied to
            // the basket's group, whereas JSON Patch applies a patch document all or nothing.
            for (JsonElement op : req.json().getAsJsonArray()) {
                String path = Store.str(op.getAsJsonObject(), "path");
                String value = Store.str(op.getAsJsonObject(), "value");
                if ("/GroupSummary/Status".equals(path)) {
                    group.addProperty("status", value);
                } else if (path != null && path.matches("/GroupSummary/Participants/\\d+/status")) {
                    int index = Integer.parseInt(path.split("/")[3]);
                    JsonArray participants = group.getAsJsonArray("participants");
                    if (index >= participants.size()) throw new BadRequest("No participant " + index);
                    participants.get(index).getAsJsonObject().addProperty("status", value);
                } else {
                    throw new BadRequest("Unsupported patch path " + path);
                }
            }
            if ("Deleted".equals(group.get("status").getAsString())) b.remove("group");
            return Reply.json(view(b));
        });
    }

    /** The group of a basket, made on first use with the basket's owner as host. */
    private JsonObject group(JsonObject b, Req req) {
        if (!b.has("group")) {
            JsonObject g = new JsonObject();
            g.addProperty("id", store.newId("grp-"));
            g.addProperty("status", "Open");
            JsonArray participants = new JsonArray();
            JsonObject host = new JsonObject();
            host.addProperty("id", Optional.ofNullable(Store.str(b, "userId")).orElse("host"));
            host.addProperty("name", store.userById(Optional.ofNullable(Store.str(b, "userId")).orElse("")).map(u -> u.get("firstName").getAsString()).orElse("Host"));
            host.addProperty("role", "Initiator");
            host.addProperty("status", "Ordering");
            participants.add(host);
            g.add("participants", participants);
            b.add("group", g);
        }
        return b.getAsJsonObject("group");
    }

    /** POST /basket/{id}/join: the signed-in user joins the basket's group. */
    private Reply join(Req req) throws Exception {
        Optional<JsonObject> user = store.user(req);
        if (user.isEmpty()) return Reply.error(401, "Unauthorized", "A signed-in user is required");
        return withBasket(req, b -> {
            JsonObject g = group(b, req);
            if (!"Open".equals(g.get("status").getAsString())) return Reply.error(409, "GroupClosed", "The group order is " + g.get("status").getAsString());
            boolean present = false;
            for (JsonElement p : g.getAsJsonArray("participants")) present |= p.getAsJsonObject().get("id").getAsString().equals(user.get().get("id").getAsString());
            if (!present) {
                JsonObject guest = new JsonObject();
                guest.addProperty("id", user.get().get("id").getAsString());
                guest.addProperty("name", user.get().get("firstName").getAsString());
                guest.addProperty("role", "Participant");
                guest.addProperty("status", "Ordering");
                g.getAsJsonArray("participants").add(guest);
            }
            JsonObject r = restaurantOf(b);
            JsonObject out = new JsonObject();
            out.addProperty("GroupId", g.get("id").getAsString());
            out.addProperty("GroupName", store.userById(Optional.ofNullable(Store.str(b, "userId")).orElse("")).map(u -> u.get("firstName").getAsString() + "'s group").orElse("Group order"));
            out.addProperty("RestaurantSeoName", r.get("seoName").getAsString());
            out.addProperty("MenuUrl", r.get("seoName").getAsString() + "_" + store.tenant + "_manifest.json");
            return Reply.json(out);
        });
    }

    private Reply removeParticipant(Req req) throws Exception {
        return withBasket(req, b -> {
            if (!b.has("group")) return Reply.error(404, "NoGroup", "The basket has no group");
            JsonArray participants = b.getAsJsonObject("group").getAsJsonArray("participants");
            for (int i = 0; i < participants.size(); i++) {
                if (participants.get(i).getAsJsonObject().get("id").getAsString().equals(req.p("participantId"))) {
                    participants.remove(i);
                    return Reply.empty(204);
                }
            }
            return Reply.error(404, "NoParticipant", "No participant " + req.p("participantId"));
        });
    }

    /** Totals in cents: subtotal, discount, delivery fee, total. */
    record Totals(long subtotal, long discount, long delivery, long total, String dealName) { }

    Totals totals(JsonObject b) {
        JsonObject r = restaurantOf(b);
        long subtotal = 0;
        for (JsonElement le : b.getAsJsonArray("lines")) subtotal += linePrice(r, le.getAsJsonObject());
        long discount = 0;
        String dealName = null;
        for (JsonElement d : r.getAsJsonArray("deals")) {
            JsonObject deal = d.getAsJsonObject();
            if ("free_item".equals(deal.get("offerType").getAsString())) {
                long off = freeItemPrice(r, b, deal);
                if (off > discount) { discount = off; dealName = deal.get("description").getAsString(); }
                continue;
            }
            if (!"percent".equals(deal.get("offerType").getAsString())) continue;
            if (subtotal >= deal.get("qualifyingPrice").getAsLong()) {
                long off = Math.round(subtotal * deal.get("discountPercent").getAsDouble() / 100.0);
                if (off > discount) { discount = off; dealName = deal.get("description").getAsString(); }
            }
        }
        long delivery = "delivery".equals(b.get("serviceType").getAsString()) && subtotal > 0
                ? Store.deliveryFee(r, (int) (subtotal - discount)) : 0;
        return new Totals(subtotal, discount, delivery, subtotal - discount + delivery, dealName);
    }

    /** Whether the basket holds the free item deal's qualifying quantity of its category's items. */
    private boolean qualifiesForFreeItem(JsonObject r, JsonObject b, JsonObject deal) {
        int count = 0;
        for (JsonElement le : b.getAsJsonArray("lines")) {
            JsonObject item = store.item(r, le.getAsJsonObject().get("productId").getAsString()).orElseThrow();
            if (item.get("categoryId").getAsString().equals(deal.get("qualifyingCategory").getAsString())) {
                count += le.getAsJsonObject().get("quantity").getAsInt();
            }
        }
        return count >= deal.get("qualifyingQuantity").getAsInt();
    }

    /** The deal's free product already in a qualifying basket, if any: one unit of it comes off. */
    private Optional<JsonObject> freeItemLine(JsonObject r, JsonObject b, JsonObject deal) {
        if (!qualifiesForFreeItem(r, b, deal)) return Optional.empty();
        for (JsonElement le : b.getAsJsonArray("lines")) {
            for (JsonElement id : deal.getAsJsonArray("freeProductIds")) {
                if (le.getAsJsonObject().get("productId").getAsString().equals(id.getAsString())) return Optional.of(le.getAsJsonObject());
            }
        }
        return Optional.empty();
    }

    private long freeItemPrice(JsonObject r, JsonObject b, JsonObject deal) {
        return freeItemLine(r, b, deal)
                .map(line -> linePrice(r, line) / line.get("quantity").getAsInt())
                .orElse(0L);
    }

    /**
     * The free item offers a basket qualifies for and has not taken yet (app.basket4.ItemDiscountDetail):
     * each free product at 100% off, under the offer id the offer notifications use.
     */
    private JsonArray itemDiscounts(JsonObject r, JsonObject b) {
        JsonArray out = new JsonArray();
        JsonArray deals = r.getAsJsonArray("deals");
        for (int d = 0; d < deals.size(); d++) {
            JsonObject deal = deals.get(d).getAsJsonObject();
            if (!"free_item".equals(deal.get("offerType").getAsString())) continue;
            if (!qualifiesForFreeItem(r, b, deal) || freeItemLine(r, b, deal).isPresent()) continue;
            JsonArray discounts = new JsonArray();
            for (JsonElement id : deal.getAsJsonArray("freeProductIds")) {
                JsonObject discount = new JsonObject();
                discount.addProperty("ProductId", id.getAsString());
                discount.addProperty("DiscountPercentage", 100);
                discount.add("ModifierGroups", null);
                discounts.add(discount);
            }
            JsonObject detail = new JsonObject();
            detail.add("ItemDiscounts", discounts);
            detail.addProperty("Title", deal.get("description").getAsString());
            detail.addProperty("Header", deal.get("prompt").getAsString());
            detail.addProperty("Description", deal.get("description").getAsString());
            detail.addProperty("OfferId", r.get("id").getAsString() + "-" + (d + 1));
            out.add(detail);
        }
        return out;
    }

    long linePrice(JsonObject r, JsonObject line) {
        long unit = store.item(r, line.get("productId").getAsString()).orElseThrow().get("price").getAsLong();
        for (JsonElement m : line.getAsJsonArray("modifiers")) {
            JsonObject mm = m.getAsJsonObject();
            unit += store.modifier(r, mm.get("id").getAsString()).orElseThrow().get("price").getAsLong() * mm.get("quantity").getAsInt();
        }
        return unit * line.get("quantity").getAsInt();
    }

    /** What the basket may not be ordered for, as issue codes (empty = orderable), named as the app's checkout reads them. */
    JsonArray issues(JsonObject b) {
        JsonObject r = restaurantOf(b);
        Totals t = totals(b);
        String st = b.get("serviceType").getAsString();
        JsonArray issues = new JsonArray();
        if (b.getAsJsonArray("lines").isEmpty()) issues.add(issue("BASKET_NOT_ORDERABLE", 0, r));
        if (t.subtotal() < r.get("minimumOrder").getAsLong()) issues.add(issue("MINIMUM_ORDER_VALUE_NOT_SET", r.get("minimumOrder").getAsLong() - t.subtotal(), r));
        if (!store.takingOrders(r, st)) issues.add(issue("RESTAURANT_NOT_TAKING_ORDERS", 0, r));
        for (JsonElement le : b.getAsJsonArray("lines")) {
            JsonObject item = store.item(r, le.getAsJsonObject().get("productId").getAsString()).orElseThrow();
            if (item.has("available") && !item.get("available").getAsBoolean()) { issues.add(issue("ITEMS_UNORDERABLE", 0, r)); break; }
        }
        if ("delivery".equals(st)) {
            JsonObject loc = b.getAsJsonObject("location");
            if (loc == null || !loc.has("lat")) issues.add(issue("GEOLOCATION_REQUIRED", 0, r));
            else if (!store.deliversTo(r, loc.get("lat").getAsDouble(), loc.get("lng").getAsDouble())) issues.add(issue("LOCATION_UNDELIVERABLE", 0, r));
        }
        return issues;
    }

    private JsonObject issue(String code, long additional, JsonObject r) {
        JsonObject i = new JsonObject();
        i.addProperty("code", code);
        i.addProperty("additionalSpendRequired", additional);
        i.addProperty("currency", store.currency);
        i.addProperty("minimumOrderValue", r.get("minimumOrder").getAsInt());
        return i;
    }

    /** The basket as the app reads it (app.basket4.Basket). */
    JsonObject view(JsonObject b) {
        JsonObject r = restaurantOf(b);
        Totals t = totals(b);
        JsonObject out = new JsonObject();
        out.addProperty("BasketId", b.get("id").getAsString());
        out.addProperty("CreateDate", b.get("createDate").getAsString());
        out.addProperty("RestaurantSeoName", r.get("seoName").getAsString());
        out.addProperty("RestaurantId", r.get("id").getAsLong());
        out.addProperty("MenuGroupId", b.get("menuGroupId").getAsString());
        out.addProperty("ServiceType", b.get("serviceType").getAsString());
        JsonObject summary = new JsonObject();
        JsonArray products = new JsonArray();
        for (JsonElement le : b.getAsJsonArray("lines")) {
            JsonObject line = le.getAsJsonObject();
            JsonObject item = store.item(r, line.get("productId").getAsString()).orElseThrow();
            JsonObject p = new JsonObject();
            JsonArray ids = new JsonArray();
            ids.add(line.get("lineId").getAsString());
            p.add("BasketProductIds", ids);
            p.addProperty("ProductId", item.get("id").getAsString());
            p.addProperty("Name", item.get("name").getAsString());
            p.add("Variation", null);
            p.addProperty("Quantity", line.get("quantity").getAsInt());
            p.addProperty("TotalPrice", Store.money(linePrice(r, line)));
            p.addProperty("CategoryId", item.get("categoryId").getAsString());
            JsonArray groups = new JsonArray();
            for (JsonElement m : line.getAsJsonArray("modifiers")) {
                JsonObject mm = m.getAsJsonObject();
                JsonObject mod = store.modifier(r, mm.get("id").getAsString()).orElseThrow();
                JsonObject g = new JsonObject();
                g.addProperty("ModifierGroupId", mm.get("groupId").getAsString());
                g.addProperty("MinimumChoices", 0);
                JsonArray mods = new JsonArray();
                JsonObject om = new JsonObject();
                om.addProperty("ModifierId", mm.get("id").getAsString());
                om.addProperty("Quantity", mm.get("quantity").getAsInt());
                om.addProperty("TotalPrice", Store.money(mod.get("price").getAsLong() * mm.get("quantity").getAsInt() * line.get("quantity").getAsInt()));
                om.addProperty("Name", mod.get("name").getAsString());
                mods.add(om);
                g.add("Modifiers", mods);
                groups.add(g);
            }
            p.add("ModifierGroups", groups);
            p.add("RemovedIngredients", new JsonArray());
            p.add("Restrictions", new JsonArray());
            products.add(p);
        }
        summary.add("Products", products);
        JsonArray adjustments = new JsonArray();
        if (t.discount() > 0) {
            JsonObject adj = new JsonObject();
            adj.addProperty("Name", t.dealName());
            adj.addProperty("Type", "Discount");
            adj.addProperty("Adjustment", -Store.money(t.discount()));
            adj.addProperty("Description", t.dealName());
            adjustments.add(adj);
        }
        summary.add("Adjustments", adjustments);
        summary.add("Deals", new JsonArray());
        summary.add("CategoryOffers", new JsonArray());
        summary.add("RestaurantOffers", new JsonArray());
        summary.addProperty("DeliveryCharge", Store.money(t.delivery()));
        JsonObject totals = new JsonObject();
        totals.addProperty("SubTotal", Store.money(t.subtotal()));
        totals.addProperty("Total", Store.money(t.total()));
        summary.add("BasketTotals", totals);
        JsonObject prompts = new JsonObject();
        long toSpend = r.get("minimumOrder").getAsLong() - t.subtotal();
        if (toSpend > 0) {
            JsonObject spend = new JsonObject();
            spend.addProperty("ToSpend", Store.money(toSpend));
            prompts.add("SpendMore", spend);
        } else {
            prompts.add("SpendMore", null);
        }
        prompts.add("DiscountApplied", null);
        prompts.add("Offers", new JsonArray());
        prompts.add("InvalidProducts", new JsonArray());
        JsonArray offline = new JsonArray();
        for (JsonElement le : b.getAsJsonArray("lines")) {
            JsonObject item = store.item(r, le.getAsJsonObject().get("productId").getAsString()).orElseThrow();
            if (item.has("available") && !item.get("available").getAsBoolean()) offline.add(item.get("id").getAsString());
        }
        prompts.add("OfflineProducts", offline);
        prompts.addProperty("RequiresOther", false);
        prompts.addProperty("RefreshMenu", false);
        // An alcohol-labelled item restricts the basket: the menu reads Prompts.Restrictions for its age prompt.
        JsonArray restrictions = new JsonArray();
        if (ageRestricted(b)) {
            JsonObject alcohol = new JsonObject();
            alcohol.addProperty("Type", "Alcohol");
            restrictions.add(alcohol);
        }
        prompts.add("Restrictions", restrictions);
        prompts.add("ItemDiscounts", itemDiscounts(r, b));
        summary.add("Prompts", prompts);
        summary.addProperty("UseStampCardDiscount", false);
        out.add("BasketSummary", summary);
        if (b.has("group")) {
            JsonObject g = b.getAsJsonObject("group");
            JsonObject gs = new JsonObject();
            gs.addProperty("GroupSummaryId", g.get("id").getAsString());
            gs.addProperty("GroupName", "Group order");
            // The share link is the website's group order link, which the app opens at the join screen.
            gs.addProperty("Url", "https://www.mealhub-nz.example/group-order/" + b.get("id").getAsString() + "?restaurant=" + r.get("seoName").getAsString() + "&groupName=Group%20order");
            gs.addProperty("Status", g.get("status").getAsString());
            JsonArray ps = new JsonArray();
            for (JsonElement pe : g.getAsJsonArray("participants")) {
                JsonObject p = pe.getAsJsonObject();
                JsonObject op = new JsonObject();
                op.addProperty("ParticipantId", p.get("id").getAsString());
                op.addProperty("Name", p.get("name").getAsString());
                op.addProperty("Role", p.get("role").getAsString());
                op.addProperty("Status", p.get("status").getAsString());
                ps.add(op);
            }
            gs.add("Participants", ps);
            out.add("GroupSummary", gs);
        } else {
            out.add("GroupSummary", null);
        }
        out.addProperty("IsOrderable", issues(b).isEmpty());
        out.add("BasketMode", b.get("basketMode"));
        return out;
    }

    // ---- checkout ----------------------------------------------------------------------------

    /** CheckoutResponse: restaurant, serviceType, customer, fulfilment, isFulfillable, issues, notes. */
    private JsonObject checkout(JsonObject b) {
        JsonObject c = checkoutState(b);
        JsonObject out = new JsonObject();
        JsonObject restaurant = new JsonObject();
        restaurant.addProperty("id", b.get("restaurantId").getAsString());
        out.add("restaurant", restaurant);
        out.addProperty("serviceType", b.get("serviceType").getAsString());
        out.add("customer", c.get("customer"));
        out.add("fulfilment", c.get("fulfilment"));
        JsonArray issues = issues(b);
        JsonObject customer = c.getAsJsonObject("customer");
        if (Store.str(customer, "phoneNumber") == null) issues.add(issue("PHONE_NUMBER_REQUIRED", 0, restaurantOf(b)));
        // An age-restricted (alcohol-labelled) item needs the customer's date of birth (PATCH /customer {dateOfBirth}).
        if (Store.str(customer, "dateOfBirth") == null && ageRestricted(b)) {
            issues.add(issue("DATE_OF_BIRTH_REQUIRED", 0, restaurantOf(b)));
        }
        out.addProperty("isFulfillable", issues.isEmpty());
        out.add("issues", issues);
        out.add("notes", c.get("notes"));
        return out;
    }

    /** Whether a line of the basket is an item labelled alcohol. */
    private boolean ageRestricted(JsonObject b) {
        for (JsonElement le : b.getAsJsonArray("lines")) {
            JsonObject item = store.item(restaurantOf(b), le.getAsJsonObject().get("productId").getAsString()).orElseThrow();
            for (JsonElement l : item.getAsJsonArray("labels")) if (l.getAsString().equals("alcohol")) return true;
        }
        return false;
    }

    /** The checkout part of a basket, started from the signed-in user's details and default address. */
    private JsonObject checkoutState(JsonObject b) {
        if (b.has("checkout")) return b.getAsJsonObject("checkout");
        JsonObject c = new JsonObject();
        JsonObject user = store.userById(Optional.ofNullable(Store.str(b, "userId")).orElse("")).orElse(null);
        JsonObject customer = new JsonObject();
        customer.addProperty("firstName", Store.str(user, "firstName"));
        customer.addProperty("lastName", Store.str(user, "lastName"));
        customer.addProperty("phoneNumber", Store.str(user, "phone"));
        c.add("customer", customer);
        JsonObject fulfilment = new JsonObject();
        JsonObject time = new JsonObject();
        time.addProperty("asap", true);
        time.add("scheduled", null);
        fulfilment.add("time", time);
        JsonObject location = new JsonObject();
        JsonObject address = new JsonObject();
        JsonObject geo = null;
        if (user != null && "delivery".equals(b.get("serviceType").getAsString())) {
            for (JsonElement a : user.getAsJsonArray("addresses")) {
                JsonObject ad = a.getAsJsonObject();
                if (!ad.has("isDefault") || !ad.get("isDefault").getAsBoolean()) continue;
                address.add("lines", ad.getAsJsonArray("lines").deepCopy());
                address.addProperty("locality", ad.get("city").getAsString());
                address.addProperty("city", ad.get("city").getAsString());
                address.add("administrativeArea", null);
                address.addProperty("postalCode", ad.get("postcode").getAsString());
                address.addProperty("postcode", ad.get("postcode").getAsString());
                geo = new JsonObject();
                geo.addProperty("latitude", ad.get("lat").getAsDouble());
                geo.addProperty("longitude", ad.get("lng").getAsDouble());
            }
        }
        JsonObject loc = b.getAsJsonObject("location");
        if (geo == null && loc != null && loc.has("lat")) {
            geo = new JsonObject();
            geo.addProperty("latitude", loc.get("lat").getAsDouble());
            geo.addProperty("longitude", loc.get("lng").getAsDouble());
        }
        location.add("address", address.size() == 0 ? null : address);
        location.add("geolocation", geo);
        fulfilment.add("location", location);
        fulfilment.add("table", null);
        c.add("fulfilment", fulfilment);
        c.add("notes", null);
        b.add("checkout", c);
        syncLocation(b);
        return c;
    }

    /** A delivery address sent without its point is placed at its postcode's area, as the server geocodes an address. */
    private void geocode(JsonObject fulfilment) {
        JsonObject location = fulfilment.has("location") && fulfilment.get("location").isJsonObject() ? fulfilment.getAsJsonObject("location") : null;
        if (location == null || !location.has("address") || !location.get("address").isJsonObject()) return;
        if (location.has("geolocation") && location.get("geolocation").isJsonObject()) return;
        store.areaByPostcode(Store.str(location.getAsJsonObject("address"), "postcode")).ifPresent(p -> {
            JsonObject g = new JsonObject();
            g.addProperty("latitude", p.lat());
            g.addProperty("longitude", p.lng());
            location.add("geolocation", g);
        });
    }

    /** The checkout's delivery geolocation is the basket's delivery location. */
    private void syncLocation(JsonObject b) {
        JsonElement geo = b.getAsJsonObject("checkout").getAsJsonObject("fulfilment").get("location");
        JsonElement g = geo == null || !geo.isJsonObject() ? null : geo.getAsJsonObject().get("geolocation");
        if (g != null && g.isJsonObject()) {
            JsonObject loc = b.has("location") ? b.getAsJsonObject("location") : new JsonObject();
            loc.addProperty("lat", g.getAsJsonObject().get("latitude").getAsDouble());
            loc.addProperty("lng", g.getAsJsonObject().get("longitude").getAsDouble());
            b.add("location", loc);
        }
    }

    /** PATCH /checkout/{tenant}/{id}: [{op, path: /customer | /fulfilment | /notes, value}] -> CheckoutUpdateResponse. */
    private Reply updateCheckout(Req req) throws Exception {
        return withCheckout(req, b -> {
            JsonObject c = checkoutState(b);
            // As in the basket patch, op is ignored and each path takes the sent value, so a
            // remove op on /notes stores its value or null rather than removing anything.
            // Operations before one answered with 400 (such as a voucher path) stay applied to the
            // checkout, whereas JSON Patch applies a document all or nothing.
            for (JsonElement e : req.json().getAsJsonArray()) {
                JsonObject op = e.getAsJsonObject();
                String path = Optional.ofNullable(Store.str(op, "path")).orElse("").replaceAll("^/", "");
                JsonElement value = op.get("value");
                switch (path) {
                    // Given members replace the customer's (the date of birth comes on its own).
                    case "customer" -> value.getAsJsonObject().entrySet().forEach(m -> {
                        if (!m.getValue().isJsonNull()) c.getAsJsonObject("customer").add(m.getKey(), m.getValue());
                    });
                    case "fulfilment" -> {
                        c.add("fulfilment", readBack(value.getAsJsonObject()));
                        geocode(c.getAsJsonObject("fulfilment"));
                        syncLocation(b);
                    }
                    case "notes" -> c.add("notes", value);
                    case "tipping" -> c.add("tipping", value);
                    case "voucher" -> throw new BadRequest("No vouchers are offered here");
                    default -> throw new BadRequest("Unsupported checkout path " + path);
                }
            }
            JsonObject full = checkout(b);
            JsonObject out = new JsonObject();
            out.add("isFulfillable", full.get("isFulfillable"));
            out.add("issues", full.get("issues"));
            return Reply.json(out);
        });
    }

    /**
     * A fulfilment as the app sends it (address lines as addressLines with postalCode, a scheduled
     * slot as fromUtc/toUtc), kept with the keys both readers take back: lines, locality and city,
     * postalCode and postcode, scheduled.time.
     */
    private static JsonObject readBack(JsonObject fulfilment) {
        JsonObject f = fulfilment.deepCopy();
        JsonObject location = f.has("location") && f.get("location").isJsonObject() ? f.getAsJsonObject("location") : null;
        JsonObject address = location != null && location.has("address") && location.get("address").isJsonObject()
                ? location.getAsJsonObject("address") : null;
        if (address != null) {
            if (!address.has("lines") && address.has("addressLines")) address.add("lines", address.get("addressLines"));
            String city = Optional.ofNullable(Store.str(address, "city")).orElse(Store.str(address, "locality"));
            address.addProperty("city", city);
            address.addProperty("locality", city);
            String postcode = Optional.ofNullable(Store.str(address, "postalCode")).orElse(Store.str(address, "postcode"));
            address.addProperty("postalCode", postcode);
            address.addProperty("postcode", postcode);
        }
        JsonObject time = f.has("time") && f.get("time").isJsonObject() ? f.getAsJsonObject("time") : null;
        if (time != null && time.has("isAsap") && !time.has("asap")) time.add("asap", time.get("isAsap"));
        JsonObject scheduled = time != null && time.has("scheduled") && time.get("scheduled").isJsonObject()
                ? time.getAsJsonObject("scheduled") : null;
        if (scheduled != null && !scheduled.has("time")) scheduled.addProperty("time", Store.str(scheduled, "fromUtc"));
        return f;
    }

    /**
     * GET /checkout/{tenant}/{id}/options: the courier tip (CheckoutOptionsResponse), from the data
     * file's "tipping": fixed amounts and the custom amount's bounds, in cents.
     */
    private JsonObject options() {
        JsonObject tipping = store.data.getAsJsonObject("tipping");
        JsonObject courier = new JsonObject();
        courier.addProperty("enabled", tipping.get("enabled").getAsBoolean());
        JsonObject fixed = new JsonObject();
        JsonArray amounts = new JsonArray();
        for (JsonElement a : tipping.getAsJsonArray("fixedAmounts")) {
            JsonObject o = new JsonObject();
            o.addProperty("amount", a.getAsInt());
            amounts.add(o);
        }
        fixed.add("options", amounts);
        courier.add("fixedAmount", fixed);
        JsonObject custom = new JsonObject();
        custom.addProperty("minimum", tipping.get("customMinimum").getAsInt());
        custom.addProperty("maximum", tipping.get("customMaximum").getAsInt());
        courier.add("customAmount", custom);
        JsonObject t = new JsonObject();
        t.add("courier", courier);
        JsonObject out = new JsonObject();
        out.add("tipping", t);
        return out;
    }

    /** Quarter-hour slots from now (plus the shortest preparation time) to closing, today. */
    private JsonObject times(JsonObject b) {
        JsonObject r = restaurantOf(b);
        String st = b.get("serviceType").getAsString();
        JsonArray times = new JsonArray();
        boolean open = store.takingOrders(r, st);
        ZonedDateTime start = open ? store.now() : store.nextOpening(r, st);
        ZonedDateTime close = open ? store.closesAt(r, st) : null;
        if (start != null && !r.get("temporarilyOffline").getAsBoolean()) {
            if (close == null) {
                close = start.plusHours(3);
            }
            ZonedDateTime slot = start.plusMinutes(r.getAsJsonObject("etaMinutes").get("lower").getAsInt());
            slot = slot.truncatedTo(ChronoUnit.HOURS).plusMinutes(((slot.getMinute() / 15) + 1) * 15L);
            while (!slot.plusMinutes(15).isAfter(close.plusMinutes(r.getAsJsonObject("etaMinutes").get("lower").getAsInt())) && times.size() < 24) {
                JsonObject t = new JsonObject();
                t.addProperty("from", slot.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
                t.addProperty("to", slot.plusMinutes(15).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
                times.add(t);
                slot = slot.plusMinutes(15);
            }
        }
        JsonObject out = new JsonObject();
        out.add("times", times);
        out.addProperty("asapAvailable", open);
        return out;
    }

    /** POST /checkout/{tenant}/{id}/payments: checks the checkout; a card payment awaits the provider's page; otherwise the payment provider's stand-in declines unless acceptPayments, else places the order and answers with the payment. */
    private Reply pay(Req req) throws Exception {
        return withCheckout(req, b -> {
            JsonObject c = checkout(b);
            if (!c.get("isFulfillable").getAsBoolean()) return Reply.json(409, c);
            if (paysByCard(req.json().getAsJsonObject())) return Reply.json(201, awaitingProvider(req, b, c));
            if (!store.paymentsAccepted) return Reply.json(201, declined(req.p("checkoutId")));
            JsonObject order = placeOrder(b, store.user(req).orElseThrow(), noteText(c));
            JsonObject out = new JsonObject();
            out.addProperty("checkoutId", req.p("checkoutId"));
            out.addProperty("paymentId", "pay-" + order.get("id").getAsString());
            out.addProperty("orderId", order.get("id").getAsString());
            JsonObject status = new JsonObject();
            status.addProperty("code", "accepted");
            status.addProperty("orderId", order.get("id").getAsString());
            out.add("status", status);
            out.add("paymentDetails", new JsonObject());
            out.addProperty("amount", Store.money(order.get("total").getAsLong()));
            out.addProperty("currency", store.currency);
            return Reply.json(201, out);
        });
    }

    /** A card payment the provider takes on its own page, before the order is placed. */
    private record PendingPayment(String basketId, JsonObject user, String notes, String returnUrl) { }

    private final Map<String, PendingPayment> pendingPayments = new ConcurrentHashMap<>();

    /** Whether the payment's methods ({type, amount}) include a card: the online method that needs the provider's page. */
    private static boolean paysByCard(JsonObject body) {
        JsonElement methods = body.get("methods");
        if (methods == null || !methods.isJsonArray()) return false;
        for (JsonElement m : methods.getAsJsonArray()) {
            if (m.isJsonObject() && "card".equalsIgnoreCase(Store.str(m.getAsJsonObject(), "type"))) return true;
        }
        return false;
    }

    /** Status awaitingaction: the app opens the provider's page (GET /psp/{paymentId}) in a web view; the payment's pspReturnUrlDeepLink is where the page sends it back. */
    private JsonObject awaitingProvider(Req req, JsonObject b, JsonObject c) {
        String returnUrl = Store.str(req.json().getAsJsonObject(), "pspReturnUrlDeepLink");
        if (returnUrl == null || returnUrl.isBlank()) throw new BadRequest("pspReturnUrlDeepLink is required for a card payment");
        String paymentId = store.newId("psp-");
        pendingPayments.put(paymentId, new PendingPayment(b.get("id").getAsString(), store.user(req).orElseThrow(), noteText(c), returnUrl));
        JsonObject redirect = new JsonObject();
        redirect.addProperty("url", "http://" + req.header("Host") + "/psp/" + paymentId);
        redirect.addProperty("method", "GET");
        redirect.addProperty("browserType", "WebView");
        JsonObject status = new JsonObject();
        status.addProperty("code", "awaitingaction");
        status.add("redirect", redirect);
        JsonObject out = new JsonObject();
        out.addProperty("checkoutId", req.p("checkoutId"));
        out.addProperty("paymentId", paymentId);
        out.add("status", status);
        out.add("paymentDetails", new JsonObject());
        return out;
    }

    /**
     * GET /psp/{paymentId}: the payment provider's page. The card is charged (the order placed) unless the
     * provider declines (acceptPayments off), and the page sends the browser back to the payment's return
     * URL with action success or failed, the status code and the order id.
     */
    private Reply providerPage(Req req) throws Exception {
        PendingPayment payment = pendingPayments.remove(req.p("paymentId"));
        if (payment == null) return Reply.error(404, "PaymentNotFound", "No payment " + req.p("paymentId"));
        String result = "action=failed&status=rejected";
        if (store.paymentsAccepted) {
            JsonObject b = store.baskets.get(payment.basketId());
            if (b == null) return Reply.error(404, "BasketNotFound", "No basket " + payment.basketId());
            synchronized (b) {
                result = "action=success&status=accepted&orderId=" + placeOrder(b, payment.user(), payment.notes()).get("id").getAsString();
            }
        }
        String back = payment.returnUrl() + (payment.returnUrl().contains("?") ? "&" : "?") + result;
        return new Reply(200, "<html><head><meta http-equiv=\"refresh\" content=\"0; url=" + back + "\"></head>"
                + "<body><a href=\"" + back + "\">Back to the app</a></body></html>", "text/html; charset=utf-8");
    }

    /** The payment provider declined: status rejected (PAYMENT_REFUSED), no order is placed and the basket stays. */
    private static JsonObject declined(String checkoutId) {
        JsonObject reason = new JsonObject();
        reason.addProperty("code", "PAYMENT_REFUSED");
        reason.addProperty("message", "The payment was declined");
        JsonArray reasons = new JsonArray();
        reasons.add(reason);
        JsonObject status = new JsonObject();
        status.addProperty("code", "rejected");
        status.add("reasons", reasons);
        JsonObject out = new JsonObject();
        out.addProperty("checkoutId", checkoutId);
        out.add("status", status);
        out.add("paymentDetails", new JsonObject());
        return out;
    }

    /** The notes the checkout was given (PATCH /notes: {order, courier, kitchen: {note}}) as the order's note text, or null. */
    private static String noteText(JsonObject c) {
        if (!c.has("notes") || !c.get("notes").isJsonObject()) return null;
        StringBuilder text = new StringBuilder();
        for (String type : new String[] { "order", "kitchen", "courier" }) {
            JsonElement n = c.getAsJsonObject("notes").get(type);
            String note = n != null && n.isJsonObject() ? Store.str(n.getAsJsonObject(), "note") : null;
            if (note != null && !note.isBlank()) text.append(text.length() > 0 ? "\n" : "").append(note);
        }
        return text.length() > 0 ? text.toString() : null;
    }

    private Reply paymentStatus(Req req) throws Exception {
        if (store.user(req).isEmpty()) return Reply.error(401, "Unauthorized", "A signed-in user is required");
        String orderId = req.p("paymentId").replaceFirst("^pay-", "");
        Optional<JsonObject> order = store.orders.stream().filter(o -> o.get("id").getAsString().equals(orderId)).findFirst();
        if (order.isEmpty()) return Reply.error(404, "PaymentNotFound", "No payment " + req.p("paymentId"));
        JsonObject out = new JsonObject();
        out.addProperty("paymentId", req.p("paymentId"));
        out.addProperty("orderId", orderId);
        out.addProperty("status", "Succeeded");
        return Reply.json(out);
    }

    /** POST /applications/consumerorders/{tenant}: CreateOrderDetailsNet {basketId, customerNotes, ...} -> the new order id. */
    private Reply createOrder(Req req) throws Exception {
        Optional<JsonObject> user = store.user(req);
        if (user.isEmpty()) return Reply.error(401, "Unauthorized", "A signed-in user is required");
        JsonObject body = req.json().getAsJsonObject();
        JsonObject b = store.baskets.get(Store.str(body, "basketId"));
        if (b == null) return Reply.error(404, "BasketNotFound", "No basket " + Store.str(body, "basketId"));
        synchronized (b) {
            JsonObject c = checkout(b);
            if (!c.get("isFulfillable").getAsBoolean()) return Reply.json(409, c);
            JsonElement notes = body.get("customerNotes");
            JsonObject order = placeOrder(b, user.get(), notes == null || notes.isJsonNull() ? null : notes.toString());
            JsonObject out = new JsonObject();
            out.addProperty("orderId", order.get("id").getAsString());
            out.addProperty("friendlyOrderId", order.get("id").getAsString().replace("o-", ""));
            out.addProperty("total", Store.money(order.get("total").getAsLong()));
            return Reply.json(201, out);
        }
    }

    /** Turns the basket into an order of the user (kept in the store's order list) and drops the basket. */
    private JsonObject placeOrder(JsonObject b, JsonObject user, String notes) {
        Totals t = totals(b);
        JsonObject order = new JsonObject();
        order.addProperty("id", store.newId("o-"));
        order.addProperty("userId", user.get("id").getAsString());
        order.addProperty("restaurantId", b.get("restaurantId").getAsLong());
        order.addProperty("serviceType", b.get("serviceType").getAsString());
        order.addProperty("createdAt", store.nowIso());
        order.addProperty("etaMinutes", restaurantOf(b).getAsJsonObject("etaMinutes").get("upper").getAsInt());
        JsonArray lines = new JsonArray();
        for (JsonElement le : b.getAsJsonArray("lines")) {
            JsonObject l = le.getAsJsonObject();
            JsonObject ol = new JsonObject();
            ol.addProperty("productId", l.get("productId").getAsString());
            ol.addProperty("quantity", l.get("quantity").getAsInt());
            JsonArray mods = new JsonArray();
            for (JsonElement m : l.getAsJsonArray("modifiers")) mods.add(m.getAsJsonObject().get("id").getAsString());
            ol.add("modifiers", mods);
            lines.add(ol);
        }
        order.add("lines", lines);
        order.addProperty("total", t.total());
        if (notes != null) order.addProperty("notes", notes);
        JsonObject c = b.getAsJsonObject("checkout");
        if (c != null) {
            order.add("fulfilment", c.get("fulfilment"));
            order.add("customer", c.get("customer"));
        }
        store.orders.add(order);
        store.baskets.remove(b.get("id").getAsString());
        return order;
    }

    /** GET /restaurants/{tenant}/{id}/checkout-note-types: which notes each service type takes. */
    private Reply noteTypes(Req req) {
        Optional<JsonObject> r = store.restaurant(req.p("restaurantId"));
        if (r.isEmpty()) return Reply.error(404, "NotFound", "No restaurant " + req.p("restaurantId"));
        JsonObject types = new JsonObject();
        for (String st : new String[] { "collection", "delivery", "dineIn" }) {
            boolean offered = Store.offers(r.get(), st);
            JsonObject v = new JsonObject();
            v.addProperty("orderNoteAccepted", offered);
            v.addProperty("kitchenNoteAccepted", offered);
            v.addProperty("courierNoteAccepted", offered && st.equals("delivery"));
            types.add(st, v);
        }
        JsonObject customerNotes = new JsonObject();
        customerNotes.add("serviceTypes", types);
        JsonObject order = new JsonObject();
        for (String st : new String[] { "collection", "delivery", "dineIn" }) {
            boolean offered = Store.offers(r.get(), st);
            JsonObject v = new JsonObject();
            v.addProperty("isEnabled", offered);
            v.addProperty("isVisible", offered);
            v.addProperty("isRequired", false);
            order.add(st, v);
        }
        JsonObject noteTypes = new JsonObject();
        noteTypes.add("order", order);
        JsonObject out = new JsonObject();
        out.add("customerNotes", customerNotes);
        out.add("noteTypes", noteTypes);
        return Reply.json(out);
    }
}
