/*
 * Stand-in for the feedback web service that ContactUsDialog posts to through RestApi; that service
 * can't be reached here. It serves POST /pride/api.php?request=sendfeedback on 127.0.0.1, keeps the
 * form fields of each feedback it receives, and answers in the shape of ResponseFeedback:
 * errorcode 0, a thank-you message and data.feedback, the number of the stored feedback.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FeedbackServer {

    public static final String BASE_PATH = "/pride/";

    private final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /**
     * Starts the service on a free port of 127.0.0.1.
     */
    public FeedbackServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(BASE_PATH + "api.php", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(Http.pairs(body));
            Http.reply(exchange, "{\"errorcode\":0,\"message\":\"Thank you for your feedback\","
                    + "\"data\":{\"feedback\":" + received.size() + "}}");
        });
        server.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    public List<Map<String, String>> received() {
        return received;
    }

    public void stop() {
        server.stop(0);
    }
}
