/*
 * Holds the client's two settings, game mode and render side, as mutable statics and stores them
 * as pretty-printed JSON in the loader's config directory. load reads the file into the statics,
 * and save writes the statics back. Callers copy these values into TierCache themselves, so
 * changing a field here does not change TierCache.
 */
package org.weldara.nexustagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class NexusConfig {
    private static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("nexustagger.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static String gameMode = "sword";
    public static boolean renderOnRight = false;

    public static void load() {
        if (!Files.exists(CONFIG_FILE)) {
            // When there is no file yet, one is created from the defaults.
            save();
            return;
        }

        try {
            String json = Files.readString(CONFIG_FILE);
            JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
            // A missing key leaves the current value in place, so a partial file keeps the
            // defaults for the other setting.
            if (obj.has("gameMode")) gameMode = obj.get("gameMode").getAsString();
            if (obj.has("renderOnRight")) renderOnRight = obj.get("renderOnRight").getAsBoolean();
        } catch (Exception e) {
            System.err.println("[NexusTagger] Failed to load config, using defaults: " + e.getMessage());
            // A malformed file is overwritten with the current values, which can include a field
            // already read before the failure.
            save();
        }
    }

    public static void save() {
        try {
            // Creates the config directory first so that the write cannot fail because the
            // directory is missing.
            Files.createDirectories(CONFIG_FILE.getParent());
            JsonObject obj = new JsonObject();
            obj.addProperty("gameMode", gameMode);
            obj.addProperty("renderOnRight", renderOnRight);
            Files.writeString(CONFIG_FILE, GSON.toJson(obj));
        } catch (IOException e) {
            System.err.println("[NexusTagger] Failed to save config: " + e.getMessage());
        }
    }
}
