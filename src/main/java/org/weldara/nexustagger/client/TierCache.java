/*
 * Keeps a per-UUID cache of tier strings fetched from the nexus-tiers.com API, plus the current
 * mode and side settings, which are read from NexusConfig when the class loads. getPlayerTier,
 * called by TierRenderer, returns at once. A UUID it has not seen gets an empty placeholder, and
 * fetchTier's asynchronous request later overwrites that entry with the tier or leaves it empty.
 * clearCache empties the map so later lookups fetch again, and the settings screen calls it after
 * changing GAME_MODE. fetchAndDisplayPlayerTiers asks for every mode of one player and posts the
 * result in chat on the client thread, and detectGamemodeFromInventory picks a mode name from the
 * inventory contents.
 */
package org.weldara.nexustagger.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;

@Environment(EnvType.CLIENT)
public class TierCache {
    /**
     * All requests share this one client; Redirect.NORMAL follows redirects except from HTTPS to
     * HTTP.
     */
    private static final HttpClient CLIENT = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build();
    /**
     * Optional.empty() marks a UUID that has been asked for but has no tier yet, or none at all; a
     * present value holds the tier text. The map is concurrent because HTTP callbacks write to it
     * from other threads.
     */
    private static final Map<UUID, Optional<String>> TIERS = new ConcurrentHashMap<>();
    /**
     * Seeded once from NexusConfig; after that the settings screen writes both this field and
     * NexusConfig whenever the value changes.
     */
    public static String GAME_MODE = NexusConfig.gameMode;
    public static boolean RENDER_ON_RIGHT = NexusConfig.renderOnRight;

    /**
     * Never waits on the network. Only version-4 UUIDs start a request, and other UUIDs are cached
     * as empty without one. putIfAbsent runs after fetchTier, so a reply that arrives first is not
     * overwritten by the placeholder. A failed request leaves the placeholder in place, so that
     * player is not asked for again until clearCache.
     */
    public static Optional<String> getPlayerTier(UUID uuid, String username) {
        if (!TIERS.containsKey(uuid)) {
            if (uuid.version() == 4) {
                fetchTier(uuid, username);
            }
            TIERS.putIfAbsent(uuid, Optional.empty());
        }
        return TIERS.get(uuid);
    }

