// The stand-in bank server for tests and local runs, NOT the real Tortanix bank server.
package com.tortanix.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * The member's profile at the stand-in bank: password and username (with the bank's rules), default membership,
 * sub-account nicknames, colours and favourites, devices, e-mail addresses with their verification codes and
 * statement flags, overdraft (Reg E) opt-in and remote card controls. Callers hold the bank's lock.
 */
final class Profile {
    private static final Set<String> EMAIL_FLAGS = Set.of("STATEMENTS", "RECEIPTS", "NOTICES", "CREDIT_CARD", "MAILINGS", "E_ALERTS", "HELOC", "CARD_SECURITY_OPT_OUT");
    private static final List<String> STATEMENT_FLAGS = List.of("STATEMENTS", "NOTICES", "CREDIT_CARD", "HELOC", "MAILINGS", "E_ALERTS", "RECEIPTS");

    private final Bank bank;
    private final ObjectMapper mapper;
    private final JsonNode rules;
    private final SecureRandom random = new SecureRandom();

    Profile(Bank bank, JsonNode rules) {
        this.bank = bank;
        this.mapper = bank.mapper();
        this.rules = rules;
    }

    private static ApiException bad(String message) {
        return new ApiException(400, ApiException.BAD_REQUEST, message);
    }

    private ArrayNode array(ObjectNode node, String name) {
        return node.has(name) ? (ArrayNode) node.path(name) : node.putArray(name);
    }

    // ---- password and username -----------------------------------------------------------------

    /** GET settings/password-requirements. */
    ObjectNode passwordRules() {
        return rules.path("password").deepCopy();
    }

    /** GET settings/username-requirements. */
    ObjectNode usernameRules() {
        return rules.path("username").deepCopy();
    }

    /** The first rule the password breaks, or null. */
    String passwordProblem(ObjectNode user, String password) {
        JsonNode r = rules.path("password");
        long letters = password.chars().filter(Character::isLetter).count();
        long lower = password.chars().filter(Character::isLowerCase).count();
        long upper = password.chars().filter(Character::isUpperCase).count();
        long digits = password.chars().filter(Character::isDigit).count();
        long special = password.chars().filter(c -> !Character.isLetterOrDigit(c)).count();
        int variety = (lower > 0 ? 1 : 0) + (upper > 0 ? 1 : 0) + (digits > 0 ? 1 : 0) + (special > 0 ? 1 : 0);
        if (password.length() < r.path("minLength").asInt(0)) return "The password is too short";
        if (r.path("maxLength").asInt(0) > 0 && password.length() > r.path("maxLength").asInt()) return "The password is too long";
        if (letters < r.path("minLetters").asInt(0)) return "The password needs more letters";
        if (lower < r.path("minLowercase").asInt(0)) return "The password needs more lower-case letters";
        if (upper < r.path("minUppercase").asInt(0)) return "The password needs more capital letters";
        if (digits < r.path("minDigits").asInt(0)) return "The password needs more digits";
        if (special < r.path("minSpecialCharacters").asInt(0)) return "The password needs more special characters";
        if (variety < r.path("minCharacterVariety").asInt(0)) return "The password needs more kinds of characters";
        int recent = r.path("disallowMostRecentPasswords").asInt(0);
        List<JsonNode> old = new java.util.ArrayList<>();
        user.path("previousPasswords").forEach(old::add);
        if (password.equals(user.path("password").asText())) return "The password was used before";
        for (int i = Math.max(0, old.size() - recent); i < old.size(); i++) if (old.get(i).asText().equals(password)) return "The password was used before";
        return null;
    }

    private void setPassword(ObjectNode user, String password, String verify) {
        if (!password.equals(verify)) throw bad("The passwords don't match");
        String problem = passwordProblem(user, password);
        if (problem != null) throw bad(problem);
        array(user, "previousPasswords").add(user.path("password").asText());
        user.put("password", password);
    }

    private void setUsername(Bank.Session s, String name) {
        JsonNode r = rules.path("username");
        long alpha = name.chars().filter(Character::isLetter).count();
        long numeric = name.chars().filter(Character::isDigit).count();
        long special = name.chars().filter(c -> !Character.isLetterOrDigit(c)).count();
        if (name.length() < r.path("minLength").asInt(0) || alpha < r.path("minAlpha").asInt(0) || numeric < r.path("minNumeric").asInt(0)
            || special < r.path("minSpecialCharacters").asInt(0)) {
            throw bad("The username does not meet the requirements");
        }
        bank.rename(s, name.toLowerCase(Locale.ROOT));
    }

    /** Drops a finished login-process step. */
    private void stepDone(ObjectNode user, String step) {
        ArrayNode steps = array(user, "loginProcessSteps");
        for (int i = steps.size() - 1; i >= 0; i--) if (steps.get(i).asText().equals(step)) steps.remove(i);
    }

