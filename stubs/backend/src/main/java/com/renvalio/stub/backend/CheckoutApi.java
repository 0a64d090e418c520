// Stand-in for the app's own REST backend: checkout. The checkout endpoints themselves live in
// BasketApi (checkout id = basket id) and PaymentApi; this part opens the baskets that data.json
// lists under "checkout" so a checkout can start from a known basket id.
package com.renvalio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CheckoutApi {

    private final Store store;

    CheckoutApi(Store store) { this.store = store; }

    void register(BackendStub s) {
        JsonObject checkout = store.data.getAsJsonObject("checkout");
        if (checkout == null || !checkout.has("baskets")) return;
        for (JsonElement e : checkout.getAsJsonArray("baskets")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            String restaurantId = b.get("restaurantId").getAsString();
            if (!b.has("menuGroupId")) b.addProperty("menuGroupId", "menu-" + restaurantId);
            if (!b.has("createDate")) b.addProperty("createDate", store.nowIso());
            if (!b.has("lines")) b.add("lines", new JsonArray());
            store.baskets.put(b.get("id").getAsString(), b);
        }
    }
}
