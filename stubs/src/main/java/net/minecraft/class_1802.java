package net.minecraft;

/**
 * Stand-in for Minecraft's Items: the registered items that the mod compares against.
 */
public class class_1802 {
    /**
     * Holds only these fifteen items, whereas Minecraft's Items registers every item in the game.
     */
    public static final class_1792 field_49814 = class_1792.byId("mace");
    public static final class_1792 field_8436 = class_1792.byId("splash_potion");
    public static final class_1792 field_8574 = class_1792.byId("potion");
    public static final class_1792 field_8255 = class_1792.byId("shield");
    public static final class_1792 field_8187 = class_1792.byId("lava_bucket");
    public static final class_1792 field_8705 = class_1792.byId("water_bucket");
    public static final class_1792 field_8786 = class_1792.byId("cobweb");
    public static final class_1792 field_8463 = class_1792.byId("golden_apple");
    public static final class_1792 field_8367 = class_1792.byId("enchanted_golden_apple");
    public static final class_1792 field_8634 = class_1792.byId("ender_pearl");
    public static final class_1792 field_8287 = class_1792.byId("experience_bottle");
    public static final class_1792 field_8288 = class_1792.byId("totem_of_undying");
    public static final class_1792 field_8833 = class_1792.byId("elytra");
    public static final class_1792 field_8399 = class_1792.byId("crossbow");
    public static final class_1792 field_8102 = class_1792.byId("bow");
}