    /** POST login/password {newPassword, verifyPassword}: the forced change of the login process. */
    void loginPassword(Bank.Session s, JsonNode body) {
        ObjectNode user = bank.user(s);
        setPassword(user, body.path("newPassword").asText(), body.path("verifyPassword").asText());
        stepDone(user, "CHANGE_PASSWORD");
    }

    /** POST login/username {newUsername}. */
    void loginUsername(Bank.Session s, JsonNode body) {
        setUsername(s, body.path("newUsername").asText().trim());
        stepDone(bank.user(s), "CHANGE_USERNAME");
    }

    /** POST settings/password {currentPassword, newPassword, verifyPassword}. */
    void changePassword(Bank.Session s, JsonNode body) {
        ObjectNode user = bank.user(s);
        if (!user.path("password").asText().equals(body.path("currentPassword").asText())) throw new ApiException(400, ApiException.INVALID_CREDENTIALS, "The current password is wrong");
        setPassword(user, body.path("newPassword").asText(), body.path("verifyPassword").asText());
    }

    /** POST settings/username {newUsername, verifyPassword}. */
    void changeUsername(Bank.Session s, JsonNode body) {
        if (!bank.user(s).path("password").asText().equals(body.path("verifyPassword").asText())) throw new ApiException(400, ApiException.INVALID_CREDENTIALS, "The password is wrong");
        setUsername(s, body.path("newUsername").asText().trim());
    }

    // ---- memberships and sub-accounts ------------------------------------------------------------

    /** POST account/default {account}. */
    void defaultAccount(Bank.Session s, JsonNode body) {
        String number = body.path("account").asText();
        ObjectNode user = bank.user(s);
        boolean mine = false;
        for (JsonNode a : user.path("accounts")) mine |= a.path("accountNumber").asText().equals(number);
        if (!mine) throw new ApiException(404, ApiException.NOT_FOUND, "No account " + number);
        user.put("defaultAccountNumber", number);
    }

    /** POST account/suffix/{suffix}/description {suffixDescription}; DELETE restores the bank's name. */
    void describe(Bank.Session s, String suffix, JsonNode body) {
        ObjectNode sub = bank.ledger(s).sub(suffix);
        if (!sub.has("bankDescription")) sub.put("bankDescription", sub.path("description").asText());
        if (body == null) {
            sub.put("description", sub.path("bankDescription").asText());
        } else {
            String name = body.path("suffixDescription").asText("").trim();
            if (name.isEmpty() || name.length() > 40) throw bad("The nickname must have 1 to 40 characters");
            sub.put("description", name);
        }
    }

    /** GET account/suffix/get-colors: the palette the member may pick from. */
    ObjectNode colors() {
        ObjectNode out = mapper.createObjectNode();
        out.set("colors", rules.path("suffixColors").deepCopy());
        return out;
    }

    /** GET account/suffix/customization. */
    ObjectNode customization(Bank.Session s) {
        ObjectNode out = mapper.createObjectNode();
        ArrayNode list = out.putArray("suffixes");
        for (String group : List.of("shares", "loans", "certs")) {
            for (JsonNode sub : bank.currentAccount(s).path(group)) {
                list.addObject().put("suffix", sub.path("suffix").asText()).put("favorite", sub.path("favorite").asBoolean(false)).put("color", sub.path("suffixColor").asText(null));
            }
        }
        return out;
    }

    /** POST account/suffix/color {suffix, color}: one of the palette's colours. */
    void color(Bank.Session s, JsonNode body) {
        String color = body.path("color").asText().replace("#", "").toUpperCase(Locale.ROOT);
        boolean known = false;
        for (JsonNode c : rules.path("suffixColors")) known |= c.asText().replace("#", "").equalsIgnoreCase(color);
        if (!known) throw bad("Unknown colour " + color);
        bank.ledger(s).sub(body.path("suffix").asText()).put("suffixColor", color);
    }

    /** POST account/suffix/favorite {suffix, favorite}. */
    void favorite(Bank.Session s, JsonNode body) {
        bank.ledger(s).sub(body.path("suffix").asText()).put("favorite", body.path("favorite").asBoolean(false));
    }

    // ---- devices --------------------------------------------------------------------------------

    private ObjectNode device(Bank.Session s, String id) {
        for (JsonNode d : bank.user(s).path("devices")) if (d.path("id").asText().equals(id)) return (ObjectNode) d;
        throw new ApiException(404, ApiException.NOT_FOUND, "No device " + id);
    }

