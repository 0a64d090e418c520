// Stand-in for the Jet Pay wallet's web app, which the wallet screen (com.renvalio.lanralia.ui.LanraLiaActivity)
// opens at AppConfiguration.networkUrls.lanraLiaHubUrl with the user's "Authorization: Bearer ..." token.
package com.renvalio.stub.backend;

import com.google.gson.JsonObject;
import com.renvalio.stub.backend.BackendStub.Reply;
import com.renvalio.stub.backend.BackendStub.Req;
import java.util.Locale;

final class LanraLiaApi {

    private final Store store;

    LanraLiaApi(Store store) { this.store = store; }

    void register(BackendStub s) {
        s.route("GET", "/lanralia", this::wallet);
    }

    /**
     * GET /lanralia: the signed-in user's wallet page with the user's lanraLiaBalance (cents, 0 when
     * the data has none). Without a user, 401 and a page that asks the app for a new token through
     * its JavaScript interface (LanraLia.refreshToken) a second later.
     */
    private Reply wallet(Req req) {
        JsonObject user = store.user(req).orElse(null);
        if (user == null) {
            return new Reply(401, page("<p>Please sign in to use your Jet Pay wallet.</p>"
                    + "<script>if (window.LanraLia) setTimeout(function () { LanraLia.refreshToken(); }, 1000);</script>"),
                    "text/html; charset=utf-8");
        }
        long cents = user.has("lanraLiaBalance") ? user.get("lanraLiaBalance").getAsLong() : 0;
        String balance = String.format(Locale.ROOT, "%s %.2f", store.currency, Store.money(cents));
        return new Reply(200, page("<p>" + escape(Store.str(user, "firstName")) + ", your balance is " + balance + ".</p>"
                + "<script>if (window.LanraLia) LanraLia.trackScreen('Jet Pay wallet');</script>"),
                "text/html; charset=utf-8");
    }

    private static String page(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Jet Pay</title></head><body><h1>Jet Pay</h1>"
                + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
