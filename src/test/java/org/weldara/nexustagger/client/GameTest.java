/*
 * End-to-end tests that launch the mod the way a player would. Each test runs KnotClient's main in
 * a separate JVM, with a fresh temporary directory as its working directory, and writes
 * console-style lines to its standard input. It then checks the printed transcript, or the
 * config/nexustagger.json file left behind, against fixed expectations. The game must exit with
 * code 0 after its input ends, otherwise play fails the test with the whole transcript.
 */
package org.weldara.nexustagger.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts the mod as a player would: the stand-in loader and game in a process of its own,
 * in a game directory of its own, fed typed lines.
 */
class GameTest {
    /**
     * Made absolute because the child process runs in the temporary directory, where a relative
     * path would resolve to a file that does not exist.
     */
    static final Path PLAYERS = Path.of("src/test/resources/players.json").toAbsolutePath();

    /**
     * JUnit gives each test a new empty directory, so no test sees another test's saved config.
     */
    @TempDir
    Path dir;

    /** What the game printed, after it has read every line and stopped. */
    String play(boolean datagen, String... lines) throws IOException, InterruptedException {
        // Starts the same Java installation that runs the tests; main reads the datagen flag with
        // Boolean.getBoolean, so only the exact text "true" switches datagen on.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Dfabric-api.datagen=" + datagen));
        // Copies the host-file and TLS store properties from the test JVM so the child resolves
        // host names and checks certificates with the same files when it calls the local web
        // services.
        for (String property : List.of("jdk.net.hosts.file", "javax.net.ssl.keyStore", "javax.net.ssl.keyStorePassword", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword")) {
            command.add("-D" + property + "=" + System.getProperty(property));
        }
        // The child shares the test class path, so it loads the mod and the game from the same
        // classes; PLAYERS becomes args[0], which main hands to WebServices.start.
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.launch.knot.KnotClient", PLAYERS.toString()));
        // Standard error is merged into the output, so exceptions printed by the child appear in
        // the transcript and in assertion messages.
        Process game = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        // Closing the stream ends the child's input, and the game's read loop stops and exits only
        // after this.
        try (OutputStream in = game.getOutputStream()) {
            for (String line : lines) {
                in.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            }
        }
        // Blocks until the child closes its output, which happens when it exits.
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, game.waitFor(), out);
        return out;
    }

    /**
     * Runs a normal game session without datagen.
     */
    String play(String... lines) throws IOException, InterruptedException {
        return play(false, lines);
    }