    /** GET devices. */
    ObjectNode devices(Bank.Session s) {
        ObjectNode out = mapper.createObjectNode();
        ArrayNode list = out.putArray("devices");
        for (JsonNode d : bank.user(s).path("devices")) {
            list.addObject().put("id", d.path("id").asText()).put("deviceName", d.path("name").asText())
                .put("creationDate", bank.today().minusDays(d.path("addedDaysAgo").asLong(0)).toString())
                .put("isActivated", d.path("activated").asBoolean(true)).put("isMobile", d.path("mobile").asBoolean(true));
        }
        return out;
    }

    /** POST devices/activate | devices/deactivate {deviceID}. */
    void activate(Bank.Session s, JsonNode body, boolean on) {
        device(s, body.path("deviceID").asText()).put("activated", on);
    }

    /** POST devices/device-name {deviceID, deviceName}. */
    void renameDevice(Bank.Session s, JsonNode body) {
        String name = body.path("deviceName").asText("").trim();
        if (name.isEmpty()) throw bad("The device name is empty");
        device(s, body.path("deviceID").asText()).put("name", name);
    }

    /** POST devices/delete {deviceIds[{id}]}. */
    void deleteDevices(Bank.Session s, JsonNode body) {
        ArrayNode list = array(bank.user(s), "devices");
        for (JsonNode id : body.path("deviceIds")) list.remove(indexOf(list, device(s, id.path("id").asText())));
    }

    private static int indexOf(ArrayNode list, JsonNode item) {
        for (int i = 0; i < list.size(); i++) if (list.get(i) == item) return i;
        return -1;
    }

    // ---- e-mail ---------------------------------------------------------------------------------

    private String statementMethod(ObjectNode user) {
        for (JsonNode e : user.path("emails")) for (JsonNode f : e.path("emailFlags")) if (f.asText().equals("STATEMENTS")) return "ELECTRONIC";
        return "PAPER";
    }

    /** GET emails. */
    ObjectNode emails(Bank.Session s) {
        ObjectNode user = bank.user(s);
        ObjectNode out = mapper.createObjectNode();
        ArrayNode list = out.putArray("emails");
        for (JsonNode e : array(user, "emails")) {
            ObjectNode o = list.addObject().put("id", e.path("id").asText()).put("address", e.path("address").asText());
            o.set("emailFlags", e.path("emailFlags").deepCopy());
            if (e.has("securityLabel")) o.put("securityLabel", e.path("securityLabel").asText());
        }
        ArrayNode flags = out.putArray("enabledEmailFlags");
        EMAIL_FLAGS.stream().sorted().forEach(flags::add);
        out.put("verifyEmailAddressBeforeAdding", rules.path("verifyEmailAddressBeforeAdding").asBoolean(true));
        return out;
    }

