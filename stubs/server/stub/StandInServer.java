/*
 * Stand-in for the opinion-monitoring service the app talks to (the province list, the API at
 * /port.action and the push server at /iface/port.action), which cannot be had here. Not the real
 * service: a small HTTP server on 127.0.0.1 built on the plain JDK, with its data in
 * standin-data.xml beside this file. It works from the request and that data: it checks accounts
 * and md5 passwords, filters, sorts, counts and pages, and keeps what the app changes in memory
 * for as long as it runs. Replies are what the client code parses: XML <root> with <status>,
 * <error>, <maxpage> and items; JSON for the push history; HTML for the charts; always HTTP 200.
 * It reads the request line itself (not com.sun.net.httpserver) because the app sends some values
 * unencoded (Chinese text, "|", blanks), which that server answers with 400 before any handler.
 */
package stub;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * Pushes are created only from standin-data.xml at start-up, and articles never grow beyond that
 * file, so no new push or article appears while the server runs. Each push's time is set relative
 * to the start-up clock, and so are the keywords' and alerts' creation times. Every start
 * therefore begins again from the same data, shifted to the current time, and none of the app's
 * changes are kept.
 */
public final class StandInServer {
    static final String XML = "text/xml; charset=UTF-8", JSON = "application/json; charset=UTF-8",
            HTML = "text/html; charset=UTF-8", SECONDS = "yyyy-MM-dd HH:mm:ss";
    static final Map<String, Integer> DATE_DAYS = Map.of("1", 1, "2", 7, "6", 15, "3", 30, "4", 90, "5", 365);
    static final Map<Integer, String> SITE_TYPES = Map.of(1, "网站", 2, "论坛", 5, "博客", 6, "境外");

    record Reply(int code, String type, byte[] body) {}
    static final class Acct { String name, hash, temp, uid, realname, email, mobile; int noticesSent;
        List<Kw> kws = new ArrayList<>(); List<Element> folders = new ArrayList<>(); List<Mark> marks = new ArrayList<>();
        List<Alert> alerts = new ArrayList<>(); List<Push> pushes = new ArrayList<>(); List<String> notices = new ArrayList<>(); }
    static final class Kw { int id, cat; String name, match, exclude; long created; }
    static final class Mark { int id, type, news, folder; }
    static final class Alert { int id, sms, push, interval, pinterval, ctype; String name, start, end, pstart, pend;
        long created; List<Integer> kws = new ArrayList<>(); List<String[]> contacts = new ArrayList<>(); }
    static final class Push { String code, title; int alert; long time; List<Integer> kws; Set<String> sentTo = new HashSet<>(); }
    static final class News { int id, nid, site, d, neg, views, comments; String t, title, content, author, tag, same; List<String> pics; }

    private final ServerSocket socket;
    private final ExecutorService pool;
    private final String base;
    private Element config;
    private List<Element> provinces, categories, bulletins, reports;
    private final Map<Integer, Element> sites = new HashMap<>();
    private final List<News> news = new ArrayList<>();
    private final Map<String, Acct> accounts = new LinkedHashMap<>();
    private final Map<String, Acct> serials = new HashMap<>();
    private final Set<String> pictures = new HashSet<>();
    private Acct lastLogin;
    private int nextMark = 900001;

