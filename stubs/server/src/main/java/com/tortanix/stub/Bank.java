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
        String username;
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
    /** The card-funded ("Beyond") payment settings: who may be paid, the limit and the fee. */
    final JsonNode beyond;
    private final Map<String, ObjectNode> users = new LinkedHashMap<>();
    private final Map<String, LocalDateTime> lastLogin = new HashMap<>();
    private final Map<String, Integer> failedLogins = new HashMap<>();
    private final Map<String, Integer> failedLoginsBeforeLastLogin = new HashMap<>();
    private final Map<String, Set<String>> dismissed = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Ledger> ledgers = new HashMap<>();
    final Messaging messaging;
    final Documents documents;
    final BillPay billPay;
    final Deposits deposits;
    final Profile profile;
    final Security security;
    final Access access;

    Bank(ObjectMapper mapper, JsonNode seed, Clock clock) {
        this.mapper = mapper;
        this.clock = clock;
        this.publicConfig = seed.path("publicConfig");
        this.i18n = seed.path("i18n");
        this.systemStatus = seed.path("systemStatus");
        this.downtimeMessages = seed.path("downtimeMessages");
        this.beyond = seed.path("beyond");
        this.messaging = new Messaging(this);
        this.documents = new Documents(this, seed.path("disclosures"));
        this.billPay = new BillPay(this);
        this.deposits = new Deposits(this, seed.path("remoteDeposit"));
        this.profile = new Profile(this, seed.path("rules"));
        this.security = new Security(this, seed.path("securityImages"));
        this.access = new Access(this, seed.path("locations"));
        LocalDateTime now = now();
        for (JsonNode u : seed.path("users")) {
            String key = u.path("username").asText().toLowerCase(Locale.ROOT);
            users.put(key, ((ObjectNode) u).deepCopy());
            lastLogin.put(key, now.minusDays(u.path("lastLoginDaysAgo").asLong(1)));
            for (JsonNode a : users.get(key).path("accounts")) ledgers.put(a.path("accountNumber").asText(), new Ledger(mapper, a, today()));
        }
    }

    private LocalDateTime now() {
        return LocalDateTime.now(clock).truncatedTo(ChronoUnit.SECONDS);
    }

    LocalDate today() {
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

    JsonNode feature(String name) {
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
            boolean wraps = !end.isAfter(start); // past midnight; a window that ends when it starts lasts all day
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
            case "DELETED" -> throw new ApiException(401, ApiException.INVALID_CREDENTIALS, "Invalid username or password");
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
        ArrayNode steps = out.putArray("loginProcessSteps");
        for (JsonNode step : user.path("loginProcessSteps")) {
            if (step.asText().equals("SHOW_DISCLOSURE") && Documents.agreed(user, "UNIVERSAL")) continue;
            if (step.asText().equals("HRA") && device(user, deviceId) != null) continue;
            steps.add(step);
        }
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

    /** POST logout: ends the session; one that is already gone (expired, ended, never known) is ended too. */
    synchronized void logout(String id) {
        if (id != null) sessions.remove(id);
    }

    /** Ends every session of a user (e.g. when the online profile is deleted). */
    synchronized void endSessions(String username) {
        sessions.values().removeIf(s -> s.username.equals(username));
    }

    ObjectNode user(Session s) {
        return users.get(s.username);
    }

    private JsonNode device(JsonNode user, String deviceId) {
        if (deviceId == null) return null;
        // A deregistered (deactivated) device no longer counts as registered.
        for (JsonNode d : user.path("devices")) if (d.path("id").asText().equals(deviceId) && d.path("activated").asBoolean(true)) return d;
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

    JsonNode currentAccount(Session s) {
        for (JsonNode a : user(s).path("accounts")) {
            if (a.path("accountNumber").asText().equals(s.currentAccountNumber)) return a;
        }
        throw new ApiException(404, ApiException.NOT_FOUND, "No account " + s.currentAccountNumber);
    }

    static BigDecimal money(JsonNode n) {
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
            o.put("availableBalance", available(account, sh.path("suffix").asText()));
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
        if (messaging.unread(s) > 0) {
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

    // ---- history, holds, pending ACH, NSF, YTD ---------------------------------------------------

    /** The user who holds a membership, or null. */
    ObjectNode ownerOf(String accountNumber) {
        for (ObjectNode u : users.values()) {
            for (JsonNode a : u.path("accounts")) if (a.path("accountNumber").asText().equals(accountNumber)) return u;
        }
        return null;
    }

    /** A membership (its sub-accounts) by number, or null. */
    JsonNode membership(String accountNumber) {
        ObjectNode owner = ownerOf(accountNumber);
        if (owner == null) return null;
        for (JsonNode a : owner.path("accounts")) if (a.path("accountNumber").asText().equals(accountNumber)) return a;
        return null;
    }

    Ledger ledgerOf(String accountNumber) {
        return ledgers.get(accountNumber);
    }

    ObjectMapper mapper() {
        return mapper;
    }

    /** What can leave a sub-account now: shares less required balance and holds, credit lines up to the limit. */
    BigDecimal available(JsonNode account, String suffix) {
        JsonNode sub = ledgers.get(account.path("accountNumber").asText()).sub(suffix);
        BigDecimal balance = money(sub.path("balance"));
        if (ledgers.get(account.path("accountNumber").asText()).group(suffix).equals("loans")) {
            return sub.has("creditLimit") ? positive(money(sub.path("creditLimit")).subtract(balance)) : BigDecimal.ZERO.setScale(2);
        }
        return positive(balance.subtract(money(sub.path("requiredBalance"))).subtract(holdsOn(account, suffix)));
    }

    Ledger ledger(Session s) {
        currentAccount(s);
        return ledgers.get(s.currentAccountNumber);
    }

    BigDecimal holdsOn(JsonNode account, String suffix) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (JsonNode h : account.path("holdItems")) if (h.path("suffix").asText().equals(suffix)) sum = sum.add(money(h.path("amount")));
        return sum;
    }

    /** GET history/{suffix} (month null: the current month) and history/{suffix}/date-filter/{year}/{month}. */
    synchronized ObjectNode history(Session s, String suffix, java.time.YearMonth month) {
        return ledger(s).month(suffix, month == null ? java.time.YearMonth.from(today()) : month);
    }

    /** POST history/filter {suffix, filterInfo}. */
    synchronized ObjectNode historyFilter(Session s, JsonNode body) {
        if (!body.path("suffix").isTextual()) throw new ApiException(400, ApiException.INVALID_BODY, "suffix is required");
        return ledger(s).filter(body.path("suffix").asText(), body.path("filterInfo"), today());
    }

    /** POST history/deposit-detail {suffix, year, month, day, referenceNumber}. */
    synchronized ObjectNode depositDetail(Session s, JsonNode body) {
        if (!body.path("suffix").isTextual() || !body.path("referenceNumber").isTextual()) {
            throw new ApiException(400, ApiException.INVALID_BODY, "suffix and referenceNumber are required");
        }
        return ledger(s).depositDetail(body);
    }

    /** GET history/deposit-detail/check/image/{suffix}/{ref}/{year}/{month}/{day}/{index}. */
    synchronized byte[] depositCheckImage(Session s, List<String> path) {
        return ledger(s).depositCheckImage(path.get(0), path.get(1), path.get(2), path.get(3), path.get(4), path.get(5));
    }

    /** GET history/check/image/{suffix}/{checkNumber}: a history record's checkImageURL. */
    synchronized byte[] paidCheckImage(Session s, String suffix, String checkNumber) {
        return ledger(s).paidCheckImage(suffix, checkNumber);
    }

    /** POST v6 history/paginate. */
    synchronized ObjectNode historyPage(Session s, JsonNode body) {
        if (!body.path("suffix").isTextual()) throw new ApiException(400, ApiException.INVALID_BODY, "suffix is required");
        return ledger(s).page(body);
    }

    private ObjectNode hold(JsonNode h, Ledger l) {
        LocalDate today = today();
        LocalDate placed = today.minusDays(h.path("placedDaysAgo").asLong(0));
        LocalDate release = today.plusDays(h.path("releaseInDays").asLong(0));
        return mapper.createObjectNode().put("amount", money(h.path("amount")))
            .put("initialHoldDateISO", placed.toString()).put("releaseDateISO", release.toString())
            .put("days", (int) ChronoUnit.DAYS.between(placed, release))
            .put("suffix", h.path("suffix").asText()).put("suffixDescription", l.sub(h.path("suffix").asText()).path("description").asText())
            .put("reason", h.path("reason").asText()).put("location", h.path("location").asText())
            .put("debitCreditCode", h.path("debitCreditCode").asText("DEBIT"));
    }

    private ObjectNode pendingAch(JsonNode p, Ledger l) {
        LocalDate effective = today().plusDays(p.path("effectiveInDays").asLong(0));
        ObjectNode o = mapper.createObjectNode().put("amount", money(p.path("amount")))
            .put("suffix", p.path("suffix").asText()).put("suffixDescription", l.sub(p.path("suffix").asText()).path("description").asText())
            .put("effectiveDate", effective.toString()).put("traceNumber", p.path("traceNumber").asText())
            .put("terminalTime", p.path("terminalTime").asText("00:00")).put("companyName", p.path("companyName").asText())
            .put("debitCreditCode", p.path("debitCreditCode").asText("CREDIT")).put("settlementDate", effective.toString())
            .put("earlyPostAllowed", p.path("earlyPostAllowed").asBoolean(false));
        if (p.has("earlyPostFee")) o.put("earlyPostFee", money(p.path("earlyPostFee")));
        return o;
    }

    /** GET holds-pledges-ach. */
    synchronized ObjectNode holdsPledgesAch(Session s) {
        JsonNode account = currentAccount(s);
        Ledger l = ledger(s);
        LocalDate today = today();
        ObjectNode out = mapper.createObjectNode();
        ArrayNode holds = out.putArray("holds");
        for (JsonNode h : account.path("holdItems")) holds.add(hold(h, l));
        ArrayNode ach = out.putArray("pendingACH");
        for (JsonNode p : account.path("pendingAch")) ach.add(pendingAch(p, l));
        ArrayNode pledges = out.putArray("pledges");
        for (JsonNode p : account.path("pledges")) {
            ObjectNode o = pledges.addObject().put("initialPledgeDateISO", today.minusDays(p.path("pledgedDaysAgo").asLong(0)).toString())
                .put("originalAmount", money(p.path("originalAmount"))).put("currentAmount", money(p.path("currentAmount")))
                .put("suffix", p.path("suffix").asText()).put("suffixDescription", l.sub(p.path("suffix").asText()).path("description").asText())
                .put("loanNumber", p.path("loanNumber").asText());
            if (p.has("releaseInDays")) o.put("releaseDateISO", today.plusDays(p.path("releaseInDays").asLong()).toString());
        }
        ArrayNode credits = out.putArray("pendingCredits");
        for (JsonNode c : account.path("pendingCredits")) {
            credits.addObject().put("suffix", c.path("suffix").asText())
                .put("suffixDescription", l.sub(c.path("suffix").asText()).path("description").asText())
                .put("amount", money(c.path("amount")).toPlainString())
                .put("notificationReceivedDate", today.minusDays(c.path("receivedDaysAgo").asLong(0)).toString())
                .put("merchant", c.path("merchant").asText());
        }
        return out;
    }

    /** GET history/{suffix}/pending-transactions: the suffix's pending ACH items and holds. */
    synchronized ObjectNode pendingTransactions(Session s, String suffix) {
        JsonNode account = currentAccount(s);
        Ledger l = ledger(s);
        l.sub(suffix);
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode p : account.path("pendingAch")) {
            if (!p.path("suffix").asText().equals(suffix)) continue;
            ObjectNode item = list.addObject().put("amount", money(p.path("amount")).multiply(BigDecimal.valueOf(p.path("debitCreditCode").asText("CREDIT").equals("DEBIT") ? -1 : 1)))
                .put("type", "PENDINGACH").put("description", p.path("companyName").asText());
            item.set("pendingACH", pendingAch(p, l));
        }
        for (JsonNode h : account.path("holdItems")) {
            if (!h.path("suffix").asText().equals(suffix)) continue;
            ObjectNode item = list.addObject().put("amount", money(h.path("amount")).negate()).put("type", "TRANSACTION")
                .put("description", h.path("reason").asText());
            item.set("hold", hold(h, l));
        }
        ObjectNode out = mapper.createObjectNode();
        out.set("pendingTransactions", list);
        return out;
    }

    /** GET settings/achEarlyPay/inquiry and POST settings/achEarlyPay/enrollment-status {isEarlyOptIn}. */
    synchronized ObjectNode achEarlyPay(Session s, JsonNode body) {
        ObjectNode user = user(s);
        if (body != null) {
            if (!body.path("isEarlyOptIn").isBoolean()) throw new ApiException(400, ApiException.INVALID_BODY, "isEarlyOptIn is required");
            user.put("achEarlyPayOptIn", body.path("isEarlyOptIn").asBoolean());
        }
        return mapper.createObjectNode().put("isEarlyOptIn", user.path("achEarlyPayOptIn").asBoolean(false));
    }

    /** POST holds-pledges-ach/achEarlyPay/transaction {suffix, traceNumber}: posts an allowed pending credit now, less its fee. */
    synchronized void achEarlyPost(Session s, JsonNode body) {
        if (!user(s).path("achEarlyPayOptIn").asBoolean(false)) throw new ApiException(403, ApiException.BAD_REQUEST, "Not enrolled in ACH early pay");
        ArrayNode pending = (ArrayNode) currentAccount(s).path("pendingAch");
        for (int i = 0; i < pending.size(); i++) {
            JsonNode p = pending.get(i);
            if (!p.path("suffix").asText().equals(body.path("suffix").asText()) || !p.path("traceNumber").asText().equals(body.path("traceNumber").asText())) continue;
            if (!p.path("earlyPostAllowed").asBoolean(false) || !p.path("debitCreditCode").asText("CREDIT").equals("CREDIT")) {
                throw new ApiException(400, ApiException.BAD_REQUEST, "This item can't be posted early");
            }
            Ledger l = ledger(s);
            l.post(p.path("suffix").asText(), today(), money(p.path("amount")), p.path("companyName").asText(), "DIRECT_DEPOSIT");
            if (money(p.path("earlyPostFee")).signum() > 0) l.post(p.path("suffix").asText(), today(), money(p.path("earlyPostFee")).negate(), "ACH early pay fee", "FEE");
            pending.remove(i);
            return;
        }
        throw new ApiException(404, ApiException.NOT_FOUND, "No pending ACH " + body.path("traceNumber").asText());
    }

    /** GET outstanding-nsf. */
    synchronized ObjectNode outstandingNsf(Session s) {
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode n : currentAccount(s).path("nsf")) {
            list.addObject().put("suffix", n.path("suffix").asText()).put("draftAmount", money(n.path("draftAmount")))
                .put("draftNum", n.path("draftNum").asText()).put("traceNum", n.path("traceNum").asText());
        }
        ObjectNode out = mapper.createObjectNode();
        out.set("nonSufficientFunds", list);
        return out;
    }

    /** GET ytd. */
    synchronized ObjectNode ytd(Session s) {
        ObjectNode out = mapper.createObjectNode();
        out.set("accounts", ledger(s).ytd(today()));
        return out;
    }

    /** POST account {account}: switches the session to another of the user's memberships. */
    synchronized ObjectNode switchAccount(Session s, JsonNode body) {
        String number = body.path("account").asText();
        boolean mine = false;
        for (JsonNode a : user(s).path("accounts")) mine |= a.path("accountNumber").asText().equals(number);
        if (!mine) throw new ApiException(404, ApiException.NOT_FOUND, "No account " + number);
        s.currentAccountNumber = number;
        ObjectNode info = userInfo(s);
        ObjectNode out = mapper.createObjectNode();
        for (String f : List.of("firstName", "middleName", "lastName", "currentAccountNumber", "lastLoginISO", "lastLogin", "deviceName", "deviceID")) out.set(f, info.get(f));
        return out;
    }

    ObjectNode userByName(String username) {
        return users.get(username.toLowerCase(Locale.ROOT));
    }

    /** Every membership number the bank holds. */
    List<String> accountNumbers() {
        return new ArrayList<>(ledgers.keySet());
    }

    /** A member enrolled on the bank's web pages: their login and memberships join the bank. */
    synchronized void addUser(ObjectNode user) {
        String key = user.path("username").asText().toLowerCase(Locale.ROOT);
        users.put(key, user);
        lastLogin.put(key, now());
        for (JsonNode a : user.path("accounts")) ledgers.put(a.path("accountNumber").asText(), new Ledger(mapper, a, today()));
    }

    /** Gives the session's user a new (lower-case) username, keeping everything kept under the old one. */
    synchronized void rename(Session s, String name) {
        if (name.isEmpty() || users.containsKey(name)) throw new ApiException(400, ApiException.BAD_REQUEST, "That username is not available");
        String old = s.username;
        ObjectNode u = users.remove(old);
        u.put("username", name);
        users.put(name, u);
        lastLogin.put(name, lastLogin.remove(old));
        failedLogins.put(name, failedLogins.getOrDefault(old, 0));
        failedLoginsBeforeLastLogin.put(name, failedLoginsBeforeLastLogin.getOrDefault(old, 0));
        if (dismissed.containsKey(old)) dismissed.put(name, dismissed.remove(old));
        for (Session other : sessions.values()) if (other.username.equals(old)) other.username = name;
    }

    /** A post-login reminder the member has dealt with (or skipped) is not offered again. */
    synchronized void postStepDone(Session s, String step) {
        JsonNode steps = user(s).path("postLoginSteps");
        if (!steps.isArray()) return;
        for (int i = steps.size() - 1; i >= 0; i--) if (steps.get(i).asText().equals(step)) ((ArrayNode) steps).remove(i);
    }
}
