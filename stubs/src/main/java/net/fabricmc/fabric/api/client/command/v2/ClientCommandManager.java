package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

/**
 * Stand-in for Fabric's ClientCommandManager: builders of client command nodes.
 */
public class ClientCommandManager {
    public static LiteralArgumentBuilder<FabricClientCommandSource> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    /**
     * Takes only StringArgumentType, unlike Fabric's version, which accepts any argument type.
     */
    public static RequiredArgumentBuilder<FabricClientCommandSource> argument(String name, StringArgumentType type) {
        return new RequiredArgumentBuilder<>(name, type);
    }
}
