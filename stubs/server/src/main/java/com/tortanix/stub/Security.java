// The stand-in bank server for tests and local runs, NOT the real Tortanix bank server.
package com.tortanix.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Step-up authentication and account recovery at the stand-in bank: the member's security image and challenge
 * question, one-time codes sent by e-mail or SMS (to the mailbox below), TOTP (RFC 6238, HMAC-SHA1, 30 s, 6 digits),
 * device registration, security-profile enrolment, and the forgotten-password and forgotten-username flows.
 * Codes and mail go to an in-memory mailbox that tests read the way a member reads mail. Callers hold the bank's lock.
 */
final class Security {
    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    private final Bank bank;
    private final ObjectMapper mapper;
    private final JsonNode images;
    private final SecureRandom random = new SecureRandom();
    /** The last message sent to each address (e-mail address or phone number). */
    private final Map<String, String> mailbox = new HashMap<>();
    /** The code last sent to each session, for two-factor verification. */
    private final Map<String, String> codes = new HashMap<>();
    /** Pre-login forgotten-password sessions: id -> {user, contact, code}. */
    private final Map<String, ObjectNode> recoveries = new HashMap<>();

    Security(Bank bank, JsonNode images) {
        this.bank = bank;
        this.mapper = bank.mapper();
        this.images = images;
    }

    private static ApiException bad(String message) {
        return new ApiException(400, ApiException.BAD_REQUEST, message);
    }

    void mail(String address, String text) {
        mailbox.put(address.toLowerCase(Locale.ROOT), text);
    }

    String lastMail(String address) {
        return mailbox.get(address.toLowerCase(Locale.ROOT));
    }

    private String code() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    private static String mask(String address) {
        int at = address.indexOf('@');
        return at <= 1 ? address : address.charAt(0) + "***" + address.substring(at);
    }

    private JsonNode mfa(ObjectNode user) {
        return user.path("mfa");
    }

    // ---- step-up authentication -----------------------------------------------------------------

    /** GET mfa/authentication-info[?settingKey=]. */
    ObjectNode info(Bank.Session s) {
        ObjectNode user = bank.user(s);
        JsonNode m = mfa(user);
        ObjectNode out = mapper.createObjectNode();
        out.putNull("image");
        out.put("challengeQuestion", m.path("question").asText(null));
        out.put("captchaEnabled", false).put("captchaVerification", false).put("allowRegistration", true);
        ArrayNode emails = out.putArray("emailSecureContacts");
        int i = 0;
        for (JsonNode e : user.path("securityEmailLabels")) emails.addObject().put("description", "E-mail").put("id", String.valueOf(i++)).put("address", mask(e.asText()));
        ArrayNode phones = out.putArray("smsSecureContacts");
        i = 0;
        for (JsonNode p : m.path("phones")) phones.addObject().put("last4PhoneNumber", p.asText().substring(p.asText().length() - 4)).put("id", String.valueOf(i++));
        out.put("useImageSelect", m.has("image"));
        ArrayNode imgs = out.putArray("securityImages");
        if (m.has("image")) images.fieldNames().forEachRemaining(id -> imgs.addObject().put("id", id).put("content", Base64.getEncoder().encodeToString(image(id))));
        out.put("allowChallengeVerification", m.has("question")).put("allowSMSVerification", !phones.isEmpty()).put("allowSMSVerificationT2", false)
            .put("allowEmailVerification", !emails.isEmpty()).put("useEmailAuthCode", false).put("allowTotp", m.path("totpEnabled").asBoolean(false));
        return out;
    }

    /** A security image: a solid tile in the seeded colour. */
    byte[] image(String id) {
        if (!images.has(id)) throw new ApiException(404, ApiException.NOT_FOUND, "No image " + id);
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        var g = img.createGraphics();
        g.setColor(new Color(Integer.parseInt(images.path(id).asText(), 16)));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        return BankServer.encode(img, "png");
    }

