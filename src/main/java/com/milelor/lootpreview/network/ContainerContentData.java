package com.milelor.lootpreview.network;

import com.milelor.lootpreview.ContainerDataHelper;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * Unified data structure for container content information.
 * 
 * This record holds a container's position, display name, items, layout
 * and, if known, the identifier of its loot table.
 */
public record ContainerContentData(
        BlockPos pos,
        Component name,
        NonNullList<ItemStack> items,
        ContainerDataHelper.ContainerLayout layout,
        Optional<Identifier> lootTable
) {
    
    /**
     * @return true if a loot table identifier is present
     */
    public boolean hasLootTable() {
        // Throws NullPointerException if the record was built with a null lootTable instead of
        // Optional.empty().
        return lootTable.isPresent();
    }
}