    /**
     * Read after play returns, so it reflects what the game saved before exiting.
     */
    JsonObject saved() throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve("config/nexustagger.json"))).getAsJsonObject();
    }

    /**
     * Creates the config folder first, because the file must exist before the game starts so that
     * it is loaded at startup.
     */
    void save(String json) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/nexustagger.json"), json);
    }

    @Test
    void startLoadsSavedConfigAndWritesDefaultsWhenMissingOrBroken() throws Exception {
        // The saved values are loaded and shown in upper case, and renderOnRight=true is shown as
        // RIGHT.
        save("{\"gameMode\": \"uhc\", \"renderOnRight\": true}");
        String out = play("/nexustiers");
        assertTrue(out.contains("[button] Gamemode: UHC\n[button] Side: RIGHT"), out);

        // With no file, even a session with no input lines writes the defaults: sword, and
        // rendering on the left.
        Files.delete(dir.resolve("config/nexustagger.json"));
        play();
        assertEquals("sword", saved().get("gameMode").getAsString());
        assertFalse(saved().get("renderOnRight").getAsBoolean());

        // A file that is not valid JSON is replaced by the defaults in the same way.
        save("{broken");
        play();
        assertEquals("sword", saved().get("gameMode").getAsString());
    }

    @Test
    void nexustiersAndBareNexustierOpenSettings() throws Exception {
        String out = play("/nexustiers", "click Done", "/nexustier");
        // Counts how often the title appears. With limit -1, split keeps trailing empty strings,
        // so two occurrences always give three parts, even when the title ends the output.
        assertEquals(2, out.split("\\[screen] Nexus Tiers Settings", -1).length - 1, out);
    }

    @Test
    void cyclemodeWrapsSavesAndPostsSettings() throws Exception {
        // Cycling from "mace" wraps around to "sword", so mace is last in the cycle order.
        save("{\"gameMode\": \"mace\"}");
        String out = play("/nexustier cyclemode");
        assertTrue(out.contains("[chat] Gamemode: SWORD"), out);
        assertTrue(out.contains("[chat] Render Side: LEFT"), out);
        assertEquals("sword", saved().get("gameMode").getAsString());
    }

    @Test
    void cyclesideFlipsSavesAndOpensSettings() throws Exception {
        String out = play("/nexustier cycleside");
        assertTrue(out.contains("[button] Side: RIGHT"), out);
        assertTrue(saved().get("renderOnRight").getAsBoolean());
    }

    @Test
    void gamemodeSetsAndSaves() throws Exception {
        String out = play("/nexustier gamemode pot");
        assertTrue(out.contains("[chat] Nexus Tiers gamemode set to: pot"), out);
        assertEquals("pot", saved().get("gameMode").getAsString());
    }

    @Test
    void sideSetsAndSavesAndRefusesOtherWords() throws Exception {
        // "up" is accepted as a word but refused by the command itself. A bare "side" ends on a
        // node with no command, so the dispatcher throws, and its message is posted to chat.
        String out = play("/nexustier side RIGHT", "/nexustier side up", "/nexustier side");
        assertTrue(out.contains("[chat] Nexus Tiers now rendering on the right."), out);
        assertTrue(out.contains("[chat] Invalid side! Use 'left' or 'right'."), out);
        assertTrue(out.contains("[chat] Unknown or incomplete command: /nexustier side"), out);
        assertTrue(saved().get("renderOnRight").getAsBoolean());
    }

    @Test
    void clearAnswers() throws Exception {
        assertTrue(play("/nexustier clear").contains("[chat] Nexus Tiers cache cleared."));
    }

    @Test
    void autodetectSetsAndSavesModeFromInventory() throws Exception {
        // Diamond armour, both buckets, cobweb and golden apple together are detected as uhc.
        String out = play("give diamond_helmet", "give diamond_chestplate", "give lava_bucket", "give water_bucket",
                "give cobweb", "give golden_apple", "/nexustier autodetect");
        assertTrue(out.contains("[chat] [NexusTiers] Auto-detected gamemode: uhc"), out);
        assertEquals("uhc", saved().get("gameMode").getAsString());
    }

    @Test
    void settingsScreenButtons() throws Exception {
        // Clicking "Gamemode: SWORD" moves on to AXE. The final transcript shows no screen after
        // Auto-Detect, so that button leaves no screen open.
        String out = play("/nexustiers", "click Gamemode: SWORD", "click Side: LEFT", "click Clear Cache",
                "give mace", "click Auto-Detect Gamemode");
        assertTrue(out.contains("[button] Gamemode: AXE\n[button] Side: RIGHT"), out);
        assertTrue(out.contains("[chat] Cache cleared."), out);
        assertTrue(out.contains("[chat] [NexusTiers] Auto-detected gamemode: mace"), out);
        assertTrue(out.endsWith("[chat] [NexusTiers] Auto-detected gamemode: mace\n[tab] Player\n"), out);
        assertEquals("mace", saved().get("gameMode").getAsString());
        assertTrue(saved().get("renderOnRight").getAsBoolean());
    }

    @Test
    void searchScreenOpensProfileAndCancels() throws Exception {
        // "wait 2000" gives the background look-up time to finish. Done returns to an empty search
        // screen, and Cancel closes it, which leaves only tab lines.
        String out = play("/tiers", "type Steve", "click Search", "wait 2000", "click Done", "click Cancel");
        assertTrue(out.contains("[button] Search (off)\n[button] Cancel\n[text] Player Search\n[field] \n"), out);
        assertTrue(out.contains("[button] Search\n[button] Cancel\n[text] Player Search\n[field] Steve\n"), out);
        assertTrue(out.contains("[text] Region: EU"), out);
        assertTrue(out.endsWith("[field] \n[tab] Player\n[tab] Player\n"), out);
    }

    @Test
    void profileShowsTiersAndSkinOrTheError() throws Exception {
        // The second name is not in the players file, so its profile shows the missing-skin text
        // and the error.
        String out = play("/tier Steve", "wait 2000", "/tier NoSuchPlayer", "wait 2000");
        assertTrue(out.contains("[model] Steve\n[text] Region: EU\n[text] Points: 120 (Elite)\n[text] Global rank: #4\n"
                + "[text] Rankings:\n[text] \uE706 Sword: HT1\n[text] \uE704 Pot: LT3\n[tab]"), out);
        assertTrue(out.contains("[text] [No skin]\n[text] Player not found or API error."), out);
    }

    @Test
    void nameTagAndTabListCarryTierOnEitherSide() throws Exception {
        // The tier comes before the name by default and after it once the side is set to right, in
        // both the tab list and the name tag.
        String out = play("join Steve", "wait 2000", "/nexustier side right");
        assertTrue(out.contains("[tab] \uE706 HT1 | Steve\n[tag] \uE706 HT1 | Steve\n"), out);
        assertTrue(out.endsWith("[tab] Steve | \uE706 HT1\n[tag] Steve | \uE706 HT1\n"), out);
    }

    @Test
    void tagsOnlyVersion4UuidsWithATierInTheCurrentMode() throws Exception {
        // Alex's UUID has version 3, while join without a UUID makes a random version-4 UUID.
        // Nobody has no tier. After switching to pot, Steve shows his pot tier.
        String out = play("join Steve", "join Alex 5d2e7a10-3b4c-3f6d-8e9a-1c2b3d4e5f60", "join Nobody", "wait 2000",
                "/nexustier gamemode pot", "wait 2000");
        assertTrue(out.contains("[tag] \uE706 HT1 | Steve\n[tag] Alex\n[tag] Nobody\n"), out);
        assertTrue(out.endsWith("[tag] \uE704 LT3 | Steve\n[tag] Alex\n[tag] Nobody\n"), out);
    }

    @Test
    void dataGenerationCreatesPack() throws Exception {
        // With datagen on, the game prints only the pack count and returns before reading any
        // input.
        assertEquals("[datagen] org.weldara.nexustagger.client.NexustaggerDataGenerator created 1 pack(s)\n", play(true));
    }
}
