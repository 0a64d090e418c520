// Stand-in for the app's own REST backend: the consumer-help flows that an order's help opens
// (LegacyConsumerHelpApi.get / post on a step's url, answered as ConsumeHelpApiFlowResponse
// {stepResponse {id, type, data}, modals}). The flow "missing-items" asks which of the order's
// items were missing (its "what can I claim for" opens the step's modal, which links the refunds
// article) and refunds their price; the texts of each flow are the data's helpFlows, the refunds
// given are kept in memory.
package com.renvalio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvalio.stub.backend.BackendStub.Reply;
import com.renvalio.stub.backend.BackendStub.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

final class HelpFlowApi {

    private final Store store;

    /** The refunds given: {orderId, productId, cents}. */
    final List<JsonObject> refunds = new CopyOnWriteArrayList<>();

    HelpFlowApi(Store store) { this.store = store; }

    void register(BackendStub s) {
        s.route("GET", "/help-flows/missing-items", this::missingItems);
        s.route("POST", "/help-flows/missing-items", this::refundMissingItems);
    }

    /**
     * GET /help-flows/missing-items?orderId=: an ItemSelection step listing the order's items (id
     * = product id, name, price of the line) with a post action back to this url, an action
     * opening the step's modal "claim" (a TextAndActions step linking an article) and an end
     * action; 404 for an unknown order, or an order of another customer than the signed-in one.
     */
    private Reply missingItems(Req req) {
        Optional<JsonObject> order = order(req);
        if (order.isEmpty()) return Reply.error(404, "NotFound", "No order " + req.q("orderId"));
        JsonObject texts = texts().getAsJsonObject("select");
        String url = "help-flows/missing-items?orderId=" + order.get().get("id").getAsString();
        JsonObject data = text(texts);
        JsonArray items = new JsonArray();
        for (Map.Entry<String, Long> line : lines(order.get()).entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", line.getKey());
            item.addProperty("name", itemName(order.get(), line.getKey()));
            item.addProperty("price", money(line.getValue()));
            item.addProperty("requireAdditionalContext", false);
            items.add(item);
        }
        data.add("items", items);
        JsonArray actions = new JsonArray();
        actions.add(action("continue", texts.get("continue").getAsString(), "ValnorenPost", url));
        actions.add(action("claim", texts.get("claim").getAsString(), "OpenModal", "claim"));
        actions.add(action("cancel", texts.get("cancel").getAsString(), "EndFlow", ""));
        data.add("actions", actions);
        data.add("closeButton", action("close", texts.get("cancel").getAsString(), "EndFlow", ""));
        JsonObject modalTexts = texts().getAsJsonObject("claimModal");
        JsonObject modal = text(modalTexts);
        JsonArray modalActions = new JsonArray();
        modalActions.add(action("claim-article", modalTexts.get("articleTitle").getAsString(), "HelpArticleLink",
                modalTexts.get("article").getAsString()));
        modal.add("actions", modalActions);
        JsonObject modals = new JsonObject();
        modals.add("claim", step("claim", "TextAndActions", modal));
        JsonObject response = flowResponse("missing-items-select", "ItemSelection", data);
        response.add("modals", modals);
        return Reply.json(response);
    }

    /**
     * POST /help-flows/missing-items?orderId= {items: [{id}]}: refunds the price of each chosen
     * line of the order not refunded before and answers a TextAndActions step naming the items and
     * the amount; with no item chosen, or only items refunded before, the step says so and offers
     * the choice again.
     */
    private Reply refundMissingItems(Req req) {
        Optional<JsonObject> order = order(req);
        if (order.isEmpty()) return Reply.error(404, "NotFound", "No order " + req.q("orderId"));
        String orderId = order.get().get("id").getAsString();
        Map<String, Long> lines = lines(order.get());
        List<String> chosen = new ArrayList<>();
        JsonElement items = req.json().getAsJsonObject().get("items");
        if (items != null && items.isJsonArray()) {
            for (JsonElement item : items.getAsJsonArray()) {
                String id = item.isJsonObject() ? item.getAsJsonObject().get("id").getAsString() : item.getAsString();
                if (lines.containsKey(id) && !chosen.contains(id)) chosen.add(id);
            }
        }
        List<String> names = new ArrayList<>();
        long cents = 0;
        for (String productId : chosen) {
            if (refunded(orderId, productId)) continue;
            JsonObject refund = new JsonObject();
            refund.addProperty("orderId", orderId);
            refund.addProperty("productId", productId);
            refund.addProperty("cents", lines.get(productId));
            refunds.add(refund);
            names.add(itemName(order.get(), productId));
            cents += lines.get(productId);
        }
        JsonObject flow = texts();
        JsonObject texts = flow.getAsJsonObject(names.isEmpty() ? (chosen.isEmpty() ? "noneChosen" : "refundedBefore") : "refunded");
        JsonObject data = text(texts);
        JsonArray body = new JsonArray();
        for (JsonElement line : texts.getAsJsonArray("body")) {
            body.add(line.getAsString()
                    .replace("{items}", String.join(", ", names))
                    .replace("{amount}", money(cents)));
        }
        data.add("body", body);
        JsonArray actions = new JsonArray();
        if (names.isEmpty()) {
            actions.add(action("back", texts.get("back").getAsString(), "ValnorenGet",
                    "help-flows/missing-items?orderId=" + orderId));
        }
        actions.add(action("done", texts.get("done").getAsString(), "EndFlow", ""));
        data.add("actions", actions);
        data.add("closeButton", action("close", texts.get("done").getAsString(), "EndFlow", ""));
        return Reply.json(flowResponse(names.isEmpty() ? "missing-items-none" : "missing-items-refunded", "TextAndActions", data));
    }

