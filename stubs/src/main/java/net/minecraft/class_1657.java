package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

/**
 * Stand-in for Minecraft's PlayerEntity: a player of a game profile.
 */
public abstract class class_1657 {
    private final GameProfile profile;

    protected class_1657(class_638 world, GameProfile profile) {
        this.profile = profile;
    }

    /** The name shown on the player's name tag. */
    public class_2561 method_5476() {
        return method_5477();
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(profile.name());
    }

    public UUID method_5667() {
        return profile.id();
    }
}