    /** POST emails/request-verification {address, verifyForStatements}: a code is "sent" (kept for the address). */
    void requestVerification(Bank.Session s, JsonNode body) {
        String address = body.path("address").asText("").trim();
        if (!address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw bad("The e-mail address is not valid");
        ObjectNode codes = bank.user(s).has("emailCodes") ? (ObjectNode) bank.user(s).path("emailCodes") : bank.user(s).putObject("emailCodes");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(address.toLowerCase(Locale.ROOT), code);
        bank.security.mail(address, code);
    }

    /** POST emails/save {email, verificationCode?, enableAllStatementFlags}: adds or edits an address. */
    ObjectNode saveEmail(Bank.Session s, JsonNode body) {
        ObjectNode user = bank.user(s);
        String before = statementMethod(user);
        JsonNode e = body.path("email");
        String address = e.path("address").asText("").trim();
        if (!address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw bad("The e-mail address is not valid");
        ObjectNode target = null;
        for (JsonNode old : array(user, "emails")) if (e.hasNonNull("id") && old.path("id").asText().equals(e.path("id").asText())) target = (ObjectNode) old;
        boolean newAddress = target == null || !target.path("address").asText().equalsIgnoreCase(address);
        if (newAddress && rules.path("verifyEmailAddressBeforeAdding").asBoolean(true)) {
            String code = user.path("emailCodes").path(address.toLowerCase(Locale.ROOT)).asText(null);
            if (code == null || !code.equals(body.path("verificationCode").asText())) throw bad("The verification code is wrong");
            ((ObjectNode) user.path("emailCodes")).remove(address.toLowerCase(Locale.ROOT));
        }
        if (target == null) target = array(user, "emails").addObject().put("id", UUID.randomUUID().toString());
        target.put("address", address);
        ArrayNode flags = target.putArray("emailFlags");
        for (JsonNode f : e.path("emailFlags")) {
            if (!EMAIL_FLAGS.contains(f.asText())) throw bad("Unknown e-mail flag " + f.asText());
            flags.add(f.asText());
        }
        if (body.path("enableAllStatementFlags").asBoolean(false)) {
            for (String f : STATEMENT_FLAGS) {
                boolean has = false;
                for (JsonNode x : flags) has |= x.asText().equals(f);
                if (!has) flags.add(f);
            }
        }
        if (statementMethod(user).equals("ELECTRONIC")) bank.postStepDone(s, "EMAIL_STATEMENT_SIGN_UP");
        return mapper.createObjectNode().put("statementsBeforeChange", before).put("statementsAfterChange", statementMethod(user));
    }

    /** DELETE emails/{id}. */
    ObjectNode deleteEmail(Bank.Session s, String id) {
        ObjectNode user = bank.user(s);
        String before = statementMethod(user);
        ArrayNode list = array(user, "emails");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).path("id").asText().equals(id)) {
                list.remove(i);
                return mapper.createObjectNode().put("statementsBeforeChange", before).put("statementsAfterChange", statementMethod(user));
            }
        }
        throw new ApiException(404, ApiException.NOT_FOUND, "No e-mail " + id);
    }

    /** POST emails/review-date: the member confirmed the addresses; the reminder stops until it is due again. */
    void reviewed(Bank.Session s) {
        bank.user(s).put("emailsReviewedOn", bank.today().toString());
        bank.postStepDone(s, "EMAIL_ADDRESS_VERIFICATION");
    }

    /** POST account/delete-profile: ends the member's online profile (its log-in no longer works) and its sessions; the memberships stay. */
    void deleteProfile(Bank.Session s) {
        bank.user(s).put("status", "DELETED");
        bank.endSessions(s.username);
    }

    // ---- Reg E and remote cards -----------------------------------------------------------------

    /** GET regulation-e: the checking shares not yet opted in. */
    ObjectNode regE(Bank.Session s) {
        ObjectNode out = mapper.createObjectNode();
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode sh : bank.currentAccount(s).path("shares")) {
            if (sh.path("shareGroup").asText().equals("CHECKING") && !sh.has("regEOptIn")) {
                list.addObject().put("suffix", sh.path("suffix").asText()).put("description", sh.path("description").asText());
            }
        }
        out.put("dorriLorPromptAll", list.size() > 1);
        out.set("dorriLorSuffixes", list);
        return out;
    }

    /** POST regulation-e {dorriLorEnabled, enabledSuffixes[{suffix}], disabledSuffixes[{suffix}]}. */
    void setRegE(Bank.Session s, JsonNode body) {
        for (JsonNode x : body.path("enabledSuffixes")) bank.ledger(s).sub(x.path("suffix").asText()).put("regEOptIn", true);
        for (JsonNode x : body.path("disabledSuffixes")) bank.ledger(s).sub(x.path("suffix").asText()).put("regEOptIn", false);
        if (body.path("dorriLorEnabled").asBoolean(false) || body.path("optInAll").asBoolean(false)) {
            for (JsonNode sh : bank.currentAccount(s).path("shares")) if (sh.path("shareGroup").asText().equals("CHECKING")) ((ObjectNode) sh).put("regEOptIn", true);
        }
        bank.postStepDone(s, "REGULATION_E_OPT_IN");
    }

    /** GET remote-card. */
    ObjectNode cards(Bank.Session s) {
        ObjectNode out = mapper.createObjectNode();
        ArrayNode list = out.putArray("cardList");
        for (JsonNode c : bank.user(s).path("cards")) {
            String n = c.path("number").asText();
            list.addObject().put("number", "XXXXXXXXXXXX" + n.substring(n.length() - 4)).put("status", c.path("status").asText())
                .put("cardHolder", c.path("cardHolder").asText(null)).put("cardTypeDescription", c.path("type").asText(null));
        }
        out.set("flags", rules.path("cardFlags").deepCopy());
        out.set("submitWarningMap", rules.path("cardSubmitWarnings").deepCopy());
        out.set("permanentWarningMap", rules.path("cardPermanentWarnings").deepCopy());
        return out;
    }

    /** POST remote-card {number, statusFlag}: only to a status the member may use, and never away from a permanent one. */
    void setCard(Bank.Session s, JsonNode body) {
        String last4 = body.path("number").asText();
        last4 = last4.length() >= 4 ? last4.substring(last4.length() - 4) : last4;
        boolean usable = false;
        for (JsonNode f : rules.path("cardFlags")) usable |= f.path("status").asText().equals(body.path("statusFlag").asText()) && f.path("isUserUsable").asBoolean(false);
        if (!usable) throw bad("That status can't be set here");
        for (JsonNode c : bank.user(s).path("cards")) {
            if (c.path("number").asText().endsWith(last4)) {
                if (rules.path("cardPermanentWarnings").has(c.path("status").asText())) throw bad("This card can't be changed any more");
                ((ObjectNode) c).put("status", body.path("statusFlag").asText());
                return;
            }
        }
        throw new ApiException(404, ApiException.NOT_FOUND, "No card " + last4);
    }
}
