/*
 * Client entry point that loads the saved settings and registers the chat commands that open the
 * mod's screens and change its settings. Each setting lives in two places: the TierCache statics
 * and the NexusConfig statics that are written to disk. Every command that changes a setting
 * therefore updates both copies and then saves. A change of game mode also clears the tier cache.
 * Screens are opened through client.execute, not directly inside the command handler, and each
 * takes client.field_1755 as its parent.
 */
package org.weldara.nexustagger.client;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;

@Environment(EnvType.CLIENT)
public class NexustaggerClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Must run before the two copies below, otherwise TierCache would receive NexusConfig's
        // defaults instead of the saved values.
        NexusConfig.load();
        TierCache.GAME_MODE = NexusConfig.gameMode;
        TierCache.RENDER_ON_RIGHT = NexusConfig.renderOnRight;

        // nexustiers and nexustier with no argument both open SettingsScreen, and tier and tiers
        // are identical aliases that open player search or a profile.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {

            dispatcher.register(
                    ClientCommandManager.literal("nexustiers")
                            .executes(context -> {
                                class_310 client = context.getSource().getClient();
                                client.execute(() -> client.method_1507(new SettingsScreen(client.field_1755)));
                                return 1;
                            })
            );

            dispatcher.register(
                    ClientCommandManager.literal("nexustier")
                            .executes(context -> {
                                class_310 client = context.getSource().getClient();
                                client.execute(() -> client.method_1507(new SettingsScreen(client.field_1755)));
                                return 1;
                            })
                            .then(ClientCommandManager.literal("cyclemode")
                                    .executes(context -> {
                                        // Fixed cycle order. A mode set through gamemode that is
                                        // not in this list matches nothing, so idx stays 0 and the
                                        // next mode is axe.
                                        String[] modes = {"sword", "axe", "smp", "pot", "nethop", "uhc", "vanilla", "mace"};
                                        int idx = 0;
                                        for (int i = 0; i < modes.length; i++) {
                                            // The match ignores case, so a saved "SWORD" is found
                                            // at index 0.
                                            if (modes[i].equalsIgnoreCase(TierCache.GAME_MODE)) {
                                                idx = i; break;
                                            }
                                        }
                                        // The modulo wraps the last entry back to the first: from
                                        // mace at index 7, (7 + 1) % 8 = 0 gives sword.
                                        TierCache.GAME_MODE = modes[(idx + 1) % modes.length];
                                        // The cache is cleared on every mode change, as in
                                        // gamemode and autodetect.
                                        TierCache.clearCache();
                                        NexusConfig.gameMode = TierCache.GAME_MODE;
                                        NexusConfig.save();

                                        // Unlike cycleside, this command replies with a chat
                                        // summary instead of opening a screen.
                                        sendSettingsMenu(context.getSource().getClient());
                                        return 1;
                                    })
                            )
                            .then(ClientCommandManager.literal("cycleside")
                                    .executes(context -> {
                                        // Flips the side and mirrors it into NexusConfig before
                                        // saving, so the toggle survives a restart.
                                        TierCache.RENDER_ON_RIGHT = !TierCache.RENDER_ON_RIGHT;
                                        NexusConfig.renderOnRight = TierCache.RENDER_ON_RIGHT;
                                        NexusConfig.save();

                                        class_310 client = context.getSource().getClient();
                                        client.execute(() -> client.method_1507(new SettingsScreen(client.field_1755)));
                                        return 1;
                                    })
                            )
                            .then(ClientCommandManager.literal("gamemode")
                                    .then(ClientCommandManager.argument("mode", StringArgumentType.word())
                                            .executes(context -> {
                                                // Any single word is accepted, with its case kept as
                                                // typed and no check against the cycle list.
                                                String mode = StringArgumentType.getString(context, "mode");
                                                TierCache.GAME_MODE = mode;
                                                TierCache.clearCache();
                                                NexusConfig.gameMode = mode;
                                                NexusConfig.save();
                                                context.getSource().sendFeedback(class_2561.method_43470("Nexus Tiers gamemode set to: " + mode));
                                                return 1;
                                            })
                                    )
                            )
                            .then(ClientCommandManager.literal("autodetect")
                                    .executes(context -> {
                                        class_310 client = context.getSource().getClient();
                                        // When client.field_1724 is null, nothing changes and no
                                        // feedback is sent, yet the command still returns 1.
                                        if (client.field_1724 != null) {
                                            String detected = TierCache.detectGamemodeFromInventory(client.field_1724.method_31548());
                                            // A null result means detection failed, and the
                                            // settings stay as they were.
                                            if (detected != null) {
                                                TierCache.GAME_MODE = detected;
                                                TierCache.clearCache();
                                                NexusConfig.gameMode = detected;
                                                NexusConfig.save();
                                                context.getSource().sendFeedback(class_2561.method_43470("§a[NexusTiers] Auto-detected gamemode: " + detected));
                                            } else {
                                                context.getSource().sendFeedback(class_2561.method_43470("§c[NexusTiers] Could not auto-detect gamemode from inventory!"));
                                            }
                                        }
                                        return 1;
                                    })
                            )
                            .then(ClientCommandManager.literal("side")
                                    .then(ClientCommandManager.argument("side", StringArgumentType.word())
                                            .executes(context -> {
                                                // Lower-cased so that "Left" or "RIGHT" also match.
                                                // Unlike the mode commands, a side change does not
                                                // clear the tier cache.
                                                String side = StringArgumentType.getString(context, "side").toLowerCase();
                                                if (side.equals("left")) {
                                                    TierCache.RENDER_ON_RIGHT = false;
                                                    NexusConfig.renderOnRight = false;
                                                    NexusConfig.save();
                                                    context.getSource().sendFeedback(class_2561.method_43470("Nexus Tiers now rendering on the left."));
                                                } else if (side.equals("right")) {
                                                    TierCache.RENDER_ON_RIGHT = true;
                                                    NexusConfig.renderOnRight = true;
                                                    NexusConfig.save();
                                                    context.getSource().sendFeedback(class_2561.method_43470("Nexus Tiers now rendering on the right."));
                                                } else {
                                                    // Any other word changes and saves nothing.
                                                    context.getSource().sendFeedback(class_2561.method_43470("Invalid side! Use 'left' or 'right'."));
                                                }
                                                return 1;
                                            })
                                    )
                            )
                            .then(ClientCommandManager.literal("clear")
                                    .executes(context -> {
                                        // Only the cache is cleared; the saved settings are left
                                        // alone.
                                        TierCache.clearCache();
                                        context.getSource().sendFeedback(class_2561.method_43470("Nexus Tiers cache cleared."));
                                        return 1;
                                    })
                            )
            );

            dispatcher.register(
                    ClientCommandManager.literal("tier")
                            .executes(context -> {
                                // With no name, opens PlayerSearchScreen. With a name, goes
                                // straight to PlayerInfoScreen for it.
                                class_310 client = context.getSource().getClient();
                                client.execute(() -> client.method_1507(new PlayerSearchScreen(client.field_1755)));
                                return 1;
                            })
                            .then(ClientCommandManager.argument("player", StringArgumentType.word())
                                    .executes(context -> {
                                        // word() reads one unquoted token, so a name containing
                                        // spaces cannot be passed.
                                        String player = StringArgumentType.getString(context, "player");
                                        class_310 client = context.getSource().getClient();
                                        client.execute(() -> client.method_1507(new PlayerInfoScreen(client.field_1755, player)));
                                        return 1;
                                    })
                            )
            );

            // The same command tree as tier, registered again under this name.
            dispatcher.register(
                    ClientCommandManager.literal("tiers")
                            .executes(context -> {
                                class_310 client = context.getSource().getClient();
                                client.execute(() -> client.method_1507(new PlayerSearchScreen(client.field_1755)));
                                return 1;
                            })
                            .then(ClientCommandManager.argument("player", StringArgumentType.word())
                                    .executes(context -> {
                                        String player = StringArgumentType.getString(context, "player");
                                        class_310 client = context.getSource().getClient();
                                        client.execute(() -> client.method_1507(new PlayerInfoScreen(client.field_1755, player)));
                                        return 1;
                                    })
                            )
            );
        });
    }

    /**
     * Builds one chat message from several appended parts and sends it through client.field_1724.
     * Returns early when that field is null, because there is nothing to send through.
     */
    private static void sendSettingsMenu(class_310 client) {
        if (client.field_1724 == null) return;

        // The § codes are chat formatting codes: §8 dark grey, §m strikethrough, §r reset, §d
        // light purple, §l bold.
        class_5250 menu = class_2561.method_43470("\n§8§m===============§r §d§lNexus Tiers Settings§r §8§m===============\n");

        // The mode is shown upper-cased, for example sword appears as SWORD.
        menu.method_10852(class_2561.method_43470("§7Gamemode: §6" + TierCache.GAME_MODE.toUpperCase() + " §a(Type /nexustier cyclemode to change)\n"));

        String currentSide = TierCache.RENDER_ON_RIGHT ? "RIGHT" : "LEFT";
        menu.method_10852(class_2561.method_43470("§7Render Side: §6" + currentSide + " §a(Type /nexustier cycleside to change)\n"));
        menu.method_10852(class_2561.method_43470("§c(Type /nexustier clear to clear cache)\n"));

        menu.method_10852(class_2561.method_43470("§7(Type /nexustier autodetect to auto-detect gamemode)\n"));

        menu.method_10852(class_2561.method_43470("§8§m====================================================\n"));
        client.field_1724.method_7353(menu, false);
    }
}
