/*
 * Fabric's KnotClient sets up the Knot class loader and passes control to Minecraft. This one
 * starts no game code and transforms no classes: it creates the mod's entry points by reflection
 * from the current class path and then plays a text-only session from standard input.
 */
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_355;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_7157;
import net.minecraft.class_745;
import net.minecraft.class_746;

import stubs.WebServices;

/**
 * Stand-in for the Fabric loader's client launch and for the game it starts. It reads
 * fabric.mod.json from the class path, creates each entry point and calls the "main" ones, then
 * the "client" ones, or with -Dfabric-api.datagen=true the "fabric-datagen" ones. The game is
 * text only: it starts the stand-in web services with the players file given as the first
 * argument (stubs/players.json by default), creates the client with a world and the local player,
 * fires the command registration event, then plays the lines read from standard input: "/..." a
 * command, "give <item id> [count]", "join <name> [uuid]", "type <text>", "click <label>" and
 * "wait <ms>". After each line it runs the client's queued tasks and prints the new chat messages,
 * the open screen, the tab list and the joined players' name tags, without formatting codes.
 */
public class KnotClient {
    private static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);

    public static void main(String[] args) throws Exception {
        JsonObject entrypoints;
        try (Reader mod = new InputStreamReader(KnotClient.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(mod).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (Object entrypoint : create(entrypoints, "main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        if (Boolean.getBoolean("fabric-api.datagen")) {
            for (Object entrypoint : create(entrypoints, "fabric-datagen")) {
                FabricDataGenerator generator = new FabricDataGenerator();
                ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
                OUT.println("[datagen] " + entrypoint.getClass().getName() + " created " + generator.packs.size() + " pack(s)");
            }
            return;
        }
        WebServices.start(Path.of(args.length > 0 ? args[0] : "stubs/players.json"));
        for (Object entrypoint : create(entrypoints, "client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }

        class_310 client = new class_310();
        client.field_1687 = new class_638();
        GameProfile local = new GameProfile(UUID.randomUUID(), "Player");
        client.field_1724 = new class_746(client.field_1687, local);
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.listeners) {
            callback.register(dispatcher, new class_7157());
        }
        FabricClientCommandSource source = new FabricClientCommandSource(client);
        class_355 tabList = new class_355();
        List<class_640> entries = new ArrayList<>(List.of(new class_640(local)));
        List<class_1657> joined = new ArrayList<>();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int shown = 0;
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.split(" ");
            try {
                if (line.startsWith("/")) {
                    dispatcher.execute(line.substring(1), source);
                } else if (words[0].equals("give")) {
                    client.field_1724.method_31548().add(new class_1799(class_1792.byId(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1));
                } else if (words[0].equals("join")) {
                    GameProfile profile = new GameProfile(words.length > 2 ? UUID.fromString(words[2]) : UUID.randomUUID(), words[1]);
                    joined.add(new class_745(client.field_1687, profile));
                    entries.add(new class_640(profile));
                } else if (words[0].equals("type")) {
                    ((class_342) client.field_1755.focused).type(line.substring(5));
                } else if (words[0].equals("click")) {
                    click(client.field_1755, line.substring(6));
                } else if (words[0].equals("wait")) {
                    Thread.sleep(Long.parseLong(words[1]));
                } else {
                    OUT.println("[error] unknown line: " + line);
                }
            } catch (CommandSyntaxException e) {
                client.chat.add(class_2561.method_43470("§c" + e.getMessage()));
            } catch (RuntimeException e) {
                OUT.println("[error] " + line + ": " + e);
            }
            client.runTasks();
            for (; shown < client.chat.size(); shown++) {
                for (String chatLine : plain(client.chat.get(shown).getString()).split("\n")) {
                    if (!chatLine.isBlank()) {
                        OUT.println("[chat] " + chatLine);
                    }
                }
            }
            if (client.field_1755 != null) {
                OUT.println("[screen] " + plain(client.field_1755.field_22785.getString()));
                class_332 frame = new class_332();
                client.field_1755.method_25394(frame, 0, 0, 0);
                frame.lines.forEach(drawn -> OUT.println(plain(drawn)));
            }
            for (class_640 entry : entries) {
                OUT.println("[tab] " + plain(tabList.method_1918(entry).getString()));
            }
            for (class_1657 player : joined) {
                OUT.println("[tag] " + plain(player.method_5476().getString()));
            }
        }
        System.exit(0);
    }

    private static List<Object> create(JsonObject entrypoints, String kind) throws ReflectiveOperationException {
        List<Object> created = new ArrayList<>();
        for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
            created.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
        }
        return created;
    }

    private static void click(class_437 screen, String label) {
        for (class_339 widget : screen.children) {
            if (widget instanceof class_4185 button && button.label().equals(label)) {
                button.press();
                return;
            }
        }
        throw new IllegalArgumentException("no button " + label);
    }

    /** The text without its formatting codes. */
    private static String plain(String text) {
        return text.replaceAll("§.", "");
    }
}