    private static void fetchTier(UUID uuid, String username) {
        // The mode is read once, so the URL, the staleness check and the rankings key all use the
        // mode that was in force when the request was made.
        String mode = GAME_MODE;
        // The name is URL-encoded, so characters that are not valid in a URI cannot make
        // URI.create throw.
        String url = "https://nexus-tiers.com/api/" + mode + "/" + URLEncoder.encode(username, StandardCharsets.UTF_8);
        HttpRequest request = HttpRequest.newBuilder(URI.create(url)).GET().build();

        // The callbacks run on the HTTP client's threads, not on the caller's thread, which is why
        // results are written into the concurrent map.
        CLIENT.sendAsync(request, HttpResponse.BodyHandlers.ofString())
                .thenApply(HttpResponse::body)
                .thenAccept(body -> {
                    // A reply for a mode that is no longer selected is dropped, so it cannot
                    // refill the cleared cache, and the player is fetched again under the new mode.
                    if (!mode.equals(GAME_MODE)) return;
                    // The expected shape is an array whose first element has rankings.<mode>.tier.
                    // Any other shape, an empty array, a tier of "none" in any case, or a parse
                    // exception falls through to storing empty.
                    try {
                        JsonElement element = JsonParser.parseString(body);
                        if (element.isJsonArray()) {
                            JsonArray array = element.getAsJsonArray();
                            if (!array.isEmpty()) {
                                JsonObject playerObj = array.get(0).getAsJsonObject();
                                if (playerObj.has("rankings")) {
                                    JsonObject rankings = playerObj.getAsJsonObject("rankings");
                                    // The reply is read for the mode it was sent for.
                                    if (rankings.has(mode)) {
                                        JsonObject modeData = rankings.getAsJsonObject(mode);
                                        if (modeData.has("tier")) {
                                            String tier = modeData.get("tier").getAsString();
                                            if (tier != null && !tier.equalsIgnoreCase("none")) {
                                                TIERS.put(uuid, Optional.of(tier));
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        System.err.println("[NexusTierTagger] Failed to parse tier for " + username + ": " + e.getMessage());
                    }
                    // Every miss and every parse exception ends here, so the entry settles as
                    // empty and is not fetched again until clearCache.
                    TIERS.put(uuid, Optional.empty());
                })
                .exceptionally(t -> {
                    // Network failures end here. Returning null completes the chain, and the entry
                    // keeps whatever getPlayerTier put there, normally the empty placeholder.
                    System.err.println("[NexusTierTagger] Error fetching tier for " + username + ": " + t.getMessage());
                    return null;
                });
    }

    /**
     * Only empties the map and leaves GAME_MODE unchanged; replies still in flight under the same
     * mode can refill their entries afterwards.
     */
    public static void clearCache() {
        TIERS.clear();
    }

    /**
     * Unlike fetchTier, this uses the overall endpoint, ignores GAME_MODE and the cache, and lists
     * every ranked mode. Each outcome (the list, not found, parse error or request error) sends at
     * most one chat line, and only while a player exists.
     */
    public static void fetchAndDisplayPlayerTiers(String username, class_310 client) {
        String url = "https://nexus-tiers.com/api/overall/" + URLEncoder.encode(username, StandardCharsets.UTF_8);
        HttpRequest request = HttpRequest.newBuilder(URI.create(url)).GET().build();

        CLIENT.sendAsync(request, HttpResponse.BodyHandlers.ofString())
                .thenApply(HttpResponse::body)
                .thenAccept(body -> {
                    try {
                        JsonElement element = JsonParser.parseString(body);
                        if (element.isJsonArray()) {
                            JsonArray array = element.getAsJsonArray();
                            if (!array.isEmpty()) {
                                JsonObject playerObj = array.get(0).getAsJsonObject();
                                if (playerObj.has("rankings")) {
                                    JsonObject rankings = playerObj.getAsJsonObject("rankings");

                                    class_5250 message = class_2561.method_43470("§6Tiers for " + username + ":\n");
                                    boolean hasTiers = false;
                                    // Modes appear in the order of the rankings keys, and entries
                                    // without a tier or with "none" are skipped. A value that is
                                    // not an object throws, which sends the catch's error line in
                                    // place of the whole list.
                                    for (String mode : rankings.keySet()) {
                                        JsonObject modeData = rankings.getAsJsonObject(mode);
                                        if (modeData.has("tier")) {
                                            String tier = modeData.get("tier").getAsString();
                                            if (tier != null && !tier.equalsIgnoreCase("none")) {
                                                String icon = TierRenderer.getIconForMode(mode);
                                                // Each line is the label text, then the tier
                                                // coloured by the same getTierColor that appendTier
                                                // uses, then a newline.
                                                message.method_10852(class_2561.method_43470("§7- " + icon + " " + mode + ": §r")
                                                        .method_10852(class_2561.method_43470(tier).method_27694(style -> style.method_36139(TierRenderer.getTierColor(tier))))
                                                        .method_10852(class_2561.method_43470("\n")));
                                                hasTiers = true;
                                            }
                                        }
                                    }

                                    if (!hasTiers) {
                                        message.method_10852(class_2561.method_43470("§7No recorded tiers."));
                                    }

                                    // The player is checked off-thread and again in the task on
                                    // the client thread. If there is no player (for example,
                                    // after leaving a world), the reply is dropped silently.
                                    if (client.field_1724 != null) {
                                        client.execute(() -> { if (client.field_1724 != null) client.field_1724.method_7353(message, false); });
                                    }
                                    return;
                                }
                            }
                        }
                        // Reached when the body is not an array, the array is empty, or its first
                        // entry has no rankings.
                        if (client.field_1724 != null) {
                            client.execute(() -> { if (client.field_1724 != null) client.field_1724.method_7353(class_2561.method_43470("§cPlayer not found or has no tiers."), false); });
                        }
                    } catch (Exception e) {
                        if (client.field_1724 != null) {
                            client.execute(() -> { if (client.field_1724 != null) client.field_1724.method_7353(class_2561.method_43470("§cError fetching tiers for " + username), false); });
                        }
                    }
                })
                .exceptionally(t -> {
                    if (client.field_1724 != null) {
                        client.execute(() -> { if (client.field_1724 != null) client.field_1724.method_7353(class_2561.method_43470("§cError fetching tiers for " + username), false); });
                    }
                    return null;
                });
    }

    /**
     * Scans every non-empty slot into flags and two armor counts, then applies ordered rules in
     * which the first match decides. "vanilla" is returned when no rule matches, so the result is
     * never null.
     */
    public static String detectGamemodeFromInventory(class_1661 inv) {
        boolean hasMace = false;
        int potionCount = 0;
        boolean hasPots = false;
        boolean hasShield = false;
        boolean hasAxe = false;
        boolean hasSword = false;
        boolean hasLava = false;
        boolean hasWater = false;
        boolean hasCobweb = false;
        boolean hasGapple = false;
        boolean hasPearls = false;
        boolean hasXp = false;
        boolean hasTotem = false;
        boolean hasElytra = false;
        boolean hasCrossbow = false;
        boolean hasBow = false;
        boolean hasPlanks = false;
        int netheriteArmorCount = 0;
        int diamondArmorCount = 0;

        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 stack = inv.method_5438(i);
            if (stack.method_7960()) continue;

            class_1792 item = stack.method_7909();
            // The substring tests below match on this translation key, and planks are counted
            // only if no earlier branch took the item.
            String itemName = item.method_7876().toLowerCase();

            // This is an else-if chain, so a stack sets at most one flag. A key ending in "_axe"
            // is taken before the "sword" test, and the "planks" test only sees items that no
            // earlier test matched.
            if (item == class_1802.field_49814) {
                hasMace = true;
            } else if (item == class_1802.field_8436 || item == class_1802.field_8574) {
                // potionCount sums method_7947() over all matching stacks, so several stacks add
                // up towards the thresholds of 3 and 10 below.
                potionCount += stack.method_7947();
                hasPots = true;
            } else if (item == class_1802.field_8255) {
                hasShield = true;
            } else if (itemName.endsWith("_axe")) {
                hasAxe = true;
            } else if (itemName.contains("sword")) {
                hasSword = true;
            } else if (item == class_1802.field_8187) {
                hasLava = true;
            } else if (item == class_1802.field_8705) {
                hasWater = true;
            } else if (item == class_1802.field_8786) {
                hasCobweb = true;
            } else if (item == class_1802.field_8463 || item == class_1802.field_8367) {
                hasGapple = true;
            } else if (item == class_1802.field_8634) {
                hasPearls = true;
            } else if (item == class_1802.field_8287) {
                hasXp = true;
            } else if (item == class_1802.field_8288) {
                hasTotem = true;
            } else if (item == class_1802.field_8833) {
                hasElytra = true;
            } else if (item == class_1802.field_8399) {
                hasCrossbow = true;
            } else if (item == class_1802.field_8102) {
                hasBow = true;
            } else if (itemName.contains("planks")) {
                hasPlanks = true;
            }

            // Armor is counted outside the chain, once per matching stack. matches must cover the
            // whole key, so the key has to end in one of the four suffixes; a key containing
            // "netherite" that ends in "_boots" counts.
            if (itemName.contains("netherite") && itemName.matches(".*_(helmet|chestplate|leggings|boots)")) {
                netheriteArmorCount++;
            }
            if (itemName.contains("diamond") && itemName.matches(".*_(helmet|chestplate|leggings|boots)")) {
                diamondArmorCount++;
            }
        }

        // 1. Mace (very distinct)
        if (hasMace && netheriteArmorCount > 0) return "mace";
        // Any mace decides the result, whatever else is held. Order matters further down.
        // Netherite armor with pearls, totem, gapple, pots and xp gives "smp" before the looser
        // netherite-plus-pots "nethop" rule is reached. Diamond armor with a potionCount of 2
        // fails both pot rules (3 and 10); with an axe and a shield it ends as "axe".
        if (hasMace) return "mace";

        // 2. UHC - diamond armor, water, lava, cobwebs, gapples
        if (diamondArmorCount > 0 && hasLava && hasWater && hasCobweb && hasGapple) return "uhc";

        // 3. SMP - netherite + pearls + totems + gapples + potions + xp bottles
        if (netheriteArmorCount > 0 && hasPearls && hasTotem && hasGapple && hasPots && hasXp) return "smp";

        // 4. Nethop - netherite + potions
        if (netheriteArmorCount > 0 && hasPots) return "nethop";

        // 5. Potions (diamond armor + at least 3 potions)
        if (diamondArmorCount > 0 && hasPots && potionCount >= 3) return "pot";

        // 6. Fallback potion check
        if (hasPots && potionCount >= 10) return "pot";

        // 7. Axe (Shield + Axe + Sword/Ranged)
        if (hasAxe && hasShield && (hasSword || hasCrossbow || hasBow)) return "axe";

        // 8. Fallback Axe
        if (hasAxe && hasShield) return "axe";

        // Default
        return "vanilla";
    }
}
