// Stand-in for the app's own REST backend: the signed-in user's orders (OrderOrchestratorService /
// OrderOrchestratorKongService, and the order status of PaymentService / UKCheckoutServiceKong),
// camelCase OrderHistoryResponse / OrderResponse. The status moves on with the clock from the
// order's creation and its delivery estimate.
package com.renvalio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvalio.stub.backend.BackendStub.Reply;
import com.renvalio.stub.backend.BackendStub.Req;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

/**
 * Serves the signed-in user's orders from the in-memory orders of Store, pricing each line in
 * cents from its restaurant's item price plus its modifier prices, times its quantity. withOrder
 * and list check for a user and the tenant before touching orders, and withOrder picks an order
 * only when it has both the requested id and the caller's user id. The status comes from the clock
 * alone: it is Processing for the first minute and Accepted until 40% of etaMinutes. After that it
 * is on its way or ready until the estimate, and then delivered or completed. A review is stored
 * on the order object itself, once and only for a finished order, and some fields are always
 * fixed, such as canReorder true, isDelayed false and a single card payment of the total.
 */
final class OrderApi {

    private final Store store;

    OrderApi(Store store) { this.store = store; }

    void register(BackendStub s) {
        s.route("GET", "/consumer/me/orders/{orderId}/route", req -> withOrder(req, this::route));
        s.route("GET", "/consumer/me/orders/{tenant}", this::list);
        s.route("GET", "/consumer/me/orders/{tenant}/{orderId}", req -> withOrder(req, o -> Reply.json(order(o))));
        s.route("GET", "/consumer/me/orders/{tenant}/{orderId}/status", req -> withOrder(req, o -> Reply.json(statusAnswer(o))));
        s.route("POST", "/consumer/me/orders/{tenant}/{orderId}/review", this::review);
    }

    interface OrderAction {
        Reply apply(JsonObject order) throws Exception;
    }

    private Reply withOrder(Req req, OrderAction action) throws Exception {
        Optional<JsonObject> user = store.user(req);
        if (user.isEmpty()) return Reply.error(401, "Unauthorized", "A signed-in user is required");
        if (req.p("tenant") != null && !store.tenant.equalsIgnoreCase(req.p("tenant"))) return Reply.error(404, "UnknownTenant", req.p("tenant"));
        String userId = user.get().get("id").getAsString();
        for (JsonObject o : store.orders) {
            if (o.get("id").getAsString().equals(req.p("orderId")) && o.get("userId").getAsString().equals(userId)) return action.apply(o);
        }
        return Reply.error(404, "OrderNotFound", "No order " + req.p("orderId"));
    }

