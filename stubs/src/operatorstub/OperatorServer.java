// Stand-in for the operator's server and its operator-code lookup service (not the product's own code).
package operatorstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the operator's server and for the operator-code lookup service, which the app
 * talks to over HTTP. It is seeded from operator-data.json (stubs/data), answers the app's form
 * POSTs with JSON in the shapes the app parses, computed from that data and the request, and keeps
 * in memory what requests add or change. It listens on 127.0.0.1 only.
 */
public class OperatorServer {
    private final JsonObject data;
    private final HttpServer server;
    private volatile long delayMillis;

    public OperatorServer(int port) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                OperatorServer.class.getResourceAsStream("/operator-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        OperatorServer server = new OperatorServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        server.start();
        System.out.println("Operator server stand-in at " + server.getBaseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Answers each later request this much later, as over a slow network.
     */
    public void setDelay(long millis) {
        delayMillis = millis;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String getLookupUrl() {
        return getBaseUrl() + "webservices/radius_operator_info.php";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type;
        if (path.startsWith("/images/")) {
            body = placeholderImage(path);
            type = "image/png";
        } else {
            JsonObject reply;
            synchronized (this) {
                reply = answer(path, form(exchange));
            }
            if (reply == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = reply.toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private JsonObject answer(String path, Map<String, String> p) {
        if (path.equals("/webservices/radius_operator_info.php")) {
            return lookup(p.get("op_code"));
        }
        if (path.equals("/login/login")) {
            return login(p.get("username"), p.get("password"));
        }
        if (path.equals("/login/homepage_banner")) {
            return banners(p.get("owner"));
        }
        if (path.equals("/login/complaint_cat")) {
            return list(operator().get("owner").getAsString().equals(p.get("owner")) ? data.getAsJsonArray("complaint_categories") : new JsonArray());
        }
        JsonObject user = user(p);
        if (user == null) {
            return message("Invalid user");
        }
        switch (path) {
            case "/login/myaccount":
                return myAccount(user);
            case "/login/billinginfo":
                return list(billingInfo(user));
            case "/login/quickpay":
                return quickPay(user);
            case "/login/stb_info":
                return list(user.getAsJsonArray("stbs"));
            case "/login/complaints":
                return list(complaints(user));
            case "/login/add_complaint":
                return addComplaint(user, p);
            case "/login/paymenthistory":
                return list(user.getAsJsonArray("payments"));
            case "/login/datausage":
                return list(user.getAsJsonArray("usage"));
            case "/login/changepassword":
                if (!user.get("password").getAsString().equals(p.get("old_password"))) {
                    return message("Old password is wrong");
                }
                user.addProperty("password", p.get("new_password"));
                return message("Success");
            case "/login/refer":
                return refer(user, p);
            case "/login/stb_types":
                return list(data.getAsJsonArray("stb_types"));
            case "/login/new_stb":
                return newStb(user, p.get("stb_type_id"));
            case "/login/alacarte_list":
                return list(data.getAsJsonArray("alacarte"));
            case "/login/my_alacarte":
                return list(myAlacarte(user));
            case "/login/update_stb":
                return updateStb(user, p.get("stb_id"), p.get("items"));
            case "/login/plans":
                return list(data.getAsJsonArray("plans"));
            case "/login/upgrade_plan":
                return choose(user, "plans", "srvid", p.get("srvid"), "srvname");
            case "/login/topups":
                return list(data.getAsJsonArray("topups"));
            case "/login/buy_topup":
                return choose(user, "topups", "topup_id", p.get("topup_id"), "topup_name");
            default:
                return null;
        }
    }

    private JsonObject operator() {
        return data.getAsJsonObject("operator");
    }

    private JsonObject lookup(String opCode) {
        JsonObject reply = new JsonObject();
        if (operator().get("op_code").getAsString().equalsIgnoreCase(String.valueOf(opCode).trim())) {
            JsonObject record = new JsonObject();
            record.addProperty("r_op_url", getBaseUrl());
            record.addProperty("r_op_image_url", getBaseUrl() + "images/");
            reply.addProperty("message", "success");
            reply.add("0", record);
        } else {
            reply.addProperty("message", "failed");
        }
        return reply;
    }

    private JsonObject login(String username, String password) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("username").getAsString().equals(username) && user.get("password").getAsString().equals(password)) {
                JsonObject record = new JsonObject();
                for (String key : new String[]{"userid", "username", "firstname", "lastname", "email", "mobile",
                        "address", "city", "state", "zip", "country"}) {
                    record.add(key, user.get(key));
                }
                record.add("owner", operator().get("owner"));
                JsonObject reply = message("Success");
                reply.add("user", record);
                reply.add("settings", operator().get("settings"));
                return reply;
            }
        }
        return message("Invalid username or password");
    }

    /**
     * The customer named by the request's userid and username, or null when there is none.
     */
    private JsonObject user(Map<String, String> p) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("userid").getAsString().equals(p.get("userid")) && user.get("username").getAsString().equals(p.get("username"))) {
                return user;
            }
        }
        return null;
    }

