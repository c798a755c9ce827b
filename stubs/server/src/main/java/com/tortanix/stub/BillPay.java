// The stand-in bank server for tests and local runs, NOT the real Tortanix bank server.
package com.tortanix.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Bill pay of the stand-in bank: enrolment, funding accounts, payees (merchants and people), business-day payment
 * dates, scheduling, editing and stopping payments. A payment whose process date has come is paid from its funding
 * sub-account into the ledger and moves to the history. State lives in the user's "billPay" seed node. Callers hold
 * the bank's lock.
 */
final class BillPay {
    /** Error code for a member who is not enrolled in bill pay. */
    static final int NOT_ENROLLED = 1102;
    /** How many process dates a payee offers. */
    private static final int PAYMENT_DATES = 10;
    /** Business days from processing to arrival. */
    private static final int DELIVERY_DAYS = 2;

    private final Bank bank;
    private final ObjectMapper mapper;

    BillPay(Bank bank) {
        this.bank = bank;
        this.mapper = bank.mapper();
    }

    private static ApiException bad(String message) {
        return new ApiException(400, ApiException.BAD_REQUEST, message);
    }

    private ObjectNode state(Bank.Session s) {
        JsonNode b = bank.user(s).path("billPay");
        if (!b.path("enrolled").asBoolean(false)) throw new ApiException(403, NOT_ENROLLED, "Not enrolled in bill pay");
        ObjectNode state = (ObjectNode) b;
        if (!state.has("payees")) state.putArray("payees");
        if (!state.has("payments")) state.putArray("payments");
        settle(s, state);
        return state;
    }

    private static LocalDate businessDaysAfter(LocalDate d, int days) {
        LocalDate out = d;
        for (int i = 0; i < days; i++) {
            do out = out.plusDays(1); while (out.getDayOfWeek() == DayOfWeek.SATURDAY || out.getDayOfWeek() == DayOfWeek.SUNDAY);
        }
        return out;
    }

    private List<LocalDate> processDates() {
        List<LocalDate> out = new ArrayList<>();
        LocalDate d = bank.today();
        if (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) d = businessDaysAfter(d, 1);
        while (out.size() < PAYMENT_DATES) {
            out.add(d);
            d = businessDaysAfter(d, 1);
        }
        return out;
    }

    private ArrayNode dates() {
        ArrayNode out = mapper.createArrayNode();
        for (LocalDate d : processDates()) out.addObject().put("processDate", d.toString()).put("estimatedArrivalDate", businessDaysAfter(d, DELIVERY_DAYS).toString());
        return out;
    }

    /** Pays every scheduled payment whose date has come from its funding account. */
    private void settle(Bank.Session s, ObjectNode state) {
        for (JsonNode p : state.path("payments")) {
            ObjectNode pay = (ObjectNode) p;
            if (!pay.path("processed").asBoolean(false) && !LocalDate.parse(pay.path("paymentDate").asText()).isAfter(bank.today())) {
                String suffix = pay.path("fromAccountID").asText();
                BigDecimal amount = Bank.money(pay.path("amount"));
                String payee = payeeName(state, pay.path("payeeID").asText());
                if (amount.compareTo(bank.available(bank.currentAccount(s), suffix)) > 0) {
                    pay.put("processorStatus", "FAILED_INSUFFICIENT_FUNDS");
                } else {
                    bank.ledger(s).post(suffix, bank.today(), amount.negate(), "Bill payment " + payee, "DEBIT");
                    pay.put("processorStatus", "PAID");
                }
                pay.put("processed", true).put("allowEdit", false);
            }
        }
    }

    private String payeeName(ObjectNode state, String id) {
        for (JsonNode p : state.path("payees")) if (p.path("id").asText().equals(id)) return p.path("nickname").asText(p.path("name").asText());
        return id;
    }

    private ObjectNode payee(ObjectNode state, String id) {
        for (JsonNode p : state.path("payees")) if (p.path("id").asText().equals(id)) return (ObjectNode) p;
        throw new ApiException(404, ApiException.NOT_FOUND, "No payee " + id);
    }

    /** GET billpay/login. */
    ObjectNode login(Bank.Session s) {
        ObjectNode state = state(s);
        ObjectNode out = mapper.createObjectNode();
        out.putObject("capabilities").put("ebills", false).put("managePayees", true).put("p2pPayments", state.path("p2p").asBoolean(true));
        out.put("billPayModel", "BILL_PAY_MODEL_PROCESS_DATE");
        out.put("needToAgreeToDisclosure", !Documents.agreed(bank.user(s), "BILL_PAY"));
        return out;
    }

