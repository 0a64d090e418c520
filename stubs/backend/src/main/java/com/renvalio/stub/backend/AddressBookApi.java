// Stand-in for the app's own REST backend: the signed-in consumer's address book
// (ConsumerAddressService GET, POST consumers/{tenant}/me/addresses, PUT and DELETE
// consumers/{tenant}/me/addresses/{addressId}), on each user's "addresses" in the data file.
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
        s.route("POST", "/consumers/{tenant}/me/addresses", req -> withUser(req, u -> add(req, u)));
        s.route("PUT", "/consumers/{tenant}/me/addresses/{addressId}", req -> withUser(req, u -> update(req, u)));
        s.route("DELETE", "/consumers/{tenant}/me/addresses/{addressId}", req -> withUser(req, u -> delete(req, u)));
    }

    private interface UserAction { Reply run(JsonObject user) throws Exception; }

    private Reply withUser(Req req, UserAction action) throws Exception {
        if (!store.tenant.equalsIgnoreCase(req.p("tenant"))) return Reply.error(404, "UnknownTenant", req.p("tenant"));
        Optional<JsonObject> user = store.user(req);
        if (user.isEmpty()) return Reply.error(401, "Unauthorized", "A signed-in user is required");
        synchronized (user.get()) {
            if (!user.get().has("addresses")) user.get().add("addresses", new JsonArray());
            return action.run(user.get());
        }
    }

    /** A new saved address with the next free id; answers {"addressId": id}. */
    private Reply add(Req req, JsonObject user) {
        long next = 1;
        for (JsonObject u : store.users) {
            if (u.has("addresses")) for (JsonElement a : u.getAsJsonArray("addresses")) next = Math.max(next, a.getAsJsonObject().get("id").getAsLong() + 1);
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", next);
        fromConsumerAddress(req.json().getAsJsonObject(), a);
        user.getAsJsonArray("addresses").add(a);
        JsonObject out = new JsonObject();
        out.addProperty("addressId", next);
        return Reply.json(201, out);
    }

    /** Replaces the saved address's fields; answers it as the app reads it. */
    private Reply update(Req req, JsonObject user) {
        JsonObject a = find(user, req.p("addressId"));
        if (a == null) return Reply.error(404, "AddressNotFound", req.p("addressId"));
        fromConsumerAddress(req.json().getAsJsonObject(), a);
        return Reply.json(toConsumerAddress(a));
    }

    private Reply delete(Req req, JsonObject user) {
        JsonObject a = find(user, req.p("addressId"));
        if (a == null) return Reply.error(404, "AddressNotFound", req.p("addressId"));
        user.getAsJsonArray("addresses").remove(a);
        return Reply.empty(204);
    }

    private static JsonObject find(JsonObject user, String id) {
        for (JsonElement a : user.getAsJsonArray("addresses")) {
            if (String.valueOf(a.getAsJsonObject().get("id").getAsLong()).equals(id)) return a.getAsJsonObject();
        }
        return null;
    }

    /** The app's field names back into the data's: line1..line4 become the lines. */
    private static void fromConsumerAddress(JsonObject in, JsonObject a) {
        JsonArray lines = new JsonArray();
        for (int i = 1; i <= 4; i++) {
            String line = Store.str(in, "line" + i);
            if (line != null && !line.isEmpty()) lines.add(line);
        }
        a.add("lines", lines);
        a.addProperty("name", in.has("addressName") ? Store.str(in, "addressName") : "");
        a.addProperty("city", Store.str(in, "city"));
        a.addProperty("postcode", Store.str(in, "zipCode"));
        if (!a.has("lat")) a.addProperty("lat", in.has("latitude") ? in.get("latitude").getAsDouble() : 0);
        if (!a.has("lng")) a.addProperty("lng", in.has("longitude") ? in.get("longitude").getAsDouble() : 0);
        if (in.has("isDefault") && !in.get("isDefault").isJsonNull()) a.addProperty("isDefault", in.get("isDefault").getAsBoolean());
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
