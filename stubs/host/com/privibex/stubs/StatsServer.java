// Stand-in for the stats servers (competitions JSON, SQL files) and the news server (RSS feed and
// its pictures) that the app downloads from; none of them can be had here. It serves the files
// below a root folder by URL path (path -> root/path) on 127.0.0.1. The body of .json and .sql files
// is sent gzipped under the same path (the app reads it through GZIPInputStream); other files are
// sent as they are; an unknown path answers 404. In the RSS feed's body only, the default news host
// "http://www.news.example" is rewritten to this server's baseUrl(), so the thumbnails the feed
// names are fetched from this machine too.
// The app is pointed here with -Dstatszone.server=<baseUrl()> (see core/UrlConstants).
// By hand: java com.privibex.stubs.StatsServer <root folder> <port>   (port 0 = any free port)
package com.privibex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

public class StatsServer {

    private static final String NEWS_HOST = "http://www.news.example";

    private final File mRoot;
    private final HttpServer mServer;

    private StatsServer(File root, HttpServer server) {
        mRoot = root;
        mServer = server;
    }

    public static StatsServer start(File root, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        final StatsServer stats = new StatsServer(root, server);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                stats.serve(exchange);
            }
        });
        server.start();
        return stats;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(mRoot, path);
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        String type = "application/octet-stream";
        if (path.endsWith(".json") || path.endsWith(".sql")) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(buf);
            gzip.write(body);
            gzip.close();
            body = buf.toByteArray();
            type = "application/gzip";
        } else if (path.endsWith("/rss")) {
            body = new String(body, "UTF-8").replace(NEWS_HOST, baseUrl()).getBytes("UTF-8");
            type = "application/rss+xml";
        } else if (path.endsWith(".png")) {
            type = "image/png";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        StatsServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " at " + server.baseUrl());
    }
}
