// Server stand-in (test scope) for the Passport sign-in server: issues tokens for whoever signs in with what is sent.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PassportServer {
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> wechatStates = new HashMap<>();
    /** token -> user {nickname, headImgUrl} */
    private final Map<String, Map<String, String>> users = new HashMap<>();

    PassportServer() throws IOException {
        server = Http.serve(this::handle, null);
    }

    public String baseUrl() {
        return Http.baseUrl(server);
    }

    /** The last code "sent" by SMS to this phone (printed on the console too). */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized boolean isSignedIn(String token) {
        return users.containsKey(token);
    }

    /** Ends this session on the server, as a sign-out on another device does. */
    public synchronized void signOut(String token) {
        users.remove(token);
    }

    private void handle(HttpExchange ex) throws IOException {
        Http req = new Http(ex, false);
        String json;
        synchronized (this) {
            json = answer(req.path, req);
        }
        Http.sendJson(ex, json, false);
    }

    private String answer(String path, Http req) {
        if (path.endsWith("sms/send_code")) {
            String phone = req.param("tel");
            if (phone == null || !phone.matches("1\\d{10}")) return Http.answer(-1, "手机号格式错误", false);
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            System.out.println("[passport stand-in] SMS code for " + phone + ": " + code);
            return Http.answer(0, "success", true);
        }
        if (path.endsWith("v1/login/") || path.endsWith("v1/login")) {
            String phone = req.param("phone");
            String code = req.param("smsCode");
            if (code == null || !code.equals(smsCodes.get(phone))) return Http.answer(-1, "验证码错误", null);
            smsCodes.remove(phone);
            return login(phone, "");
        }
        if (path.endsWith("v1/login/wechat")) {
            String state = UUID.randomUUID().toString().replace("-", "");
            wechatStates.put(state, req.param("loginSource"));
            return Http.answer(0, "success", "https://open.weixin.qq.com/connect/qrconnect?appid=stub&response_type=code&scope=snsapi_login&state=" + state + "#wechat_redirect");
        }
        if (path.endsWith("v1/login/callback_wechat")) {
            String code = req.param("code");
            if (code == null || code.isEmpty()) {
                return Http.answer(-1, "授权失败", null);
            }
            wechatStates.remove(req.param("state"));
            return login("微信用户" + code.substring(Math.max(0, code.length() - 4)), "");
        }
        if (path.endsWith("v1/login/qq_by_app")) {
            if (req.param("openId") == null || req.param("openId").isEmpty()) return Http.answer(-1, "授权失败", null);
            return login(req.param("nickname"), req.param("headImgUrl"));
        }
        if (path.endsWith("user/check_token")) {
            Map<String, String> user = users.get(req.param("aToken"));
            return user == null ? Http.answer(-1, "登录已失效", null) : Http.answer(0, "success", user);
        }
        if (path.endsWith("user/logout")) {
            users.remove(req.header("token"));
            return Http.answer(0, "success", null);
        }
        return Http.answer(404, "no such api: " + path, null);
    }

    private String login(String nickname, String headImgUrl) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> user = new LinkedHashMap<>();
        user.put("nickname", nickname);
        user.put("headImgUrl", headImgUrl == null ? "" : headImgUrl);
        users.put(token, user);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("token", token);
        bean.put("loginStatus", true);
        bean.put("url", "");
        return Http.answer(0, "success", bean);
    }
}
