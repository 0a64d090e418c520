// Stand-in for the app's own REST backend: what the app asks at its start - the service
// information file (ApplicationVersionService), the experiments (ExperimentsService on the kong
// URL) and the remote configuration (app/remoteconfig NetworkSpec: GET v1/{namespace}/{name}).
package com.renvalio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvalio.stub.backend.BackendStub.Reply;
import com.renvalio.stub.backend.BackendStub.Req;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.ZonedDateTime;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StartApi {

    private static final Pattern SERVICE_FILE = Pattern.compile("service-information-([a-z]{2}_[A-Z]{2})\\.json");

    private final Store store;

    StartApi(Store store) { this.store = store; }

    void register(BackendStub s) {
        s.route("GET", "/android/{fileName}", this::serviceInformation);
        s.route("POST", "/experiments", this::experiments);
        s.route("POST", "/experiments/{tenant}", this::experiments);
        s.route("GET", "/v1/{namespace}/{configurationName}", this::remoteConfig);
    }

    /** GET /android/service-information-en_NZ.json: version limits and service statuses of a locale. */
    private Reply serviceInformation(Req req) {
        Matcher m = SERVICE_FILE.matcher(req.p("fileName"));
        JsonObject versions = store.data.getAsJsonObject("versions");
        if (!m.matches() || !versions.has(m.group(1))) {
            return Reply.error(404, "NotFound", "No service information " + req.p("fileName"));
        }
        JsonObject info = versions.getAsJsonObject(m.group(1)).deepCopy();
        // Each status says whether it is in force now, from its own window.
        ZonedDateTime now = store.now();
        for (JsonElement e : info.getAsJsonArray("statuses")) {
            JsonObject st = e.getAsJsonObject();
            boolean active = !now.isBefore(ZonedDateTime.parse(st.get("startTime").getAsString()))
                    && now.isBefore(ZonedDateTime.parse(st.get("endTime").getAsString()));
            st.addProperty("isActive", active);
        }
        info.addProperty("locale", m.group(1));
        return Reply.json(info);
    }

    /**
     * POST /experiments with the app's ExperimentsRequest (Client, ClientVersion, Culture,
     * UserBucket, IsBetaClient, UserAgent). Each experiment's variant is picked from a hash of
     * UserBucket and the experiment's name, so one bucket always gets the same variants.
     */
    private Reply experiments(Req req) {
        JsonObject body = req.json().isJsonObject() ? req.json().getAsJsonObject() : new JsonObject();
        String bucket = Store.str(body, "UserBucket");
        if (bucket == null || bucket.isBlank()) throw new BackendStub.BadRequest("UserBucket is required");
        JsonObject active = new JsonObject();
        for (JsonElement e : store.data.getAsJsonArray("experiments")) {
            JsonObject ex = e.getAsJsonObject();
            String name = ex.get("name").getAsString();
            JsonArray variants = ex.getAsJsonArray("variants");
            String variant = variants.get(Math.floorMod(hash(bucket + ":" + name), variants.size())).getAsString();
            JsonObject out = new JsonObject();
            out.addProperty("Name", name);
            out.addProperty("Value", variant);
            out.addProperty("Group", variant);
            out.addProperty("Rank", ex.get("rank").getAsInt());
            out.addProperty("IsEnabled", !"control".equals(variant));
            out.addProperty("IsOverride", false);
            active.add(name, out);
        }
        JsonObject response = new JsonObject();
        response.addProperty("QueryId", UUID.nameUUIDFromBytes((bucket + Store.str(body, "ClientVersion")).getBytes(StandardCharsets.UTF_8)).toString());
        response.add("Active", active);
        return Reply.json(response);
    }

    /** GET /v1/{namespace}/{configurationName}: the configuration document of data.json's remoteConfig. */
    private Reply remoteConfig(Req req) {
        String key = req.p("namespace") + "/" + req.p("configurationName");
        JsonObject configs = store.data.getAsJsonObject("remoteConfig");
        if (!configs.has(key)) return Reply.error(404, "NotFound", "No configuration " + key);
        return Reply.json(configs.get(key));
    }

    private static int hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            return ((d[0] & 0xff) << 24) | ((d[1] & 0xff) << 16) | ((d[2] & 0xff) << 8) | (d[3] & 0xff);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