    /** GET billpay/accounts: the current membership's shares that allow withdrawals. */
    ObjectNode accounts(Bank.Session s) {
        state(s);
        ObjectNode out = mapper.createObjectNode();
        ArrayNode list = out.putArray("accounts");
        for (JsonNode sh : bank.currentAccount(s).path("shares")) {
            if (sh.path("withdrawable").asBoolean(false)) list.addObject().put("id", sh.path("suffix").asText()).put("name", sh.path("description").asText()).put("canRush", false);
        }
        return out;
    }

    /** GET billpay/payees. */
    ObjectNode payees(Bank.Session s) {
        ObjectNode state = state(s);
        ObjectNode out = mapper.createObjectNode();
        ArrayNode list = out.putArray("payees");
        for (JsonNode p : state.path("payees")) {
            ObjectNode o = p.deepCopy();
            o.remove(List.of("address", "sharedSecret", "email", "sms"));
            o.set("paymentDates", dates());
            list.add(o);
        }
        return out;
    }

    /** GET v2 billpay/payment-dates/{payeeId}. */
    ObjectNode paymentDates(Bank.Session s, String payeeId) {
        payee(state(s), payeeId);
        ObjectNode out = mapper.createObjectNode();
        out.set("paymentDates", dates());
        return out;
    }

    private ObjectNode payments(Bank.Session s, boolean processed) {
        ObjectNode state = state(s);
        ObjectNode out = mapper.createObjectNode();
        ArrayNode list = out.putArray("payments");
        for (JsonNode p : state.path("payments")) {
            if (p.path("processed").asBoolean(false) != processed) continue;
            ObjectNode o = p.deepCopy();
            o.remove("processed");
            list.add(o);
        }
        return out;
    }

    /** GET billpay/payment-history. */
    ObjectNode history(Bank.Session s) {
        return payments(s, true);
    }

    /** GET billpay/scheduled-payments. */
    ObjectNode scheduled(Bank.Session s) {
        return payments(s, false);
    }

    private static String required(JsonNode n, String field) {
        String v = n.path(field).asText("").trim();
        if (v.isEmpty()) throw bad(field + " is required");
        return v;
    }

    /** POST billpay/add-payee {payee{name, nickname?, merchantAccountID?, addressLine1, addressLine2?, city, state, zip, phoneNumber}}. */
    ObjectNode addPayee(Bank.Session s, JsonNode body) {
        ObjectNode state = state(s);
        JsonNode p = body.path("payee");
        String name = required(p, "name");
        required(p, "addressLine1");
        required(p, "city");
        if (!p.path("state").asText().matches("[A-Za-z]{2}")) throw bad("The state must be two letters");
        if (!p.path("zip").asText().matches("\\d{5}(-\\d{4})?")) throw bad("The ZIP code is not valid");
        if (p.path("phoneNumber").asText().replaceAll("\\D", "").length() != 10) throw bad("The phone number must have 10 digits");
        String id = UUID.randomUUID().toString();
        ObjectNode payee = ((ArrayNode) state.path("payees")).addObject().put("id", id).put("name", name).put("payeeType", "BILL_PAY");
        if (p.hasNonNull("nickname")) payee.put("nickname", p.path("nickname").asText());
        if (p.hasNonNull("merchantAccountID")) {
            String acct = p.path("merchantAccountID").asText();
            payee.put("accountNumber", acct.length() > 4 ? "x" + acct.substring(acct.length() - 4) : acct);
        }
        payee.set("address", p.deepCopy());
        return mapper.createObjectNode().put("payeeID", id);
    }

    /** POST billpay/add-p2p-payee {payee{name, nickname?, email?, sms?, sharedSecret}}. */
    ObjectNode addPersonPayee(Bank.Session s, JsonNode body) {
        ObjectNode state = state(s);
        if (!state.path("p2p").asBoolean(true)) throw bad("Paying people is not available");
        JsonNode p = body.path("payee");
        String name = required(p, "name");
        String email = p.path("email").asText("").trim();
        String sms = p.path("sms").asText("").replaceAll("\\D", "");
        if (email.isEmpty() && sms.isEmpty()) throw bad("An e-mail address or a mobile number is required");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw bad("The e-mail address is not valid");
        if (!sms.isEmpty() && sms.length() != 10) throw bad("The mobile number must have 10 digits");
        if (required(p, "sharedSecret").length() < 4) throw bad("The shared secret must have at least 4 characters");
        String id = UUID.randomUUID().toString();
        ObjectNode payee = ((ArrayNode) state.path("payees")).addObject().put("id", id).put("name", name).put("payeeType", "P2P")
            .put("email", email).put("sms", sms).put("sharedSecret", p.path("sharedSecret").asText());
        if (p.hasNonNull("nickname")) payee.put("nickname", p.path("nickname").asText());
        return mapper.createObjectNode().put("payeeID", id);
    }

