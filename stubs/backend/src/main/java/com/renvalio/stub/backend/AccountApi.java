// Stand-in for the app's own REST backend: sign-in and account - the token endpoint
// (AuthenticationService POST /connect/token, form grant_type password / refresh_token /
// client_credentials), account creation, password resets and deletion (Global*AccountService),
// the consumer profile, communication preferences (CommunicationPreferencesService), notification
// preferences (NotificationPreferencesService), account credit (RewardsService), the account
// details and password change of the settings screens, and the voucher
// wallet (VouchersService).
package com.renvalio.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.renvalio.stub.backend.BackendStub.BadRequest;
import com.renvalio.stub.backend.BackendStub.Reply;
import com.renvalio.stub.backend.BackendStub.Req;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class AccountApi {

    private static final int TOKEN_SECONDS = 3600;

    private final Store store;

    /** MFA token -> {user id, one-time code}, for the sign-ins that wait on a code. */
    private final Map<String, String[]> mfaChallenges = new ConcurrentHashMap<>();

    private final SecureRandom random = new SecureRandom();

    AccountApi(Store store) { this.store = store; }

    void register(BackendStub s) {
        s.route("POST", "/connect/token", this::token);
        s.route("GET", "/consumers/{tenant}/me", req -> withUser(req, u -> Reply.json(profile(u))));
        s.route("DELETE", "/consumers/{tenant}/me", this::deleteAccount);
        s.route("PUT", "/consumers/{tenant}/me", req -> withUser(req, u -> updateDetails(req, u)));
        s.route("PUT", "/consumers/{tenant}/me/password", req -> withUser(req, u -> changePassword(req, u)));
        s.route("GET", "/consumers/{tenant}/me/account-credit-balance", req -> withUser(req, this::credit));
        s.route("POST", "/consumers/{tenant}/me/paycode-redemptions", req -> withUser(req, u -> redeemPaycode(req, u)));
        s.route("GET", "/consumers/{tenant}/me/communication-preferences/{type}", req -> withUser(req, u -> preference(req, u, null)));
        s.route("PUT", "/consumers/{tenant}/me/communication-preferences/{type}", req -> withUser(req, u -> preference(req, u, req.json())));
        s.route("GET", "/consumer/preferences", req -> withUser(req, u -> notificationPreferences(u, null)));
        s.route("POST", "/consumer/preferences", req -> withUser(req, u -> notificationPreferences(u, req.json())));
        s.route("GET", "/consumers/{tenant}/wallet", req -> withUser(req, u -> Reply.json(wallet())));
        s.route("POST", "/consumers/{tenant}/password-resets", this::startReset);
        s.route("GET", "/consumers/{tenant}/password-resets/{token}", this::resetFlow);
        s.route("PUT", "/consumers/{tenant}/password-resets/{token}", this::finishReset);
        s.route("GET", "/consumers/{tenant}", this::count);
        s.route("POST", "/consumers/{tenant}", this::createAccount);
        s.route("GET", "/authorize/providers", this::socialProviders);
        s.route("GET", "/api/socialproviders", this::socialProviders);
    }

    /**
     * GET /authorize/providers?tenant= and /api/socialproviders?tenant=&appId= (IntlAccountService,
     * IntlAccountKongService): {providers: [{name, webAuth {clientId}, androidAuth {clientId}}]}
     * from data.json's "socialProviders" (none when it has no such list).
     */
    private Reply socialProviders(Req req) {
        JsonObject out = new JsonObject();
        out.add("providers", store.data.has("socialProviders")
                ? store.data.getAsJsonArray("socialProviders").deepCopy() : new JsonArray());
        return Reply.json(out);
    }

    interface UserAction {
        Reply apply(JsonObject user) throws Exception;
    }

    private Reply withUser(Req req, UserAction action) throws Exception {
        if (req.p("tenant") != null && !store.tenant.equalsIgnoreCase(req.p("tenant"))) return Reply.error(404, "UnknownTenant", req.p("tenant"));
        Optional<JsonObject> user = store.user(req);
        if (user.isEmpty()) return Reply.error(401, "Unauthorized", "A signed-in user is required");
        synchronized (user.get()) {
            return action.apply(user.get());
        }
    }

    private static Reply oauthError(int status, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return Reply.json(status, o);
    }

    /**
     * POST /connect/token (form): checks the password, refresh token, MFA code or guest account id
     * (grant guest, external_id: an account made without a password) and issues a bearer token.
     */
    private Reply token(Req req) {
        Map<String, String> form = req.form();
        String grant = form.get("grant_type");
        if (grant == null) grant = req.header("Grant-Type-Marker-Header");
        if (grant == null) return oauthError(400, "invalid_request", "grant_type is required");
        String userId;
        switch (grant) {
            case "password" -> {
                Optional<JsonObject> user = store.userByEmail(form.get("username"));
                if (user.isEmpty() || !user.get().has("password") || !user.get().get("password").getAsString().equals(form.get("password"))) {
                    return oauthError(400, "invalid_grant", "The email or password is wrong");
                }
                userId = user.get().get("id").getAsString();
                if (user.get().has("mfa") && user.get().get("mfa").getAsBoolean()) return mfaRequired(user.get());
            }
            case "mfa_otp" -> {
                String[] challenge = mfaChallenges.get(Optional.ofNullable(form.get("mfa_token")).orElse(""));
                if (challenge == null) return oauthError(400, "invalid_grant", "Unknown MFA token");
                if (!challenge[1].equalsIgnoreCase(Optional.ofNullable(form.get("otp")).orElse(""))) {
                    return oauthError(400, "invalid_grant", "The code is wrong");
                }
                String mfaUser = challenge[0];
                mfaChallenges.values().removeIf(c -> c[0].equals(mfaUser));
                userId = mfaUser;
            }
            case "guest" -> {
                Optional<JsonObject> guest = store.userById(Optional.ofNullable(form.get("external_id")).orElse(""));
                if (guest.isEmpty() || guest.get().has("password")) return oauthError(400, "invalid_grant", "Unknown guest account");
                userId = guest.get().get("id").getAsString();
            }
            case "refresh_token" -> {
                userId = store.refreshTokens.remove(Optional.ofNullable(form.get("refresh_token")).orElse(""));
                if (userId == null) return oauthError(400, "invalid_grant", "Unknown refresh token");
            }
            case "client_credentials" -> userId = "";
            default -> {
                return oauthError(400, "unsupported_grant_type", grant);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("access_token", store.issueAccessToken(userId));
        out.addProperty("token_type", "Bearer");
        out.addProperty("expires_in", TOKEN_SECONDS);
        if (!userId.isEmpty()) {
            out.addProperty("refresh_token", store.issueRefreshToken(userId));
            out.addProperty("scope", "openid profile offline_access");
        }
        return Reply.json(out);
    }

    /**
     * A right password for an account with "mfa" set: 403 {error: mfa_required, error_description,
     * mfa_token, mfa_target} (MfaErrorResponse). A code goes to the account's email; as no mail
     * goes out, the answer carries it as "otp" too. The code stays the same until it is used, so
     * every token of the account's sign-ins takes it; grant_type mfa_otp with mfa_token and otp
     * then signs in.
     */
    private Reply mfaRequired(JsonObject user) {
        String userId = user.get("id").getAsString();
        String code = mfaChallenges.values().stream().filter(c -> c[0].equals(userId)).map(c -> c[1]).findFirst()
                .orElse(String.format("%06d", random.nextInt(1_000_000)));
        String token = UUID.randomUUID().toString();
        mfaChallenges.put(token, new String[] {userId, code});
        JsonObject o = new JsonObject();
        o.addProperty("error", "mfa_required");
        o.addProperty("error_description", "A one-time code is required");
        o.addProperty("mfa_token", token);
        o.addProperty("mfa_target", user.get("email").getAsString());
        o.addProperty("otp", code);
        return Reply.json(403, o);
    }

    private JsonObject profile(JsonObject u) {
        JsonObject out = new JsonObject();
        out.addProperty("consumerId", u.get("id").getAsString());
        out.addProperty("emailAddress", u.get("email").getAsString());
        out.addProperty("firstName", Store.str(u, "firstName"));
        out.addProperty("lastName", Store.str(u, "lastName"));
        out.addProperty("phoneNumber", Store.str(u, "phone"));
        out.addProperty("isGuest", !u.has("password"));
        JsonArray addresses = new JsonArray();
        if (u.has("addresses")) {
            for (JsonElement a : u.getAsJsonArray("addresses")) addresses.add(a.getAsJsonObject().deepCopy());
        }
        out.add("addresses", addresses);
        return out;
    }

    /** GET /consumers/{tenant}/?count&emailAddress=&accountType=: how many accounts have this email (0 or 1). */
    private Reply count(Req req) {
        if (!req.query.containsKey("count")) return Reply.error(404, "NotFound", "GET /consumers/{tenant} needs ?count");
        String email = req.q("emailAddress");
        if (email == null) throw new BadRequest("emailAddress is required");
        String type = req.q("accountType");
        long n = store.userByEmail(email).filter(u -> type == null || type.isEmpty()
                || (type.equalsIgnoreCase("guest") != u.has("password"))).stream().count();
        return Reply.json(n);
    }

    /** POST /consumers/{tenant}: {emailAddress, password, firstName, lastName} (no password = guest account). */
    private Reply createAccount(Req req) {
        JsonObject body = req.json().getAsJsonObject();
        String email = Optional.ofNullable(Store.str(body, "emailAddress")).orElse(Store.str(body, "email"));
        if (email == null || !email.contains("@")) throw new BadRequest("A valid emailAddress is required");
        String password = Store.str(body, "password");
        Optional<JsonObject> existing = store.userByEmail(email);
        if (existing.isPresent() && (password != null || existing.get().has("password"))) {
            return Reply.error(409, "AccountExists", "An account with this email exists");
        }
        if (password != null && password.length() < 4) throw new BadRequest("The password is too short");
        JsonObject u = new JsonObject();
        u.addProperty("id", store.newId("u-"));
        u.addProperty("email", email.trim());
        if (password != null) u.addProperty("password", password);
        u.addProperty("firstName", Store.str(body, "firstName"));
        u.addProperty("lastName", Store.str(body, "lastName"));
        u.addProperty("phone", Store.str(body, "phoneNumber"));
        u.addProperty("creditBalance", 0);
        u.add("addresses", new JsonArray());
        u.add("preferences", new JsonObject());
        store.users.add(u);
        JsonObject out = profile(u);
        out.addProperty("token", store.issueAccessToken(u.get("id").getAsString()));
        return Reply.json(201, out);
    }

    /** DELETE /consumers/{tenant}/me: removes the user, their tokens and orders. */
    private Reply deleteAccount(Req req) throws Exception {
        return withUser(req, u -> {
            String id = u.get("id").getAsString();
            store.users.remove(u);
            store.accessTokens.values().removeIf(id::equals);
            store.refreshTokens.values().removeIf(id::equals);
            store.orders.removeIf(o -> o.get("userId").getAsString().equals(id));
            return Reply.empty(204);
        });
    }

    /**
     * POST password-resets {emailAddress}: makes a reset token (returned here, as no mail goes out);
     * an address no account uses answers 404, which the app shows as "no account" on the form.
     */
    private Reply startReset(Req req) {
        JsonObject body = req.json().getAsJsonObject();
        String email = Optional.ofNullable(Store.str(body, "emailAddress")).orElse(Store.str(body, "email"));
        if (email == null) throw new BadRequest("emailAddress is required");
        Optional<JsonObject> u = store.userByEmail(email);
        if (u.isEmpty()) return Reply.error(404, "AccountNotFound", "No account uses this email address");
        String token = UUID.randomUUID().toString();
        store.resetTokens.put(token, u.get().get("id").getAsString());
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        return Reply.json(202, out);
    }

    private Reply resetFlow(Req req) {
        String userId = store.resetTokens.get(req.p("token"));
        if (userId == null) return Reply.error(404, "ResetExpired", "The reset link is unknown or used");
        JsonObject out = new JsonObject();
        out.addProperty("emailAddress", store.userById(userId).map(u -> u.get("email").getAsString()).orElse(null));
        out.addProperty("flow", "ChangePassword");
        return Reply.json(out);
    }

    private Reply finishReset(Req req) {
        String userId = store.resetTokens.get(req.p("token"));
        if (userId == null) return Reply.error(404, "ResetExpired", "The reset link is unknown or used");
        String password = Store.str(req.json().getAsJsonObject(), "password");
        if (password == null || password.length() < 4) throw new BadRequest("The password is too short");
        store.resetTokens.remove(req.p("token"));
        store.userById(userId).ifPresent(u -> u.addProperty("password", password));
        return Reply.empty(204);
    }

    /**
     * PUT /consumers/{tenant}/me {emailAddress, firstName, lastName, phoneNumber} (the account info
     * screen): each field given replaces the user's (an email that another account uses answers
     * 409); the answer is the profile as GET gives it.
     */
    private Reply updateDetails(Req req, JsonObject u) {
        JsonObject body = req.json().getAsJsonObject();
        String email = Store.str(body, "emailAddress");
        if (email != null && !email.equalsIgnoreCase(u.get("email").getAsString())) {
            boolean taken = store.users.stream().anyMatch(o -> o != u && o.get("email").getAsString().equalsIgnoreCase(email));
            if (taken) return Reply.error(409, "EmailInUse", "Another account uses this email");
            u.addProperty("email", email);
        }
        String firstName = Store.str(body, "firstName");
        String lastName = Store.str(body, "lastName");
        String phone = Store.str(body, "phoneNumber");
        if (firstName != null && firstName.isBlank()) throw new BadRequest("The first name is empty");
        if (firstName != null) u.addProperty("firstName", firstName);
        if (lastName != null) u.addProperty("lastName", lastName);
        if (phone != null) u.addProperty("phone", phone);
        return Reply.json(profile(u));
    }

    /**
     * PUT /consumers/{tenant}/me/password {currentPassword, newPassword} (the change password
     * screen): the current password must be the user's; the new one is what sign-in accepts from
     * then on.
     */
    private Reply changePassword(Req req, JsonObject u) {
        JsonObject body = req.json().getAsJsonObject();
        String current = Store.str(body, "currentPassword");
        String password = Store.str(body, "newPassword");
        if (!u.has("password") || !u.get("password").getAsString().equals(current)) {
            return Reply.error(400, "InvalidPassword", "The current password is wrong");
        }
        if (password == null || password.length() < 4) throw new BadRequest("The password is too short");
        u.addProperty("password", password);
        return Reply.empty(204);
    }

    private Reply credit(JsonObject u) {
        JsonObject out = new JsonObject();
        out.addProperty("balance", Store.money(u.get("creditBalance").getAsLong()));
        out.addProperty("currencyCode", store.currency);
        out.addProperty("value", u.get("creditBalance").getAsLong());
        return Reply.json(out);
    }

    /**
     * POST paycode-redemptions {paycode} (RewardsService): a code from data.json's
     * "accountPaycodes" ({code: amount in cents}) adds its amount to the user's credit once;
     * the answer is {value: amount}. An unknown code answers 400 "40000", one the user already
     * redeemed 400 "40002".
     */
    private Reply redeemPaycode(Req req, JsonObject u) {
        String code = Store.str(req.json().getAsJsonObject(), "paycode");
        JsonObject paycodes = store.data.has("accountPaycodes") ? store.data.getAsJsonObject("accountPaycodes") : new JsonObject();
        if (code == null || !paycodes.has(code)) return Reply.error(400, "40000", "The paycode is not valid");
        if (!u.has("redeemedPaycodes")) u.add("redeemedPaycodes", new JsonArray());
        JsonArray redeemed = u.getAsJsonArray("redeemedPaycodes");
        if (redeemed.contains(new JsonPrimitive(code))) return Reply.error(400, "40002", "The paycode was already used");
        long amount = paycodes.get(code).getAsLong();
        redeemed.add(code);
        u.addProperty("creditBalance", u.get("creditBalance").getAsLong() + amount);
        JsonObject out = new JsonObject();
        out.addProperty("value", amount);
        return Reply.json(out);
    }

    /**
     * GET/PUT communication-preferences/{type}: the user's channels for one type (e.g. marketing).
     * PUT takes {subscribedChannels: [names]} (CommunicationPreferencesService: exactly these are on)
     * or {channels: {name: bool}}; the answer has both forms, and isDefault while the type was never set.
     */
    private Reply preference(Req req, JsonObject u, JsonElement update) {
        JsonObject prefs = u.getAsJsonObject("preferences");
        String type = req.p("type");
        if (update != null) {
            if (!update.isJsonObject()) throw new BadRequest("A JSON object is required");
            JsonObject current = prefs.has(type) ? prefs.getAsJsonObject(type) : new JsonObject();
            JsonObject body = update.getAsJsonObject();
            if (body.has("subscribedChannels") && body.get("subscribedChannels").isJsonArray()) {
                for (Map.Entry<String, JsonElement> e : current.entrySet()) e.setValue(new JsonPrimitive(false));
                for (JsonElement name : body.getAsJsonArray("subscribedChannels")) current.addProperty(name.getAsString(), true);
            } else {
                JsonObject channels = body.has("channels") && body.get("channels").isJsonObject() ? body.getAsJsonObject("channels") : body;
                for (Map.Entry<String, JsonElement> e : channels.entrySet()) {
                    if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isBoolean()) current.add(e.getKey(), e.getValue());
                }
            }
            prefs.add(type, current);
        }
        JsonObject channels = prefs.has(type) ? prefs.getAsJsonObject(type).deepCopy() : new JsonObject();
        JsonArray subscribed = new JsonArray();
        for (Map.Entry<String, JsonElement> e : channels.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsBoolean()) subscribed.add(e.getKey());
        }
        JsonObject out = new JsonObject();
        out.addProperty("type", type);
        out.addProperty("isDefault", !prefs.has(type));
        out.add("channels", channels);
        out.add("subscribedChannels", subscribed);
        return Reply.json(out);
    }

    /**
     * GET/POST /consumer/preferences (NotificationPreferencesService, UkUserPreferenceService): the
     * user's notification preferences {Preferences: [{Key, Email, Push, Sms}]}; POST replaces them
     * with the body's list. None while never set.
     */
    private Reply notificationPreferences(JsonObject u, JsonElement update) {
        if (update != null) {
            if (!update.isJsonObject() || !update.getAsJsonObject().has("Preferences")
                    || !update.getAsJsonObject().get("Preferences").isJsonArray()) {
                throw new BadRequest("A JSON object with a Preferences list is required");
            }
            u.add("notificationPreferences", update.getAsJsonObject().getAsJsonArray("Preferences").deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("Preferences", u.has("notificationPreferences")
                ? u.getAsJsonArray("notificationPreferences").deepCopy() : new JsonArray());
        return Reply.json(out);
    }

    private JsonObject wallet() {
        JsonObject out = new JsonObject();
        out.add("vouchers", new JsonArray());
        return out;
    }
}
