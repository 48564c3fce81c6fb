/*
 * Stand-in for the company's backend, which can't be had here: a small HTTP server that answers
 * the app's scripts (jsoncontrol.php, complaints_insert.php, BonusInfo1.aspx,
 * MobileNoValidate1.aspx), the SMS gateway (which only keeps each message in an outbox) and the
 * photos/, videos/ and pdf/ files. Every record comes from data.json beside this file; requests are
 * told apart by path and query, whatever the host name.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Backend {
    static final File HOME = new File("stubs/backend");
    /** jsoncontrol.php's list parameters and the array each answers with. */
    static final String[][] LISTS = {{"mlcdetails", "MLCDETAILS"}, {"fcdetails", "FCDETAILS"},
            {"chairman", "CHAIRMANNEWS"}, {"notification", "NOTIFICATIONS"}, {"pvdetails", "PVDETAILS"},
            {"ppdetails", "PPDETAILS"}, {"mpdetails", "MPDETAILS"}, {"branch", "BRANCH"}};

    /** Messages the SMS gateway was given, in order: each a map of the request's parameters. */
    public static final List<Map<String, String>> outbox = new ArrayList<>();
    /** App logins that newlo registered: distributor number to mobile number. */
    public static final Map<String, String> logins = new HashMap<>();
    /** Bodies a test sets for requests whose path and query hold the key, in place of data.json's; cleared by start. */
    public static final Map<String, String> replies = new HashMap<>();

    static JSONObject data;
    static HttpServer server;

    /** Starts the server once on 127.0.0.1 (port 80, or the system property backend.port). */
    public static synchronized void start() throws IOException, JSONException {
        replies.clear();
        if (server != null)
            return;
        data = new JSONObject(new String(Files.readAllBytes(new File(HOME, "data.json").toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("backend.port", 80)), 50);
        server.createContext("/", Backend::handle);
        server.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        byte[] body;
        int status = 200;
        String reply = null;
        for (Map.Entry<String, String> set : replies.entrySet())
            reply = exchange.getRequestURI().toString().contains(set.getKey()) ? set.getValue() : reply;
        try {
            if (reply != null) {
                body = reply.getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/complaints_insert.php")) {
                body = insertComplaint(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } else if (path.endsWith("/jsoncontrol.php")) {
                body = jsonControl(query);
            } else if (path.endsWith("/BonusInfo1.aspx")) {
                body = bonus(query);
            } else if (path.endsWith("/MobileNoValidate1.aspx")) {
                body = mobileCheck(query);
            } else if (path.endsWith("/desktopsms.asp")) {
                synchronized (outbox) {
                    outbox.add(query);
                }
                body = ("queued " + outbox.size()).getBytes(StandardCharsets.UTF_8);
            } else {
                File file = servedFile(path);
                body = file == null ? new byte[0] : Files.readAllBytes(file.toPath());
                status = file == null ? 404 : 200;
            }
        } catch (JSONException e) {
            body = e.toString().getBytes(StandardCharsets.UTF_8);
            status = 500;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A file under files/photos, files/videos or files/pdf, by the last part of the path. */
    static File servedFile(String path) {
        String[] parts = path.split("/");
        if (parts.length < 2)
            return null;
        String folder = parts[parts.length - 2];
        if (!folder.equals("photos") && !folder.equals("videos") && !folder.equals("pdf"))
            return null;
        File file = new File(new File(HOME, "files/" + folder), parts[parts.length - 1]);
        return file.isFile() ? file : null;
    }

    static byte[] jsonControl(Map<String, String> q) throws JSONException {
        for (String[] list : LISTS) {
            if (q.containsKey(list[0]))
                return answer(list[1], data.getJSONArray(list[1]), "id");
        }
        for (String set : new String[]{"prodetails", "prodetails1"}) {
            if (q.containsKey(set))
                return answer("PRODUCTDETAILS", data.getJSONObject(set).optJSONArray(q.get(set)), "id");
        }
        if (q.containsKey("complaintsbyid")) {
            JSONArray found = new JSONArray();
            synchronized (data) {
                JSONArray all = data.getJSONArray("complaints");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject c = all.getJSONObject(i);
                    if (c.getString("d_id").equals(q.get("d_id")) && c.getString("complaint_no").equals(q.get("complaint_no")))
                        found.put(c);
                }
            }
            return answer("complaints", found, "d_id");
        }
        if (q.containsKey("newlo")) {
            synchronized (logins) {
                logins.put(q.get("memono"), q.get("mno"));
            }
            return new JSONObject().put("memono", q.get("memono")).put("mno", q.get("mno")).toString().getBytes(StandardCharsets.UTF_8);
        }
        throw new JSONException("no list asked for");
    }

    /** {name: list}, or the backend's empty answer [{idKey: "0"}] when the list has no entry. */
    static byte[] answer(String name, JSONArray list, String idKey) throws JSONException {
        if (list == null || list.length() == 0)
            list = new JSONArray().put(new JSONObject().put(idKey, "0"));
        return new JSONObject().put(name, list).toString().getBytes(StandardCharsets.UTF_8);
    }

    static byte[] insertComplaint(Map<String, String> form) throws JSONException {
        synchronized (data) {
            JSONArray all = data.getJSONArray("complaints");
            int number = 0;
            for (int i = 0; i < all.length(); i++)
                number = Math.max(number, Integer.parseInt(all.getJSONObject(i).getString("complaint_no")));
            JSONObject c = new JSONObject();
            for (String field : new String[]{"d_id", "d_name", "mobile_number", "e-mail_id", "product_name", "problem_details", "ref_number", "branch_name"})
                c.put(field, form.getOrDefault(field, ""));
            c.put("status", "0").put("remark", "").put("com_closed_date", "0000-00-00")
                    .put("complaint_no", String.valueOf(number + 1)).put("complaint_date", LocalDate.now().toString());
            all.put(c);
            return new JSONObject().put("complaint_no", c.getString("complaint_no")).toString().getBytes(StandardCharsets.UTF_8);
        }
    }

    static byte[] bonus(Map<String, String> q) throws JSONException {
        JSONArray found = new JSONArray();
        JSONArray all = data.getJSONArray("BONUS");
        for (int i = 0; i < all.length(); i++) {
            JSONObject b = all.getJSONObject(i);
            if (b.getString("DistributorID").equals(q.get("memono")) && b.getString("BonusMonth").equals(q.get("mn"))
                    && b.getString("BonusYear").endsWith(String.valueOf(q.get("yr"))))
                found.put(b);
        }
        return answer("BONUS", found, "id");
    }

    static byte[] mobileCheck(Map<String, String> q) throws JSONException {
        String status = "0";
        JSONArray all = data.getJSONArray("distributors");
        for (int i = 0; i < all.length(); i++) {
            JSONObject d = all.getJSONObject(i);
            if (d.getString("memono").equals(q.get("memono")) && d.getString("mobile").equals(q.get("mno")))
                status = "1";
        }
        return new JSONObject().put("MNCHECK", new JSONArray().put(new JSONObject().put("Status", status)))
                .toString().getBytes(StandardCharsets.UTF_8);
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null)
            return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
