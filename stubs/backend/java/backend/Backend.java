// Backend stand-in for the app's server, used by tests and by the README's start command; not the real server.
// Answers POST /api/<file>.php?action=...&u=apiPST&p=YOUR_API_KEY, /json.gp and GET of stored files from an
// in-memory store built afresh from stubs/backend/seed.json and stubs/backend/files/ on every start().
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    static final String[] LEVELS = {"kelurahan", "kecamatan", "kota", "provinsi"};
    static final String[] TIPE_ACTIONS = {"get_pilkada", "get_pileg", "get_pilpres"};

    final Map<String, List<JSONObject>> tables = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    JSONObject seed;
    HttpServer server;
    ExecutorService pool;

    public static Backend start(int port) {
        try {
            Backend b = new Backend();
            b.load();
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            b.pool = Executors.newFixedThreadPool(8);
            b.server.setExecutor(b.pool);
            b.server.createContext("/", b::handle);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    // ---- store

    void load() throws IOException, JSONException {
        seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), UTF_8));
        for (Iterator<String> it = seed.keys(); it.hasNext(); ) {
            String t = it.next();
            JSONArray arr = seed.optJSONArray(t);
            if (arr == null) continue;
            List<JSONObject> rows = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) rows.add(fill(t, arr.getJSONObject(i)));
            tables.put(t, rows);
        }
        for (String t : new String[]{"pemilu", "saksi", "tps", "anggota"}) for (JSONObject r : rows(t)) region(r);
        for (JSONObject r : rows("anggota")) r.remove("id_provinsi");
        for (JSONObject r : rows("paslon")) ofPemilu(r);
        for (JSONObject r : rows("tps")) ofPemilu(r).put("nm_saksi", find("saksi", "id_saksi", r.getString("id_saksi")).getString("nm_saksi"));
        Path dir = Paths.get("stubs/backend/files");
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList()))
                files.put(dir.relativize(p).toString().replace('\\', '/'), Files.readAllBytes(p));
        }
    }

    /** Adds the table's defaults and then the common keys to a row, keeping the row's own values. */
    JSONObject fill(String table, JSONObject r) throws JSONException {
        JSONObject d = seed.getJSONObject("defaults").optJSONObject(table);
        if (d == null) return r;
        for (JSONObject m : new JSONObject[]{d, seed.getJSONObject("common")})
            for (Iterator<String> it = m.keys(); it.hasNext(); ) {
                String k = it.next();
                if (!r.has(k)) r.put(k, m.get(k));
            }
        return r;
    }

    /** Sets every region id and name from the row's most specific region id ("" where unknown). */
    void region(JSONObject r) throws JSONException {
        String id = "";
        for (int i = 0; i < LEVELS.length; i++) {
            String l = LEVELS[i];
            if (id.isEmpty()) id = r.optString("id_" + l);
            JSONObject g = id.isEmpty() ? null : find(l, "id_" + l, id);
            r.put("id_" + l, g == null ? "" : id).put("nm_" + l, g == null ? "" : g.getString("nm_" + l));
            id = g == null || i == LEVELS.length - 1 ? "" : g.getString("id_" + LEVELS[i + 1]);
        }
    }

    /** Copies the election's name and tipe into a row that has id_pemilu. */
    JSONObject ofPemilu(JSONObject r) throws JSONException {
        JSONObject p = find("pemilu", "id_pemilu", r.getString("id_pemilu"));
        return r.put("nm_pemilu", p.getString("nm_pemilu")).put("tipe", p.getInt("tipe"));
    }

    List<JSONObject> rows(String table) {
        return tables.get(table);
    }

    List<JSONObject> where(String table, Predicate<JSONObject> p) {
        return rows(table).stream().filter(p).collect(Collectors.toList());
    }

    List<JSONObject> where(String table, String key, String value) {
        return where(table, r -> r.optString(key).equals(value));
    }

    JSONObject find(String table, String key, String value) {
        List<JSONObject> l = where(table, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Detail votes per pair name, summed over the given TPS rows, in insertion order. */
    Map<String, Integer> tally(List<JSONObject> tps) {
        List<String> ids = tps.stream().map(t -> t.optString("id_tps")).collect(Collectors.toList());
        Map<String, Integer> votes = new LinkedHashMap<>();
        for (JSONObject d : rows("detail"))
            if (ids.contains(d.optString("id_tps"))) votes.merge(d.optString("nm_paslon"), d.optInt("suara"), Integer::sum);
        return votes;
    }

    static String winner(Map<String, Integer> votes) {
        String w = "";
        for (Map.Entry<String, Integer> e : votes.entrySet()) if (w.isEmpty() || e.getValue() > votes.get(w)) w = e.getKey();
        return w;
    }

    static int sum(Map<String, Integer> votes) {
        return votes.values().stream().mapToInt(Integer::intValue).sum();
    }

    /** A saksi row without its password and PIN. */
    static JSONObject pub(JSONObject saksi) throws JSONException {
        JSONObject c = new JSONObject(saksi.toString());
        c.remove("password");
        c.remove("pin");
        return c;
    }

    static List<JSONObject> pub(List<JSONObject> saksi) throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject s : saksi) l.add(pub(s));
        return l;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JSONObject ok(List<JSONObject> rows) throws JSONException {
        return new JSONObject().put("code", "200").put("result", new JSONArray(rows));
    }

    static JSONObject err(String code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }

    // ---- HTTP

    void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        String body = new String(x.getRequestBody().readAllBytes(), UTF_8);
        String type = "application/json; charset=utf-8";
        int status = 200;
        byte[] out;
        synchronized (this) {
            try {
                if (path.startsWith("/api/")) out = api(path, query(x.getRequestURI().getRawQuery()), body).toString().getBytes(UTF_8);
                else if (path.equals("/json.gp")) out = seed.getJSONObject("geoplugin").toString().getBytes(UTF_8);
                else if ((out = files.get(path.substring(1))) != null) type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                else {
                    status = 404;
                    type = "text/plain; charset=utf-8";
                    out = "Not found".getBytes(UTF_8);
                }
            } catch (Exception e) {
                out = ("{\"code\":\"500\",\"message\":" + JSONObject.quote(e.toString()) + "}").getBytes(UTF_8);
            }
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return q;
    }

    JSONObject api(String path, Map<String, String> q, String body) throws JSONException {
        if (!"apiPST".equals(q.get("u")) || !"YOUR_API_KEY".equals(q.get("p"))) return err("403", "Akses ditolak");
        JSONObject b = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
        String file = path.substring("/api/".length()).replace(".php", "");
        String action = q.get("action");
        switch (file + "." + action) {
            case "kota_api.get_kota": return ok(rows("kota"));
            case "kota_api.get_provinsi": return ok(rows("provinsi"));
            case "kota_api.get_kecamatan_bykota": return ok(where("kecamatan", "id_kota", b.optString("kt")));
            case "kota_api.get_kelurahan_bykecamatan": return ok(where("kelurahan", "id_kecamatan", b.optString("kc")));
            case "pemilu_api.get_pemilu": return pemilu();
            case "pemilu_api.get_detail_groupby": {
                List<JSONObject> pairs = where("paslon", "id_pemilu", b.optString("ip"));
                Map<String, Integer> votes = tally(where("tps", "id_pemilu", b.optString("ip")));
                for (JSONObject p : pairs) p.put("total_suara", votes.getOrDefault(p.getString("nm_paslon"), 0));
                return ok(pairs);
            }
            case "saksi_api.login": {
                JSONObject s = find("saksi", "1".equals(b.optString("no")) ? "email" : "no_hp", b.optString("em"));
                if (s == null) return err("404", "Akun tidak terdaftar");
                if (!s.getString("password").equals(b.optString("pass"))) return err("401", "Password salah");
                return ok(List.of(pub(s)));
            }
            case "saksi_api.get_byhp": {
                JSONObject s = find("saksi", "no_hp", b.optString("hp"));
                return s == null ? err("404", "Akun tidak terdaftar") : ok(List.of(pub(s)));
            }
            case "saksi_api.get_latitude_bykota": return ok(pub(where("saksi", "id_kota", b.optString("kt"))));
            case "saksi_api.update_password": return change(b, "password", "Password");
            case "saksi_api.update_pin": return change(b, "pin", "PIN");
            case "tps_api.get_latitude_bykota":
                return ok(where("tps", t -> t.optString("id_kota").equals(b.optString("kt")) && t.optString("id_pemilu").equals(b.optString("idp"))));
            case "tps_api.get_pilkada": case "tps_api.get_pileg": case "tps_api.get_pilpres": {
                int tipe = List.of(TIPE_ACTIONS).indexOf(action);
                return ok(where("tps", t -> t.optString("id_saksi").equals(b.optString("ia")) && t.optInt("tipe") == tipe));
            }
            case "tps_api.insert_tps": return insertTps(b);
            case "tps_api.insert_tps_detail": {
                if (find("tps", "id_tps", b.optString("it")) == null) return err("400", "TPS tidak ditemukan");
                JSONObject d = where("detail", r -> r.optString("id_tps").equals(b.optString("it")) && r.optString("nm_paslon").equals(b.optString("ps")))
                        .stream().findFirst().orElse(null);
                if (d == null) rows("detail").add(d = new JSONObject().put("id_tps", b.optString("it")).put("nm_paslon", b.optString("ps")));
                d.put("suara", b.optInt("sp")).put("keterangan", b.optString("ket"));
                return ok(List.of(d));
            }
            case "tps_api.count_tps": {
                JSONObject t = find("tps", "id_tps", b.optString("id"));
                if (t == null) return err("400", "TPS tidak ditemukan");
                Map<String, Integer> votes = tally(List.of(t));
                t.put("pemenang", winner(votes)).put("date_updated", now());
                return ok(List.of(new JSONObject().put("id_tps", t.getString("id_tps")).put("pemenang", t.getString("pemenang")).put("total_suara", sum(votes))));
            }
            case "setting_api.get_setting": return ok(rows("setting"));
            case "info_api.get_byinstansi": return ok(where("info", "id_agen", b.optString("id")));
            case "info_api.update_status_read": {
                JSONObject i = find("info", "id_info", b.optString("id"));
                if (i == null) return err("404", "Info tidak ditemukan");
                return ok(List.of(i.put("status_read", 1).put("date_updated", now())));
            }
            case "anggota_api.get_bynokartu": {
                JSONObject m = find("anggota", "no_kartu", b.optString("no"));
                return m == null ? err("404", "No Kartu tidak terdaftar") : ok(List.of(m));
            }
            default: return err("400", "Aksi tidak dikenal");
        }
    }

    /** All elections with suara_masuk, total_pemilih, kuota_pakai and (when there are votes) pemenang from the TPS data. */
    JSONObject pemilu() throws JSONException {
        for (JSONObject p : rows("pemilu")) {
            List<JSONObject> tps = where("tps", "id_pemilu", p.getString("id_pemilu"));
            Map<String, Integer> votes = tally(tps);
            p.put("suara_masuk", sum(votes)).put("kuota_pakai", tps.size())
                    .put("total_pemilih", tps.stream().mapToInt(t -> t.optInt("total_pemilih")).sum());
            if (!votes.isEmpty()) p.put("pemenang", winner(votes));
        }
        return ok(rows("pemilu"));
    }

    /** update_password / update_pin: the old value pl must match before pb is stored. */
    JSONObject change(JSONObject b, String key, String label) throws JSONException {
        JSONObject s = find("saksi", "no_hp", b.optString("hp"));
        if (s == null) return err("404", "Akun tidak terdaftar");
        if (!s.getString(key).equals(b.optString("pl"))) return err("401", label + " lama salah");
        s.put(key, b.optString("pb")).put("date_updated", now());
        return err("200", label + " berhasil diubah").put("result", new JSONArray());
    }

    JSONObject insertTps(JSONObject b) throws JSONException {
        JSONObject s = find("saksi", "no_hp", b.optString("hp"));
        if (s == null) s = find("saksi", "id_saksi", b.optString("is"));
        if (s == null || !s.getString("pin").equals(b.optString("pin"))) return err("401", "PIN salah");
        if (find("kelurahan", "id_kelurahan", b.optString("kl")) == null) return err("400", "Kelurahan tidak dikenal");
        if (find("pemilu", "id_pemilu", b.optString("ip")) == null) return err("400", "Pemilu tidak dikenal");
        int max = rows("tps").stream().mapToInt(t -> Integer.parseInt(t.optString("id_tps"))).max().orElse(0);
        String id = String.valueOf(max + 1);
        JSONObject t = new JSONObject().put("id_tps", id).put("id_saksi", s.getString("id_saksi")).put("nm_saksi", s.getString("nm_saksi"))
                .put("id_pemilu", b.optString("ip")).put("no_tps", b.optString("no")).put("kd_tps", b.optString("kd"))
                .put("rt_rw", b.optString("rt_rw")).put("latitude", b.optString("lt")).put("id_kelurahan", b.optString("kl"))
                .put("suara_sah", b.optInt("ss")).put("suara_tidak_sah", b.optInt("sts")).put("suara_baru", b.optInt("sb"))
                .put("total_pemilih", b.optInt("to")).put("keterangan", b.optString("ket")).put("date_created", now()).put("date_updated", now());
        for (String[] f : new String[][]{{"image", "filename"}, {"image2", "filename2"}}) {
            if (b.optString(f[0]).isEmpty()) continue;
            String path = "uploads/tps/" + b.optString(f[1]);
            files.put(path, Base64.getMimeDecoder().decode(b.optString(f[0])));
            t.put(f[0], path);
        }
        region(fill("tps", t));
        rows("tps").add(ofPemilu(t));
        return ok(List.of(new JSONObject().put("id_tps", id)));
    }
}
