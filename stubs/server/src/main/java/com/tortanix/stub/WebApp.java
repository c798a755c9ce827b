// The stand-in bank server for tests and local runs, NOT the real Tortanix bank server.
package com.tortanix.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The bank's own web pages that the app opens through a session redirect, as plain HTML forms: opening a membership,
 * enrolling a membership in online banking (a username and password for it) and changing the member's address. Each
 * form posts to a one-time key that remembers its route and user. Any other route (the loan application, third-party
 * single sign-on) gets a plain page naming the route. Callers hold the bank's lock.
 */
final class WebApp {
    private final Bank bank;
    private final SecureRandom random = new SecureRandom();
    /** form key -> the route and user the form was shown to. */
    private final Map<String, Access.Redirect> forms = new HashMap<>();
    /** Memberships opened on the web and not enrolled yet, by account number. */
    private final Map<String, ObjectNode> opened = new LinkedHashMap<>();

    WebApp(Bank bank) {
        this.bank = bank;
    }

    /** The page a redeemed route shows; formBase is the path that forms post to (a key is appended). */
    String page(Access.Redirect r, String formBase) {
        return switch (r.route()) {
            case "openAccount/start" -> form(r, formBase, "Open a membership", "",
                field("firstName", "First name", "") + field("lastName", "Last name", "") + field("ssn", "Social Security number", ""));
            case "userEnrollment", "autoEnrollment" -> form(r, formBase, "Enroll in online banking", "",
                field("accountNumber", "Account number", "") + field("ssn", "Last 4 digits of your SSN", "")
                    + field("username", "Username", "") + field("password", "Password", ""));
            case "settings/changeAddress" -> {
                ObjectNode user = r.username() == null ? null : bank.userByName(r.username());
                if (user == null) yield page("Change of address", "Log in to change your address.");
                JsonNode a = user.path("address");
                yield form(r, formBase, "Change of address", "<p>Address on file: " + escape(address(a)) + "</p>",
                    field("street", "Street", a.path("street").asText("")) + field("city", "City", a.path("city").asText(""))
                        + field("state", "State", a.path("state").asText("")) + field("zip", "ZIP code", a.path("zip").asText("")));
            }
            default -> page(r.route(), "");
        };
    }

    /** POST of a form shown earlier (once per key): does what it asks and answers with the outcome. */
    String submit(String key, Map<String, String> fields) {
        Access.Redirect r = forms.remove(key);
        if (r == null) throw new ApiException(404, ApiException.NOT_FOUND, "This form has expired");
        try {
            return switch (r.route()) {
                case "openAccount/start" -> open(fields);
                case "userEnrollment", "autoEnrollment" -> enroll(fields);
                case "settings/changeAddress" -> changeAddress(r.username(), fields);
                default -> throw new ApiException(404, ApiException.NOT_FOUND, "No form at " + r.route());
            };
        } catch (IllegalArgumentException e) {
            return page("Not done", e.getMessage());
        }
    }

    private static String required(Map<String, String> fields, String name, String label) {
        String v = fields.getOrDefault(name, "").trim();
        if (v.isEmpty()) throw new IllegalArgumentException(label + " is required.");
        return v;
    }

    /** A new membership with a savings share, not enrolled in online banking yet. */
    private String open(Map<String, String> fields) {
        String first = required(fields, "firstName", "First name");
        String last = required(fields, "lastName", "Last name");
        String ssn = required(fields, "ssn", "Social Security number").replaceAll("\\D", "");
        if (ssn.length() != 9) throw new IllegalArgumentException("A Social Security number has 9 digits.");
        BigInteger highest = BigInteger.ZERO;
        for (String n : bank.accountNumbers()) if (n.matches("\\d+")) highest = highest.max(new BigInteger(n));
        for (String n : opened.keySet()) highest = highest.max(new BigInteger(n));
        String number = highest.add(BigInteger.ONE).toString();
        ObjectNode member = bank.mapper().createObjectNode().put("firstName", first).put("lastName", last).put("status", "ACTIVE")
            .put("ssn", ssn.substring(0, 3) + "-" + ssn.substring(3, 5) + "-" + ssn.substring(5)).put("defaultAccountNumber", number);
        ObjectNode account = member.putArray("accounts").addObject().put("accountNumber", number).put("name", first + " " + last);
        account.putArray("shares").addObject().put("suffix", "0000").put("description", "Membership Savings").put("shareGroup", "SAVINGS")
            .put("balance", "0.00").put("requiredBalance", "0.00").put("holds", "0.00").put("withdrawable", true)
            .put("transferableFrom", true).put("transferableTo", true).put("suffixColor", "2E7D32");
        account.putArray("loans");
        account.putArray("certs");
        opened.put(number, member);
        return page("Membership opened", "Your account number is " + number + ". Enroll in online banking to use the app.");
    }