    private StandInServer(int port) throws Exception {
        load();
        socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        base = "http://127.0.0.1:" + socket.getLocalPort();
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin-http"); t.setDaemon(true); return t; });
        Thread accept = new Thread(this::acceptLoop, "standin-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
    }

    public String baseUrl() { return base; }

    public void stop() {
        try { socket.close(); } catch (IOException ignored) { }
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ data file
    private void load() throws Exception {
        InputStream res = StandInServer.class.getResourceAsStream("standin-data.xml");
        Element root;
        try (InputStream in = res != null ? res : new FileInputStream("stubs/server/stub/standin-data.xml")) { root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement(); }
        config = kids(root, "config").get(0);
        provinces = kids(root, "province");
        categories = kids(root, "category");
        bulletins = kids(root, "bulletin");
        reports = kids(root, "report");
        for (Element s : kids(root, "site")) sites.put(num(s, "id"), s);
        for (Element e : kids(root, "news")) {
            News n = new News();
            n.id = num(e, "id"); n.nid = num(e, "nid"); n.site = num(e, "site"); n.d = num(e, "d"); n.t = e.getAttribute("t");
            n.neg = num(e, "neg"); n.views = num(e, "views"); n.comments = num(e, "comments");
            n.author = e.getAttribute("author"); n.tag = e.getAttribute("tag"); n.same = e.getAttribute("same");
            n.title = text(e, "title"); n.content = text(e, "content"); n.pics = split(e.getAttribute("pics"));
            pictures.addAll(n.pics);
            news.add(n);
        }
        for (Element r : reports) { pictures.add("r" + r.getAttribute("id") + ".png"); pictures.add("r" + r.getAttribute("id") + "s.png"); }
        for (Element e : kids(root, "account")) {
            Acct a = new Acct();
            a.name = e.getAttribute("name"); a.hash = md5("j" + e.getAttribute("pw")); a.uid = e.getAttribute("uid");
            a.realname = e.getAttribute("realname"); a.email = e.getAttribute("email"); a.mobile = e.getAttribute("mobile");
            for (Element k : kids(e, "kw")) {
                Kw kw = new Kw();
                kw.id = num(k, "id"); kw.cat = num(k, "cat"); kw.name = k.getAttribute("name");
                kw.match = k.getAttribute("match"); kw.exclude = k.getAttribute("exclude"); kw.created = daysAgo(num(k, "d"));
                a.kws.add(kw);
            }
            a.folders.addAll(kids(e, "folder"));
            for (Element m : kids(e, "mark")) mark(a, num(m, "type"), num(m, "news"), num(m, "folder"));
            Collections.reverse(a.marks);
            for (Element al : kids(e, "alert")) {
                Alert x = new Alert();
                x.id = num(al, "id"); x.name = al.getAttribute("name"); x.created = daysAgo(num(al, "d"));
                x.kws = ints(al.getAttribute("kws")); x.sms = num(al, "sms"); x.push = num(al, "push");
                x.start = al.getAttribute("start"); x.end = al.getAttribute("end"); x.interval = num(al, "interval");
                x.pstart = al.getAttribute("pstart"); x.pend = al.getAttribute("pend"); x.pinterval = num(al, "pinterval");
                x.ctype = num(al, "ctype");
                for (Element c : kids(al, "contact"))
                    x.contacts.add(new String[] {c.getAttribute("name"), c.getAttribute("email"), c.getAttribute("mobile")});
                a.alerts.add(x);
            }
            for (Element pu : kids(e, "push")) {
                Push x = new Push();
                x.code = pu.getAttribute("code"); x.alert = num(pu, "alert"); x.title = pu.getAttribute("title");
                x.kws = ints(pu.getAttribute("kws")); x.time = System.currentTimeMillis() - num(pu, "h") * 3600_000L;
                a.pushes.add(x);
            }
            for (Element no : kids(e, "notice")) a.notices.add(no.getTextContent().trim());
            accounts.put(a.name, a);
            serials.put(e.getAttribute("serial"), a);
        }
    }

    // ------------------------------------------------------------------ HTTP
    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                pool.execute(() -> serve(s));
            } catch (IOException | RejectedExecutionException e) {
                if (socket.isClosed()) return;
            }
        }
    }

    private void serve(Socket s) {
        try (s) {
            s.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String line = readLine(in);
            if (line == null || line.indexOf(' ') < 0) return;
            int sp1 = line.indexOf(' '), sp2 = line.lastIndexOf(' ');
            String method = line.substring(0, sp1);
            // The target may hold raw blanks, so the version is taken from the end of the line.
            String target = sp2 > sp1 && line.startsWith("HTTP/", sp2 + 1) ? line.substring(sp1 + 1, sp2) : line.substring(sp1 + 1);
            int len = 0;
            for (String h; (h = readLine(in)) != null && !h.isEmpty(); )
                if (h.regionMatches(true, 0, "content-length:", 0, 15)) len = Integer.parseInt(h.substring(15).trim());
            byte[] body = in.readNBytes(len);
            int q = target.indexOf('?');
            Map<String, String> p = new HashMap<>();
            if (q >= 0) parseQuery(target.substring(q + 1), p);
            parseQuery(new String(body, StandardCharsets.ISO_8859_1), p);
            Reply r = route(method, q < 0 ? target : target.substring(0, q), p);
            OutputStream out = s.getOutputStream();
            // Only 200 and 404 are ever produced, and the reason text is "Not Found" for anything
            // other than 200. Every connection closes after one reply, so there is no keep-alive.
            // The body is read only by Content-Length, so a body sent with Transfer-Encoding:
            // chunked gives len 0 here and is never parsed.
            out.write(("HTTP/1.1 " + r.code + (r.code == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + r.type
                    + "\r\nContent-Length: " + r.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(r.body);
            out.flush();
        } catch (IOException | RuntimeException ignored) {
            // the client went away
        }
    }

    private Reply route(String method, String path, Map<String, String> p) {
        try {
            synchronized (this) {
                if (!path.endsWith("/port.action")) return file(path);
                boolean push = path.endsWith("/iface/port.action") || method.equals("POST") || "json".equals(p.get("format"));
                String body = api(p.getOrDefault("c", "").trim(), p, push);
                return new Reply(200, body.startsWith("{") ? JSON : body.startsWith("<!") ? HTML : XML, utf8(body));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new Reply(200, XML, utf8(err("服务器内部错误")));
        }
    }

    static String readLine(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') if (c != '\r') b.append((char) c);
        return c < 0 && b.length() == 0 ? null : b.toString();
    }

    /** Query text holds raw bytes as chars; %XX, "+" and raw UTF-8 bytes are all decoded. */
    static void parseQuery(String q, Map<String, String> p) {
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            p.putIfAbsent(decode(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : decode(kv.substring(e + 1)));
        }
    }

    static String decode(String s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') b.write(' ');
            else if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else b.write(c);
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ commands
    private String api(String c, Map<String, String> p, boolean push) {
        switch (c) {
            case "": return provinceList();
            case "2001": return login(p);
            case "2006": return pushPoll(p);
            case "2009": return push ? pushHistory(p) : forgotPassword(p);
            default:
        }
        Acct a = who(p);
        if (a == null) return err("账号不存在");
        switch (c) {
            case "2000": return ok().toString();
            case "2002": return categoryList(p, 16, true);
            case "2003": return folders(a, p);
            case "2004": return str(p, "index_id").isEmpty() ? alertList(a, p) : addMark(a, p);
            case "2005": return favourites(a, p);
            case "2007": return myInfo(a, p);
            case "2008": return changePassword(a, p);
            case "2010": return alertList(a, p);
            case "2011": return alertDetail(a, p);
            case "2012": return removeMarks(a, p);
            case "2014": case "2015": return saveKeyword(a, p, c.equals("2014"));
            case "2016": case "2017": return saveAlert(a, p, c.equals("2016"));
            case "2019": return keywordList(a, p);
            case "2021": return deleteKeywords(a, p);
            case "2022": return bulletinList(p);
            case "2025": return notices(a);
            case "2026": return deleteAlert(a, p);
            case "2027": return reportList(p);
            case "2028": return upgrade(p);
            case "2029": return p.containsKey("category_id") ? keywordsOf(a, p, false) : categoryList(p, 20, false);
            case "2032": return pushDetail(a, p);
            case "2033": return pushArticles(a, p);
            case "2034": return alertSwitches(a, p);
            case "2101": return newsList(a, p, false);
            case "2102": return newsDetail(a, p);
            case "2104": case "2105": case "2106": case "2107": return chart(a, p, c);
            case "2108": return overview(a, p);
            case "2109": return newsList(a, p, true);
            default: return err("不支持的接口: c=" + c);
        }
    }

    /** The account named in the request; without one (stack C may drop it) the serial id or the last login. */
    private Acct who(Map<String, String> p) {
        String n = str(p, "account").trim();
        if (!n.isEmpty() && !n.equals("null")) return accounts.get(n);
        String serial = str(p, "serial_id"), to = str(p, "toId");
        if (serial.isEmpty() && to.contains("|")) serial = to.substring(to.indexOf('|') + 1);
        Acct a = serials.get(serial);
        return a != null ? a : lastLogin != null ? lastLogin : accounts.values().iterator().next();
    }

    private String provinceList() {
        X x = ok();
        x.o("list");
        for (Element e : provinces)
            x.o("item").e("id", e.getAttribute("id")).e("province", e.getAttribute("name")).e("jane_spell", e.getAttribute("jane"))
                    .e("full_spell", e.getAttribute("full")).e("url", base + "/port.action").c("item");
        return x.c("list").toString();
    }

    private String login(Map<String, String> p) {
        String n = str(p, "account").trim(), pw = str(p, "password").trim().toLowerCase();
        if (n.isEmpty()) return err("请输入用户名");
        Acct a = accounts.get(n);
        if (a == null) return err("账号不存在");
        if (pw.isEmpty() || pw.equals(md5("j"))) return err("请输入密码");
        if (!pw.equals(a.hash) && !pw.equals(a.temp)) return err("密码错误");
        String serial = str(p, "serial_id");
        if (serial.isEmpty()) serial = serials.entrySet().stream().filter(e -> e.getValue() == a).map(Map.Entry::getKey).findFirst().orElse("");
        serials.put(serial, a);
        lastLogin = a;
        return ok().e("account", a.name).e("uid", a.uid).e("name", a.realname).e("email", a.email).e("mobile", a.mobile)
                .e("serial_id", serial).toString();
    }

    private String forgotPassword(Map<String, String> p) {
        String n = str(p, "account").trim();
        if (n.isEmpty()) return err("请输入用户名");
        Acct a = accounts.get(n);
        if (a == null) return err("账号不存在");
        String tmp = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        a.temp = md5("j" + tmp);   // accepted besides the password until the password is changed
        System.out.println("[stand-in] temporary password for " + n + " (to " + a.mobile + ", " + a.email + "): " + tmp);
        return ok().toString();
    }

    private String myInfo(Acct a, Map<String, String> p) {
        String email = str(p, "email").trim(), mobile = str(p, "mobile").trim();
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err("邮箱格式不正确");
        if (!mobile.isEmpty() && !mobile.matches("1\\d{10}")) return err("手机号码格式不正确");
        a.email = email;
        a.mobile = mobile;
        return ok().toString();
    }

    private String changePassword(Acct a, Map<String, String> p) {
        String old = str(p, "password").toLowerCase(), nw = str(p, "new_password").toLowerCase();
        if (!old.equals(a.hash) && !old.equals(a.temp)) return err("原密码错误");
        if (nw.isEmpty() || nw.equals(md5("j"))) return err("新密码不能为空");
        if (!nw.equals(str(p, "confirm_password").toLowerCase())) return err("两次输入的新密码不一致");
        a.hash = nw;
        a.temp = null;
        return ok().toString();
    }

    private String upgrade(Map<String, String> p) {
        String latest = config.getAttribute("version");
        boolean newer = compareVersions(latest, str(p, "version")) > 0;
        return ok().e("version", latest).e("upgrade_flag", newer ? 1 : 0).e("upgrade_prompt", newer ? config.getAttribute("prompt") : "")
                .e("upgrade_url", newer ? base + "/download/update.apk" : "")
                .o("push_service").e("url", base + "/iface/port.action").e("system_id", config.getAttribute("system_id")).c("push_service").toString();
    }

    // ---- categories and keywords
    private Element category(String idOrName) {
        for (Element e : categories)
            if (e.getAttribute("id").equals(idOrName) || e.getAttribute("name").equals(idOrName)) return e;
        return null;
    }

    private String categoryList(Map<String, String> p, int size, boolean full) {
        List<Element> cats = categories.stream().filter(e -> !e.hasAttribute("favor")).collect(Collectors.toList());
        X x = ok();
        List<Element> rows = page(x, cats, p, size);
        x.o("list");
        for (Element e : rows) {
            x.o("item").e("id", e.getAttribute("id")).e("category_name", e.getAttribute("name"));
            if (full) x.e("account", str(p, "account")).e("source_keyword_id", 0).e("keyword", "").e("filter_keyword", "")
                    .e("start_time", "").e("end_time", "").e("level", 1).e("status", 1).e("pipei_type", 1).e("create_time", "");
            x.c("item");
        }
        return x.c("list").toString();
    }

    private String folders(Acct a, Map<String, String> p) {
        Element cat = category(str(p, "category_id"));
        if (cat != null && cat.hasAttribute("favor")) {
            X x = ok();
            List<Element> rows = page(x, a.folders, p, 16);
            x.o("list");
            for (Element f : rows)
                x.o("item").e("folder_id", f.getAttribute("id")).e("name", f.getAttribute("name")).e("type", 2).e("status", 1)
                        .e("username", a.name).e("create_time", fmt(daysAgo(num(f, "d")), SECONDS)).c("item");
            return x.c("list").toString();
        }
        return keywordsOf(a, p, true);
    }

    /** Keywords of one category (or of all, when category_id is empty): 2003 and 2029 with category_id. */
    private String keywordsOf(Acct a, Map<String, String> p, boolean stat) {
        String cid = str(p, "category_id");
        Element cat = category(cid);
        if (!cid.isEmpty() && cat == null) return err("分类不存在");
        List<Kw> kws = a.kws.stream().filter(k -> cat == null || k.cat == num(cat, "id")).collect(Collectors.toList());
        X x = ok();
        List<Kw> rows = page(x, kws, p, 16);
        x.o("list");
        for (Kw k : rows) {
            x.o("item").e("id", k.id).e("account", a.name).e("source_keyword_id", 0).e("category_id", k.cat).e("name", k.name)
                    .e("keyword", k.match).e("filter_keyword", k.exclude).e("start_time", "").e("end_time", "").e("level", 2)
                    .e("status", 1).e("pipei_type", 1).e("create_time", fmt(k.created, SECONDS));
            if (stat) x.e("day_total_stat", countToday(k));
            x.c("item");
        }
        return x.c("list").toString();
    }

    private String keywordList(Acct a, Map<String, String> p) {
        X x = ok();
        List<Kw> rows = page(x, a.kws, p, 16);
        x.o("list");
        for (Kw k : rows) x.o("item").e("id", k.id).e("name", k.name).e("category_id", k.cat).e("day_total_stat", countToday(k)).c("item");
        return x.c("list").toString();
    }

    private Kw keyword(Acct a, String id) {
        for (Kw k : a.kws) if (String.valueOf(k.id).equals(id.trim())) return k;
        return null;
    }

    private String saveKeyword(Acct a, Map<String, String> p, boolean add) {
        String name = str(p, "name").trim(), match = str(p, "keyword").trim(), exclude = str(p, "filter_keyword").trim();
        Kw k = add ? new Kw() : keyword(a, str(p, "id"));
        if (k == null) return err("关键词不存在");
        Element cat = category(str(p, "category_id"));
        if (add && (cat == null || cat.hasAttribute("favor"))) return err("请选择关键词分类");
        if (name.isEmpty() || match.isEmpty()) return err("标题和匹配关键词不可为空");
        if (!validExpression(match) || !(exclude.isEmpty() || validExpression(exclude))) return err("关键词表达式格式错误");
        for (Kw o : a.kws) if (o != k && o.name.equals(name)) return err("关键词已存在");
        if (add) {
            k.id = accounts.values().stream().flatMap(x -> x.kws.stream()).mapToInt(x -> x.id).max().orElse(0) + 1;
            k.created = System.currentTimeMillis();
            a.kws.add(k);
        }
        if (cat != null && !cat.hasAttribute("favor")) k.cat = num(cat, "id");
        k.name = name;
        k.match = match;
        k.exclude = exclude;
        return ok().e("id", k.id).toString();
    }

    private String deleteKeywords(Acct a, Map<String, String> p) {
        List<Integer> ids = ints(str(p, "keyword_ids"));
        if (!a.kws.removeIf(k -> ids.contains(k.id))) return err("关键词不存在");
        for (Alert al : a.alerts) al.kws.removeAll(ids);
        return ok().toString();
    }

    // ---- news
    private String newsList(Acct a, Map<String, String> p, boolean similar) {
        String match = str(p, "keyword"), exclude = "", kid = str(p, "keyword_id");
        Kw k = keyword(a, kid);
        if (k == null && !kid.isEmpty() && !similar) return err("关键词不存在");
        if (k != null) {
            match = k.match;
            exclude = k.exclude;
        }
        List<News> found;
        String mode;
        if (similar) {   // 2109: the articles sharing the title hash; the sort mode is in "order" there
            String hs = str(p, "titlehs");
            found = news.stream().filter(n -> titleHash(n).equals(hs)).collect(Collectors.toList());
            mode = str(p, "order");
        } else {
            long since = midnight(DATE_DAYS.getOrDefault(str(p, "date"), 1) - 1);
            List<Integer> types = ints(str(p, "origin"));
            // Negative filter: 1 all, 3 negative or suspected, 2 negative, 4 suspected. The controller
            // sends it in no slot of its own; "negative" is read first, then "sort".
            String nf = p.containsKey("negative") ? str(p, "negative") : str(p, "sort");
            found = news.stream().filter(matcher(match, exclude))
                    .filter(n -> published(n) >= since && (types.isEmpty() || types.contains(siteType(n))))
                    .filter(n -> {
                        boolean neg = negative(a, n), sus = !neg && n.neg == 2;
                        return nf.equals("2") ? neg : nf.equals("3") ? neg || sus : nf.equals("4") ? sus : true;
                    }).collect(Collectors.toList());
            mode = str(p, "other_options");
        }
        List<String> terms = terms(match);
        Comparator<News> byTime = Comparator.comparingLong(this::published).reversed();
        if (mode.equals("5")) found.sort(Comparator.comparingInt((News n) -> -score(n, terms)).thenComparing(byTime));
        else if (mode.equals("2")) found.sort(Comparator.comparingInt((News n) -> -(n.views + n.comments)).thenComparing(byTime));
        else found.sort(byTime);
        X x = ok();
        List<News> rows = page(x, found, p, 16);
        x.o("list");
        for (News n : rows) newsItem(x, a, n, String.join(" ", terms));
        return x.c("list").toString();
    }

    private void newsItem(X x, Acct a, News n, String highlight) {
        String summary = n.content.length() > 50 ? n.content.substring(0, 50) + "…" : n.content;
        x.o("item").e("id", n.id).e("news_id", n.nid).e("published", pub(n)).e("title", n.title)
                .e("origin_type", siteType(n)).e("content", summary).e("author", n.author).e("views", n.views)
                .e("comments", n.comments).e("webpage_url", base + "/news/" + n.id + ".html").e("capture_website_name", siteName(n))
                .e("capture_website_id", n.site).e("content_plate", siteType(n)).e("weibo_id", "").e("forwarder_id", "")
                .e("forwarder_content", "").e("forwarder_author_name", "").e("forwarder_weibo_url", "").e("forward_comments", 0)
                .e("major_id", 0).e("high_light", highlight).e("negative", negative(a, n) ? 1 : 0).e("title_tag", n.tag)
                .e("repeat_number", similarCount(n)).e("titlehs", titleHash(n)).c("item");
    }

    private String newsDetail(Acct a, Map<String, String> p) {
        News n = article(str(p, "index_id"));
        if (n == null) return err("文章不存在");
        List<String> terms = terms(str(p, "high_light"));
        X x = ok().e("id", n.id).e("published", pub(n)).e("title", highlight(n.title, terms))
                .e("content", "<p>" + highlight(n.content, terms) + "</p>").e("capture_website_name", siteName(n))
                .e("author", n.author).e("views", n.views).e("comments", n.comments).e("webpage_url", base + "/news/" + n.id + ".html")
                .e("negative", markId(a, 3, n.id)).e("brief", markId(a, 1, n.id)).e("favorites", markId(a, 2, n.id));
        for (String pic : n.pics) x.o("image").e("bmiddle_pic", base + "/pic/" + pic).c("image");
        return x.toString();
    }

    private News article(String id) {
        for (News n : news) if (String.valueOf(n.id).equals(id.trim())) return n;
        return null;
    }

    private Predicate<News> matcher(String match, String exclude) {
        return n -> {
            String text = n.title + " " + n.content;
            return matches(match, text) && (exclude.isBlank() || !matches(exclude, text));
        };
    }

    private int countToday(Kw k) {
        long since = midnight(0);
        return (int) news.stream().filter(matcher(k.match, k.exclude)).filter(n -> published(n) >= since).count();
    }

    private boolean negative(Acct a, News n) { return n.neg == 1 || markId(a, 3, n.id) != 0; }

    private int siteType(News n) { return num(sites.get(n.site), "type"); }

    private String siteName(News n) { return sites.get(n.site).getAttribute("name"); }

    private String pub(News n) { return fmt(published(n), "yyyy-MM-dd HH:mm"); }

    private String titleHash(News n) { return md5(n.same.isEmpty() ? "news" + n.id : n.same).substring(0, 16); }

    private long similarCount(News n) { return news.stream().filter(o -> o != n && titleHash(o).equals(titleHash(n))).count(); }

    static int score(News n, List<String> terms) {
        int s = 0;
        for (String t : terms) s += 2 * occurrences(n.title.toLowerCase(), t) + occurrences(n.content.toLowerCase(), t);
        return s;
    }

    static int occurrences(String s, String w) {
        int c = 0;
        for (int i = s.indexOf(w); i >= 0; i = s.indexOf(w, i + w.length())) c++;
        return c;
    }

    /** Publication time: d days before today at time t; a time still to come today becomes just before now. */
    private long published(News n) {
        LocalDateTime now = LocalDateTime.now(), t = LocalDate.now().minusDays(n.d).atTime(LocalTime.parse(n.t));
        if (t.isAfter(now)) t = now.minusMinutes(1).isBefore(LocalDate.now().atStartOfDay()) ? LocalDate.now().atStartOfDay() : now.minusMinutes(1);
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // ---- marks (1 brief, 2 favourite, 3 negative) and favourites
    private Mark mark(Acct a, int type, int newsId, int folder) {
        Mark m = new Mark();
        m.id = nextMark++; m.type = type; m.news = newsId; m.folder = folder;
        a.marks.add(0, m);
        return m;
    }

    private int markId(Acct a, int type, int newsId) {
        for (Mark m : a.marks) if (m.type == type && m.news == newsId) return m.id;
        return 0;
    }

    private String addMark(Acct a, Map<String, String> p) {
        News n = article(str(p, "index_id"));
        if (n == null) return err("文章不存在");
        int type = num(str(p, "type"));
        if (type < 1 || type > 3) return err("操作类型错误");
        int id = markId(a, type, n.id);
        if (id == 0) {
            int folder = 0;
            if (type == 2) {
                // The app sends no folder: the first folder, the default one, takes it.
                String fid = str(p, "folder_id");
                if (a.folders.isEmpty()) return err("收藏夹不存在");
                folder = num(a.folders.stream().filter(e -> e.getAttribute("id").equals(fid)).findFirst().orElse(a.folders.get(0)), "id");
            }
            id = mark(a, type, n.id, folder).id;
        }
        return ok().e("id", id).toString();
    }

    /** 2012: each token is a mark record id, or else the news_id of a favourite. */
    private String removeMarks(Acct a, Map<String, String> p) {
        boolean any = false;
        for (int v : ints(str(p, "newsid"))) {
            any |= a.marks.removeIf(m -> m.id == v) || a.marks.removeIf(m -> m.type == 2 && article(String.valueOf(m.news)).nid == v);
        }
        return any ? ok().toString() : err("记录不存在");
    }

    private String favourites(Acct a, Map<String, String> p) {
        String fid = str(p, "folder_id").trim();
        boolean all = fid.isEmpty() || fid.equals("null");
        if (!all && a.folders.stream().noneMatch(e -> e.getAttribute("id").equals(fid))) return err("收藏夹不存在");
        List<News> list = new ArrayList<>();
        for (Mark m : a.marks)
            if (m.type == 2 && (all || String.valueOf(m.folder).equals(fid))) list.add(article(String.valueOf(m.news)));
        X x = ok();
        List<News> rows = page(x, list, p, 16);
        x.o("list");
        for (News n : rows) newsItem(x, a, n, "");
        return x.c("list").toString();
    }

    // ---- alerts
    private Alert alert(Acct a, String id) {
        for (Alert al : a.alerts) if (String.valueOf(al.id).equals(id.trim())) return al;
        return null;
    }

    /**
     * The alert list: AlertList sends it as 2010 (keyword, page, pagesize; the keyword filters the
     * names). 2004 without index_id, as first written there, is read the same way, with the page in
     * "type" and the page size in "folder_id".
     */
    private String alertList(Acct a, Map<String, String> p) {
        p.putIfAbsent("page", str(p, "type"));
        p.putIfAbsent("pagesize", str(p, "folder_id"));
        String word = str(p, "keyword").trim();
        X x = ok();
        List<Alert> rows = page(x, a.alerts.stream().filter(al -> al.name.contains(word)).collect(Collectors.toList()), p, 16);
        x.o("list");
        for (Alert al : rows) {
            x.o("item").e("id", al.id).e("name", al.name).e("create_time", fmt(al.created, SECONDS))
                    .e("is_valid", al.sms == 1 || al.push == 1 ? 1 : 0).o("keywords");
            for (int kid : al.kws) {
                Kw k = keyword(a, String.valueOf(kid));
                if (k != null) x.o("keyword").e("id", k.id).e("keyword_id", k.id).e("name", k.name).e("keyword_name", k.name).c("keyword");
            }
            x.c("keywords").o("contacts");
            for (int i = 0; i < al.contacts.size(); i++) {
                String[] c = al.contacts.get(i);
                x.o("contact").e("id", i + 1).e("contact_name", c[0]).e("contact_email", c[1]).e("contact_mobile", c[2]).c("contact");
            }
            x.c("contacts").c("item");
        }
        return x.c("list").toString();
    }

    private String alertDetail(Acct a, Map<String, String> p) {
        Alert al = alert(a, str(p, "id"));
        if (al == null) return err("预警不存在");
        return ok().e("id", al.id).e("name", al.name).e("sms_switch", al.sms).e("push_switch", al.push).e("start_time", al.start)
                .e("end_time", al.end).e("interval_time", al.interval).e("push_start", al.pstart).e("push_end", al.pend)
                .e("push_interval_time", al.pinterval).e("warning_content_type", al.ctype).toString();
    }

    /** 2016 creates (contacts "A,B" + mobiles "1,2"); 2017 updates (contacts "alias,name,mobile|..."). */
    private String saveAlert(Acct a, Map<String, String> p, boolean add) {
        Alert al = add ? new Alert() : alert(a, str(p, "id"));
        if (al == null) return err("预警不存在");
        String name = str(p, "name").trim();
        List<Integer> kws = ints(str(p, "keywordIds"));
        if (name.isEmpty()) return err("预警名称不能为空");
        if (kws.isEmpty()) return err("请选择关键词");
        for (int k : kws) if (keyword(a, String.valueOf(k)) == null) return err("关键词不存在");
        for (String t : new String[] {"start_time", "end_time", "push_start", "push_end"}) {
            String v = str(p, t);
            if (!v.isEmpty() && !v.matches("([01]?\\d|2[0-3]):[0-5]?\\d")) return err("时间格式错误");
        }
        int ctype = num(str(p, "contentType"));
        if (ctype < 0 || ctype > 3) return err("预警内容类型错误");
        List<String[]> contacts = new ArrayList<>();
        if (add) {
            String[] names = str(p, "contacts").split(","), mobiles = str(p, "mobiles").split(",");
            for (int i = 0; i < names.length; i++)
                if (!names[i].isBlank()) contacts.add(new String[] {names[i].trim(), "", i < mobiles.length ? mobiles[i].trim() : ""});
        } else {
            for (String c : str(p, "contacts").split("\\|")) {
                String[] f = c.split(",", -1);
                // The alias is the contact's <id> from the list (its position), which keeps its e-mail.
                int old = num(f[0]) - 1;
                if (f.length >= 3) contacts.add(new String[] {f[1].trim(), old >= 0 && old < al.contacts.size() ? al.contacts.get(old)[1] : "", f[2].trim()});
                else if (f.length == 2) contacts.add(new String[] {f[0].trim(), "", f[1].trim()});
            }
        }
        if (add) {
            al.id = accounts.values().stream().flatMap(x -> x.alerts.stream()).mapToInt(x -> x.id).max().orElse(0) + 1;
            al.created = System.currentTimeMillis();
            al.start = "8:00"; al.end = "22:00"; al.pstart = "8:00"; al.pend = "22:00"; al.interval = 30; al.pinterval = 30;
            a.alerts.add(0, al);
        }
        al.name = name;
        al.kws = kws;
        al.contacts = contacts;
        al.sms = num(str(p, "valid"));
        al.push = num(str(p, "push_switch"));
        al.ctype = ctype;
        if (!str(p, "start_time").isEmpty()) al.start = str(p, "start_time");
        if (!str(p, "end_time").isEmpty()) al.end = str(p, "end_time");
        if (!str(p, "push_start").isEmpty()) al.pstart = str(p, "push_start");
        if (!str(p, "push_end").isEmpty()) al.pend = str(p, "push_end");
        if (num(str(p, "interval_time")) > 0) al.interval = num(str(p, "interval_time"));
        if (num(str(p, "push_interval_time")) > 0) al.pinterval = num(str(p, "push_interval_time"));
        return ok().e("id", al.id).toString();
    }

    private String deleteAlert(Acct a, Map<String, String> p) {
        Alert al = alert(a, str(p, "id"));
        if (al == null) return err("预警不存在");
        a.alerts.remove(al);
        return ok().toString();
    }

    private String alertSwitches(Acct a, Map<String, String> p) {
        Alert al = alert(a, str(p, "id"));
        if (al == null) return err("预警不存在");
        if (p.containsKey("sms_switch")) al.sms = num(str(p, "sms_switch")) == 1 ? 1 : 0;
        if (p.containsKey("push_switch")) al.push = num(str(p, "push_switch")) == 1 ? 1 : 0;
        return ok().toString();
    }

    private String notices(Acct a) {
        X x = ok().o("list");
        for (; a.noticesSent < a.notices.size(); a.noticesSent++) x.o("item").e("content", a.notices.get(a.noticesSent)).c("item");
        return x.c("list").toString();
    }

    // ---- pushes
    private Push push(Acct a, String code) {
        for (Push u : a.pushes) if (u.code.equals(code.trim())) return u;
        return null;
    }

    /** The articles a push carries for one keyword: its matches published from two days before the push on. */
    private List<News> pushed(Push u, Kw k) {
        return news.stream().filter(matcher(k.match, k.exclude)).filter(n -> published(n) >= u.time - 2 * 86400_000L)
                .sorted(Comparator.comparingLong(this::published).reversed()).collect(Collectors.toList());
    }

    private List<Kw> pushKeywords(Acct a, Push u) {
        List<Kw> l = new ArrayList<>();
        for (int id : u.kws) { Kw k = keyword(a, String.valueOf(id)); if (k != null) l.add(k); }
        return l;
    }

    private String pushPoll(Map<String, String> p) {
        Acct a = who(p);
        String to = str(p, "toId");
        List<Push> due = new ArrayList<>();
        for (Push u : a.pushes) {
            Alert al = alert(a, String.valueOf(u.alert));
            if (!u.sentTo.contains(to) && u.time >= System.currentTimeMillis() - 86400_000L && al != null && al.push == 1
                    && !pushKeywords(a, u).isEmpty()) due.add(u);
        }
        X x = ok().e("total", due.size());
        for (Push u : due) {
            u.sentTo.add(to);
            List<Kw> kws = pushKeywords(a, u);
            x.o("item").e("id", u.code).e("createTime", fmt(u.time, SECONDS))
                    .o("details").e("content", pushText(u, kws)).c("details").o("params")
                    .e("key", "code").e("value", u.code).e("key", "keywordId").e("value", kws.get(0).id)
                    .e("key", "keywordName").e("value", kws.get(0).name).c("params").c("item");
        }
        return x.toString();
    }

    private String pushText(Push u, List<Kw> kws) {
        return "【" + u.title + "】" + kws.stream().map(k -> k.name + "新增" + pushed(u, k).size() + "条").collect(Collectors.joining("，"));
    }

    private String pushHistory(Map<String, String> p) {
        Acct a = who(p);
        long minutes = num(str(p, "timeInterval"));
        List<Push> list = a.pushes.stream().filter(u -> !pushKeywords(a, u).isEmpty())
                .filter(u -> minutes <= 0 || u.time >= System.currentTimeMillis() - minutes * 60_000L)
                .sorted(Comparator.comparingLong((Push u) -> u.time).reversed()).collect(Collectors.toList());
        List<Push> rows = slice(list, p, 20);
        StringBuilder j = new StringBuilder("{\"status\":\"1\",\"maxpage\":\"").append(maxpage(list, p, 20))
                .append("\",\"nowTime\":\"").append(fmt(System.currentTimeMillis(), SECONDS)).append("\",\"list\":[");
        for (Push u : rows) {
            List<Kw> kws = pushKeywords(a, u);
            String kp = kws.stream().map(k -> k.name + "$#" + k.id).collect(Collectors.joining("$,"));
            j.append(j.charAt(j.length() - 1) == '[' ? "" : ",").append("{\"S\":").append(json(u.code))
                    .append(",\"createTime\":").append(json(fmt(u.time, SECONDS)))
                    .append(",\"entryContent\":{\"title\":").append(json(u.title)).append(",\"content\":").append(json(pushText(u, kws)))
                    .append("},\"params\":{\"KP\":").append(json(kp)).append("}}");
        }
        return j.append("]}").toString();
    }

    private String pushDetail(Acct a, Map<String, String> p) {
        Push u = push(a, str(p, "code"));
        if (u == null) return err("预警信息不存在");
        X x = ok().o("list");
        Map<Integer, News> articles = new LinkedHashMap<>();
        List<Kw> kws = pushKeywords(a, u);
        for (Kw k : kws) {
            List<News> l = pushed(u, k);
            x.o("item").e("keyword_id", k.id).e("code", u.code).e("keyword_name", k.name).e("total_number", l.size()).c("item");
            for (News n : l) articles.putIfAbsent(n.id, n);
        }
        String hl = kws.stream().flatMap(k -> terms(k.match).stream()).collect(Collectors.joining(" "));
        for (News n : articles.values())
            x.o("item").e("index", n.id).e("title", n.title).e("website", siteName(n))
                    .e("same_count", similarCount(n)).e("published", pub(n)).e("high_light", hl).c("item");
        return x.c("list").toString();
    }

    private String pushArticles(Acct a, Map<String, String> p) {
        Push u = push(a, str(p, "code"));
        Kw k = keyword(a, str(p, "keyword_id"));
        if (u == null || k == null || !u.kws.contains(k.id)) return err("预警信息不存在");
        X x = ok().e("keyword_name", k.name);
        List<News> rows = page(x, pushed(u, k), p, 20);
        x.o("list");
        for (News n : rows)
            x.o("item").e("index", n.id).e("title", n.title).e("high_light", String.join(" ", terms(k.match)))
                    .e("website", siteName(n)).e("same_count", similarCount(n))
                    .e("published", pub(n)).e("content_type", SITE_TYPES.get(siteType(n))).c("item");
        return x.c("list").toString();
    }

    // ---- bulletins and reports
    private String bulletinList(Map<String, String> p) {
        String type = str(p, "type");
        List<Element> l = bulletins.stream().filter(b -> type.isEmpty() || b.getAttribute("type").equals(type))
                .sorted(Comparator.comparingInt(b -> num(b, "d"))).collect(Collectors.toList());
        X x = ok();
        List<Element> rows = page(x, l, p, 16);
        x.o("list");
        for (Element b : rows)
            x.o("item").e("id", b.getAttribute("id")).e("title", b.getAttribute("title")).e("type", b.getAttribute("type"))
                    .e("data_type", b.getAttribute("dtype")).e("short_url", base + "/bulletin/" + b.getAttribute("id") + ".html")
                    .e("create_time", fmt(daysAgo(num(b, "d")), "yyyy-MM-dd")).c("item");
        return x.c("list").toString();
    }

    private String reportList(Map<String, String> p) {
        List<Element> l = new ArrayList<>(reports);
        l.sort(Comparator.comparingInt(r -> num(r, "d")));
        X x = ok();
        List<Element> rows = page(x, l, p, 16);
        x.o("list");
        for (Element r : rows) {
            String id = r.getAttribute("id"), day = fmt(daysAgo(num(r, "d")), "yyyy-MM-dd");
            List<String> titles = List.of(r.getAttribute("news").split("\\|"));
            x.o("item").e("id", id).e("title", r.getAttribute("title")).e("type", r.getAttribute("type")).e("qishu", r.getAttribute("qishu"))
                    .e("total_qishu", r.getAttribute("total")).e("logo_url", base + "/pic/r" + id + ".png")
                    .e("small_logo_url", base + "/pic/r" + id + "s.png").e("status", 1).e("publish_time", day).e("create_time", day)
                    .e("update_time", day).e("news_title", titles.get(0));
            for (int i = 1; i <= 5; i++) x.e("news_title" + i, i < titles.size() ? titles.get(i) : "");
            x.e("pdf_url", base + "/pdf/report" + id + ".pdf").e("pdf_name", "report" + id + ".pdf").e("logo_width", 120)
                    .e("logo_height", 90).e("memo", r.getAttribute("memo")).c("item");
        }
        return x.c("list").toString();
    }

    // ---- charts (HTML for the WebViews)
    private String chart(Acct a, Map<String, String> p, String c) {
        String match = str(p, "keyword"), exclude = "", kid = str(p, "keyword_id"), label = match;
        if (!kid.isEmpty()) {
            Kw k = keyword(a, kid);
            if (k == null) return page("统计", "<p>关键词不存在</p>", p);
            match = k.match; exclude = k.exclude; label = k.name;
        }
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-M-d");
        LocalDate end, start;
        try {
            end = str(p, "end_time").isEmpty() ? LocalDate.now() : LocalDate.parse(str(p, "end_time"), f);
            start = str(p, "start_time").isEmpty() ? end.minusDays(6) : LocalDate.parse(str(p, "start_time"), f);
        } catch (RuntimeException e) {
            return page("统计", "<p>日期格式错误</p>", p);
        }
        if (start.isAfter(end)) return page("统计", "<p>开始时间不能晚于结束时间</p>", p);
        long from = millis(start), to = millis(end.plusDays(1));
        boolean dated = !c.equals("2107");
        List<News> l = news.stream().filter(matcher(match, exclude))
                .filter(n -> !dated || published(n) >= from && published(n) < to).collect(Collectors.toList());
        Map<String, Integer> rows = new LinkedHashMap<>();
        String title;
        if (c.equals("2104")) {
            title = "关注度走势图";
            for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
                long d0 = millis(d), d1 = millis(d.plusDays(1));
                rows.put(d.getMonthValue() + "-" + d.getDayOfMonth(), (int) l.stream().filter(n -> published(n) >= d0 && published(n) < d1).count());
            }
        } else if (c.equals("2106")) {
            title = "来源类型统计";
            for (int t : List.of(1, 2, 5, 6)) rows.put(SITE_TYPES.get(t), (int) l.stream().filter(n -> siteType(n) == t).count());
        } else {
            title = c.equals("2105") ? "媒体关注度统计" : "媒体关注度比对";
            for (News n : l) rows.merge(siteName(n), 1, Integer::sum);
        }
        String range = dated ? start.format(f) + " 至 " + end.format(f) : "全部";
        return page(title, "<p>" + esc(label) + "（" + range + "）</p>" + bars(rows), p);
    }

    private String overview(Acct a, Map<String, String> p) {
        Map<String, Integer> rows = new LinkedHashMap<>();
        for (Kw k : a.kws) rows.put(k.name, countToday(k));
        return page("今日舆情", bars(rows), p);
    }

    static String bars(Map<String, Integer> rows) {
        int max = Math.max(1, rows.values().stream().mapToInt(Integer::intValue).max().orElse(1)), sum = 0;
        StringBuilder h = new StringBuilder("<table style=\"width:100%\">");
        for (Map.Entry<String, Integer> e : rows.entrySet()) {
            sum += e.getValue();
            h.append("<tr><td style=\"white-space:nowrap\">").append(esc(e.getKey())).append("</td><td style=\"width:70%\"><div style=\"background:#3a7bd5;height:10px;width:")
                    .append(e.getValue() * 100 / max).append("%\"></div></td><td class=\"n\">").append(e.getValue()).append("</td></tr>");
        }
        return h.append("</table><p>合计 <b class=\"total\">").append(sum).append("</b> 条</p>").toString();
    }

    static String page(String title, String body, Map<String, String> p) {
        String bg = str(p, "background").matches("[0-9a-fA-F]{3,6}") ? str(p, "background") : "ffffff";
        int w = num(str(p, "width"));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body style=\"margin:4px;font:12px sans-serif;background:#"
                + bg + (w > 0 ? ";max-width:" + w + "px" : "") + "\"><h4>" + esc(title) + "</h4>" + body + "</body></html>";
    }

    // ------------------------------------------------------------------ files
    private Reply file(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/pic/") && pictures.contains(name))
            return new Reply(200, "image/png", png(name, name.endsWith("s.png") ? 60 : 160, name.endsWith("s.png") ? 45 : 120));
        if (path.startsWith("/pdf/report") && name.endsWith(".pdf")) {
            for (Element r : reports)
                if (name.equals("report" + r.getAttribute("id") + ".pdf"))
                    return new Reply(200, "application/pdf", pdf("Public opinion report " + r.getAttribute("id"),
                            "Issue " + r.getAttribute("qishu") + " of " + r.getAttribute("total"),
                            "Published " + fmt(daysAgo(num(r, "d")), "yyyy-MM-dd"), "Headlines: " + r.getAttribute("news").split("\\|").length));
        }
        if (path.startsWith("/bulletin/") && name.endsWith(".html")) {
            for (Element b : bulletins)
                if (name.equals(b.getAttribute("id") + ".html"))
                    return new Reply(200, HTML, utf8(page(b.getAttribute("title"), "<p>" + esc(b.getTextContent().trim()) + "</p><p>"
                            + fmt(daysAgo(num(b, "d")), "yyyy-MM-dd") + "</p>", Map.of())));
        }
        if (path.startsWith("/news/") && name.endsWith(".html")) {
            News n = article(name.substring(0, name.length() - 5));
            if (n != null)
                return new Reply(200, HTML, utf8(page(n.title, "<p>" + esc(siteName(n)) + " "
                        + pub(n) + "</p><p>" + esc(n.content) + "</p>", Map.of())));
        }
        if (path.equals("/android/FoxitPDF.apk") || path.equals("/download/update.apk"))
            return new Reply(200, "application/vnd.android.package-archive", zip(name));
        return new Reply(404, "text/plain; charset=UTF-8", utf8("not found: " + path));
    }

    /**
     * Every picture is one flat colour taken from the hash of its file name, and its size comes
     * only from the name. Names ending in "s.png" give 60x45 and all others 160x120, so no real
     * image content is ever served.
     */
    static byte[] png(String name, int w, int h) {
        int hc = name.hashCode(), r = 60 + (hc & 0x7f), g = 60 + (hc >> 8 & 0x7f), b = 60 + (hc >> 16 & 0x7f);
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) z.write(new byte[] {(byte) r, (byte) g, (byte) b});
                }
            }
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(bo);
            o.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(o, "IHDR", ihdr(w, h));
            chunk(o, "IDAT", raw.toByteArray());
            chunk(o, "IEND", new byte[0]);
            return bo.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] ihdr(int w, int h) {
        return java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array();
    }

    private static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt(data.length); o.write(t); o.write(data); o.writeInt((int) crc.getValue());
    }

    /** A one-page PDF with the given ASCII lines. */
    static byte[] pdf(String... lines) {
        StringBuilder s = new StringBuilder("BT /F1 16 Tf 60 780 Td 24 TL");
        for (String l : lines) s.append(" (").append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        s.append(" ET");
        String[] obj = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + s.length() + " >>\nstream\n" + s + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[obj.length];
        for (int i = 0; i < obj.length; i++) {
            off[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(obj[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(obj.length + 1).append("\n0000000000 65535 f \n");
        for (int o : off) b.append(String.format("%010d 00000 n \n", o));
        b.append("trailer\n<< /Size ").append(obj.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A small package (a zip) standing in for an .apk download. */
    static byte[] zip(String name) {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(b)) {
                z.putNextEntry(new ZipEntry("README.txt"));
                z.write(("Stand-in package " + name + " from stub.StandInServer; not a real application.\n").getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
            return b.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ------------------------------------------------------------------ expressions
    /** Match expression: "|" or, "+" or blanks and, (...) grouping; an empty expression matches all. */
    static boolean matches(String expr, String text) {
        String e = normalize(expr);
        return e.isBlank() || or(e, new int[1], text.toLowerCase());
    }

    static String normalize(String e) {
        return e.replace('＋', '+').replace('｜', '|').replace('（', '(').replace('）', ')').toLowerCase();
    }

    private static boolean or(String e, int[] i, String t) {
        boolean r = and(e, i, t);
        while (i[0] < e.length() && e.charAt(i[0]) == '|') {
            i[0]++;
            r = and(e, i, t) | r;
        }
        return r;
    }

    private static boolean and(String e, int[] i, String t) {
        boolean r = atom(e, i, t);
        while (true) {
            while (i[0] < e.length() && Character.isWhitespace(e.charAt(i[0]))) i[0]++;
            if (i[0] >= e.length() || e.charAt(i[0]) == '|' || e.charAt(i[0]) == ')') return r;
            if (e.charAt(i[0]) == '+') i[0]++;
            r = atom(e, i, t) & r;
        }
    }

    private static boolean atom(String e, int[] i, String t) {
        while (i[0] < e.length() && Character.isWhitespace(e.charAt(i[0]))) i[0]++;
        if (i[0] < e.length() && e.charAt(i[0]) == '(') {
            i[0]++;
            boolean r = or(e, i, t);
            if (i[0] < e.length() && e.charAt(i[0]) == ')') i[0]++;
            return r;
        }
        int s = i[0];
        while (i[0] < e.length() && "+|()".indexOf(e.charAt(i[0])) < 0 && !Character.isWhitespace(e.charAt(i[0]))) i[0]++;
        return s == i[0] || t.contains(e.substring(s, i[0]));
    }

    static boolean validExpression(String expr) {
        int depth = 0;
        for (char ch : normalize(expr).toCharArray()) {
            depth += ch == '(' ? 1 : ch == ')' ? -1 : 0;
            if (depth < 0) return false;
        }
        return depth == 0 && !terms(expr).isEmpty();
    }

    static List<String> terms(String expr) {
        List<String> l = new ArrayList<>();
        for (String w : normalize(expr).split("[+|()\\s]+")) if (!w.isEmpty() && !l.contains(w)) l.add(w);
        return l;
    }

    static String highlight(String s, List<String> terms) {
        boolean[] m = new boolean[s.length()];
        String low = s.toLowerCase();
        for (String w : terms) for (int k = low.indexOf(w); k >= 0; k = low.indexOf(w, k + 1)) Arrays.fill(m, k, k + w.length(), true);
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < s.length(); k++) {
            if (m[k] && (k == 0 || !m[k - 1])) b.append("<font color=\"red\">");
            b.append(s.charAt(k));
            if (m[k] && (k + 1 == s.length() || !m[k + 1])) b.append("</font>");
        }
        return b.toString();
    }

    // ------------------------------------------------------------------ small helpers
    /** XML reply builder: leaf elements with escaped text, under <root>. */
    static final class X {
        final StringBuilder b = new StringBuilder();
        X() { b.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>"); }
        X e(String tag, Object v) { b.append('<').append(tag).append('>').append(esc(String.valueOf(v == null ? "" : v))).append("</").append(tag).append('>'); return this; }
        X o(String tag) { b.append('<').append(tag).append('>'); return this; }
        X c(String tag) { b.append("</").append(tag).append('>'); return this; }
        @Override public String toString() { return b + "</root>"; }
    }

    static X ok() { return new X().e("status", 1); }

    static String err(String msg) { return new X().e("status", 0).e("error", msg).toString(); }

    static int size(Map<String, String> p, int def) {
        int size = num(str(p, "pagesize"));
        return size > 0 ? size : def;
    }

    /** Total pages, at least 1. */
    static int maxpage(List<?> all, Map<String, String> p, int def) { return Math.max(1, (all.size() + size(p, def) - 1) / size(p, def)); }

    /** The rows of the requested page (page from 1). */
    static <T> List<T> slice(List<T> all, Map<String, String> p, int def) {
        int size = size(p, def), from = Math.min(all.size(), (Math.max(1, num(str(p, "page"))) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** Writes maxpage and total, and returns the rows of the requested page. */
    static <T> List<T> page(X x, List<T> all, Map<String, String> p, int def) {
        x.e("maxpage", maxpage(all, p, def)).e("total", all.size());
        return slice(all, p, def);
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    static String json(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.append('"').toString();
    }

    static String str(Map<String, String> p, String k) { return p.getOrDefault(k, ""); }

    static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return 0; }
    }

    static int num(Element e, String attr) { return num(e.getAttribute(attr)); }

    static List<Integer> ints(String s) {
        List<Integer> l = new ArrayList<>();
        for (String t : s.split(",")) if (!t.isBlank() && num(t) != 0) l.add(num(t));
        return l;
    }

    static List<String> split(String s) {
        List<String> l = new ArrayList<>();
        for (String t : s.split(",")) if (!t.isBlank()) l.add(t.trim());
        return l;
    }

    static List<Element> kids(Element e, String tag) {
        List<Element> l = new ArrayList<>();
        NodeList nl = e.getElementsByTagName(tag);
        for (int i = 0; i < nl.getLength(); i++) l.add((Element) nl.item(i));
        return l;
    }

    static String text(Element e, String tag) { return kids(e, tag).get(0).getTextContent().trim(); }

    static long millis(LocalDate d) { return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(); }

    static long midnight(int daysBack) { return millis(LocalDate.now().minusDays(daysBack)); }

    static long daysAgo(int d) { return System.currentTimeMillis() - d * 86400_000L; }

    static String fmt(long t, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? num(x[i]) : 0) - (i < y.length ? num(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    static byte[] utf8(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(utf8(s))) b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
