package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the tier list's web API (nexus-tiers.com) and Mojang's profile API
 * (api.mojang.com): one HTTPS server on this machine's port 443, answering from a players file (a
 * JSON array of player objects with name, uuid, region, points, overall and rankings). The JVM's
 * key store (javax.net.ssl.keyStore) holds its certificate.
 */
public class WebServices {

    /**
     * GET /api/<mode>/<name> and /api/overall/<name>: an array holding the player named so, in any
     * letter case, or an empty one. GET /users/profiles/minecraft/<name>: the player's id (32 hex
     * digits) and name, or 404.
     */
    public static HttpsServer start(Path playersFile) throws IOException, GeneralSecurityException {
        JsonArray players = JsonParser.parseString(Files.readString(playersFile)).getAsJsonArray();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().getPath();
            String[] path = uri.split("/");
            JsonObject player = null;
            for (JsonElement candidate : players) {
                if (candidate.getAsJsonObject().get("name").getAsString().equalsIgnoreCase(path[path.length - 1])) {
                    player = candidate.getAsJsonObject();
                }
            }
            String body = null;
            if (path.length == 4 && path[1].equals("api")) {
                JsonArray found = new JsonArray();
                if (player != null) {
                    found.add(player);
                }
                body = found.toString();
            } else if (path.length == 5 && uri.startsWith("/users/profiles/minecraft/") && player != null) {
                JsonObject profile = new JsonObject();
                profile.addProperty("id", player.get("uuid").getAsString().replace("-", ""));
                profile.add("name", player.get("name"));
                body = profile.toString();
            }
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }
}
