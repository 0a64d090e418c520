// Stand-in for the app's own backend: the loyalty points pages the points web views open
// (urls/PointsUrls: <website>/points and <website>/points/terms), the batch endpoint that
// KirkJobService ships the app's stored logs to (ServiceUrls.kibanaLogUrl: /logs/batch), and gift
// card redemption (GiftCardsService, RewardsService: POST /consumers/{tenant}/me/giftcard-redemptions),
// and the signed-in consumer's stamp cards (TelleNiaService: GET /consumers/{tenant}/me/stampcards),
// counted from the user's orders at the restaurants of data.json's offers.stampCards.
package com.renvalio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvalio.stub.backend.BackendStub.BadRequest;
import com.renvalio.stub.backend.BackendStub.Reply;
import com.renvalio.stub.backend.BackendStub.Req;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class OffersApi {

    private final Store store;

    /** The log entries received, in order of arrival. */
    private final JsonArray logs = new JsonArray();

    OffersApi(Store store) { this.store = store; }

    void register(BackendStub s) {
        for (String page : pages().keySet()) {
            s.route("GET", "/" + page, req -> page(page));
        }
        s.route("POST", "/logs/batch", this::logBatch);
        s.route("POST", "/consumers/{tenant}/me/giftcard-redemptions", this::redeemGiftCard);
        s.route("GET", "/consumers/{tenant}/me/stampcards", this::stampCards);
    }

    /**
     * POST giftcard-redemptions {pin}: the signed-in user redeems a gift card of data.json's
     * offers.giftCards (code matched without regard to case). Its value (cents) is added to the
     * user's creditBalance and the card is used up; answers {value}. 401 without a user, 404 for an
     * unknown code, 409 for a used one.
     */
    private Reply redeemGiftCard(Req req) {
        if (!store.tenant.equalsIgnoreCase(req.p("tenant"))) return Reply.error(404, "UnknownTenant", req.p("tenant"));
        JsonObject user = store.user(req).orElse(null);
        if (user == null) return Reply.error(401, "Unauthorized", "A signed-in user is required");
        JsonElement body = req.json();
        if (!body.isJsonObject() || !body.getAsJsonObject().has("pin")) throw new BadRequest("{pin} is required");
        String pin = body.getAsJsonObject().get("pin").getAsString().trim();
        for (JsonElement element : store.data.getAsJsonObject("offers").getAsJsonArray("giftCards")) {
            JsonObject card = element.getAsJsonObject();
            if (!card.get("pin").getAsString().equalsIgnoreCase(pin)) continue;
            synchronized (card) {
                if (card.has("redeemedBy")) return Reply.error(409, "GiftCardAlreadyRedeemed", "The gift card has already been used");
                card.addProperty("redeemedBy", user.get("id").getAsString());
            }
            long value = card.get("value").getAsLong();
            synchronized (user) {
                user.addProperty("creditBalance", user.get("creditBalance").getAsLong() + value);
            }
            JsonObject out = new JsonObject();
            out.addProperty("value", value);
            return Reply.json(out);
        }
        return Reply.error(404, "GiftCardNotFound", "No gift card has this code");
    }

    /**
     * GET stampcards[?restaurantId=]: the signed-in user's stamp cards, one status per restaurant of
     * offers.stampCards.restaurants where the user has ordered (only that restaurant's with
     * restaurantId). Each order is a stamp, in the order they were placed: every full card of
     * stampsPerCard stamps is a reward worth rewardPercent of those orders' subtotals (cents),
     * expiring rewardValidityDays after the order that filled it (expired rewards are left out); the
     * stamps of the card being filled make the one in-progress card, with progressPercent the share
     * of the card filled. 401 without a user.
     */
    private Reply stampCards(Req req) {
        if (!store.tenant.equalsIgnoreCase(req.p("tenant"))) return Reply.error(404, "UnknownTenant", req.p("tenant"));
        JsonObject user = store.user(req).orElse(null);
        if (user == null) return Reply.error(401, "Unauthorized", "A signed-in user is required");
        JsonObject config = store.data.getAsJsonObject("offers").getAsJsonObject("stampCards");
        int perCard = config.get("stampsPerCard").getAsInt();
        double rewardPercent = config.get("rewardPercent").getAsDouble();
        long validityDays = config.get("rewardValidityDays").getAsLong();
        String only = req.q("restaurantId");
        String userId = user.get("id").getAsString();
        ZonedDateTime now = store.now();
        OrderApi orderApi = new OrderApi(store);

        JsonArray statuses = new JsonArray();
        for (JsonElement idElement : config.getAsJsonArray("restaurants")) {
            String restaurantId = idElement.getAsString();
            if (only != null && !only.equals(restaurantId)) continue;
            JsonObject restaurant = store.restaurant(restaurantId).orElse(null);
            if (restaurant == null) continue;
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject o : store.orders) {
                if (userId.equals(o.get("userId").getAsString()) && restaurantId.equals(o.get("restaurantId").getAsString())) orders.add(o);
            }
            if (orders.isEmpty()) continue;
            orders.sort(Comparator.comparing((JsonObject o) -> ZonedDateTime.parse(o.get("createdAt").getAsString())));

            JsonArray rewards = new JsonArray();
            int full = orders.size() / perCard;
            for (int card = 0; card < full; card++) {
                long subtotal = 0;
                for (JsonObject o : orders.subList(card * perCard, (card + 1) * perCard)) {
                    subtotal += Math.round(orderApi.order(o).getAsJsonObject("basket").get("subtotal").getAsDouble() * 100);
                }
                ZonedDateTime filled = ZonedDateTime.parse(orders.get((card + 1) * perCard - 1).get("createdAt").getAsString());
                ZonedDateTime expiry = filled.plusDays(validityDays);
                if (!expiry.isAfter(now)) continue;
                JsonObject reward = new JsonObject();
                reward.addProperty("value", Math.round(subtotal * rewardPercent / 100.0));
                reward.addProperty("expiryDate", expiry.toInstant().toString());
                rewards.add(reward);
            }
            JsonArray inProgress = new JsonArray();
            int stamps = orders.size() % perCard;
            if (stamps > 0) {
                JsonObject progress = new JsonObject();
                progress.addProperty("stampCount", stamps);
                progress.addProperty("progressPercent", stamps * 100 / perCard);
                inProgress.add(progress);
            }
            if (rewards.isEmpty() && inProgress.isEmpty()) continue;

            JsonObject info = new JsonObject();
            info.addProperty("restaurantId", restaurantId);
            info.addProperty("restaurantName", restaurant.get("name").getAsString());
            info.addProperty("restaurantSeoName", restaurant.get("seoName").getAsString());
            info.addProperty("restaurantLogoUrl", Store.str(restaurant, "logoUrl"));
            JsonObject status = new JsonObject();
            status.add("restaurant", info);
            status.add("inProgress", inProgress);
            status.add("rewards", rewards);
            statuses.add(status);
        }
        JsonObject out = new JsonObject();
        out.add("statuses", statuses);
        return Reply.json(out);
    }

    private JsonObject pages() {
        return store.data.getAsJsonObject("offers").getAsJsonObject("pointsPages");
    }

    /** GET /points, /points/terms: the page of data.json's offers.pointsPages as HTML. */
    private Reply page(String name) {
        JsonObject page = pages().getAsJsonObject(name);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(page.get("title").getAsString()))
                .append("</title></head><body><h1>")
                .append(escape(page.get("title").getAsString()))
                .append("</h1>");
        for (JsonElement paragraph : page.getAsJsonArray("paragraphs")) {
            html.append("<p>").append(escape(paragraph.getAsString())).append("</p>");
        }
        html.append("</body></html>");
        return new Reply(200, html.toString(), "text/html; charset=utf-8");
    }

    /** POST /logs/batch: a JSON array of log entries; anything else is a bad request. */
    private Reply logBatch(Req req) {
        JsonElement body = req.json();
        if (!body.isJsonArray()) throw new BackendStub.BadRequest("a JSON array of log entries is expected");
        synchronized (logs) {
            logs.addAll(body.getAsJsonArray());
        }
        return Reply.empty(204);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
