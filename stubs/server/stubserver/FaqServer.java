// Server stand-in (test scope) for the Faq server: keeps the feedback it is sent (faq/add_feedback).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FaqServer {
    private final HttpServer server;
    private final List<Map<String, String>> feedback = new ArrayList<>();

    FaqServer() throws IOException {
        server = Http.serve(this::handle, null);
    }

    public String baseUrl() {
        return Http.baseUrl(server);
    }

    /** The feedback received (content, contact and the common parameters). */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    private void handle(HttpExchange ex) throws IOException {
        Http req = new Http(ex, false);
        String json;
        if (req.path.endsWith("faq/add_feedback")) {
            if (req.param("content") == null || req.param("content").trim().isEmpty()) {
                json = Http.answer(-1, "反馈内容不能为空", null);
            } else {
                synchronized (this) {
                    feedback.add(req.params);
                }
                json = Http.answer(0, "success", null);
            }
        } else {
            json = Http.answer(404, "no such api: " + req.path, null);
        }
        Http.sendJson(ex, json, false);
    }
}
