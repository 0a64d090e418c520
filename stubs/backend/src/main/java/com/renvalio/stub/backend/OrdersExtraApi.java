// Stand-in for the real-time channels of the app's order tracking (PubNub in the app; the PubNub
// stand-in under stubs/sdk reads these): an active order's status channel "order-{id}" carries an
// OrderStatusChanged message for each step the order has reached, and a delivery order's courier
// channel "courier-{id}" a DriverLocation message every half minute while it is on its way, the
// courier moving in a straight line from the restaurant to the customer's default address. The
// messages follow from the order's creation, its estimate and the clock, as its status does.
package com.renvalio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvalio.stub.backend.BackendStub.Reply;
import com.renvalio.stub.backend.BackendStub.Req;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

final class OrdersExtraApi {

    private static final long COURIER_INTERVAL_SECONDS = 30;

    private final Store store;

    OrdersExtraApi(Store store) { this.store = store; }

    void register(BackendStub s) {
        s.route("GET", "/pubnub/v2/subscribe/{channel}", this::subscribe);
        s.route("GET", "/pubnub/v2/history/{channel}", this::history);
    }

    /** A message of a channel and the time (epoch millis, the "timetoken") it was published. */
    private record Message(long timetoken, JsonObject body) { }

    /**
     * GET pubnub/v2/subscribe/{channel}?tt=TIMETOKEN: {t: the latest timetoken, m: the messages
     * published after tt}. tt 0 (the first call) only answers the current timetoken.
     */
    private Reply subscribe(Req req) {
        Optional<List<Message>> messages = messages(req.p("channel"));
        if (messages.isEmpty()) return Reply.error(404, "UnknownChannel", req.p("channel"));
        long since = req.q("tt") == null ? 0 : Long.parseLong(req.q("tt"));
        long now = store.now().toInstant().toEpochMilli();
        JsonArray m = new JsonArray();
        if (since > 0) {
            for (Message message : messages.get()) if (message.timetoken() > since) m.add(message.body());
        }
        JsonObject out = new JsonObject();
        out.addProperty("t", now);
        out.add("m", m);
        return Reply.json(out);
    }

    /** GET pubnub/v2/history/{channel}?count=N: {messages: the channel's last N messages, oldest first}. */
    private Reply history(Req req) {
        Optional<List<Message>> messages = messages(req.p("channel"));
        if (messages.isEmpty()) return Reply.error(404, "UnknownChannel", req.p("channel"));
        int count = req.q("count") == null ? 100 : Integer.parseInt(req.q("count"));
        List<Message> all = messages.get();
        JsonArray list = new JsonArray();
        for (Message message : all.subList(Math.max(0, all.size() - count), all.size())) list.add(message.body());
        JsonObject out = new JsonObject();
        out.add("messages", list);
        return Reply.json(out);
    }

    private Optional<List<Message>> messages(String channel) {
        if (channel == null) return Optional.empty();
        for (JsonObject o : store.orders) {
            String id = o.get("id").getAsString();
            if (channel.equals("order-" + id)) return Optional.of(statusMessages(o));
            if (channel.equals("courier-" + id) && isDelivery(o)) return Optional.of(courierMessages(o));
        }
        return Optional.empty();
    }

    private static boolean isDelivery(JsonObject o) {
        return "delivery".equals(o.get("serviceType").getAsString());
    }

    private static ZonedDateTime created(JsonObject o) {
        return ZonedDateTime.parse(o.get("createdAt").getAsString());
    }

    /** When each step after the first begins, as OrderApi's status moves on. */
    private static List<ZonedDateTime> stepStarts(JsonObject o) {
        long eta = o.get("etaMinutes").getAsLong();
        ZonedDateTime created = created(o);
        return List.of(created.plusSeconds(60), created.plusSeconds(eta * 60 * 4 / 10), created.plusSeconds(eta * 60));
    }

    private List<Message> statusMessages(JsonObject o) {
        ZonedDateTime now = store.now();
        List<Message> out = new ArrayList<>();
        for (ZonedDateTime at : stepStarts(o)) {
            if (at.isAfter(now)) break;
            JsonObject body = new JsonObject();
            body.addProperty("tenant", store.tenant);
            body.addProperty("orderId", o.get("id").getAsString());
            body.addProperty("messageType", "OrderStatusChanged");
            body.add("data", new JsonObject());
            out.add(new Message(at.toInstant().toEpochMilli(), body));
        }
        return out;
    }

    private List<Message> courierMessages(JsonObject o) {
        ZonedDateTime now = store.now();
        List<ZonedDateTime> steps = stepStarts(o);
        ZonedDateTime from = steps.get(1);
        ZonedDateTime to = steps.get(2);
        JsonObject restaurant = restaurantOf(o).getAsJsonObject("address");
        JsonObject drop = defaultAddress(o);
        double lat0 = restaurant.get("lat").getAsDouble();
        double lng0 = restaurant.get("lng").getAsDouble();
        double lat1 = drop == null ? lat0 : drop.get("lat").getAsDouble();
        double lng1 = drop == null ? lng0 : drop.get("lng").getAsDouble();
        double span = Math.max(1, to.toEpochSecond() - from.toEpochSecond());
        List<Message> out = new ArrayList<>();
        for (ZonedDateTime at = from; at.isBefore(to) && !at.isAfter(now); at = at.plusSeconds(COURIER_INTERVAL_SECONDS)) {
            double f = (at.toEpochSecond() - from.toEpochSecond()) / span;
            JsonObject location = new JsonObject();
            location.addProperty("Latitude", lat0 + (lat1 - lat0) * f);
            location.addProperty("Longitude", lng0 + (lng1 - lng0) * f);
            JsonObject details = new JsonObject();
            details.add("Location", location);
            details.addProperty("TimeStampWithUtcOffset", at.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            JsonObject body = new JsonObject();
            body.addProperty("_type", "DriverLocation");
            body.addProperty("OrderId", o.get("id").getAsString());
            body.add("DeliveryDetails", details);
            body.addProperty("Id", o.get("id").getAsString() + "-" + at.toEpochSecond());
            body.addProperty("TimeStamp", at.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            body.addProperty("Tenant", store.tenant);
            out.add(new Message(at.toInstant().toEpochMilli(), body));
        }
        return out;
    }

    private JsonObject restaurantOf(JsonObject o) {
        return store.restaurant(o.get("restaurantId").getAsString()).orElseThrow();
    }

    private JsonObject defaultAddress(JsonObject o) {
        JsonObject user = store.userById(o.get("userId").getAsString()).orElse(null);
        if (user == null || !user.has("addresses")) return null;
        for (var a : user.getAsJsonArray("addresses")) {
            if (a.getAsJsonObject().get("isDefault").getAsBoolean()) return a.getAsJsonObject();
        }
        return null;
    }
}