    /** GET consumer/me/orders/{tenant}?pagination=TOKEN: newest first, pageSize a page; the token is the next offset. */
    private Reply list(Req req) {
        Optional<JsonObject> user = store.user(req);
        if (user.isEmpty()) return Reply.error(401, "Unauthorized", "A signed-in user is required");
        if (!store.tenant.equalsIgnoreCase(req.p("tenant"))) return Reply.error(404, "UnknownTenant", req.p("tenant"));
        String userId = user.get().get("id").getAsString();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : store.orders) if (o.get("userId").getAsString().equals(userId)) mine.add(o);
        mine.sort(Comparator.comparing((JsonObject o) -> ZonedDateTime.parse(o.get("createdAt").getAsString())).reversed());
        int pageSize = store.data.get("pageSize").getAsInt();
        int offset = 0;
        if (req.q("pagination") != null && !req.q("pagination").isEmpty()) {
            try {
                offset = Integer.parseInt(req.q("pagination"));
            } catch (NumberFormatException e) {
                throw new BackendStub.BadRequest("Bad pagination token");
            }
        }
        JsonArray orders = new JsonArray();
        for (int i = offset; i < Math.min(mine.size(), offset + pageSize); i++) orders.add(order(mine.get(i)));
        JsonObject out = new JsonObject();
        out.addProperty("consumerId", userId);
        out.addProperty("tenant", store.tenant);
        out.add("orders", orders);
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total", mine.size());
        pagination.addProperty("count", orders.size());
        pagination.addProperty("token", offset + pageSize < mine.size() ? String.valueOf(offset + pageSize) : null);
        out.add("_pagination", pagination);
        out.addProperty("timestamp", store.nowIso());
        return Reply.json(out);
    }

    private JsonObject restaurantOf(JsonObject o) {
        return store.restaurant(o.get("restaurantId").getAsString()).orElseThrow();
    }

    private long lineCents(JsonObject r, JsonObject line) {
        long unit = store.item(r, line.get("productId").getAsString()).map(i -> i.get("price").getAsLong()).orElse(0L);
        if (line.has("modifiers")) {
            for (JsonElement m : line.getAsJsonArray("modifiers")) unit += store.modifier(r, m.getAsString()).map(x -> x.get("price").getAsLong()).orElse(0L);
        }
        return unit * line.get("quantity").getAsInt();
    }

    /** One order as OrderResponse. */
    JsonObject order(JsonObject o) {
        JsonObject r = restaurantOf(o);
        boolean delivery = "delivery".equals(o.get("serviceType").getAsString());
        long subtotal = 0;
        JsonArray items = new JsonArray();
        JsonArray summaryItems = new JsonArray();
        for (JsonElement le : o.getAsJsonArray("lines")) {
            JsonObject line = le.getAsJsonObject();
            long cents = lineCents(r, line);
            subtotal += cents;
            int quantity = line.get("quantity").getAsInt();
            String productId = line.get("productId").getAsString();
            Optional<JsonObject> product = store.item(r, productId);
            String name = product.map(i -> i.get("name").getAsString()).orElse(productId);
            long baseCents = product.map(i -> i.get("price").getAsLong()).orElse(0L);
            // The modifiers a line took are its optional accessories, one of each per item ordered.
            JsonArray accessories = new JsonArray();
            if (line.has("modifiers")) {
                for (JsonElement m : line.getAsJsonArray("modifiers")) {
                    store.modifier(r, m.getAsString()).ifPresent(x -> {
                        JsonObject acc = new JsonObject();
                        acc.addProperty("accessoryId", x.get("id").getAsString());
                        acc.addProperty("name", x.get("name").getAsString());
                        acc.addProperty("unitPrice", Store.money(x.get("price").getAsLong()));
                        acc.addProperty("quantity", quantity);
                        accessories.add(acc);
                    });
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("productId", productId);
            item.addProperty("name", name);
            item.addProperty("unitPrice", Store.money(cents / quantity));
            item.addProperty("totalPrice", Store.money(cents));
            item.add("optionalAccessories", accessories);
            items.add(item);
            // BasketSummaryResponse: the receipt's lines; price is the items' own part, the
            // accessories are added on top of it per item.
            JsonObject summary = new JsonObject();
            summary.addProperty("itemId", productId);
            summary.addProperty("name", name);
            summary.addProperty("quantity", quantity);
            summary.addProperty("unitPrice", Store.money(baseCents));
            summary.addProperty("price", Store.money(baseCents * quantity));
            summary.add("accessories", accessories);
            summaryItems.add(summary);
        }
        long deliveryFee = delivery ? Store.deliveryFee(r, (int) subtotal) : 0;
        long total = o.has("total") ? o.get("total").getAsLong() : subtotal + deliveryFee;
        long discount = subtotal + deliveryFee - total;

        JsonObject out = new JsonObject();
        out.addProperty("id", o.get("id").getAsString());
        out.addProperty("friendlyId", o.get("id").getAsString().replace("o-", ""));
        out.addProperty("tenant", store.tenant);
        JsonObject info = new JsonObject();
        info.addProperty("createdAt", o.get("createdAt").getAsString());
        info.addProperty("canReorder", true);
        // An order placed for a later slot of its checkout's fulfilment times is not ASAP (the app
        // leaves out asap when it is false).
        JsonElement time = o.has("fulfilment") && o.get("fulfilment").isJsonObject() ? o.getAsJsonObject("fulfilment").get("time") : null;
        JsonElement asap = time != null && time.isJsonObject() ? time.getAsJsonObject().get("asap") : null;
        info.addProperty("isAsap", time == null || !time.isJsonObject() || asap != null && !asap.isJsonNull() && asap.getAsBoolean());
        info.addProperty("isForDelivery", delivery);
        JsonObject notes = new JsonObject();
        // The order's note goes to the courier on a delivery, to the restaurant on a collection.
        notes.addProperty(delivery ? "courier" : "restaurant", Store.str(o, "notes"));
        info.add("notes", notes);
        info.addProperty("serviceType", o.get("serviceType").getAsString());
        info.addProperty("deliveryModel", delivery ? "RestaurantDelivery" : null);
        out.add("information", info);

        JsonObject basket = new JsonObject();
        basket.addProperty("currencyCode", store.currency);
        basket.addProperty("subtotal", Store.money(subtotal));
        JsonObject discounts = new JsonObject();
        discounts.addProperty("restaurant", Store.money(discount));
        basket.add("discounts", discounts);
        JsonObject fees = new JsonObject();
        fees.addProperty("delivery", Store.money(deliveryFee));
        fees.addProperty("total", Store.money(deliveryFee));
        basket.add("fees", fees);
        basket.addProperty("total", Store.money(total));
        basket.add("items", items);
        JsonObject summary = new JsonObject();
        summary.add("items", summaryItems);
        summary.add("unavailableItems", new JsonArray());
        basket.add("summary", summary);
        basket.addProperty("hasUnavailableItems", false);
        out.add("basket", basket);

        JsonObject restaurant = new JsonObject();
        restaurant.addProperty("id", r.get("id").getAsString());
        restaurant.addProperty("seoName", r.get("seoName").getAsString());
        restaurant.addProperty("displayName", r.get("name").getAsString());
        JsonObject images = new JsonObject();
        images.addProperty("logo", r.get("logoUrl").getAsString());
        JsonObject thumbnail = new JsonObject();
        thumbnail.addProperty("imageType", "logo");
        thumbnail.addProperty("uri", r.get("logoUrl").getAsString());
        images.add("thumbnail", thumbnail);
        restaurant.add("images", images);
        restaurant.addProperty("contactNumber", r.get("phone").getAsString());
        restaurant.addProperty("timeZone", store.zone.getId());
        boolean open = store.takingOrders(r, o.get("serviceType").getAsString());
        restaurant.addProperty("isClosed", !open);
        ZonedDateTime next = open ? null : store.nextOpening(r, o.get("serviceType").getAsString());
        restaurant.addProperty("nextOpensAt", next == null ? null : next.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        JsonObject a = r.getAsJsonObject("address");
        restaurant.add("postalAddress", address(a.get("firstLine").getAsString(), a.get("city").getAsString(), a.get("postcode").getAsString(), a.get("lat").getAsDouble(), a.get("lng").getAsDouble()));
        JsonArray cuisines = new JsonArray();
        for (JsonElement c : r.getAsJsonArray("cuisines")) {
            JsonObject cu = new JsonObject();
            cu.addProperty("name", store.cuisine(c.getAsString()).get("name").getAsString());
            cu.addProperty("seoName", c.getAsString());
            cuisines.add(cu);
        }
        restaurant.add("cuisines", cuisines);
        out.add("restaurant", restaurant);

        JsonObject review = new JsonObject();
        boolean reviewed = o.has("review");
        review.addProperty("isReviewable", !reviewed && isFinished(o));
        review.addProperty("hasReview", reviewed);
        if (reviewed) {
            review.add("rating", o.get("review"));
            // A review sent through the app has scores {food, delivery}; a seeded one has stars.
            JsonObject given = o.getAsJsonObject("review");
            JsonObject scores = new JsonObject();
            if (given.has("scores")) {
                scores.add("quality", given.getAsJsonObject("scores").get("food"));
                scores.add("delivery", given.getAsJsonObject("scores").get("delivery"));
            } else {
                scores.add("quality", given.get("stars"));
                scores.add("delivery", given.get("stars"));
            }
            review.add("scores", scores);
            review.add("comments", given.get("comment"));
            // ReviewInfoResponse.reviewDate (an offset date-time, seconds precision) and the
            // reviewer's first name; a seeded review was given when the order was finished.
            ZonedDateTime reviewedAt = given.has("reviewedAt")
                    ? ZonedDateTime.parse(given.get("reviewedAt").getAsString())
                    : ZonedDateTime.parse(o.get("createdAt").getAsString()).plusMinutes(o.get("etaMinutes").getAsLong());
            review.addProperty("reviewDate", reviewedAt.withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            store.userById(o.get("userId").getAsString()).ifPresent(u -> review.addProperty("reviewerGivenName", u.get("firstName").getAsString()));
        }
        out.add("review", review);
        out.add("status", status(o));

        JsonObject user = store.userById(o.get("userId").getAsString()).orElseThrow();
        JsonObject consumer = new JsonObject();
        consumer.addProperty("id", user.get("id").getAsString());
        consumer.addProperty("name", user.get("firstName").getAsString() + " " + user.get("lastName").getAsString());
        consumer.addProperty("email", user.get("email").getAsString());
        // The phone the order was placed with (its checkout's customer), else the account's; a guest's account has none.
        String placedPhone = o.has("customer") && o.get("customer").isJsonObject() ? Store.str(o.getAsJsonObject("customer"), "phoneNumber") : null;
        consumer.addProperty("contactNumber", placedPhone != null ? placedPhone : Store.str(user, "phone"));
        consumer.addProperty("timeZone", store.zone.getId());
        // A delivery goes to the address it was placed with (its checkout's fulfilment); a seeded order to the user's default one.
        JsonObject at = delivery && o.has("fulfilment") ? o.getAsJsonObject("fulfilment").getAsJsonObject("location") : null;
        if (at != null && at.get("address").isJsonObject()) {
            JsonObject ad = at.getAsJsonObject("address").deepCopy();
            ad.add("geolocation", at.get("geolocation"));
            consumer.add("deliveryAddress", ad);
        } else if (delivery) {
            for (JsonElement ae : user.getAsJsonArray("addresses")) {
                JsonObject ad = ae.getAsJsonObject();
                if (ad.has("isDefault") && ad.get("isDefault").getAsBoolean()) {
                    consumer.add("deliveryAddress", address(ad.getAsJsonArray("lines").get(0).getAsString(), ad.get("city").getAsString(), ad.get("postcode").getAsString(), ad.get("lat").getAsDouble(), ad.get("lng").getAsDouble()));
                }
            }
        }
        out.add("consumer", consumer);

        JsonObject payment = new JsonObject();
        payment.addProperty("paidAt", o.get("createdAt").getAsString());
        payment.addProperty("currencyCode", store.currency);
        JsonObject totals = new JsonObject();
        totals.addProperty("subtotal", Store.money(subtotal));
        totals.addProperty("fees", Store.money(deliveryFee));
        totals.addProperty("discounts", Store.money(discount));
        totals.addProperty("total", Store.money(total));
        totals.addProperty("paid", Store.money(total));
        payment.add("totals", totals);
        JsonObject paymentFees = new JsonObject();
        paymentFees.addProperty("delivery", Store.money(deliveryFee));
        payment.add("fees", paymentFees);
        JsonArray payments = new JsonArray();
        JsonObject p = new JsonObject();
        p.addProperty("type", "card");
        p.addProperty("amount", Store.money(total));
        payments.add(p);
        payment.add("payments", payments);
        out.add("payment", payment);
        // The order's own timestamp is when it was placed (the receipt's "ordered on").
        out.addProperty("timestamp", o.get("createdAt").getAsString());
        return out;
    }

    private static JsonObject address(String line, String city, String postcode, double lat, double lng) {
        JsonObject a = new JsonObject();
        JsonArray lines = new JsonArray();
        lines.add(line);
        a.add("lines", lines);
        a.addProperty("locality", city);
        a.addProperty("city", city);
        a.addProperty("postalCode", postcode);
        JsonObject geo = new JsonObject();
        geo.addProperty("latitude", lat);
        geo.addProperty("longitude", lng);
        a.add("geolocation", geo);
        return a;
    }

    private boolean isFinished(JsonObject o) {
        String v = statusValue(o);
        return v.equals("Delivered") || v.equals("Completed");
    }

    /**
     * Processing for the first minute, Accepted until 40% of the estimate, then OnItsWay
     * (delivery) or OrderReady (collection) until the estimate, then Delivered / Completed.
     */
    private String statusValue(JsonObject o) {
        ZonedDateTime created = ZonedDateTime.parse(o.get("createdAt").getAsString());
        long eta = o.get("etaMinutes").getAsLong();
        long elapsed = Duration.between(created, store.now()).toSeconds();
        boolean delivery = "delivery".equals(o.get("serviceType").getAsString());
        if (elapsed < 60) return "Processing";
        if (elapsed < eta * 60 * 4 / 10) return "Accepted";
        if (elapsed < eta * 60) return delivery ? "OnItsWay" : "OrderReady";
        return delivery ? "Delivered" : "Completed";
    }

    /** The status part of an order (also the answer of .../status). */
    JsonObject status(JsonObject o) {
        ZonedDateTime created = ZonedDateTime.parse(o.get("createdAt").getAsString());
        ZonedDateTime due = created.plusMinutes(o.get("etaMinutes").getAsLong());
        String value = statusValue(o);
        boolean finished = isFinished(o);
        JsonObject st = new JsonObject();
        st.addProperty("isActive", !finished);
        st.addProperty("isRecent", Duration.between(created, store.now()).toHours() < 24);
        st.addProperty("value", value);
        st.addProperty("timeZone", store.zone.getId());
        st.addProperty("initialDueDate", due.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        st.addProperty("currentDueDate", due.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        st.addProperty("finishedAt", finished ? due.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) : null);
        st.addProperty("isDelayed", false);
        JsonObject range = new JsonObject();
        range.addProperty("from", due.minusMinutes(5).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        range.addProperty("to", due.plusMinutes(5).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        st.add("estimatedCompletion", range);
        JsonArray history = new JsonArray();
        String[] steps = "delivery".equals(o.get("serviceType").getAsString())
                ? new String[] { "Processing", "Accepted", "OnItsWay", "Delivered" }
                : new String[] { "Processing", "Accepted", "OrderReady", "Completed" };
        for (String step : steps) {
            JsonObject h = new JsonObject();
            h.addProperty("value", step);
            history.add(h);
            if (step.equals(value)) break;
        }
        st.add("history", history);
        st.addProperty("isDueDateDynamic", false);
        // An order in progress names its real-time channels (OrdersExtraApi): its status, and
        // for a delivery the courier's location.
        if (!finished) {
            String id = o.get("id").getAsString();
            st.add("notifications", channel("order-" + id, "order-key-" + id));
            if ("delivery".equals(o.get("serviceType").getAsString())) st.add("tracking", channel("courier-" + id, "courier-key-" + id));
        }
        return st;
    }

    private static JsonObject channel(String name, String key) {
        JsonObject c = new JsonObject();
        c.addProperty("providerName", "PubNub");
        c.addProperty("channelName", name);
        c.addProperty("channelKey", key);
        return c;
    }

    /**
     * GET .../{orderId}/status: the status part of the order, and the same again as StatusResponse
     * (orderId, restaurantId, date, statusInfo) for OrderOrchestratorService.getOrderStatus.
     */
    private JsonObject statusAnswer(JsonObject o) {
        JsonObject st = status(o);
        JsonObject out = st.deepCopy();
        out.addProperty("orderId", o.get("id").getAsString());
        out.addProperty("restaurantId", o.get("restaurantId").getAsString());
        out.addProperty("date", store.nowIso());
        out.add("statusInfo", st);
        return out;
    }

    /** GET consumer/me/orders/{orderId}/route: pick-up at the restaurant, drop-off at the delivery address. */
    private Reply route(JsonObject o) {
        if (!"delivery".equals(o.get("serviceType").getAsString())) return Reply.error(404, "NoRoute", "Collection orders have no route");
        JsonObject r = restaurantOf(o);
        JsonArray activities = new JsonArray();
        JsonObject pickup = new JsonObject();
        pickup.addProperty("activityType", "Pickup");
        pickup.addProperty("index", 0);
        pickup.addProperty("isActivityForRequestedOrder", true);
        pickup.addProperty("latitude", r.getAsJsonObject("address").get("lat").getAsDouble());
        pickup.addProperty("longitude", r.getAsJsonObject("address").get("lng").getAsDouble());
        activities.add(pickup);
        JsonObject user = store.userById(o.get("userId").getAsString()).orElseThrow();
        for (JsonElement ae : user.getAsJsonArray("addresses")) {
            JsonObject ad = ae.getAsJsonObject();
            if (!ad.has("isDefault") || !ad.get("isDefault").getAsBoolean()) continue;
            JsonObject drop = new JsonObject();
            drop.addProperty("activityType", "Dropoff");
            drop.addProperty("index", 1);
            drop.addProperty("isActivityForRequestedOrder", true);
            drop.addProperty("latitude", ad.get("lat").getAsDouble());
            drop.addProperty("longitude", ad.get("lng").getAsDouble());
            activities.add(drop);
        }
        JsonObject out = new JsonObject();
        out.addProperty("orderId", o.get("id").getAsString());
        out.add("activities", activities);
        return Reply.json(out);
    }

    /** POST .../review: ConsumerReviewRequestBody {scores, perceivedFulfillmentTimeInMinutes, comments}; once per finished order. */
    private Reply review(Req req) throws Exception {
        return withOrder(req, o -> {
            if (o.has("review")) return Reply.error(409, "AlreadyReviewed", "The order has a review");
            if (!isFinished(o)) return Reply.error(409, "NotFinished", "The order is not finished yet");
            JsonObject body = req.json().getAsJsonObject();
            if (!body.has("scores") || !body.get("scores").isJsonObject()) throw new BackendStub.BadRequest("scores are required");
            JsonObject review = new JsonObject();
            review.add("scores", body.get("scores"));
            review.add("comment", body.get("comments"));
            review.add("perceivedFulfillmentTimeInMinutes", body.get("perceivedFulfillmentTimeInMinutes"));
            review.addProperty("reviewedAt", store.nowIso());
            o.add("review", review);
            return Reply.empty(204);
        });
    }
}
