// Stand-in for the shop's API server and payment gateway, written from what the app sends and
// reads (not the real server). This part holds the state and the rules: accounts, sessions,
// catalogue, bills, vouchers, purchases and pending payments, all in memory.
package shopapi;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The shop's state. Each entry point locks the instance, so one request runs at a time. */
final class Shop {
    /** Message texts the app compares RspDesc with (string resources R101, R310, R901, R904). */
    static final String R101 = "Invalid voucher", R310 = "Insufficient balance", R901 = "Invalid PIN",
            R904 = "Product not available";

    /** A refused request: answered with RspCode = code and RspDesc = the message. */
    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** One denomination, or one area code of a ProductCode map. Inquiry ones cost their open bill. */
    record Product(String category, String type, String title, String name, int price, boolean inquiry) {}

    static final class Account {
        final JSONObject info; // FName, LName, DoB, Sex, Email, MPhone as registered
        final String mid, pin;
        final List<JSONObject> records = new ArrayList<>();
        String pwMd5, session;
        long bal, points;

        Account(JSONObject info, String mid, String pin, String pwMd5) {
            this.info = info;
            this.mid = mid;
            this.pin = pin;
            this.pwMd5 = pwMd5;
        }
    }

    static final class Voucher {
        final int value;
        boolean used;

        Voucher(int value) {
            this.value = value;
        }
    }

    final Path dir;
    private final JSONObject items, banners, payModes;
    private final Map<String, Product> products = new HashMap<>();
    private final Map<String, JSONObject> bills = new HashMap<>(); // product name + "\n" + customer id
    private final Map<String, Account> accounts = new LinkedHashMap<>(); // lower-case e-mail
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final Map<String, Voucher> vouchers = new HashMap<>(); // SC + "\n" + SN
    private final Map<Integer, JSONObject> pending = new LinkedHashMap<>();
    private final Set<Integer> tails = new HashSet<>();
    private final Random random = new SecureRandom();
    private int nextMid = 1000001, nextTrx = 500001;