    private JsonObject myAccount(JsonObject user) {
        JsonObject reply = message("Success");
        reply.add("Wallet", user.get("wallet"));
        reply.add("plan", user.get("plan"));
        return reply;
    }

    private JsonObject banners(String owner) {
        JsonArray banners = new JsonArray();
        if (operator().get("owner").getAsString().equals(owner)) {
            for (JsonElement e : data.getAsJsonArray("banners")) {
                JsonObject banner = new JsonObject();
                banner.addProperty("banner_url", getBaseUrl() + "images/" + e.getAsJsonObject().get("banner_file").getAsString());
                banner.add("banner_cat", e.getAsJsonObject().get("banner_cat"));
                banners.add(banner);
            }
        }
        return list(banners);
    }

    private JsonArray billingInfo(JsonObject user) {
        JsonArray bills = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("bills")) {
            JsonObject bill = e.getAsJsonObject().deepCopy();
            bill.add("username", user.get("username"));
            bills.add(bill);
        }
        return bills;
    }

    /**
     * Dues: the newest bill is the current invoice, the older bills less all payments the
     * previous due, and their sum the total.
     */
    private JsonObject quickPay(JsonObject user) {
        BigDecimal billed = BigDecimal.ZERO;
        BigDecimal current = BigDecimal.ZERO;
        for (JsonElement e : user.getAsJsonArray("bills")) {
            current = billTotal(e.getAsJsonObject());
            billed = billed.add(current);
        }
        BigDecimal paid = BigDecimal.ZERO;
        for (JsonElement e : user.getAsJsonArray("payments")) {
            paid = paid.add(e.getAsJsonObject().get("net_amount").getAsBigDecimal());
        }
        BigDecimal previous = billed.subtract(current).subtract(paid);
        JsonObject reply = message("Success");
        reply.addProperty("PreviousDue", plain(previous));
        reply.addProperty("CurrentInvoice", plain(current));
        reply.addProperty("totalPaymentDue", plain(previous.add(current)));
        return reply;
    }

    /**
     * The customer's complaints, newest first, with the category's title.
     */
    private JsonArray complaints(JsonObject user) {
        JsonArray complaints = new JsonArray();
        JsonArray records = user.getAsJsonArray("complaints");
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject stored = records.get(i).getAsJsonObject();
            JsonObject complaint = new JsonObject();
            complaint.addProperty("display_name", user.get("firstname").getAsString() + " " + user.get("lastname").getAsString());
            complaint.add("username", user.get("username"));
            complaint.add("mobile", user.get("mobile"));
            for (String key : new String[]{"comp_ticketno", "complaint", "comp_status", "dateCreated"}) {
                complaint.add(key, stored.get(key));
            }
            complaint.add("complaintCategory", find("complaint_categories", "ct_id", stored.get("category").getAsString()).get("ct_title"));
            complaints.add(complaint);
        }
        return complaints;
    }

    /**
     * Stores an open complaint under the next ticket number of all customers.
     */
    private JsonObject addComplaint(JsonObject user, Map<String, String> p) {
        int last = 1000;
        for (JsonElement u : data.getAsJsonArray("users")) {
            for (JsonElement c : u.getAsJsonObject().getAsJsonArray("complaints")) {
                last = Math.max(last, Integer.parseInt(c.getAsJsonObject().get("comp_ticketno").getAsString().substring(1)));
            }
        }
        JsonObject complaint = new JsonObject();
        complaint.addProperty("comp_ticketno", "T" + (last + 1));
        complaint.addProperty("category", p.get("category"));
        complaint.addProperty("complaint", p.get("complaint"));
        complaint.addProperty("comp_status", "0");
        complaint.addProperty("dateCreated", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        complaint.addProperty("stb_id", p.get("stb_id"));
        user.getAsJsonArray("complaints").add(complaint);
        return message("Complaint registered, ticket T" + (last + 1));
    }

    private JsonObject refer(JsonObject user, Map<String, String> p) {
        if (!user.has("referrals")) {
            user.add("referrals", new JsonArray());
        }
        JsonObject referral = new JsonObject();
        referral.addProperty("name", p.get("name"));
        referral.addProperty("mobile", p.get("mobile"));
        user.getAsJsonArray("referrals").add(referral);
        JsonObject reply = message("Success");
        reply.addProperty("message", "Referral of " + p.get("name") + " recorded (" + user.getAsJsonArray("referrals").size() + " in all)");
        return reply;
    }

    private JsonObject find(String listName, String key, String value) {
        return find(data.getAsJsonArray(listName), key, value);
    }

    private static JsonObject find(JsonArray records, String key, String value) {
        for (JsonElement e : records) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A new box of the chosen type for the customer, numbered after all the boxes there are.
     */
    private JsonObject newStb(JsonObject user, String typeId) {
        JsonObject type = find("stb_types", "stb_type_id", typeId);
        if (type == null) {
            return message("Unknown STB type");
        }
        int last = 0;
        for (JsonElement u : data.getAsJsonArray("users")) {
            for (JsonElement b : u.getAsJsonObject().getAsJsonArray("stbs")) {
                last = Math.max(last, b.getAsJsonObject().get("stb_id").getAsInt());
            }
        }
        JsonObject stb = new JsonObject();
        stb.addProperty("stb_id", String.valueOf(last + 1));
        stb.add("stb_type", type.get("stb_type_name"));
        stb.addProperty("stb_no", type.get("stb_type_name").getAsString() + (3000 + last + 1));
        stb.addProperty("stb_date_created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        user.getAsJsonArray("stbs").add(stb);
        JsonObject reply = message("Success");
        reply.addProperty("message", "STB " + stb.get("stb_no").getAsString() + " requested");
        return reply;
    }

    private static JsonObject stb(JsonObject user, String stbId) {
        return find(user.getAsJsonArray("stbs"), "stb_id", stbId);
    }

    /**
     * The bouquets and channels on each of the customer's boxes, with the box's number.
     */
    private JsonArray myAlacarte(JsonObject user) {
        JsonArray items = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("alacarte")) {
            JsonObject item = find("alacarte", "cp_id", e.getAsJsonObject().get("cp_id").getAsString()).deepCopy();
            JsonObject stb = stb(user, e.getAsJsonObject().get("stb_id").getAsString());
            item.add("stb_id", stb.get("stb_id"));
            item.add("stb_no", stb.get("stb_no"));
            item.add("userid", user.get("userid"));
            items.add(item);
        }
        return items;
    }

    /**
     * Puts the picked items (comma-separated ids) on the box; those it already has stay once.
     */
    private JsonObject updateStb(JsonObject user, String stbId, String items) {
        JsonObject stb = stb(user, stbId);
        if (stb == null || items == null || items.isEmpty()) {
            return message("Nothing to update");
        }
        int added = 0;
        for (String id : items.split(",")) {
            boolean onBox = find("alacarte", "cp_id", id) == null;
            for (JsonElement e : user.getAsJsonArray("alacarte")) {
                onBox |= e.getAsJsonObject().get("cp_id").getAsString().equals(id) && e.getAsJsonObject().get("stb_id").getAsString().equals(stbId);
            }
            if (!onBox) {
                JsonObject item = new JsonObject();
                item.addProperty("cp_id", id);
                item.addProperty("stb_id", stbId);
                user.getAsJsonArray("alacarte").add(item);
                added++;
            }
        }
        JsonObject reply = message("Success");
        reply.addProperty("message", added + " items added to " + stb.get("stb_no").getAsString());
        return reply;
    }

    /**
     * The customer takes a plan (the current one changes) or buys a top-up (recorded).
     */
    private JsonObject choose(JsonObject user, String listName, String key, String value, String nameKey) {
        JsonObject chosen = find(listName, key, value);
        if (chosen == null) {
            return message("Unknown choice");
        }
        String name = chosen.get(nameKey).getAsString();
        if (listName.equals("plans")) {
            user.addProperty("plan", name);
        } else {
            user.getAsJsonArray("topups").add(chosen.get(key));
        }
        JsonObject reply = message("Success");
        reply.addProperty("message", (listName.equals("plans") ? "Plan changed to " : "Top-up bought: ") + name);
        return reply;
    }

    private static BigDecimal billTotal(JsonObject bill) {
        BigDecimal total = bill.get("price").getAsBigDecimal().add(bill.get("tax").getAsBigDecimal());
        for (String addOn : new String[]{"cp", "vp"}) {
            if (!bill.get(addOn + "_name").getAsString().equals("null")) {
                total = total.add(bill.get(addOn + "_price").getAsBigDecimal()).add(bill.get(addOn + "_tax").getAsBigDecimal());
            }
        }
        return total;
    }

    private static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    private static JsonObject message(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("msg", msg);
        return reply;
    }

    /**
     * A list reply: "msg" beside one record a key, or a failure message when there is none.
     */
    private static JsonObject list(JsonArray records) {
        if (records.size() == 0) {
            return message("No records found");
        }
        JsonObject reply = message("Success");
        for (int i = 0; i < records.size(); i++) {
            reply.add(String.valueOf(i), records.get(i));
        }
        return reply;
    }

    /**
     * A plain solid image for a banner file, its colour taken from the file's name.
     */
    private static byte[] placeholderImage(String path) throws IOException {
        BufferedImage image = new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
