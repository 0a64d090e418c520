// Stand-in for the app's own backend: the ID verification server (IdVerificationService, at the
// country's idVerificationBaseUrl): a signed-in user's access token for the document SDK, and the
// check of a document that the SDK (its stand-in in stubs/sdk/com/prinovo) uploaded, which passes.
package com.renvalio.stub.backend;

import com.google.gson.JsonObject;
import com.renvalio.stub.backend.BackendStub.Reply;
import com.renvalio.stub.backend.BackendStub.Req;

final class IdVerificationApi {

    private final Store store;

    IdVerificationApi(Store store) { this.store = store; }

    void register(BackendStub s) {
        s.route("GET", "/id-verification/token", this::token);
        s.route("GET", "/id-verification/documents/{resultId}", this::documentResults);
    }

    /** GET /id-verification/token: {accessToken} for the signed-in user. */
    private Reply token(Req req) {
        JsonObject user = store.user(req).orElse(null);
        if (user == null) return Reply.error(401, "Unauthorized", "A signed-in user is required");
        JsonObject out = new JsonObject();
        out.addProperty("accessToken", "mobile-sdk-" + user.get("id").getAsString());
        return Reply.json(out);
    }

    /** GET /id-verification/documents/{resultId}: {status} of the uploaded document's check. */
    private Reply documentResults(Req req) {
        JsonObject out = new JsonObject();
        out.addProperty("status", "completed");
        return Reply.json(out);
    }
}
