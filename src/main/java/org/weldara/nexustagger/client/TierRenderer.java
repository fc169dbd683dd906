/*
 * Adds the cached tier for the current mode to a player's display text. appendTier asks
 * TierCache.getPlayerTier, which may start a fetch, and returns the text unchanged until a
 * non-empty tier is cached. getIconForMode and getTierColor supply the mode glyph and the tier
 * colour, and TierCache reuses both for its chat listing.
 */
package org.weldara.nexustagger.client;

import java.util.Optional;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

@Environment(EnvType.CLIENT)
public class TierRenderer {
    /**
     * The tier part is the icon and a space, when the mode has an icon, followed by the coloured
     * tier. When RENDER_ON_RIGHT is set it goes after the original text, otherwise before it, with
     * a " | " between them.
     */
    public static class_2561 appendTier(UUID uuid, String username, class_2561 originalText) {
        Optional<String> tierOpt = TierCache.getPlayerTier(uuid, username);
        if (tierOpt.isPresent() && !tierOpt.get().isEmpty()) {
            String tier = tierOpt.get();
            class_5250 tierText = class_2561.method_43470(tier).method_27694(style -> style.method_36139(getTierColor(tier)));

            String icon = getIconForMode(TierCache.GAME_MODE);
            class_5250 prefix = class_2561.method_43473();
            if (!icon.isEmpty()) {
                prefix.method_10852(class_2561.method_43470(icon + " ").method_27694(style -> style.method_10977(class_124.field_1068)));
            }
            prefix.method_10852(tierText);

            if (TierCache.RENDER_ON_RIGHT) {
                return originalText.method_27661().method_10852(class_2561.method_43470(" | ").method_27692(class_124.field_1080)).method_10852(prefix);
            } else {
                return prefix.method_10852(class_2561.method_43470(" | ").method_27692(class_124.field_1080)).method_10852(originalText);
            }
        }
        return originalText;
    }

    /**
     * Matching ignores case. Null or an unknown mode gives "", which makes appendTier leave out
     * the icon and its space.
     */
    public static String getIconForMode(String mode) {
        if (mode == null) return "";
        switch (mode.toLowerCase()) {
            case "sword": return "\uE706";
            case "axe": return "\uE701";
            case "smp": return "\uE705";
            case "pot": return "\uE704";
            case "nethop": return "\uE703";
            case "uhc": return "\uE707";
            case "vanilla": return "\uE708";
            case "mace": return "\uE702";
            default: return "";
        }
    }

    /**
     * Matches on the upper-cased prefix, testing tiers 1 to 5 with high before low, so "ht3" gives
     * 0xF89E9A. Any tier that matches no prefix gets 0xD3D3D3.
     */
    public static int getTierColor(String tier) {
        tier = tier.toUpperCase();
        if (tier.startsWith("HT1")) return 0xE8BAFA;
        if (tier.startsWith("LT1")) return 0xD5B615;

        if (tier.startsWith("HT2")) return 0xC4D5E7;
        if (tier.startsWith("LT2")) return 0xA0A8F2;

        if (tier.startsWith("HT3")) return 0xF89E9A;
        if (tier.startsWith("LT3")) return 0xC67B42;

        if (tier.startsWith("HT4")) return 0x81751A;
        if (tier.startsWith("LT4")) return 0x655A79;

        if (tier.startsWith("HT5")) return 0x8F83E8;
        if (tier.startsWith("LT5")) return 0x655A79;

        return 0xD3D3D3;
    }
}
