// The stand-in bank server for tests and local runs, NOT the real Tortanix bank server.
package com.tortanix.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The in-memory state of the stand-in bank (users, sub-accounts, sessions, dismissed messages) and the
 * rules that turn it into answers. Loaded from the seed JSON; every answer is computed from this state,
 * the clock and the request.
 */
final class Bank {
    /** Loans due within this many days raise a LOAN_DUE message-center item. */
    private static final int LOAN_DUE_WINDOW_DAYS = 10;
    private static final Set<String> MFA_SETTING_KEYS = Set.of("TEST", "USER_SETTINGS", "TRANSFERS", "THIRD_PARTY_SSO",
        "ZELLE", "WITHDRAWAL", "VIEW_DOCUMENTS", "EXTERNAL_TRANSFERS", "ACCOUNT_NUMBER", "REMOTE_CONTROL_CARDS", "UNKNOWN");

    /** One signed-in session. */
    static final class Session {
        final String id;
        final String redirectKey;
        final String username;
        final String deviceId;
        final LocalDateTime previousLogin;
        final Set<String> verifiedKeys = new HashSet<>();
        String currentAccountNumber;
        Instant expiresAt;

        Session(String id, String redirectKey, String username, String deviceId, LocalDateTime previousLogin, String account) {
            this.id = id;
            this.redirectKey = redirectKey;
            this.username = username;
            this.deviceId = deviceId;
            this.previousLogin = previousLogin;
            this.currentAccountNumber = account;
        }
    }

    /** A successful login: the new session and the LoginResponse body. */
    record LoginResult(Session session, ObjectNode body) { }

    private final ObjectMapper mapper;
    private final Clock clock;
    private final SecureRandom random = new SecureRandom();
    private final JsonNode publicConfig;
    private final JsonNode i18n;
    private final JsonNode systemStatus;
    private final JsonNode downtimeMessages;
    private final Map<String, ObjectNode> users = new LinkedHashMap<>();
    private final Map<String, LocalDateTime> lastLogin = new HashMap<>();
    private final Map<String, Integer> failedLogins = new HashMap<>();
    private final Map<String, Integer> failedLoginsBeforeLastLogin = new HashMap<>();
    private final Map<String, Set<String>> dismissed = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();

    Bank(ObjectMapper mapper, JsonNode seed, Clock clock) {
        this.mapper = mapper;
        this.clock = clock;
        this.publicConfig = seed.path("publicConfig");
        this.i18n = seed.path("i18n");
        this.systemStatus = seed.path("systemStatus");
        this.downtimeMessages = seed.path("downtimeMessages");
        LocalDateTime now = now();
        for (JsonNode u : seed.path("users")) {
            String key = u.path("username").asText().toLowerCase(Locale.ROOT);
            users.put(key, ((ObjectNode) u).deepCopy());
            lastLogin.put(key, now.minusDays(u.path("lastLoginDaysAgo").asLong(1)));
        }
    }

    private LocalDateTime now() {
        return LocalDateTime.now(clock).truncatedTo(ChronoUnit.SECONDS);
    }

    private LocalDate today() {
        return LocalDate.now(clock);
    }

    String cuid() {
        return publicConfig.path("cuid").asText();
    }

    JsonNode publicConfig() {
        return publicConfig;
    }

    /** The translations for a language tag ("en-US", "en_US", "en", "es"), or null when there are none. */
    JsonNode i18n(String tag) {
        String norm = tag.replace('_', '-');
        for (var it = i18n.fields(); it.hasNext(); ) {
            var e = it.next();
            if (e.getKey().equalsIgnoreCase(norm)) return e.getValue();
        }
        String lang = norm.split("-")[0];
        for (var it = i18n.fields(); it.hasNext(); ) {
            var e = it.next();
            if (e.getKey().split("-")[0].equalsIgnoreCase(lang)) return e.getValue();
        }
        return null;
    }

    private JsonNode feature(String name) {
        return publicConfig.path("features").path(name);
    }

    // ---- start-up ------------------------------------------------------------------------------

