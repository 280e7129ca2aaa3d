// Stand-in for WeChat's own API (api.weixin.qq.com, what data/api/WeChatApi calls): the OAuth access token for a code the WeChat app handed out, and the user info it opens.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * WeChat users sign up in WeChat ({@link #addUser}); when one agrees to log in to the app, the
 * WeChat app hands the app a code ({@link #authorize}), which the app trades here once for an
 * access token, and the token for the user's info. Answers are WeChat's plain JSON: the fields,
 * or {"errcode":..., "errmsg":...}.
 */
public class WeChat {

    /** The paths of WeChat's API under the server's address. */
    static final String PREFIX = "/sns/";

    private final Gson gson = new Gson();
    /** unionid → the user's info as /sns/userinfo gives it */
    private final Map<String, Row> users = new LinkedHashMap<>();
    /** code → unionid; a code is taken once */
    private final Map<String, String> codes = new HashMap<>();
    /** access token → unionid */
    private final Map<String, String> tokens = new HashMap<>();

    /** A WeChat user (sex 1 man, 2 woman); returns his unionid. */
    public synchronized String addUser(String nickname, String headImgUrl, int sex) {
        String unionId = "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 27);
        // Province, city and country are fixed for every user here, whereas WeChat returns each
        // user's own.
        users.put(unionId, new Row().set("openid", "oA" + unionId.substring(1)).set("nickname", nickname)
                .set("sex", sex).set("province", "Guangdong").set("city", "Shenzhen").set("country", "CN")
                .set("headimgurl", headImgUrl).set("privilege", new ArrayList<String>()).set("unionid", unionId));
        return unionId;
    }

    /** The code the WeChat app hands to the app once the user agrees to log in with WeChat. */
    public synchronized String authorize(String unionId) {
        if (!users.containsKey(unionId)) {
            throw new IllegalArgumentException("no WeChat user " + unionId);
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, unionId);
        return code;
    }

    void serve(HttpExchange exchange, String path) throws IOException {
        ApiServer.Request r = ApiServer.Request.read(exchange);
        Row answer;
        if (path.equals("/sns/oauth2/access_token")) {
            answer = accessToken(r);
        } else if (path.equals("/sns/userinfo")) {
            answer = userInfo(r);
        } else {
            answer = error(40066, "invalid url");
        }
        ApiServer.send(exchange, 200, "application/json; charset=utf-8",
                gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private synchronized Row accessToken(ApiServer.Request r) {
        String code = r.str("code");
        // Only the presence of appid and secret is checked. WeChat also rejects a wrong appid or
        // secret.
        if (empty(r.str("appid")) || empty(r.str("secret"))) {
            return error(41002, "appid missing");
        }
        if (!"authorization_code".equals(r.str("grant_type"))) {
            return error(40002, "invalid grant_type");
        }
        if (empty(code)) {
            return error(41008, "missing code");
        }
        String unionId = codes.remove(code);
        if (unionId == null) {
            return error(40029, "invalid code");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        // The token never expires here despite expires_in 7200, and the refresh_token is stored
        // nowhere, so no path can trade it. WeChat expires the token after that many seconds and
        // lets the refresh token renew it.
        tokens.put(token, unionId);
        return new Row().set("access_token", token).set("expires_in", 7200)
                .set("refresh_token", UUID.randomUUID().toString().replace("-", ""))
                .set("openid", users.get(unionId).str("openid")).set("scope", "snsapi_userinfo").set("unionid", unionId);
    }

    private synchronized Row userInfo(ApiServer.Request r) {
        String unionId = tokens.get(r.str("access_token"));
        if (unionId == null) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        Row user = users.get(unionId);
        if (!user.str("openid").equals(r.str("openid"))) {
            return error(40003, "invalid openid");
        }
        return user;
    }

    private static Row error(int code, String message) {
        return new Row().set("errcode", code).set("errmsg", message);
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
