/*
 * Checks the StubServer backend over HTTPS: post() sends one form-encoded call to api.php and
 * parses the JSON reply. The single test starts the server, tries a wrong password, then logs in,
 * and uses the returned token for a shop-info call, which fails with error 101 when the token is
 * empty.
 */
package server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;

/** The backend stand-in over HTTPS at the app's host name: login gives a TOKEN that protected operations need. */
public class StubServerTest {
    static JsonObject post(String api, String data, String token) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://wm.shop.example/api.php").openConnection();
        c.setDoOutput(true);
        // API and data are URL-encoded, and CLIENT_API is always BIZ; an empty token sends a bare
        // "TOKEN=", as the logged-out calls below do.
        String body = "API=" + URLEncoder.encode(api, "UTF-8") + "&CLIENT_API=BIZ&data=" + URLEncoder.encode(data, "UTF-8") + "&TOKEN=" + token;
        // Closing the stream completes the request body before the reply is read.
        try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
        // getInputStream throws on an HTTP error status, so the refusals checked below arrive as
        // ordinary replies carrying an error field.
        return new JsonParser().parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void loginThenProtectedOperationNeedsToken() throws Exception {
        // Must run before the first post(), or nothing answers at that host.
        StubServer.start();
        assertEquals("账号或密码错误", post("biz/account/login", "{\"mobile\":\"13800000000\",\"passwd\":\"x\"}", "").get("message").getAsString());
        JsonObject login = post("biz/account/login", "{\"mobile\":\"13800000000\",\"passwd\":\"123456\"}", "");
        assertEquals("0", login.get("error").getAsString());
        // Only a successful login (error "0") carries data.token.
        String token = login.getAsJsonObject("data").get("token").getAsString();

        JsonObject info = post("biz/shop/shop/info", "{}", token);
        assertEquals("0", info.get("error").getAsString());
        assertEquals("好味面馆", info.getAsJsonObject("data").get("shop_title").getAsString());
        assertEquals("101", post("biz/shop/shop/info", "{}", "").get("error").getAsString());
    }
}