    /** GET login/system-status: the first daily window that contains the current time, else EMPTY. */
    synchronized ObjectNode systemStatus() {
        LocalDateTime now = now();
        ObjectNode status = mapper.createObjectNode();
        for (JsonNode w : systemStatus) {
            LocalTime start = LocalTime.parse(w.path("dailyStart").asText());
            LocalTime end = LocalTime.parse(w.path("dailyEnd").asText());
            LocalTime t = now.toLocalTime();
            boolean wraps = end.isBefore(start);
            boolean inside = wraps ? (!t.isBefore(start) || t.isBefore(end)) : (!t.isBefore(start) && t.isBefore(end));
            if (!inside) continue;
            LocalDate startDate = wraps && t.isBefore(end) ? now.toLocalDate().minusDays(1) : now.toLocalDate();
            LocalDate endDate = wraps ? startDate.plusDays(1) : startDate;
            status.put("id", w.path("id").asText());
            status.put("enabled", true);
            status.put("startTime", start.toString());
            status.put("startDate", startDate.toString());
            status.put("endTime", end.toString());
            status.put("endDate", endDate.toString());
            break;
        }
        if (status.isEmpty()) {
            status.put("id", "EMPTY");
            status.put("enabled", false);
        }
        ObjectNode out = mapper.createObjectNode();
        out.put("isSuccessful", true);
        out.set("status", status);
        return out;
    }

