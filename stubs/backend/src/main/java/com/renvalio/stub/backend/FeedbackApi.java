// Stand-in for the Lorrovia feedback service that the app's feedback SDK (com.lorrovia.sdk.ubform.Lorrovia,
// request.RequestBuilder) calls under "lorrovia/" of the app's API server: the passive feedback forms, the
// campaigns that an event targets, and the answers, which are kept in memory. The forms and campaigns are the
// data's lorroviaFeedback. Also the live chat's token for the signed-in customer (livechatdata.LivechatApi).
package com.renvalio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvalio.stub.backend.BackendStub.Reply;
import com.renvalio.stub.backend.BackendStub.Req;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class FeedbackApi {

    private final Store store;

    /** The answers received: passive forms' payloads and campaigns' feedback (with campaignId). */
    final List<JsonObject> answers = new CopyOnWriteArrayList<>();

    /** The telemetry events received, as sent (Base64 JSON). */
    final List<String> telemetry = new CopyOnWriteArrayList<>();

    FeedbackApi(Store store) { this.store = store; }

    void register(BackendStub s) {
        s.route("GET", "/lorrovia/forms/{formId}", req -> form("forms", req.p("formId")));
        s.route("GET", "/lorrovia/campaigns/forms/{formId}", req -> form("forms", req.p("formId")));
        s.route("GET", "/lorrovia/campaigns", this::campaigns);
        s.route("POST", "/lorrovia/feedback", req -> answer(req, null));
        s.route("POST", "/lorrovia/campaigns/{campaignId}/feedback", req -> answer(req, req.p("campaignId")));
        s.route("GET", "/lorrovia/telemetry", this::telemetry);
        s.route("POST", "/livechat/jwt", this::livechatJwt);
    }

    private JsonObject data() { return store.data.getAsJsonObject("lorroviaFeedback"); }

    /** GET lorrovia/forms/{formId}: the form {id, version, title, fields [{id, type, title, ...}], submitLabel, thankYou}; 404 when none has the id. */
    private Reply form(String key, String formId) {
        for (JsonElement e : data().getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(formId)) return Reply.json(e);
        }
        return Reply.error(404, "NotFound", "No feedback form " + formId);
    }

    /** GET lorrovia/campaigns?targetingIds=["event"]: the campaigns [{id, formId, event}] that one of the events targets. */
    private Reply campaigns(Req req) {
        String ids = req.q("targetingIds");
        JsonArray events = ids == null ? new JsonArray() : JsonParser.parseString(ids).getAsJsonArray();
        JsonArray out = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("campaigns")) {
            if (events.contains(e.getAsJsonObject().get("event"))) out.add(e);
        }
        return Reply.json(out);
    }

    /** POST: FormSubmission {app_id, form_version, data, metadata {form_id}, complete, context}; answers {id}. */
    private Reply answer(Req req, String campaignId) {
        JsonObject body = req.json().getAsJsonObject();
        if (!body.has("data")) return Reply.error(400, "BadRequest", "No answers");
        JsonObject kept = body.deepCopy();
        kept.addProperty("id", "fb-" + (answers.size() + 1));
        if (campaignId != null) kept.addProperty("campaignId", campaignId);
        answers.add(kept);
        JsonObject out = new JsonObject();
        out.addProperty("id", kept.get("id").getAsString());
        return Reply.json(201, out);
    }

    private Reply telemetry(Req req) {
        telemetry.add(req.q("data"));
        return Reply.empty(204);
    }

    /** POST livechat/jwt (signed in): {token}, a chat token naming the customer; 401 without a user. */
    private Reply livechatJwt(Req req) {
        return store.user(req).map(user -> {
            JsonObject out = new JsonObject();
            out.addProperty("token", "livechat-" + user.get("id").getAsString() + "-" + Long.toHexString(System.nanoTime()));
            return Reply.json(out);
        }).orElseGet(() -> Reply.error(401, "Unauthorized", "Sign in to chat"));
    }
}
