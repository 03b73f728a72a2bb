// Stand-in for the game's Nameable: something that may carry a custom name.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public interface Nameable {

    Component getCustomName();

    default boolean hasCustomName() {
        return getCustomName() != null;
    }
}