    /** GET login/downtime-message: the messages whose display window contains today. */
    synchronized ObjectNode downtimeMessages() {
        LocalDate today = today();
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode m : downtimeMessages) {
            LocalDate from = today.minusDays(m.path("showFromDaysAgo").asLong(0));
            LocalDate until = today.plusDays(m.path("showUntilInDays").asLong(0));
            if (!today.isBefore(from) && !today.isAfter(until)) list.add(m.path("message").asText());
        }
        ObjectNode out = mapper.createObjectNode();
        out.set("downtimeMessages", list);
        return out;
    }

    // ---- login and session ---------------------------------------------------------------------

    /** POST login {username, password, extra?}. */
    synchronized LoginResult login(JsonNode body, String deviceId) {
        if (!body.path("username").isTextual() || !body.path("password").isTextual()) {
            throw new ApiException(400, ApiException.INVALID_BODY, "username and password are required");
        }
        String key = body.path("username").asText().toLowerCase(Locale.ROOT);
        ObjectNode user = users.get(key);
        if (user == null || !user.path("password").asText().equals(body.path("password").asText()) || !extraMatches(user, body.path("extra"))) {
            if (user != null) failedLogins.merge(key, 1, Integer::sum);
            throw new ApiException(401, ApiException.INVALID_CREDENTIALS, "Invalid username or password");
        }
        switch (user.path("status").asText("ACTIVE")) {
            case "DISABLED" -> throw new ApiException(403, ApiException.ACCOUNT_DISABLED, "This account is disabled");
            case "CLOSED" -> throw new ApiException(403, ApiException.ACCOUNT_CLOSED, "This account is closed");
            case "EXPIRED" -> throw new ApiException(403, ApiException.PASSWORD_EXPIRED, "The password has expired");
            default -> { }
        }
        failedLoginsBeforeLastLogin.put(key, failedLogins.getOrDefault(key, 0));
        failedLogins.put(key, 0);
        LocalDateTime previous = lastLogin.put(key, now());
        Session s = new Session(token(), token(), key, deviceId, previous, user.path("defaultAccountNumber").asText());
        sessions.put(s.id, s);
        touch(s);

        ObjectNode out = mapper.createObjectNode();
        out.set("userInfo", userInfo(s));
        out.set("loginProcessSteps", user.path("loginProcessSteps").isArray() ? user.path("loginProcessSteps").deepCopy() : mapper.createArrayNode());
        out.set("securityEmailLabels", labels(user));
        out.put("registered", device(user, deviceId) != null);
        return new LoginResult(s, out);
    }

    /** The "extra" login field is checked only when the config asks for one (ssn / phone); digits are compared. */
    private boolean extraMatches(JsonNode user, JsonNode extra) {
        String mode = feature("login").path("extra").asText("none");
        if (mode.equals("none")) return true;
        String want = user.path("extra").asText().replaceAll("\\D", "");
        return extra.isTextual() && extra.asText().replaceAll("\\D", "").equals(want);
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private Duration sessionTimeout() {
        return Duration.ofMinutes(publicConfig.path("base").path("sessionTimeout").asLong(15));
    }

    private void touch(Session s) {
        s.expiresAt = clock.instant().plus(sessionTimeout());
    }

    /** The live session for an X-Session-ID header, refreshed; errorCode 9 when missing, unknown or expired. */
    synchronized Session session(String id, boolean refresh) {
        Session s = id == null ? null : sessions.get(id);
        if (s != null && clock.instant().isAfter(s.expiresAt)) {
            sessions.remove(id);
            s = null;
        }
        if (s == null) throw new ApiException(401, ApiException.NOT_LOGGED_IN, "Not logged in");
        if (refresh) touch(s);
        return s;
    }

    /** POST logout: ends the session. */
    synchronized void logout(Session s) {
        sessions.remove(s.id);
    }

    private ObjectNode user(Session s) {
        return users.get(s.username);
    }

    private JsonNode device(JsonNode user, String deviceId) {
        if (deviceId == null) return null;
        for (JsonNode d : user.path("devices")) if (d.path("id").asText().equals(deviceId)) return d;
        return null;
    }

    private ArrayNode labels(JsonNode user) {
        return user.path("securityEmailLabels").isArray() ? user.path("securityEmailLabels").deepCopy() : mapper.createArrayNode();
    }

    /** GET user-info (and LoginResponse.userInfo). */
    synchronized ObjectNode userInfo(Session s) {
        ObjectNode user = user(s);
        JsonNode device = device(user, s.deviceId);
        ObjectNode out = mapper.createObjectNode();
        out.put("firstName", user.path("firstName").asText());
        out.put("middleName", user.path("middleName").isTextual() ? user.path("middleName").asText() : null);
        out.put("lastName", user.path("lastName").asText());
        out.put("deviceName", device == null ? null : device.path("name").asText());
        out.put("deviceID", s.deviceId);
        out.put("currentAccountNumber", s.currentAccountNumber);
        out.put("defaultAccountNumber", user.path("defaultAccountNumber").asText());
        ArrayNode accounts = out.putArray("userAccounts");
        for (JsonNode a : user.path("accounts")) {
            accounts.addObject().put("accountNumber", a.path("accountNumber").asText()).put("name", a.path("name").asText());
        }
        out.set("securityEmailLabels", labels(user));
        out.put("lastLogin", s.previousLogin.toString());
        out.put("lastLoginISO", s.previousLogin.toString());
        out.put("sessionTimeout", (int) sessionTimeout().toMinutes());
        out.put("betaAccess", user.path("betaAccess").asBoolean(false));
        out.set("relationships", user.path("relationships").isArray() ? user.path("relationships").deepCopy() : mapper.createArrayNode());
        out.put("flexCoreVersion", publicConfig.path("base").path("flexCoreReleaseVersion").asText());
        return out;
    }

    /** GET login/post-steps: the user's pending reminders whose feature is switched on in the config. */
    synchronized ObjectNode postSteps(Session s) {
        JsonNode login = feature("login");
        ArrayNode steps = mapper.createArrayNode();
        for (JsonNode step : user(s).path("postLoginSteps")) {
            String flag = switch (step.asText()) {
                case "REGULATION_E_OPT_IN" -> "dorriLor";
                case "EMAIL_ADDRESS_VERIFICATION" -> "emailVerification";
                case "EMAIL_STATEMENT_SIGN_UP" -> "statementSignUp";
                case "USER_PROFILE_VERIFICATION" -> "userProfileVerification";
                default -> null;
            };
            if (flag != null && login.path(flag).asBoolean(false)) steps.add(step.asText());
        }
        ObjectNode out = mapper.createObjectNode();
        out.set("postLoginSteps", steps);
        return out;
    }

    /** GET mfa/should-prompt/{key}: prompt when the user's policy lists the key and this session has not passed it. */
    synchronized ObjectNode shouldPrompt(Session s, String key) {
        if (!MFA_SETTING_KEYS.contains(key)) throw new ApiException(400, ApiException.BAD_REQUEST, "Unknown setting key " + key);
        boolean listed = false;
        for (JsonNode k : user(s).path("mfaPromptKeys")) listed |= k.asText().equals(key);
        return mapper.createObjectNode().put("shouldPrompt", listed && !s.verifiedKeys.contains(key));
    }

    // ---- accounts ------------------------------------------------------------------------------

    private JsonNode currentAccount(Session s) {
        for (JsonNode a : user(s).path("accounts")) {
            if (a.path("accountNumber").asText().equals(s.currentAccountNumber)) return a;
        }
        throw new ApiException(404, ApiException.NOT_FOUND, "No account " + s.currentAccountNumber);
    }

    private static BigDecimal money(JsonNode n) {
        return n.isMissingNode() || n.isNull() ? BigDecimal.ZERO.setScale(2) : new BigDecimal(n.asText()).setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal positive(BigDecimal v) {
        return v.signum() < 0 ? BigDecimal.ZERO.setScale(2) : v;
    }

    /** GET summary: shares, loans and certs of the current account, balances derived from the sub-account state. */
    synchronized ObjectNode summary(Session s) {
        JsonNode account = currentAccount(s);
        LocalDate today = today();
        ObjectNode out = mapper.createObjectNode();

        ArrayNode shares = out.putArray("shares");
        for (JsonNode sh : account.path("shares")) {
            BigDecimal balance = money(sh.path("balance"));
            BigDecimal required = money(sh.path("requiredBalance"));
            ObjectNode o = shares.addObject();
            o.put("balance", balance);
            o.put("requiredBalance", required);
            o.put("availableBalance", positive(balance.subtract(required).subtract(money(sh.path("holds")))));
            o.put("suffix", sh.path("suffix").asText());
            o.put("description", sh.path("description").asText());
            o.put("shareGroup", sh.path("shareGroup").asText("DEFAULT"));
            o.put("withdrawable", sh.path("withdrawable").asBoolean(false));
            o.put("transferableFrom", sh.path("transferableFrom").asBoolean(false));
            o.put("transferableTo", sh.path("transferableTo").asBoolean(false));
            o.put("suffixColor", sh.path("suffixColor").asText());
            o.put("favorite", sh.path("favorite").asBoolean(false));
            if (sh.has("regDRemaining")) {
                o.put("regDRemaining", sh.path("regDRemaining").asInt());
                o.put("regDFeePossible", sh.path("regDRemaining").asInt() <= 0);
            }
            o.put("fedNowFlag", sh.path("fedNowFlag").asText("BLOCKED"));
            o.putArray("fedNowCrossReferenceList");
            o.put("realTimePaymentsFlag", sh.path("realTimePaymentsFlag").asText("BLOCKED"));
        }

        ArrayNode loans = out.putArray("loans");
        for (JsonNode ln : account.path("loans")) {
            BigDecimal balance = money(ln.path("balance"));
            BigDecimal payment = money(ln.path("paymentAmount"));
            BigDecimal delinquent = money(ln.path("amountDelinquent"));
            boolean satisfied = ln.path("paymentSatisfied").asBoolean(false);
            ObjectNode o = loans.addObject();
            o.put("suffix", ln.path("suffix").asText());
            o.put("description", ln.path("description").asText());
            o.put("loanGroup", ln.path("loanGroup").asText("DEFAULT"));
            o.put("suffixColor", ln.path("suffixColor").asText());
            o.put("favorite", ln.path("favorite").asBoolean(false));
            o.put("interestRate", new BigDecimal(ln.path("interestRate").asText("0")).setScale(3, RoundingMode.HALF_UP).toPlainString());
            o.put("creditCard", ln.path("creditCard").asBoolean(false));
            o.put("withdrawable", ln.path("withdrawable").asBoolean(false));
            o.put("transferableFrom", ln.path("transferableFrom").asBoolean(false));
            o.put("transferableTo", ln.path("transferableTo").asBoolean(false));
            o.put("balance", balance);
            o.put("lastStatementBalance", money(ln.path("lastStatementBalance")));
            o.put("availableBalance", ln.has("creditLimit") ? positive(money(ln.path("creditLimit")).subtract(balance)) : BigDecimal.ZERO.setScale(2));
            if (ln.has("paymentAmount")) {
                o.putObject("paymentInfo")
                    .put("paymentAmount", payment)
                    .put("dueDate", today.plusDays(ln.path("dueInDays").asLong(0)).toString())
                    .put("paymentSatisfied", satisfied);
            } else {
                o.putNull("paymentInfo");
            }
            o.put("payoff", balance.add(money(ln.path("accruedInterest"))));
            o.put("amountDue", satisfied ? BigDecimal.ZERO.setScale(2) : payment.add(delinquent));
            o.put("amountDelinquent", delinquent);
            o.putArray("interestCategories");
            o.put("virtualSuffix", ln.path("virtualSuffix").asBoolean(false));
        }

        ArrayNode certs = out.putArray("certs");
        for (JsonNode c : account.path("certs")) {
            BigDecimal balance = money(c.path("balance"));
            BigDecimal rate = new BigDecimal(c.path("rate").asText("0")).setScale(3, RoundingMode.HALF_UP);
            BigDecimal interest = balance.multiply(rate).multiply(BigDecimal.valueOf(c.path("openedDaysAgo").asLong(0)))
                .divide(BigDecimal.valueOf(36500), 2, RoundingMode.HALF_UP);
            ObjectNode o = certs.addObject();
            o.put("balance", balance);
            o.put("rate", rate.toPlainString());
            o.put("availableBalance", balance);
            o.put("totalInterest", interest);
            o.put("maturationDate", today.plusDays(c.path("maturesInDays").asLong(0)).toString());
            o.put("suffix", c.path("suffix").asText());
            o.put("description", c.path("description").asText());
            o.put("certGroup", c.path("certGroup").asText("DEFAULT"));
            o.put("suffixColor", c.path("suffixColor").asText());
            o.put("favorite", c.path("favorite").asBoolean(false));
        }
        return out;
    }

    // ---- message center ------------------------------------------------------------------------

    /** The user's current message-center items: seeded broadcasts plus items derived from loans, logins and secure mail. */
    private List<ObjectNode> messages(Session s) {
        ObjectNode user = user(s);
        List<ObjectNode> out = new ArrayList<>();
        for (JsonNode m : user.path("messages")) out.add(((ObjectNode) m).deepCopy());

        int invalid = failedLoginsBeforeLastLogin.getOrDefault(s.username, 0);
        if (invalid > 0) out.add(mapper.createObjectNode().put("type", "INVALID_LOGINS").put("guid", "INVALID_LOGINS").put("invalidLogins", invalid));

        LocalDate today = today();
        ArrayNode due = mapper.createArrayNode();
        ArrayNode pastDue = mapper.createArrayNode();
        for (JsonNode ln : currentAccount(s).path("loans")) {
            if (!ln.has("paymentAmount") || ln.path("paymentSatisfied").asBoolean(false)) continue;
            long days = ln.path("dueInDays").asLong(0);
            BigDecimal delinquent = money(ln.path("amountDelinquent"));
            ObjectNode info = mapper.createObjectNode()
                .put("description", ln.path("description").asText())
                .put("suffix", ln.path("suffix").asText())
                .put("dueDate", today.plusDays(days).toString());
            if (days < 0 || delinquent.signum() > 0) {
                pastDue.add(info.put("payment", delinquent.signum() > 0 ? delinquent : money(ln.path("paymentAmount"))));
            } else if (days <= LOAN_DUE_WINDOW_DAYS) {
                due.add(info.put("payment", money(ln.path("paymentAmount"))));
            }
        }
        if (!due.isEmpty()) {
            ObjectNode m = mapper.createObjectNode().put("type", "LOAN_DUE").put("guid", "LOAN_DUE");
            m.set("loans", due);
            out.add(m);
        }
        if (!pastDue.isEmpty()) {
            ObjectNode m = mapper.createObjectNode().put("type", "LOAN_PAST_DUE").put("guid", "LOAN_PAST_DUE");
            m.set("loans", pastDue);
            out.add(m);
        }
        if (user.path("unreadSecureMessages").asInt(0) > 0) {
            out.add(mapper.createObjectNode().put("type", "SECURE_MESSAGE").put("guid", "SECURE_MESSAGE"));
        }
        return out;
    }

    /** GET message-center: each item carries "dismissed" for this user. */
    synchronized ObjectNode messageCenter(Session s) {
        Set<String> gone = dismissed.getOrDefault(s.username, Set.of());
        ArrayNode list = mapper.createArrayNode();
        for (ObjectNode m : messages(s)) list.add(m.put("dismissed", gone.contains(m.path("guid").asText())));
        ObjectNode out = mapper.createObjectNode();
        out.set("messages", list);
        return out;
    }

    /** PUT message-center/dismiss/{guid}: marks one of the user's current items dismissed. */
    synchronized void dismiss(Session s, String guid) {
        boolean known = false;
        for (ObjectNode m : messages(s)) known |= m.path("guid").asText().equals(guid);
        if (!known) throw new ApiException(404, ApiException.NOT_FOUND, "No message " + guid);
        dismissed.computeIfAbsent(s.username, k -> new HashSet<>()).add(guid);
    }
}
