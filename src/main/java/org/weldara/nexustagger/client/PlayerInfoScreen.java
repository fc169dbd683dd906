/*
 * Shows one player's tier profile. The constructor starts two asynchronous HTTP lookups: one to
 * the tiers API for stats and rankings, and one to the Mojang profile API for a UUID used to build
 * a class_745. The render method draws whatever state the lookups have reached on each frame. The
 * callbacks run off the render path and report back through volatile fields, and the flags loaded,
 * error and skinError switch each area from loading text to results or to an error message.
 */
package org.weldara.nexustagger.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_745;

@Environment(EnvType.CLIENT)
public class PlayerInfoScreen extends class_437 {

    /**
     * The screen that Done hands back to the client.
     */
    private final class_437 parent;
    private final String username;

    /**
     * Written by the HTTP callback and read every frame, hence volatile. The placeholders stay
     * until the fetch succeeds.
     */
    private volatile String globalRank = "Loading...";
    private volatile String points = "Loading...";
    private volatile String region = "Loading...";
    private volatile String rankBadge = "";
    /**
     * Filled only in the fetch callback, before loaded is set. Each entry is {icon, mode, tier}.
     */
    private final List<String[]> tierRows = new ArrayList<>();
    /**
     * At most one of loaded and error ends up true, and render checks error first.
     */
    private volatile boolean loaded = false;
    private volatile boolean error = false;

    private volatile class_745 dummyPlayer = null;
    private volatile boolean skinError = false;

    /**
     * One HTTP client shared by all instances.
     */
    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    public PlayerInfoScreen(class_437 parent, String username) {
        super(class_2561.method_43470(username + "'s profile"));
        this.parent = parent;
        this.username = username;
        // Both requests start at construction and run at the same time, so the two areas can
        // finish in either order.
        fetchData();
        fetchSkin();
    }

    private void fetchData() {
        // The name is URL-encoded so that characters such as spaces cannot break the path.
        String url = "https://nexus-tiers.com/api/overall/" + URLEncoder.encode(username, StandardCharsets.UTF_8);
        HttpRequest req = HttpRequest.newBuilder(URI.create(url)).GET().build();
        // Only the body is used. Any response whose body is not a non-empty JSON array sets error.
        CLIENT.sendAsync(req, HttpResponse.BodyHandlers.ofString())
                .thenApply(HttpResponse::body)
                .thenAccept(body -> {
                    try {
                        JsonElement el = JsonParser.parseString(body);
                        if (el.isJsonArray()) {
                            JsonArray arr = el.getAsJsonArray();
                            if (!arr.isEmpty()) {
                                // Only the first array element is read.
                                JsonObject p = arr.get(0).getAsJsonObject();
                                // Missing points count as 0, which gives the Rookie badge.
                                int pts = p.has("points") ? p.get("points").getAsInt() : 0;
                                this.points = String.valueOf(pts);
                                this.rankBadge = getRankBadge(pts);
                                this.region = p.has("region") ? p.get("region").getAsString() : "Unknown";
                                // Formats overall as, for example, "#12", or "N/A" when the key is
                                // absent.
                                this.globalRank = p.has("overall") ? "#" + p.get("overall").getAsInt() : "N/A";

                                if (p.has("rankings")) {
                                    JsonObject rankings = p.getAsJsonObject("rankings");
                                    // Each key under rankings is a mode. Entries with no tier, or
                                    // with a tier of "none" in any case, are skipped.
                                    for (String mode : rankings.keySet()) {
                                        JsonObject md = rankings.getAsJsonObject(mode);
                                        if (md.has("tier")) {
                                            String tier = md.get("tier").getAsString();
                                            if (tier != null && !tier.equalsIgnoreCase("none")) {
                                                String icon = TierRenderer.getIconForMode(mode);
                                                tierRows.add(new String[]{icon, mode, tier});
                                            }
                                        }
                                    }
                                }
                                // Set last, after all fields and rows are written, so the volatile
                                // write makes them visible once render sees loaded as true.
                                loaded = true;
                                return;
                            }
                        }
                        error = true;
                    } catch (Exception e) {
                        error = true;
                    }
                })
                .exceptionally(t -> { error = true; return null; });
    }

    private void fetchSkin() {
        String uuidUrl = "https://api.mojang.com/users/profiles/minecraft/" + URLEncoder.encode(username, StandardCharsets.UTF_8);
        HttpRequest uuidReq = HttpRequest.newBuilder(URI.create(uuidUrl)).GET().build();
        CLIENT.sendAsync(uuidReq, HttpResponse.BodyHandlers.ofString())
                .thenApply(HttpResponse::body)
                .thenAccept(uuidBody -> {
                    try {
                        JsonObject uuidObj = JsonParser.parseString(uuidBody).getAsJsonObject();
                        // A body without "id" makes this line throw, which sets skinError.
                        String uuidStr = uuidObj.get("id").getAsString();

                        UUID uuid = parseUuid(uuidStr);

                        class_310 mc = class_310.method_1551();
                        // Construction is handed to mc.execute. If mc.field_1687 is null when the
                        // task runs, skinError is set instead.
                        mc.execute(() -> {
                            if (mc.field_1687 != null) {
                                this.dummyPlayer = new class_745(mc.field_1687, new GameProfile(uuid, username));
                            } else {
                                skinError = true;
                            }
                        });
                    } catch (Exception e) {
                        skinError = true;
                    }
                })
                .exceptionally(t -> { skinError = true; return null; });
    }

