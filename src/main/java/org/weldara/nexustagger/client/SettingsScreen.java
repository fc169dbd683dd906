/*
 * Builds a settings screen whose buttons change the tier options held in TierCache's static
 * fields. Each change is copied into NexusConfig and saved with NexusConfig.save(). Changing the
 * mode also calls TierCache.clearCache(), so tiers cached under the old mode are dropped and
 * fetched again. The auto-detect and Done buttons go back to the screen passed to the constructor.
 */
package org.weldara.nexustagger.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class SettingsScreen extends class_437 {
    private final class_437 parent;
    /**
     * Cycle order for the mode button; the chosen entry is sent as-is as the mode segment of
     * TierCache's tier request URL and used as the rankings key read from the reply.
     */
    private final String[] modes = {"sword", "axe", "smp", "pot", "nethop", "uhc", "vanilla", "mace"};

    public SettingsScreen(class_437 parent) {
        super(class_2561.method_43470("Nexus Tiers Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Every button is 200 wide and is centred by starting 100 left of the middle; each sits 24
        // below the one before, and Done at startY + 120 leaves a gap after the fourth.
        int centerX = this.field_22789 / 2;
        int startY = 50;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Gamemode: " + TierCache.GAME_MODE.toUpperCase()), button -> {
            // If the current mode is not in the list, idx stays 0 and the press selects "axe".
            // Otherwise the mode moves forward one place and wraps, so "mace" (index 7) gives (7 +
            // 1) % 8 = 0, which is "sword".
            int idx = 0;
            for (int i = 0; i < modes.length; i++) {
                if (modes[i].equalsIgnoreCase(TierCache.GAME_MODE)) {
                    idx = i;
                    break;
                }
            }
            TierCache.GAME_MODE = modes[(idx + 1) % modes.length];
            NexusConfig.gameMode = TierCache.GAME_MODE;
            NexusConfig.save();
            // Clearing after the switch makes the next lookup fetch under the new mode instead of
            // reusing tiers from the old one.
            TierCache.clearCache();
            // The label is set again here because the buttons are built once, with the text that
            // was current at that time.
            button.method_25355(class_2561.method_43470("Gamemode: " + TierCache.GAME_MODE.toUpperCase()));
        }).method_46434(centerX - 100, startY, 200, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Side: " + (TierCache.RENDER_ON_RIGHT ? "RIGHT" : "LEFT")), button -> {
            TierCache.RENDER_ON_RIGHT = !TierCache.RENDER_ON_RIGHT;
            NexusConfig.renderOnRight = TierCache.RENDER_ON_RIGHT;
            NexusConfig.save();
            button.method_25355(class_2561.method_43470("Side: " + (TierCache.RENDER_ON_RIGHT ? "RIGHT" : "LEFT")));
        }).method_46434(centerX - 100, startY + 24, 200, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Clear Cache"), button -> {
            TierCache.clearCache();
            // The chat confirmation needs a player, but the cache is cleared even without one.
            if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                this.field_22787.field_1724.method_7353(class_2561.method_43470("§aCache cleared."), false);
            }
        }).method_46434(centerX - 100, startY + 48, 200, 20).method_46431());

        // This button leaves the screen on every press, whether detection worked or not.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Auto-Detect Gamemode"), button -> {
            if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                // Detection reads the player's inventory, so it only runs while a player exists.
                String detected = TierCache.detectGamemodeFromInventory(this.field_22787.field_1724.method_31548());
                if (detected != null) {
                    TierCache.GAME_MODE = detected;
                    TierCache.clearCache();
                    NexusConfig.gameMode = detected;
                    NexusConfig.save();
                    this.field_22787.field_1724.method_7353(class_2561.method_43470("§a[NexusTiers] Auto-detected gamemode: " + detected), false);
                } else {
                    this.field_22787.field_1724.method_7353(class_2561.method_43470("§c[NexusTiers] Could not auto-detect gamemode from inventory!"), false);
                }
            }
            if (this.field_22787 != null) {
                this.field_22787.method_1507(this.parent);
            }
        }).method_46434(centerX - 100, startY + 72, 200, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(this.parent);
            }
        }).method_46434(centerX - 100, startY + 120, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // After the superclass render, draws field_22785 centred on half of field_22789 at y 20,
        // with colour -1.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, -1);
    }
}