    private boolean refunded(String orderId, String productId) {
        for (JsonObject refund : refunds) {
            if (orderId.equals(refund.get("orderId").getAsString()) && productId.equals(refund.get("productId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The order named by the orderId query, if it is the signed-in customer's (or no one is signed in). */
    private Optional<JsonObject> order(Req req) {
        String orderId = req.q("orderId");
        if (orderId == null) return Optional.empty();
        Optional<JsonObject> user = store.user(req);
        return store.orders.stream()
                .filter(o -> orderId.equals(o.get("id").getAsString()))
                .filter(o -> user.isEmpty() || user.get().get("id").getAsString().equals(o.get("userId").getAsString()))
                .findFirst();
    }

    /** The order's lines by product id: the price of each (quantity and modifiers included). */
    private Map<String, Long> lines(JsonObject order) {
        JsonObject r = store.restaurant(order.get("restaurantId").getAsString()).orElseThrow();
        Map<String, Long> lines = new LinkedHashMap<>();
        for (JsonElement le : order.getAsJsonArray("lines")) {
            JsonObject line = le.getAsJsonObject();
            String productId = line.get("productId").getAsString();
            long unit = store.item(r, productId).map(i -> i.get("price").getAsLong()).orElse(0L);
            if (line.has("modifiers")) {
                for (JsonElement m : line.getAsJsonArray("modifiers")) {
                    unit += store.modifier(r, m.getAsString()).map(x -> x.get("price").getAsLong()).orElse(0L);
                }
            }
            lines.merge(productId, unit * line.get("quantity").getAsInt(), Long::sum);
        }
        return lines;
    }

    private String itemName(JsonObject order, String productId) {
        JsonObject r = store.restaurant(order.get("restaurantId").getAsString()).orElseThrow();
        return store.item(r, productId).map(i -> i.get("name").getAsString()).orElse(productId);
    }

    private String money(long cents) {
        return String.format(Locale.ROOT, "%s %.2f", store.currency, Store.money(cents));
    }

    private JsonObject texts() {
        return store.data.getAsJsonObject("helpFlows").getAsJsonObject("missingItems");
    }

    /** A step's data with the header, title and body of [texts]. */
    private static JsonObject text(JsonObject texts) {
        JsonObject data = new JsonObject();
        data.addProperty("header", texts.get("header").getAsString());
        data.addProperty("title", texts.get("title").getAsString());
        data.add("body", texts.getAsJsonArray("body").deepCopy());
        return data;
    }

    private static JsonObject action(String id, String title, String type, String url) {
        JsonObject action = new JsonObject();
        action.addProperty("id", id);
        action.addProperty("title", title);
        action.addProperty("type", type);
        action.addProperty("buttonType", "EndFlow".equals(type) ? "Secondary" : "Primary");
        action.addProperty("action", url);
        action.addProperty("value", "");
        JsonObject event = new JsonObject();
        event.addProperty("category", "engagement");
        event.addProperty("action", "click_help_flow");
        event.addProperty("label", id);
        action.add("buttonEvent", event);
        return action;
    }

    private static JsonObject step(String id, String type, JsonObject data) {
        JsonObject step = new JsonObject();
        step.addProperty("id", id);
        step.addProperty("type", type);
        step.add("data", data);
        return step;
    }

    private static JsonObject flowResponse(String id, String type, JsonObject data) {
        JsonObject response = new JsonObject();
        response.add("stepResponse", step(id, type, data));
        response.add("modals", new JsonObject());
        return response;
    }
}
