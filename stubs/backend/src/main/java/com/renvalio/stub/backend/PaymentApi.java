// Stand-in for the app's own REST backend: the payment service the one-app checkout talks to
// (OneAppPaymentService): the payment types offered, provider authorisation, cancelling a payment
// and forgetting stored one-click details. Payments themselves are placed by
// POST /checkout/{tenant}/{id}/payments (BasketApi), whose ids are "pay-" + order id.
package com.renvalio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvalio.stub.backend.BackendStub.Reply;
import com.renvalio.stub.backend.BackendStub.Req;

import java.util.Optional;

final class PaymentApi {

    private final Store store;

    PaymentApi(Store store) { this.store = store; }

    void register(BackendStub s) {
        s.route("GET", "/payment/{tenant}/partners/{partnerId}/options", this::options);
        s.route("POST", "/payment/{tenant}/authorize", this::authorize);
        s.route("POST", "/payment/{tenant}/payments/{id}/cancel", this::cancel);
        s.route("DELETE", "/payment/{tenant}/options/{paymentType}/oneclickpaymentdetails", this::deleteOneClick);
        s.route("GET", "/applications/paymentcapabilities/{tenant}/restaurant/{restaurantId}", this::capabilities);
        s.route("GET", "/applications/payments/{tenant}/orders/{orderId}/options", this::orderOptions);
    }

    /**
     * GET /applications/paymentcapabilities/{tenant}/restaurant/{restaurantId}?serviceType
     * (PaymentService): the same card and cash as the partner options, as PaymentOptionsResponseKong
     * {availablePaymentTypes [{type, descriptionKey, brtIntegrationEnabled}]}.
     */
    private Reply capabilities(Req req) {
        if (store.user(req).isEmpty()) return Reply.error(401, "Unauthorized", "A signed-in user is required");
        if (store.restaurant(req.p("restaurantId")).isEmpty()) return Reply.error(404, "NotFound", "No restaurant " + req.p("restaurantId"));
        JsonArray types = new JsonArray();
        for (String type : new String[] { "Card", "Cash" }) {
            JsonObject t = new JsonObject();
            t.addProperty("type", type);
            t.addProperty("descriptionKey", type.toLowerCase());
            t.addProperty("brtIntegrationEnabled", false);
            types.add(t);
        }
        JsonObject out = new JsonObject();
        out.add("availablePaymentTypes", types);
        return Reply.json(out);
    }

    /**
     * GET /applications/payments/{tenant}/orders/{orderId}/options?voucherCode (PaymentService):
     * PaymentOptionsOrderResponseKong for one of the user's orders, in cents: card and cash without
     * fee, the order total as its one basket line, no deductions (no vouchers are offered here).
     */
    private Reply orderOptions(Req req) {
        if (store.user(req).isEmpty()) return Reply.error(401, "Unauthorized", "A signed-in user is required");
        Optional<JsonObject> order = store.orders.stream().filter(o -> o.get("id").getAsString().equals(req.p("orderId"))).findFirst();
        if (order.isEmpty()) return Reply.error(404, "OrderNotFound", "No order " + req.p("orderId"));
        // The order's total as the order list shows it (seeded orders have none stored).
        long total = Math.round(new OrderApi(store).order(order.get()).getAsJsonObject("basket").get("total").getAsDouble() * 100);
        JsonArray paymentTypes = new JsonArray();
        for (String type : new String[] { "Card", "Cash" }) {
            JsonObject t = new JsonObject();
            t.addProperty("type", type);
            t.addProperty("fee", 0);
            t.addProperty("explanationLabelKey", "");
            paymentTypes.add(t);
        }
        JsonArray charges = new JsonArray();
        JsonObject charge = new JsonObject();
        charge.addProperty("type", "basketItems");
        charge.addProperty("amount", total);
        charge.addProperty("label", store.currency);
        charges.add(charge);
        JsonArray basketItems = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("type", "basketItems");
        item.addProperty("amount", total);
        basketItems.add(item);
        JsonObject out = new JsonObject();
        out.add("paymentTypes", paymentTypes);
        out.add("charges", charges);
        out.add("deductions", new JsonArray());
        out.add("basketItems", basketItems);
        out.addProperty("total", total);
        return Reply.json(out);
    }

    /**
     * GET /payment/{tenant}/partners/{partnerId}/options?serviceType: card (the default) and cash
     * are offered; there is no wallet or PayPal provider here.
     */
    private Reply options(Req req) {
        if (store.user(req).isEmpty()) return Reply.error(401, "Unauthorized", "A signed-in user is required");
        JsonArray types = new JsonArray();
        types.add(type("card", "Card", "Card", true, 1));
        types.add(type("cash", "Cash", "Cash", false, 2));
        JsonObject out = new JsonObject();
        out.add("availablePaymentTypes", types);
        return Reply.json(out);
    }

    private static JsonObject type(String id, String type, String title, boolean isDefault, int displayOrder) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("type", type);
        t.addProperty("state", "available");
        t.addProperty("title", title);
        t.addProperty("isDefault", isDefault);
        t.addProperty("isEnabled", true);
        t.addProperty("isRecommended", false);
        t.addProperty("displayOrder", displayOrder);
        return t;
    }

    /** POST /payment/{tenant}/authorize {source, paymentData: the payment id, paymentToken} -> {orderId}. */
    private Reply authorize(Req req) {
        if (store.user(req).isEmpty()) return Reply.error(401, "Unauthorized", "A signed-in user is required");
        JsonObject body = req.json().getAsJsonObject();
        String paymentId = Store.str(body, "paymentData");
        if (paymentId == null || paymentId.isBlank()) throw new BackendStub.BadRequest("paymentData is required");
        Optional<JsonObject> order = order(paymentId);
        if (order.isEmpty()) return Reply.error(404, "PaymentNotFound", "No payment " + paymentId);
        JsonObject out = new JsonObject();
        out.addProperty("orderId", order.get().get("id").getAsString());
        return Reply.json(out);
    }

    /** POST /payment/{tenant}/payments/{id}/cancel: 204 for a known payment, else 404. */
    private Reply cancel(Req req) {
        if (store.user(req).isEmpty()) return Reply.error(401, "Unauthorized", "A signed-in user is required");
        if (order(req.p("id")).isEmpty()) return Reply.error(404, "PaymentNotFound", "No payment " + req.p("id"));
        return Reply.empty(204);
    }

    /** DELETE /payment/{tenant}/options/{paymentType}/oneclickpaymentdetails: nothing is stored, so 204. */
    private Reply deleteOneClick(Req req) {
        if (store.user(req).isEmpty()) return Reply.error(401, "Unauthorized", "A signed-in user is required");
        return Reply.empty(204);
    }

    private Optional<JsonObject> order(String paymentId) {
        String orderId = paymentId.replaceFirst("^pay-", "");
        return store.orders.stream().filter(o -> o.get("id").getAsString().equals(orderId)).findFirst();
    }
}