    // Inserts the dashes into a 32-digit UUID string before parsing it
    private static UUID parseUuid(String uuidStr) {
        // A 32-digit string is split 8-4-4-4-rest; a string of any other length is parsed as
        // given.
        if (uuidStr.length() == 32) {
            return UUID.fromString(uuidStr.replaceFirst(
                    "(\\p{XDigit}{8})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}+)",
                    "$1-$2-$3-$4-$5"));
        }
        return UUID.fromString(uuidStr);
    }

    @Override
    protected void method_25426() {
        // Done is 150 wide and centred at x = width / 2 - 75, placed 28 pixels above the bottom
        // edge.
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Done"),
                btn -> { if (this.field_22787 != null) this.field_22787.method_1507(parent); })
                .method_46434(this.field_22789 / 2 - 75, this.field_22790 - 28, 150, 20)
                .method_46431()
        );
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);

        int cx = this.field_22789 / 2;
        ctx.method_27534(this.field_22793, this.field_22785, cx, 8, 0xFFFFFFFF);

        int skinX = 30;
        int skinY = 30;

        // The skin area shows the entity once built, otherwise error or loading text. The stats
        // column below is drawn independently of it.
        if (dummyPlayer != null) {
            int entitySize = 65;

            // Passes the box corners (30, 30) and (90, 190), size 65, and the mouse position to
            // class_490.method_2486.
            class_490.method_2486(
                    ctx,
                    skinX, skinY,
                    skinX + 60, skinY + 160,
                    entitySize,
                    0.0625f,
                    mouseX, mouseY,
                    dummyPlayer
            );
        } else if (skinError) {
            ctx.method_27535(this.field_22793, class_2561.method_43470("§8[No skin]"), skinX, skinY + 60, 0xFFAAAAAA);
        } else {
            ctx.method_27535(this.field_22793, class_2561.method_43470("§7Loading skin..."), skinX, skinY + 60, 0xFFAAAAAA);
        }

        // The stats column starts at x = 140, to the right of the 60-wide skin box.
        int statsX = skinX + 110;
        int statsY = 35;

        // Either early return leaves all the stats below undrawn for this frame.
        if (error) {
            ctx.method_27535(this.field_22793, class_2561.method_43470("§cPlayer not found or API error."), statsX, statsY + 20, 0xFFFF5555);
            return;
        }
        if (!loaded) {
            ctx.method_27535(this.field_22793, class_2561.method_43470("§eLoading..."), statsX, statsY + 20, 0xFFFFFF55);
            return;
        }

        int y = statsY;
        ctx.method_27535(this.field_22793, class_2561.method_43470("§fRegion: §c" + region), statsX, y, 0xFFFFFFFF); y += 14;
        // The badge goes in grey parentheses, for example 250 points shows "250 (Combat Master)".
        ctx.method_27535(this.field_22793, class_2561.method_43470("§fPoints: §e" + points + (rankBadge.isEmpty() ? "" : " §7(" + rankBadge + ")")), statsX, y, 0xFFFFFFFF); y += 14;
        ctx.method_27535(this.field_22793, class_2561.method_43470("§fGlobal rank: §b" + globalRank), statsX, y, 0xFFFFFFFF); y += 18;
        ctx.method_27535(this.field_22793, class_2561.method_43470("§fRankings:"), statsX, y, 0xFFFFFFFF); y += 12;

        for (String[] row : tierRows) {
            String icon = row[0];
            String mode = row[1];
            String tier = row[2];

            int tierColor = TierRenderer.getTierColor(tier);
            int modeColor = getModeColor(mode);

            ctx.method_27535(this.field_22793,
                    class_2561.method_43470(icon + " ")
                            .method_10852(class_2561.method_43470(capitalise(mode) + ": ").method_27694(s -> s.method_36139(modeColor)))
                            .method_10852(class_2561.method_43470(tier).method_27694(s -> s.method_36139(tierColor))),
                    statsX + 4, y, 0xFFFFFFFF);
            y += 13;
            // Rows stop once y passes 35 pixels above the bottom, which keeps them clear of Done
            // at height - 28.
            if (y > this.field_22790 - 35) break;
        }

        // Also shown when every ranking was skipped as "none".
        if (tierRows.isEmpty())
            ctx.method_27535(this.field_22793, class_2561.method_43470("§7No recorded tiers."), statsX + 4, y, 0xFFAAAAAA);
    }

    /**
     * Thresholds are checked from the highest down and the first match wins: 99 gives Pro, and 0
     * or a negative value gives Rookie.
     */
    private static String getRankBadge(int pts) {
        if (pts >= 1000) return "Nexus Legend";
        if (pts >= 500)  return "Grand Master";
        if (pts >= 200)  return "Combat Master";
        if (pts >= 100)  return "Elite";
        if (pts >= 50)   return "Pro";
        if (pts >= 10)   return "Ranked";
        return "Rookie";
    }

    /**
     * Lower-cased so that mode keys match in any case. Unknown modes draw white, and some modes
     * share a colour, such as sword and crystal.
     */
    private static int getModeColor(String mode) {
        switch (mode.toLowerCase()) {
            case "vanilla": return 0xFFFF55FF;
            case "smp":     return 0xFFFFFF55;
            case "sword":
            case "crystal": return 0xFF55FFFF;
            case "pot":
            case "uhc":     return 0xFFFF5555;
            case "axe":     return 0xFF55FF55;
            case "nethop":
            case "pot_neth":return 0xFFAAAAAA;
            case "mace":    return 0xFFFF9900;
            default:        return 0xFFFFFFFF;
        }
    }

    /**
     * Upper-cases only the first character, for example nethop becomes Nethop. Null and empty
     * strings are returned unchanged.
     */
    private static String capitalise(String s) {
        if (s == null || s.isEmpty()) return s;
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
