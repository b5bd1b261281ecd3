// Stand-in for the ad-settings server behind Constant.BASE_URL, which can't be had here. It answers
// GET /app on 127.0.0.1 with an ad-settings document of its own made-up ids and timers.
// Run: java stubs/server/AdSettingsServer.java [port]   (default port 8089)
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class AdSettingsServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String body = "{\"app\":{\"moreApp\":\"https://play.google.com/store/apps/developer?id=Standin\","
                + "\"privacyPolicyURL\":\"http://127.0.0.1:" + port + "/privacy\",\"ads\":{"
                + "\"google\":{\"adMobNativeId\":\"standin-game-1\",\"adMobInterstitialId\":\"standin-inter-1\","
                + "\"adMobBannerId\":\"standin-banner-1\",\"adMobRewardId\":\"standin-video-1\",\"googleTimer\":3},"
                + "\"google1\":{\"adMob1AppId\":\"standin-inter-3\",\"adMob1InterstitialId\":\"standin-inter-4\",\"google1Timer\":30},"
                + "\"facebook\":{\"fbInterstitialId\":\"standin-inter-2\",\"fbBannerId\":\"standin-banner-2\","
                + "\"fbNativeId\":\"standin-native-2\"}}}}";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestMethod().equals("GET") && exchange.getRequestURI().getPath().equals("/app");
            byte[] bytes = (found ? body : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(found ? 200 : 404, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("Ad-settings stand-in on http://127.0.0.1:" + port + "/");
    }
}
