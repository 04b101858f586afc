/*
 * Stand-in for the input-tools server that EditorActivity.LoadViewTask asks for the Kannada
 * spellings of a typed English word; that server can't be reached here. It serves
 * /inputtools/request?text=WORD&ime=transliteration_en_kn&num=N on 127.0.0.1 and computes up to N
 * distinct spellings with ICU4J's Latin-Kannada transform: the word as typed, then the word with
 * its doubled vowels (aa, ee/ii, oo/uu) read as long vowels. A request without text, or for
 * another ime, gets the FAILED_TO_PARSE_REQUEST_BODY marker.
 */
package standin;

import com.ibm.icu.text.Transliterator;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

public class InputToolsServer {

    public static final String PATH = "/inputtools/request";

    private static final Transliterator LATIN_KANNADA = Transliterator.getInstance("Latin-Kannada");

    /**
     * Starts the server on a free port of 127.0.0.1.
     */
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(PATH, exchange -> {
            Map<String, String> query = Http.pairs(exchange.getRequestURI().getRawQuery());
            String text = query.get("text");
            if (text == null || text.isEmpty() || !"transliteration_en_kn".equals(query.get("ime"))) {
                Http.reply(exchange, "[\"FAILED_TO_PARSE_REQUEST_BODY\"]");
                return;
            }
            Set<String> spellings = new LinkedHashSet<>();
            spellings.add(LATIN_KANNADA.transliterate(text));
            spellings.add(LATIN_KANNADA.transliterate(text.replace("aa", "ā").replace("ee", "ī")
                    .replace("ii", "ī").replace("oo", "ū").replace("uu", "ū")));
            int num = Integer.parseInt(query.getOrDefault("num", "1"));
            StringJoiner list = new StringJoiner(",", "[", "]");
            spellings.stream().limit(num).forEach(spelling -> list.add("\"" + spelling + "\""));
            Http.reply(exchange, "[\"SUCCESS\",[[\"" + text + "\"," + list + "]]]");
        });
        server.start();
        return server;
    }
}