    /**
     * POST mfa/captcha-preview {captchaWord}: the word as the member will see it at a challenge, drawn without
     * fonts: one 5x7 block glyph per character, its cells taken from the character's code, on a pale strip.
     */
    byte[] captchaPreview(JsonNode body) {
        String word = body.path("captchaWord").asText("");
        int n = Math.max(word.length(), 1);
        BufferedImage img = new BufferedImage(16 + 28 * n, 56, BufferedImage.TYPE_INT_RGB);
        var g = img.createGraphics();
        g.setColor(new Color(0xECEFF1));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new Color(0x37474F));
        for (int i = 0; i < word.length(); i++) {
            int bits = word.charAt(i) * 0x9E3779B1;
            for (int cell = 0; cell < 35; cell++) {
                if (((bits >>> (cell % 32)) & 1) != 0) g.fillRect(12 + 28 * i + 4 * (cell % 5), 14 + 4 * (cell / 5), 4, 4);
            }
        }
        g.dispose();
        return BankServer.encode(img, "png");
    }

    /** Marks the step-up passed for the key (or for the login when there is none) and registers the device if asked. */
    private void passed(Bank.Session s, String settingKey, boolean register, String deviceName) {
        s.verifiedKeys.add(settingKey == null ? "LOGIN" : settingKey);
        if (register && s.deviceId != null) {
            ObjectNode user = bank.user(s);
            ArrayNode devices = user.has("devices") ? (ArrayNode) user.path("devices") : user.putArray("devices");
            for (JsonNode d : devices) if (d.path("id").asText().equals(s.deviceId)) { ((ObjectNode) d).put("activated", true); return; }
            devices.addObject().put("id", s.deviceId).put("name", deviceName == null || deviceName.isBlank() ? "Mobile device" : deviceName.trim())
                .put("addedDaysAgo", 0).put("activated", true).put("mobile", true);
        }
    }

    /** POST mfa/authenticate[?settingKey=] {register, deviceName?, mfaInfo{imageChoice?, secQuestion?, secAnswer?}}. */
    void authenticate(Bank.Session s, String settingKey, JsonNode body) {
        JsonNode m = mfa(bank.user(s));
        JsonNode info = body.path("mfaInfo");
        if (m.has("image") && !m.path("image").asText().equals(info.path("imageChoice").asText())) throw new ApiException(400, ApiException.INVALID_CREDENTIALS, "That is not your security image");
        if (m.has("question") && !m.path("answer").asText().trim().equalsIgnoreCase(info.path("secAnswer").asText("").trim())) {
            throw new ApiException(400, ApiException.INVALID_CREDENTIALS, "The answer is wrong");
        }
        passed(s, settingKey, body.path("register").asBoolean(false), body.path("deviceName").asText(null));
    }

    /** POST mfa/request-hra-email-code {secureContactId}: a code to one of the security e-mail addresses. */
    void emailCode(Bank.Session s, JsonNode body) {
        JsonNode labels = bank.user(s).path("securityEmailLabels");
        int i = body.path("secureContactId").asInt(-1);
        if (i < 0 || i >= labels.size()) throw new ApiException(404, ApiException.NOT_FOUND, "No contact " + body.path("secureContactId").asText());
        String code = code();
        codes.put(s.id, code);
        mail(labels.get(i).asText(), code);
    }

    /** POST mfa/two-factor/sms/code {phoneNumberID}. */
    void smsCode(Bank.Session s, JsonNode body) {
        JsonNode phones = mfa(bank.user(s)).path("phones");
        int i = body.path("phoneNumberID").asInt(-1);
        if (i < 0 || i >= phones.size()) throw new ApiException(404, ApiException.NOT_FOUND, "No phone " + body.path("phoneNumberID").asText());
        String code = code();
        codes.put(s.id, code);
        mail(phones.get(i).asText(), code);
    }

    /** POST mfa/two-factor/verify[?settingKey=] {code, deviceName?, register}: the code is good once. */
    void verifyCode(Bank.Session s, String settingKey, JsonNode body) {
        String want = codes.get(s.id);
        if (want == null || !want.equals(body.path("code").asText().trim())) throw new ApiException(400, ApiException.INVALID_CREDENTIALS, "The code is wrong");
        codes.remove(s.id);
        passed(s, settingKey, body.path("register").asBoolean(false), body.path("deviceName").asText(null));
    }

    // ---- TOTP ---------------------------------------------------------------------------------------

    static byte[] base32(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0, bits = 0;
        for (char c : text.toUpperCase(Locale.ROOT).replace("=", "").toCharArray()) {
            buffer = (buffer << 5) | BASE32.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                out.write((buffer >> (bits - 8)) & 0xff);
                bits -= 8;
            }
        }
        return out.toByteArray();
    }

    /** The 6-digit TOTP of a base32 secret for a 30-second step. */
    static String totp(String secret, long step) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(base32(secret), "HmacSHA1"));
            byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            int o = h[h.length - 1] & 0xf;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format("%06d", bin % 1_000_000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A token is good for the current step and one step either side (clock drift). */
    private boolean totpMatches(String secret, String token) {
        long step = System.currentTimeMillis() / 30_000;
        for (long d = -1; d <= 1; d++) if (totp(secret, step + d).equals(token.trim())) return true;
        return false;
    }

    /** POST mfa/authenticate-totp[?settingKey=] {token}. */
    void authenticateTotp(Bank.Session s, String settingKey, JsonNode body) {
        JsonNode m = mfa(bank.user(s));
        if (!m.path("totpEnabled").asBoolean(false) || !totpMatches(m.path("totpSecret").asText(), body.path("token").asText(""))) {
            throw new ApiException(400, ApiException.INVALID_CREDENTIALS, "The code is wrong");
        }
        passed(s, settingKey, false, null);
    }

    private ObjectNode mfaNode(Bank.Session s) {
        ObjectNode user = bank.user(s);
        return user.has("mfa") ? (ObjectNode) user.path("mfa") : user.putObject("mfa");
    }

    /** POST mfa/totp/create: a new secret, enabled once a token from it is sent to totp/enable. */
    ObjectNode createTotp(Bank.Session s) {
        byte[] key = new byte[20];
        random.nextBytes(key);
        StringBuilder secret = new StringBuilder();
        for (int bit = 0; bit < key.length * 8; bit += 5) {
            int value = 0;
            for (int b = bit; b < bit + 5; b++) value = (value << 1) | ((key[b / 8] >> (7 - b % 8)) & 1);
            secret.append(BASE32.charAt(value));
        }
        mfaNode(s).put("pendingTotpSecret", secret.toString());
        String label = bank.publicConfig().path("base").path("cuinfo").path("name").asText("Bank") + ":" + s.username;
        return mapper.createObjectNode().put("url", "otpauth://totp/" + label.replace(" ", "%20") + "?secret=" + secret + "&issuer=" + bank.cuid());
    }

    /** POST mfa/totp/enable {token}. */
    void enableTotp(Bank.Session s, JsonNode body) {
        ObjectNode m = mfaNode(s);
        if (!m.has("pendingTotpSecret") || !totpMatches(m.path("pendingTotpSecret").asText(), body.path("token").asText(""))) throw bad("The code is wrong");
        m.put("totpSecret", m.path("pendingTotpSecret").asText()).put("totpEnabled", true).remove("pendingTotpSecret");
    }

    /** POST mfa/totp/disable {password, token}. */
    void disableTotp(Bank.Session s, JsonNode body) {
        ObjectNode m = mfaNode(s);
        if (!bank.user(s).path("password").asText().equals(body.path("password").asText())) throw new ApiException(400, ApiException.INVALID_CREDENTIALS, "The password is wrong");
        if (!m.path("totpEnabled").asBoolean(false) || !totpMatches(m.path("totpSecret").asText(), body.path("token").asText(""))) throw bad("The code is wrong");
        m.put("totpEnabled", false).remove("totpSecret");
    }

    /** GET mfa/totp/is-enabled. */
    ObjectNode totpEnabled(Bank.Session s) {
        return mapper.createObjectNode().put("enabled", mfa(bank.user(s)).path("totpEnabled").asBoolean(false));
    }

    // ---- enrolment --------------------------------------------------------------------------------

    /** GET mfa/enrollment-inquiry[?forEnrollment=true]. */
    ObjectNode enrollmentInquiry(Bank.Session s) {
        JsonNode m = mfa(bank.user(s));
        ObjectNode out = mapper.createObjectNode().put("useCaptcha", false).put("useCaptchaVerification", false).put("useEmailAuth", false);
        out.putNull("captcha");
        out.putNull("captchaVerification");
        out.put("useImageSelect", true);
        out.put("image", m.path("image").asText(null));
        ArrayNode imgs = out.putArray("securityImages");
        images.fieldNames().forEachRemaining(id -> imgs.addObject().put("id", id).put("content", Base64.getEncoder().encodeToString(image(id))));
        ObjectNode challenge = out.putObject("challengeInfo").put("questionsNeeded", 1).put("allowCustomChallengeQuestions", true);
        ArrayNode questions = challenge.putArray("questions");
        questions.add("What was the name of your first pet?").add("In what city were you born?").add("What was your first car?");
        ArrayNode enrolled = challenge.putArray("enrolledQuestions");
        if (m.has("question")) enrolled.addObject().put("custom", false).put("question", m.path("question").asText()).put("answer", "");
        return out;
    }

    /** POST mfa/persist {imageChoice|imageID, challengeQuestions[{question, answer, verify}], contacts[{description, address}]}. */
    void persist(Bank.Session s, JsonNode body) {
        String image = body.hasNonNull("imageChoice") ? body.path("imageChoice").asText() : body.path("imageID").asText(null);
        if (image == null || !images.has(image)) throw bad("Choose a security image");
        JsonNode q = body.path("challengeQuestions").path(0);
        String answer = q.path("answer").asText("").trim();
        if (q.path("question").asText("").isBlank() || answer.isEmpty()) throw bad("Answer a challenge question");
        if (!answer.equalsIgnoreCase(q.path("verify").asText("").trim())) throw bad("The answers don't match");
        ObjectNode user = bank.user(s);
        ObjectNode m = mfaNode(s).put("image", image).put("question", q.path("question").asText()).put("answer", answer);
        ArrayNode labels = user.has("securityEmailLabels") ? (ArrayNode) user.path("securityEmailLabels") : user.putArray("securityEmailLabels");
        for (JsonNode c : body.path("contacts")) {
            String address = c.path("address").asText("").trim();
            if (!address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw bad("The e-mail address is not valid");
            labels.add(address);
        }
        m.put("enrolled", true);
        ArrayNode steps = (ArrayNode) user.path("loginProcessSteps");
        for (int i = steps.size() - 1; i >= 0; i--) if (steps.get(i).asText().equals("HRA_ENROLLMENT")) steps.remove(i);
        s.verifiedKeys.add("LOGIN");
    }

    // ---- forgotten password and username --------------------------------------------------------

    /** POST forgotten-password/fetch-contact-list {memberID}: the member's security addresses, masked; a recovery session. */
    Map.Entry<String, ObjectNode> fetchContacts(JsonNode body) {
        ObjectNode user = bank.ownerOf(body.path("memberID").asText().trim());
        if (user == null || user.path("securityEmailLabels").isEmpty()) throw new ApiException(404, ApiException.NOT_FOUND, "No member with that number");
        String id = Long.toHexString(random.nextLong());
        recoveries.put(id, mapper.createObjectNode().put("user", user.path("username").asText()));
        ObjectNode out = mapper.createObjectNode();
        ArrayNode list = out.putArray("secureContacts");
        int i = 0;
        for (JsonNode e : user.path("securityEmailLabels")) list.addObject().put("id", String.valueOf(i++)).put("label", "E-mail").put("address", mask(e.asText()));
        return Map.entry(id, out);
    }

    private ObjectNode recovery(String id) {
        ObjectNode r = id == null ? null : recoveries.get(id);
        if (r == null) throw new ApiException(401, ApiException.NOT_LOGGED_IN, "Start again");
        return r;
    }

    /** POST forgotten-password/select-contact {contactID}: e-mails a code. */
    ObjectNode selectContact(String recoveryId, JsonNode body) {
        ObjectNode r = recovery(recoveryId);
        JsonNode labels = bank.userByName(r.path("user").asText()).path("securityEmailLabels");
        int i = body.path("contactID").asInt(-1);
        if (i < 0 || i >= labels.size()) throw new ApiException(404, ApiException.NOT_FOUND, "No contact " + body.path("contactID").asText());
        String code = code();
        r.put("contact", labels.get(i).asText()).put("code", code);
        mail(labels.get(i).asText(), code);
        return mapper.createObjectNode().put("requiresEmailVerification", true);
    }

    /** POST forgotten-password/verify-contact {emailCode}: mails a temporary password that must be changed at the next login. */
    void verifyContact(String recoveryId, JsonNode body) {
        ObjectNode r = recovery(recoveryId);
        if (!r.has("code") || !r.path("code").asText().equals(body.path("emailCode").asText().trim())) throw new ApiException(400, ApiException.INVALID_CREDENTIALS, "The code is wrong");
        recoveries.remove(recoveryId);
        ObjectNode user = bank.userByName(r.path("user").asText());
        String temporary = "Tmp" + code() + "x";
        user.put("password", temporary);
        ArrayNode steps = user.has("loginProcessSteps") ? (ArrayNode) user.path("loginProcessSteps") : user.putArray("loginProcessSteps");
        boolean has = false;
        for (JsonNode st : steps) has |= st.asText().equals("CHANGE_PASSWORD");
        if (!has) steps.add("CHANGE_PASSWORD");
        mail(r.path("contact").asText(), temporary);
    }

    /** POST forgot-username/verify-contact {email, ssn, accountNumber}: mails the username when all three match. */
    void forgotUsername(JsonNode body) {
        ObjectNode user = bank.ownerOf(body.path("accountNumber").asText().trim());
        String email = body.path("email").asText("").trim();
        boolean emailMatches = false;
        if (user != null) for (JsonNode e : user.path("securityEmailLabels")) emailMatches |= e.asText().equalsIgnoreCase(email);
        String ssn = body.path("ssn").asText("").replaceAll("\\D", "");
        if (user == null || !emailMatches || ssn.isEmpty() || !user.path("ssn").asText().replaceAll("\\D", "").equals(ssn)) {
            throw new ApiException(400, ApiException.INVALID_CREDENTIALS, "We could not find that member");
        }
        mail(email, user.path("username").asText());
    }
}
