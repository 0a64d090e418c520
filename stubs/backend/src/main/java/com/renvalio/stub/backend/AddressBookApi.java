// Stand-in for the app's own REST backend: the signed-in consumer's address book
// (ConsumerAddressService GET consumers/{tenant}/me/addresses), from each user's "addresses" in
// the data file.
package com.renvalio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvalio.stub.backend.BackendStub.Reply;
import com.renvalio.stub.backend.BackendStub.Req;

import java.util.Optional;

final class AddressBookApi {

    private final Store store;

    AddressBookApi(Store store) { this.store = store; }

    void register(BackendStub s) {
        s.route("GET", "/consumers/{tenant}/me/addresses", this::addresses);
    }

    /** {"addresses": [...]}: the user's saved addresses in their order, with the app's field names. */
    private Reply addresses(Req req) {
        if (!store.tenant.equalsIgnoreCase(req.p("tenant"))) return Reply.error(404, "UnknownTenant", req.p("tenant"));
        Optional<JsonObject> user = store.user(req);
        if (user.isEmpty()) return Reply.error(401, "Unauthorized", "A signed-in user is required");
        JsonArray addresses = new JsonArray();
        synchronized (user.get()) {
            if (user.get().has("addresses")) {
                for (JsonElement a : user.get().getAsJsonArray("addresses")) addresses.add(toConsumerAddress(a.getAsJsonObject()));
            }
        }
        JsonObject out = new JsonObject();
        out.add("addresses", addresses);
        return Reply.json(out);
    }

    /** The data's lines go to line1..line4; the name is empty when the data has none. */
    private static JsonObject toConsumerAddress(JsonObject a) {
        JsonObject out = new JsonObject();
        out.addProperty("addressId", a.get("id").getAsLong());
        out.addProperty("addressName", a.has("name") ? a.get("name").getAsString() : "");
        JsonArray lines = a.has("lines") ? a.getAsJsonArray("lines") : new JsonArray();
        for (int i = 0; i < lines.size() && i < 4; i++) out.addProperty("line" + (i + 1), lines.get(i).getAsString());
        out.addProperty("city", Store.str(a, "city"));
        out.addProperty("zipCode", Store.str(a, "postcode"));
        out.addProperty("isDefault", a.has("isDefault") && a.get("isDefault").getAsBoolean());
        out.addProperty("latitude", a.get("lat").getAsDouble());
        out.addProperty("longitude", a.get("lng").getAsDouble());
        return out;
    }
}
