// The stand-in bank server for tests and local runs, NOT the real Tortanix bank server.
package com.tortanix.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Disclosures (seeded HTML by id, agreements per user) and documents (statements and tax forms listed per user,
 * each served as a one-page PDF built from the membership's history for that month). Callers hold the bank's lock.
 */
final class Documents {
    private final Bank bank;
    private final ObjectMapper mapper;
    private final JsonNode disclosures;

    Documents(Bank bank, JsonNode disclosures) {
        this.bank = bank;
        this.mapper = bank.mapper();
        this.disclosures = disclosures;
    }

    /** GET disclosures: the ids of every disclosure the bank has. */
    ObjectNode list() {
        ObjectNode out = mapper.createObjectNode();
        ArrayNode ids = out.putArray("disclosures");
        disclosures.fieldNames().forEachRemaining(ids::add);
        return out;
    }

    /** GET disclosures/{id}. */
    ObjectNode disclosure(String id) {
        if (!disclosures.has(id)) throw new ApiException(404, ApiException.NOT_FOUND, "No disclosure " + id);
        return mapper.createObjectNode().put("disclosure", disclosures.path(id).asText());
    }

    /** POST disclosures/agree/{id}: recorded for the user. */
    void agree(Bank.Session s, String id) {
        disclosure(id);
        ObjectNode user = bank.user(s);
        if (!user.has("agreedDisclosures")) user.putArray("agreedDisclosures");
        for (JsonNode d : user.path("agreedDisclosures")) if (d.asText().equals(id)) return;
        ((ArrayNode) user.path("agreedDisclosures")).add(id);
    }

    static boolean agreed(JsonNode user, String id) {
        for (JsonNode d : user.path("agreedDisclosures")) if (d.asText().equals(id)) return true;
        return false;
    }

    /** The user's statements: one for each of the last monthsOfStatements months (seed), keyed by month. */
    private List<LocalDate> statementMonths(Bank.Session s) {
        List<LocalDate> out = new ArrayList<>();
        LocalDate first = bank.today().withDayOfMonth(1);
        for (int i = 1; i <= bank.user(s).path("monthsOfStatements").asInt(0); i++) out.add(first.minusMonths(i));
        return out;
    }

    /** GET documents. */
    ObjectNode documents(Bank.Session s) {
        ObjectNode out = mapper.createObjectNode();
        ArrayNode docs = out.putArray("documents");
        ObjectNode statements = docs.addObject().put("type", "STATEMENT").put("label", "Statements");
        ArrayNode refs = statements.putArray("documentReferences");
        for (LocalDate month : statementMonths(s)) refs.addObject().put("documentDate", month.toString()).put("documentKey", key(s, month));
        if (bank.feature("statements").path("taxDocumentsTab").asBoolean(false)) {
            LocalDate lastYear = LocalDate.of(bank.today().getYear() - 1, 12, 31);
            docs.addObject().put("type", "TAX").put("label", "Tax forms").putArray("documentReferences")
                .addObject().put("documentDate", lastYear.toString()).put("documentKey", key(s, lastYear));
        }
        return out;
    }

    private String key(Bank.Session s, LocalDate date) {
        return s.currentAccountNumber + "-" + date.getYear() + String.format("%02d", date.getMonthValue());
    }

    /** GET documents/view/{statementType}/{year}/{month}/{key}: the PDF. */
    byte[] view(Bank.Session s, String type, String year, String month, String key) {
        LocalDate date;
        try {
            date = LocalDate.of(Integer.parseInt(year), Integer.parseInt(month), 1);
        } catch (RuntimeException e) {
            throw new ApiException(400, ApiException.BAD_REQUEST, "Bad date " + year + "/" + month);
        }
        if (!key.equals(key(s, date))) throw new ApiException(404, ApiException.NOT_FOUND, "No document " + key);
        List<String> lines = new ArrayList<>();
        lines.add(bank.publicConfig().path("base").path("cuinfo").path("name").asText() + " - " + type + " " + year + "-" + month);
        lines.add("Account " + s.currentAccountNumber);
        JsonNode account = bank.currentAccount(s);
        for (String group : List.of("shares", "loans", "certs")) {
            for (JsonNode sub : account.path(group)) {
                ObjectNode h = bank.ledger(s).month(sub.path("suffix").asText(), java.time.YearMonth.of(date.getYear(), date.getMonthValue()));
                lines.add(sub.path("suffix").asText() + " " + sub.path("description").asText() + ": " + h.path("records").size() + " transactions");
                for (JsonNode r : h.path("records")) lines.add("  " + r.path("date").asText() + "  " + r.path("description").asText() + "  " + r.path("amount").asText());
            }
        }
        return pdf(lines);
    }

    /** A one-page PDF with the lines in Helvetica. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 10 Tf 40 800 Td 12 TL\n");
        for (String l : lines) text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        text.append("ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.writeBytes(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
        return out.toByteArray();
    }
}