    /** Reads dir/catalogue.json: Item (categories), BannerType, PayMode, Bills, Accounts (seed). */
    Shop(Path dir) throws IOException, JSONException {
        this.dir = dir;
        JSONObject file = new JSONObject(Files.readString(dir.resolve("catalogue.json")));
        items = file.getJSONObject("Item");
        banners = file.getJSONObject("BannerType");
        payModes = file.getJSONObject("PayMode");
        for (String category : keys(items)) {
            JSONObject types = items.getJSONObject(category);
            for (String type : keys(types)) {
                JSONObject product = types.getJSONObject(type), attr = product.getJSONObject("Attribute");
                for (String name : keys(attr)) {
                    JSONObject denom = attr.getJSONObject(name), codes = denom.optJSONObject("ProductCode");
                    int cut = denom.getJSONObject("Promo").getInt("CutPrice");
                    // TelkomVision's inquiry flag only sends the app to its voucher-type screen: sold at its price, no bill.
                    Product p = new Product(category, type, product.getString("ProductTitle"), name,
                            cut != 0 ? cut : denom.optInt("Price"), denom.getBoolean("isInquiry") && !type.equals("TelkomVision"));
                    products.put(name, p);
                    for (String code : codes == null ? List.<String>of() : keys(codes))
                        products.put(code, new Product(category, type, codes.getString(code), code, p.price(), p.inquiry()));
                }
            }
        }
        items.put("Mogplay", items.get("MOGPlay")); // CategoriesCallback reads this spelling
        JSONArray list = file.getJSONArray("Bills");
        for (int i = 0; i < list.length(); i++) {
            JSONObject bill = list.getJSONObject(i);
            bills.put(bill.getString("Product") + "\n" + bill.getString("IDPelanggan"), bill);
        }
        list = file.optJSONArray("Accounts");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject seed = list.getJSONObject(i);
            register(new JSONObject(seed.toString()).put("RTPassword", seed.getString("Password")), seed.getString("PIN"));
            find(seed.getString("Email")).bal = seed.optLong("Bal");
        }
    }

    // ---- API requests (ApiRequestTask), routed on Data.RC ----

    synchronized JSONObject api(String rc, JSONObject d, String urlTail, String base) throws JSONException {
        switch (rc) {
            case "4101": return login(d);
            case "4102": return register(d, digits(6));
            case "4103": return forgot(d);
            case "4404": return reset(d, urlTail);
            case "4300": case "4501": return ok("Success").put("Item", items);
            case "4601": return ok("Success").put("BannerType", banners);
        }
        if (!rc.matches("4200|4201|4301|4401|4402|4403|4405|4406|4602|4701"))
            throw new Refused(405, "Unknown request code " + rc);
        Account a = sessions.get(d.optString("SessionID"));
        if (a == null) throw new Refused(301, "Session invalid");
        if (!d.optString("SessionID").equals(a.session)) throw new Refused(133, "Access denied");
        switch (rc) {
            case "4200": return paymentConfig();
            case "4201": case "4701": return inquiry(d);
            case "4301": return details(a);
            case "4402": return purchase(a, d, base);
            case "4406": return topup(a, d, base);
            case "4602": return tail(d);
            default: // 4405 history; 4401 records and 4403 transactions give the same list
                JSONArray records = new JSONArray();
                for (int i = a.records.size() - 1; i >= 0; i--) records.put(a.records.get(i));
                return ok("Success").put("Records", records);
        }
    }

    /** The PIN is six random digits (or the seed's), told only through ShopApiServer.pinFor and the log. */
    private JSONObject register(JSONObject d, String pin) throws JSONException {
        JSONObject info = new JSONObject();
        for (String k : new String[] {"FName", "LName", "DoB", "Sex", "Email", "MPhone"}) {
            String v = d.optString(k, k.equals("Email") ? d.optString("EmailHP") : "").trim();
            if (v.isEmpty()) throw new Refused(400, "Missing field " + k);
            info.put(k, v);
        }
        String pw = d.optString("Password"), email = info.getString("Email");
        if (pw.isEmpty()) throw new Refused(400, "Missing field Password");
        if (!pw.equals(d.optString("RTPassword"))) throw new Refused(412, "Passwords do not match");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Refused(400, "Invalid e-mail address");
        if (find(email) != null) throw new Refused(409, "E-mail address already registered");
        if (find(info.getString("MPhone")) != null) throw new Refused(409, "Mobile phone number already registered");
        Account a = new Account(info, String.valueOf(nextMid++), pin, md5(pw));
        accounts.put(key(a), a);
        ShopApiServer.log("registered " + email + ", MID " + a.mid + ", PIN " + a.pin);
        return ok("Registration successful");
    }

    /** EmailHP + Password (lower-case md5 hex). A new login supersedes the account's older session. */
    private JSONObject login(JSONObject d) throws JSONException {
        Account a = find(d.optString("EmailHP"));
        if (a == null || !a.pwMd5.equalsIgnoreCase(d.optString("Password")))
            throw new Refused(401, "Wrong e-mail, phone number or password");
        a.session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(a.session, a);
        return ok("Login successful").put("SessionID", a.session);
    }

    private JSONObject details(Account a) throws JSONException {
        JSONObject r = ok("Success").put("MID", a.mid).put("Bal", String.valueOf(a.bal)).put("LPoint", String.valueOf(a.points))
                .put("Tier", a.points >= 1000 ? "Gold" : a.points >= 100 ? "Silver" : "Regular");
        for (String k : keys(a.info)) r.put(k, a.info.get(k));
        return r;
    }

    private JSONObject forgot(JSONObject d) throws JSONException {
        if (!"Password".equals(d.optString("Type"))) throw new Refused(400, "Unsupported reset type");
        Account a = find(d.optString("EmailHP"));
        if (a == null) throw new Refused(404, "E-mail address not registered");
        resetCodes.put(key(a), digits(6));
        ShopApiServer.log("reset code for " + key(a) + ": " + resetCodes.get(key(a)));
        return ok("Security code sent to " + a.info.getString("Email"));
    }

    /** The code comes as Ccode and at the end of the URL path; either may be missing, not differ. */
    private JSONObject reset(JSONObject d, String urlCode) throws JSONException {
        Account a = find(d.optString("EmailHP"));
        String code = d.optString("Ccode").isEmpty() ? urlCode : d.optString("Ccode"), pw = d.optString("Password");
        if (a == null || code.isEmpty() || !code.equals(resetCodes.get(key(a))) || !(urlCode.isEmpty() || urlCode.equals(code)))
            throw new Refused(403, "Invalid security code");
        if (pw.isEmpty()) throw new Refused(400, "Missing field Password");
        if (!pw.equals(d.optString("RTPassword"))) throw new Refused(412, "Passwords do not match");
        a.pwMd5 = md5(pw);
        resetCodes.remove(key(a));
        return ok("Password changed");
    }

    /** PayMode from the data file plus two random PIN positions (1..6), under both paths the app reads. */
    private JSONObject paymentConfig() throws JSONException {
        int first = 1 + random.nextInt(6), second = 1 + random.nextInt(5);
        if (second >= first) second++;
        JSONObject pin = new JSONObject().put("PINA", new JSONObject().put("Position", Math.min(first, second)))
                .put("PINB", new JSONObject().put("Position", Math.max(first, second)));
        JSONObject modes = new JSONObject(payModes.toString()).put("mogAccount", new JSONObject().put("MOGACC",
                new JSONObject(pin.toString()).put("BMod", new JSONObject().put("Value", "Account balance"))));
        return ok("Success").put("PayMode", modes).put("mogAccount", new JSONObject().put("MOGACC", new JSONObject().put("PIN", pin)));
    }

    /** A unique code (1..999) the customer adds to a bank transfer, so the transfer can be matched. */
    private JSONObject tail(JSONObject d) throws JSONException {
        if (!payModes.getJSONObject("transfer").has(d.optString("BMod"))) throw new Refused(404, "Unknown bank " + d.optString("BMod"));
        if (tails.size() >= 999) tails.clear();
        int t;
        do t = 1 + random.nextInt(999); while (!tails.add(t));
        return ok("Success").put("Tail", String.valueOf(t));
    }

    /** RC 4201 / 4701: Purchase.ProductName (denomination or area code) + IDPelanggan -> Details. */
    private JSONObject inquiry(JSONObject d) throws JSONException {
        JSONObject p = purchaseOf(d);
        Product product = product(p);
        if (!product.inquiry()) throw new Refused(400, product.name() + " has no bills");
        JSONObject bill = openBill(product, p), details = new JSONObject(bill.toString());
        if (!bill.has("RefNumber")) bill.put("RefNumber", "REF" + digits(12));
        details.remove("Product");
        return ok("Success").put("Details", details.put("RefNumber", bill.get("RefNumber")));
    }

    /** RC 4402: paid from the balance (PIN checked) and delivered, or registered as a pending payment. */
    private JSONObject purchase(Account a, JSONObject d, String base) throws JSONException {
        JSONObject p = purchaseOf(d), modes = d.optJSONObject("PayMode");
        Product product = product(p);
        long amount = amount(product, p);
        if (modes == null) throw new Refused(400, "Missing PayMode");
        JSONObject account = modes.optJSONObject("mogAccount");
        if (account == null) return pending(a, modes, amount, "Purchase " + product.name(), base, false);
        checkPin(a, account.optString("PINA"), account.optString("PINB"));
        if (a.bal < amount) throw new Refused(310, R310);
        a.bal -= amount;
        return deliver(a, product, p, amount, "account balance");
    }

    /** RC 4406: a top-up by internet banking, transfer or card is registered and waits for the money. */
    private JSONObject topup(Account a, JSONObject d, String base) throws JSONException {
        JSONObject modes = d.optJSONObject("PayMode");
        if (modes == null) throw new Refused(400, "Missing PayMode");
        return pending(a, modes, -1, "Top-up", base, true);
    }

    private JSONObject pending(Account a, JSONObject modes, long amount, String what, String base, boolean topup) throws JSONException {
        String kind = modes.has("eBanking") ? "eBanking" : modes.has("transfer") ? "transfer" : modes.has("creditCard") ? "creditCard" : "";
        if (kind.isEmpty()) throw new Refused(400, "Unknown pay mode");
        JSONObject m = modes.getJSONObject(kind), cfg = payModes.getJSONObject(kind).optJSONObject(m.optString("BMod"));
        if (cfg == null) throw new Refused(404, "Unknown payment method " + m.optString("BMod"));
        if (topup) amount = number(m.optString("Amt"));
        if (amount <= 0) throw new Refused(400, "Invalid amount");
        if (topup && amount < cfg.optLong("MinAmt")) throw new Refused(400, "Minimum amount is " + cfg.optLong("MinAmt"));
        if (kind.equals("transfer")) {
            long tail = number(m.optString("Tail"));
            if (!tails.contains((int) tail)) throw new Refused(400, "Unknown transfer code " + m.optString("Tail"));
            amount += tail;
        }
        if (kind.equals("creditCard")) amount += amount * cfg.optLong("BAdmFee") / 100;
        int trx = nextTrx++;
        String method = cfg.getJSONObject("BMod").getString("Value");
        pending.put(trx, new JSONObject().put("TrxID", trx).put("What", what).put("Method", method).put("Amount", amount)
                .put("Email", a.info.getString("Email")));
        record(a, what + " by " + method + ", waiting for payment (TrxID " + trx + ")", amount);
        JSONObject r = ok(kind.equals("transfer") ? "Please transfer IDR " + amount + " to complete the payment" : "Waiting for payment");
        r.put("TrxID", trx);
        if (!kind.equals("transfer")) r.put("PayMode", new JSONObject().put("RURL", base + "/pay/" + trx).put("Data",
                new JSONObject().put("TrxID", trx).put("BMod", m.optString("BMod")).put("Amt", String.valueOf(amount))));
        return r;
    }

    // ---- payment gateway (PaymentRequestTask, RC 4209): a voucher's value is credited as a top-up ----
    // On the payment screen too (a Purchase is sent): the app then pays from the balance with the PIN.

    synchronized JSONObject gateway(JSONObject req) throws JSONException {
        JSONObject pm = req.optJSONObject("PayMode"), d = req.optJSONObject("Data");
        if (pm == null || d == null) throw new Refused(400, "Missing PayMode or Data");
        if (!"4209".equals(d.optString("RC"))) throw new Refused(405, "Unknown request code " + d.optString("RC"));
        Account a = find(d.optString("EmailHP"));
        if (a == null) throw new Refused(404, "Account not found");
        String sc = pm.optString("SC"), sn = pm.optString("SN");
        Voucher v = vouchers.get(sc + "\n" + sn);
        if (v == null || v.used) throw new Refused(101, R101);
        v.used = true;
        a.bal += v.value;
        record(a, "Top-up by " + (sn.isEmpty() ? "voucher" : "voucher " + sn), v.value);
        return new JSONObject().put("Data", ok("Top-up successful")).put("PayMode", new JSONObject().put("BMod", "MOGVCH").put("SC", sc)
                .put("SN", sn).put("Val", String.valueOf(v.value)).put("ProdID", "MOGCAZ " + v.value));
    }

    // ---- helpers ----

    private JSONObject purchaseOf(JSONObject d) {
        JSONObject p = d.optJSONObject("Purchase");
        if (p == null) throw new Refused(400, "Missing Purchase");
        return p;
    }

    private Product product(JSONObject p) {
        Product product = products.get(p.optString("ProductName"));
        if (product == null) throw new Refused(904, R904);
        return product;
    }

    private JSONObject openBill(Product product, JSONObject p) {
        JSONObject bill = bills.get(product.name() + "\n" + p.optString("IDPelanggan"));
        if (bill == null) throw new Refused(404, "Customer ID " + p.optString("IDPelanggan") + " not found");
        if (bill.optBoolean("Paid")) throw new Refused(409, "Bill already paid");
        return bill;
    }

    /** Open bill total for inquiry products, else price x Qty (1..10); Pulsa and PLN Prabayar need a number. */
    private long amount(Product product, JSONObject p) {
        if (product.inquiry()) return number(openBill(product, p).optString("TotalBill"));
        long qty = number(p.optString("Qty", "1"));
        if (qty < 1 || qty > 10) throw new Refused(400, "Invalid quantity");
        if ((product.category().equals("Pulsa") || product.type().equals("PLN Prabayar")) && p.optString("IDPelanggan").isEmpty())
            throw new Refused(400, "Missing customer number");
        return product.price() * qty;
    }

    /** The PIN entries are "position|digit"; both positions distinct, 1..6, and the digits right. */
    private static void checkPin(Account a, String... entries) {
        Set<Integer> seen = new HashSet<>();
        for (String e : entries) {
            String[] part = e.split("\\|");
            int pos = part.length == 2 ? (int) number(part[0]) : 0;
            if (pos < 1 || pos > 6 || !seen.add(pos) || number(part[1]) != a.pin.charAt(pos - 1) - '0')
                throw new Refused(901, R901);
        }
    }

    /** What a paid purchase gives: a paid bill, sent credit, a meter token or voucher codes; the receipt. */
    private JSONObject deliver(Account a, Product product, JSONObject p, long amount, String via) throws JSONException {
        String id = p.optString("IDPelanggan"), desc;
        JSONObject payMode = new JSONObject();
        int qty = product.inquiry() ? 1 : (int) number(p.optString("Qty", "1")), trx = nextTrx++;
        if (product.inquiry()) {
            openBill(product, p).put("Paid", true);
            desc = product.title() + " bill of customer " + id + " paid";
        } else if (product.category().equals("Pulsa")) {
            desc = product.name() + " sent to " + id;
        } else if (product.type().equals("PLN Prabayar")) {
            desc = product.name() + " for meter " + id;
            payMode.put("SC", digits(20));
        } else {
            StringBuilder sc = new StringBuilder(), sn = new StringBuilder();
            for (int i = 0; i < qty; i++) {
                sc.append(i > 0 ? ", " : "").append(digits(16));
                sn.append(i > 0 ? ", " : "").append("SN").append(digits(10));
            }
            desc = qty + " x " + product.name();
            payMode.put("SC", sc.toString()).put("SN", sn.toString());
        }
        a.points += amount / 1000;
        record(a, "Purchase " + desc + " by " + via, amount);
        return ok("Success").put("ProductName", product.name()).put("PurchaseDesc", desc).put("TrxID", trx)
                .put("InvoiceNumber", "INV" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + trx).put("PayMode", payMode);
    }

    /** The page a payment link (RURL) or banner link opens: {title, text}, or null when unknown. */
    synchronized String[] page(String path) throws JSONException {
        if (path.startsWith("/pay/")) {
            JSONObject t = pending.get((int) number(path.substring(5)));
            return t == null ? null : new String[] {"Payment " + t.get("TrxID"), t.getString("What") + " by " + t.getString("Method")
                    + ": IDR " + t.get("Amount") + ", waiting for payment. This stand-in takes no real payments."};
        }
        for (String type : new String[] {"Topup", "Promo"}) {
            JSONArray list = banners.getJSONArray(type);
            for (int i = 0; i < list.length(); i++)
                if (list.getJSONObject(i).getString("RURL").endsWith(path))
                    return new String[] {"Promotion", list.getJSONObject(i).optString("BannerDesc", "Top up your balance with this offer.")};
        }
        return null;
    }

    private void record(Account a, String desc, long value) {
        try {
            a.records.add(new JSONObject().put("TrxID", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()))
                    .put("TrxDesc", desc).put("TrxValue", String.valueOf(value)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The account whose e-mail (any case) or mobile phone number is given. */
    synchronized Account find(String emailOrPhone) {
        for (Account a : accounts.values())
            if (a.info.optString("Email").equalsIgnoreCase(emailOrPhone) || a.info.optString("MPhone").equals(emailOrPhone)) return a;
        return null;
    }

    synchronized void addVoucher(String sc, String sn, int value) {
        vouchers.put(sc + "\n" + sn, new Voucher(value));
    }

    synchronized String resetCode(String email) {
        return resetCodes.get(email.toLowerCase());
    }

    synchronized void credit(Account a, long amount) {
        a.bal += amount;
        record(a, "Balance adjustment", amount);
    }

    private static String key(Account a) {
        return a.info.optString("Email").toLowerCase();
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        while (s.length() < n) s.append(random.nextInt(10));
        return s.toString();
    }

    static JSONObject ok(String desc) throws JSONException {
        return new JSONObject().put("RspCode", 0).put("RspDesc", desc);
    }

    static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static Iterable<String> keys(JSONObject o) {
        return o::keys;
    }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
