/*
 * Stand-in for the app's catalogue server, which can't be had here. Start it by hand with
 *   java stubs/server/CatalogueServer.java stubs/server/stickers.tsv
 * It listens on 127.0.0.1 at the port and path of R.string.stickers_url_all_stickers and answers
 * from the rows of the tab-separated file (pid, name, author, imageset, numimages, category, link,
 * created_at; blank lines and lines starting with # are skipped), read anew on each request.
 */
package catalogue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.StringJoiner;

public class CatalogueServer {

    static final int PORT = 8089;
    static final String PATH = "/telegramstickers/get_all_stickers";
    static final String[] KEYS = {"pid", "name", "author", "imageset", "numimages", "category", "link", "created_at"};

    public static void main(String[] args) throws IOException {
        start(Path.of(args[0]));
        System.out.println("Serving " + args[0] + " at http://127.0.0.1:" + PORT + PATH);
    }

    public static HttpServer start(Path rows) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext(PATH, exchange -> {
            byte[] body = answer(Files.readAllLines(rows)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    static String answer(List<String> lines) {
        StringJoiner stickers = new StringJoiner(",");
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] cells = line.split("\t");
            StringJoiner sticker = new StringJoiner(",", "{", "}");
            sticker.add(quote(KEYS[0]) + ":" + Integer.parseInt(cells[0].trim()));
            for (int i = 1; i < KEYS.length; i++) sticker.add(quote(KEYS[i]) + ":" + quote(cells[i]));
            stickers.add(sticker.toString());
        }
        if (stickers.length() == 0) return "{\"success\":0,\"message\":\"No stickers found\"}";
        return "{\"success\":1,\"stickers\":[" + stickers + "]}";
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
