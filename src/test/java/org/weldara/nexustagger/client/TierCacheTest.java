/*
 * Unit tests run in the test JVM itself. They check gamemode detection from inventory contents,
 * tier colours and mode icons, and lookup of names that are not valid URI text. The chat look-up
 * test starts the web services in this JVM from the same players file and stops them afterwards.
 * It polls the client's task queue until the answer arrives in chat.
 */
package org.weldara.nexustagger.client;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;
import com.sun.net.httpserver.HttpsServer;

import java.util.UUID;

import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

import stubs.WebServices;

class TierCacheTest {

    /**
     * Each argument is an item id, optionally followed by a count, such as "splash_potion 5";
     * without a count the stack holds one item.
     */
    static String detect(String... items) {
        class_1661 inventory = new class_1661();
        for (String item : items) {
            String[] idAndCount = item.split(" ");
            inventory.add(new class_1799(class_1792.byId(idAndCount[0]), idAndCount.length > 1 ? Integer.parseInt(idAndCount[1]) : 1));
        }
        return TierCache.detectGamemodeFromInventory(inventory);
    }

    @Test
    void detectsGamemodeFromInventory() {
        assertEquals("mace", detect("mace", "splash_potion 5"));
        assertEquals("uhc", detect("diamond_helmet", "diamond_chestplate", "lava_bucket", "water_bucket", "cobweb", "golden_apple"));
        assertEquals("smp", detect("netherite_chestplate", "netherite_boots", "ender_pearl", "totem_of_undying", "golden_apple",
                "potion", "experience_bottle"));
        assertEquals("nethop", detect("netherite_leggings", "splash_potion"));
        assertEquals("pot", detect("diamond_boots", "splash_potion 3"));
        // Ten splash potions alone count as pot, while an empty inventory or unrelated gear falls
        // back to vanilla.
        assertEquals("pot", detect("splash_potion 10"));
        assertEquals("axe", detect("diamond_axe", "shield"));
        assertEquals("vanilla", detect("diamond_pickaxe", "shield"));
        assertEquals("vanilla", detect());
    }

    @Test
    void fetchAndDisplayPlayerTiersPostsTiersInChat() throws Exception {
        // Stopped in finally so the server is released even when an assertion fails.
        HttpsServer server = WebServices.start(GameTest.PLAYERS);
        try {
            assertEquals("§6Tiers for Steve:\n§7- \uE706 sword: §rHT1\n§7- \uE704 pot: §rLT3\n", chatAnswer("Steve"));
            assertEquals("§cPlayer not found or has no tiers.", chatAnswer("Nobody"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void nameThatIsNoValidUriIsLookedUpWithoutException() {
        // A space and a bare % make the name invalid as URI text; both calls must handle it
        // without throwing.
        assertDoesNotThrow(() -> TierRenderer.appendTier(UUID.randomUUID(), "Bad Name%", class_2561.method_43470("Bad Name%")));
        assertDoesNotThrow(() -> TierCache.fetchAndDisplayPlayerTiers("Bad Name%", new class_310()));
    }

    @Test
    void tierColoursByPrefixAndIconsByMode() {
        // The colour depends on the tier prefix regardless of case: "ht1" and "LT3+" get their
        // tier colours, while "RHT1" gets the grey fallback.
        assertEquals(0xE8BAFA, TierRenderer.getTierColor("ht1"));
        assertEquals(0xC67B42, TierRenderer.getTierColor("LT3+"));
        assertEquals(0xD3D3D3, TierRenderer.getTierColor("RHT1"));
        assertEquals("\uE701", TierRenderer.getIconForMode("AXE"));
        assertEquals("", TierRenderer.getIconForMode("crystal"));
        assertEquals("", TierRenderer.getIconForMode(null));
    }

    /** The first chat message that the look-up posts, through the client's task queue. */
    static String chatAnswer(String name) throws InterruptedException {
        class_310 client = new class_310();
        client.field_1724 = new class_746(new class_638(), new GameProfile(UUID.randomUUID(), "Player"));
        TierCache.fetchAndDisplayPlayerTiers(name, client);
        // Waits at most 100 × 50 ms, about 5 s. It runs the queued tasks on each pass because the
        // answer reaches chat only through the task queue; if nothing arrives, get(0) throws.
        for (int i = 0; i < 100 && client.chat.isEmpty(); i++) {
            Thread.sleep(50);
            client.runTasks();
        }
        return client.chat.get(0).getString();
    }
}
