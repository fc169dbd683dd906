package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Fabric's FabricDataGenerator: keeps the packs that an entry point creates.
 */
public class FabricDataGenerator {
    public final List<Pack> packs = new ArrayList<>();

    public Pack createPack() {
        Pack pack = new Pack();
        packs.add(pack);
        return pack;
    }

    /** A pack that data providers would be added to. */
    public static class Pack {
    }
}
