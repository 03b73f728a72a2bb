// Stand-in for the game's CompoundContainer: two containers seen as one, the first one's slots first.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public record CompoundContainer(Container first, Container second) implements Container {

    @Override
    public int getContainerSize() {
        return first.getContainerSize() + second.getContainerSize();
    }

    @Override
    public ItemStack getItem(int slot) {
        int firstSize = first.getContainerSize();
        return slot < firstSize ? first.getItem(slot) : second.getItem(slot - firstSize);
    }
}
