package com.norravio.clevertree.host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the CleverTree API server (api.DevMvpService) on 127.0.0.1: HTTP, parameters,
 * signature, and the files it serves (placeholder PNGs, uploads, EPUBs).
 */
public class ApiServer {

    private static final int[] PALETTE = {0xF2C6A0, 0xA8D5BA, 0x9EC5E8, 0xE8A9B8, 0xC9B6E4, 0xF0DC8C, 0x9FD8D8, 0xD6C0A8};
    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

    private static String base;
    private static Endpoints api;
    private static final Map<String, byte[]> pngs = new HashMap<>();

    /**
     * Starts the server once, sets the system property "clevertree.api" (the app's Retrofit base
     * URL) and returns that URL.
     */
    public static synchronized String start() {
        if (base != null) {
            // A test in another Robolectric sandbox may have pointed the property at its own copy.
            System.setProperty("clevertree.api", base);
            return base;
        }
        try (InputStream in = ApiServer.class.getResourceAsStream("/clevertree-data.json")) {
            JSONObject seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            api = new Endpoints(seed, url);
            server.createContext("/", ApiServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "api-server");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread, so the dispatcher thread it creates is a daemon too.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            base = url;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("clevertree.api", base);
        System.out.println("[ApiServer] " + base);
        return base;
    }

    /** The last SMS code sent to this mobile, or null. */
    public static synchronized String lastCode(String mobile) {
        return api.codes.get(mobile);
    }

    /** The id of the last order placed through api/pay/pay, or null. */
    public static synchronized String lastOrderId() {
        return api.lastOrder;
    }

    /** Marks an order paid and applies it: VIP time for a VIP order, coins for a recharge. */
    public static synchronized void markPaid(String orderId) {
        api.markPaid(orderId);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().substring(1);
        String type = "application/json; charset=utf-8";
        int status = 200;
        byte[] out;
        try {
            if (path.startsWith("api/")) {
                out = call(ex, path).toJSONString().getBytes(StandardCharsets.UTF_8);
            } else {
                synchronized (ApiServer.class) {
                    out = content(path);
                }
                type = path.endsWith(".epub") ? "application/epub+zip" : URLConnection.guessContentTypeFromName(path);
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = Endpoints.reply(0, "服务器错误: " + e, null).toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            ex.getResponseBody().write(out);
        }
        ex.close();
    }

    /** Reads the query, a JSON, form or multipart body, checks the sign and runs the endpoint. */
    private static JSONObject call(HttpExchange ex, String path) throws IOException {
        Map<String, String> p = new TreeMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String fileName = null;
        byte[] file = null;
        if (ct.startsWith("application/json") && body.length > 0) {
            JSON.parseObject(new String(body, StandardCharsets.UTF_8)).forEach((k, v) -> {
                if (v != null) {
                    p.put(k, String.valueOf(v));
                }
            });
        } else if (ct.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), p);
        } else if (ct.startsWith("multipart/")) {
            String boundary = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) {
                    continue;
                }
                String head = part.substring(0, h);
                byte[] value = part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (attr(head, "filename") != null) {
                    fileName = attr(head, "filename");
                    file = value;
                } else if (attr(head, "name") != null) {
                    p.put(attr(head, "name"), new String(value, StandardCharsets.UTF_8));
                }
            }
        }
        String sign = p.remove("sign");
        if (sign != null && !sign.equals(md5(signText(p, true))) && !sign.equals(md5(signText(p, false)))) {
            return Endpoints.reply(0, "签名错误", null);
        }
        String token = ex.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) {
            token = p.get("token");
        }
        synchronized (ApiServer.class) {
            return api.call(path, "POST".equals(ex.getRequestMethod()), p, token, fileName, file);
        }
    }

    private static void form(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** "k1=v1&k2=v2&key=clevertree" over the sorted parameters (without empty values if asked). */
    private static String signText(Map<String, String> p, boolean withEmpty) {
        StringBuilder sb = new StringBuilder();
        p.forEach((k, v) -> {
            if (withEmpty || !v.isEmpty()) {
                sb.append(k).append('=').append(v).append('&');
            }
        });
        return sb.append("key=clevertree").toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] content(String path) throws IOException {
        if (path.startsWith("img/") && path.endsWith(".png")) {
            String name = path.substring(4, path.length() - 4);
            if (!pngs.containsKey(name)) {
                boolean wide = name.startsWith("banner");
                pngs.put(name, png(wide ? 640 : 240, wide ? 280 : 320, PALETTE[Math.floorMod(name.hashCode(), PALETTE.length)]));
            }
            return pngs.get(name);
        }
        if (path.startsWith("file/")) {
            return api.files.get(path.substring(5));
        }
        if (path.startsWith("epub/") && path.endsWith(".epub")) {
            JSONObject book = api.items.get(path.substring(5, path.length() - 5));
            return book == null || book.getJSONArray("chapters") == null ? null : epub(book);
        }
        return null;
    }

    /** A solid-colour RGB PNG. */
    private static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** An EPUB 2 of the e-book's chapters: mimetype, container, OPF, NCX, one XHTML per chapter. */
    private static byte[] epub(JSONObject book) throws IOException {
        String uid = "clevertree-" + book.getString("id");
        String title = esc(book.getString("name"));
        JSONArray chapters = book.getJSONArray("chapters");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bos)) {
            byte[] mimetype = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
            ZipEntry entry = new ZipEntry("mimetype");
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(mimetype.length);
            CRC32 crc = new CRC32();
            crc.update(mimetype);
            entry.setCrc(crc.getValue());
            zip.putNextEntry(entry);
            zip.write(mimetype);
            put(zip, "META-INF/container.xml", XML + "<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                    + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            StringBuilder manifest = new StringBuilder(), spine = new StringBuilder(), nav = new StringBuilder();
            for (int k = 1; k <= chapters.size(); k++) {
                JSONObject chapter = chapters.getJSONObject(k - 1);
                String t = esc(chapter.getString("title"));
                manifest.append("<item id=\"c").append(k).append("\" href=\"c").append(k).append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
                spine.append("<itemref idref=\"c").append(k).append("\"/>");
                nav.append("<navPoint id=\"n").append(k).append("\" playOrder=\"").append(k).append("\"><navLabel><text>").append(t)
                        .append("</text></navLabel><content src=\"c").append(k).append(".xhtml\"/></navPoint>");
                StringBuilder text = new StringBuilder();
                for (String para : chapter.getString("text").split("\n")) {
                    text.append("<p>").append(esc(para)).append("</p>");
                }
                put(zip, "OEBPS/c" + k + ".xhtml", XML + "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>" + t
                        + "</title></head><body><h2>" + t + "</h2>" + text + "</body></html>");
            }
            put(zip, "OEBPS/content.opf", XML + "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"uid\">"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>" + title + "</dc:title><dc:creator>"
                    + esc(book.getString("author")) + "</dc:creator><dc:language>zh</dc:language><dc:identifier id=\"uid\">" + uid
                    + "</dc:identifier></metadata><manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>"
                    + manifest + "</manifest><spine toc=\"ncx\">" + spine + "</spine></package>");
            put(zip, "OEBPS/toc.ncx", XML + "<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><head><meta name=\"dtb:uid\" content=\""
                    + uid + "\"/></head><docTitle><text>" + title + "</text></docTitle><navMap>" + nav + "</navMap></ncx>");
        }
        return bos.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
