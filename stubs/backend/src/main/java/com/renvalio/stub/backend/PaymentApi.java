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