    /** POST billpay/edit-payee {payeeID, payeeNickname}. */
    void editPayee(Bank.Session s, JsonNode body) {
        payee(state(s), body.path("payeeID").asText()).put("nickname", body.path("payeeNickname").asText());
    }

    /** DELETE billpay/delete-payee/{id}: its scheduled payments are stopped too. */
    void deletePayee(Bank.Session s, String id) {
        ObjectNode state = state(s);
        ObjectNode payee = payee(state, id);
        ArrayNode payees = (ArrayNode) state.path("payees");
        for (int i = 0; i < payees.size(); i++) if (payees.get(i) == payee) payees.remove(i);
        ArrayNode payments = (ArrayNode) state.path("payments");
        for (int i = payments.size() - 1; i >= 0; i--) {
            if (payments.get(i).path("payeeID").asText().equals(id) && !payments.get(i).path("processed").asBoolean(false)) payments.remove(i);
        }
    }

    private LocalDate processDate(JsonNode n) {
        LocalDate d;
        try {
            d = LocalDate.parse(n.asText());
        } catch (RuntimeException e) {
            throw bad("A payment date is required");
        }
        if (!processDates().contains(d)) throw bad("Payments can't be sent on " + d);
        return d;
    }

    private BigDecimal amount(JsonNode n) {
        BigDecimal a;
        try {
            a = new BigDecimal(n.asText()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw bad("The amount is not a number");
        }
        if (a.signum() <= 0) throw bad("The amount must be more than zero");
        return a;
    }

    private String fundingAccount(Bank.Session s, String id) {
        for (JsonNode a : accounts(s).path("accounts")) if (a.path("id").asText().equals(id)) return id;
        throw bad("Payments can't be made from " + id);
    }

    /** POST billpay/schedule-payment {paymentInfo{amount, paymentDate, estimatedArrivalDate?, fromAccountID, payeeID}}. */
    void schedule(Bank.Session s, JsonNode body) {
        ObjectNode state = state(s);
        JsonNode info = body.path("paymentInfo");
        payee(state, info.path("payeeID").asText());
        LocalDate date = processDate(info.path("paymentDate"));
        BigDecimal amount = amount(info.path("amount"));
        String from = fundingAccount(s, info.path("fromAccountID").asText());
        ((ArrayNode) state.path("payments")).addObject().put("amount", amount).put("paymentDate", date.toString())
            .put("estimatedArrivalDate", businessDaysAfter(date, DELIVERY_DAYS).toString())
            .put("fromAccountID", from).put("payeeID", info.path("payeeID").asText())
            .put("paymentID", UUID.randomUUID().toString()).put("processorStatus", "SCHEDULED").put("allowEdit", true).put("processed", false);
        settle(s, state);
    }

    private ObjectNode payment(ObjectNode state, String id) {
        for (JsonNode p : state.path("payments")) if (p.path("paymentID").asText().equals(id)) return (ObjectNode) p;
        throw new ApiException(404, ApiException.NOT_FOUND, "No payment " + id);
    }

    /** POST billpay/edit-payment {payment}: amount, date and funding account of a payment not yet sent. */
    void edit(Bank.Session s, JsonNode body) {
        ObjectNode state = state(s);
        JsonNode p = body.path("payment");
        ObjectNode pay = payment(state, p.path("paymentID").asText());
        if (!pay.path("allowEdit").asBoolean(false)) throw bad("This payment can't be changed");
        LocalDate date = processDate(p.path("paymentDate"));
        BigDecimal amount = amount(p.path("amount"));
        String from = p.hasNonNull("fromAccountID") ? fundingAccount(s, p.path("fromAccountID").asText()) : pay.path("fromAccountID").asText();
        pay.put("amount", amount).put("paymentDate", date.toString())
            .put("estimatedArrivalDate", businessDaysAfter(date, DELIVERY_DAYS).toString()).put("fromAccountID", from);
        settle(s, state);
    }

    /** DELETE billpay/stop-payment/{paymentID}. */
    void stop(Bank.Session s, String id) {
        ObjectNode state = state(s);
        ObjectNode pay = payment(state, id);
        if (pay.path("processed").asBoolean(false)) throw bad("This payment has already been sent");
        ArrayNode payments = (ArrayNode) state.path("payments");
        for (int i = 0; i < payments.size(); i++) if (payments.get(i) == pay) payments.remove(i);
    }
}