    /** Gives a membership opened here its online-banking username and password. */
    private String enroll(Map<String, String> fields) {
        String number = required(fields, "accountNumber", "Account number");
        String last4 = required(fields, "ssn", "The last 4 digits of your SSN").replaceAll("\\D", "");
        String username = required(fields, "username", "Username").toLowerCase(Locale.ROOT);
        String password = required(fields, "password", "Password");
        ObjectNode member = opened.get(number);
        if (member == null && bank.membership(number) != null) throw new IllegalArgumentException("This membership is already enrolled; log in instead.");
        if (member == null || !member.path("ssn").asText().endsWith(last4) || last4.length() != 4) {
            throw new IllegalArgumentException("No membership matches that account number and SSN.");
        }
        if (bank.userByName(username) != null) throw new IllegalArgumentException("That username is not available.");
        String problem = bank.profile.passwordProblem(member, password);
        if (problem != null) throw new IllegalArgumentException(problem + ".");
        member.put("username", username).put("password", password);
        bank.addUser(member);
        opened.remove(number);
        return page("Enrolled", "You can now log in to the app as " + username + ".");
    }

    private String changeAddress(String username, Map<String, String> fields) {
        ObjectNode user = username == null ? null : bank.userByName(username);
        if (user == null) throw new IllegalArgumentException("Log in to change your address.");
        String street = required(fields, "street", "Street");
        String city = required(fields, "city", "City");
        String state = required(fields, "state", "State").toUpperCase(Locale.ROOT);
        String zip = required(fields, "zip", "ZIP code");
        if (!state.matches("[A-Z]{2}")) throw new IllegalArgumentException("A state is two letters.");
        if (!zip.matches("\\d{5}(-\\d{4})?")) throw new IllegalArgumentException("A ZIP code has 5 digits.");
        user.putObject("address").put("street", street).put("city", city).put("state", state).put("zip", zip);
        return page("Change of address", "Address on file: " + address(user.path("address")));
    }

    private static String address(JsonNode a) {
        if (!a.has("street")) return "none";
        return a.path("street").asText() + ", " + a.path("city").asText() + ", " + a.path("state").asText() + " " + a.path("zip").asText();
    }

    private String form(Access.Redirect r, String formBase, String title, String intro, String fields) {
        byte[] b = new byte[12];
        random.nextBytes(b);
        String key = java.util.HexFormat.of().formatHex(b);
        forms.put(key, r);
        return page(title, null, intro + "<form method=\"post\" action=\"" + escape(formBase + key) + "\">" + fields
            + "<button type=\"submit\">Submit</button></form>");
    }

    private static String field(String name, String label, String value) {
        return "<p><label>" + escape(label) + " <input name=\"" + name + "\" value=\"" + escape(value) + "\"></label></p>";
    }

    private String page(String title, String text) {
        return page(title, text, "");
    }

    private String page(String title, String text, String body) {
        String name = bank.publicConfig().path("base").path("cuinfo").path("name").asText(bank.cuid());
        return "<!DOCTYPE html><html><head><title>" + escape(name) + "</title></head><body><h1>" + escape(name) + "</h1><h2>"
            + escape(title) + "</h2>" + (text == null || text.isEmpty() ? "" : "<p>" + escape(text) + "</p>") + body + "</body></html>";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
