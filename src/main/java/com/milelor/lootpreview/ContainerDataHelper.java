/*
 * Sorts container blocks into fixed slot-grid layouts and reads a container block entity's name,
 * copied items and optional loot table for a preview. getLayout decides which blocks count as
 * containers. isContainer reuses getLayout without a block state, so a double chest only gets the
 * 9x6 layout when a state is passed. Double chests are handled in three places that must agree:
 * the contents come from the merged container, the name becomes the double-chest title, and
 * getCanonicalPos gives both halves one shared position to use as a key.
 */
package com.milelor.lootpreview;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.Container;
import net.minecraft.world.Nameable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.TrappedChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.storage.loot.LootTable;

public class ContainerDataHelper {

    /**
     * Slot grid shapes; size equals cols times rows in every constant, and the renderer draws rows
     * by cols slots from this.
     */
    public enum ContainerLayout {
        GENERIC_9x3(9, 3, 27),
        GENERIC_9x6(9, 6, 54),
        GENERIC_3x3(3, 3, 9),
        HOPPER(5, 1, 5),
        FURNACE(3, 1, 3);

        public final int cols;
        public final int rows;
        public final int size;

        ContainerLayout(int cols, int rows, int size) {
            this.cols = cols;
            this.rows = rows;
            this.size = size;
        }
    }

    public static boolean isContainer(Block block) {
        // A null state skips the chest-type check, so this only asks whether getLayout returns any
        // layout for the block.
        return getLayout(block, null) != null;
    }

    public static ContainerLayout getLayout(Block block, BlockState state) {
        if (block instanceof ChestBlock || block instanceof TrappedChestBlock
                || block instanceof BarrelBlock) {
            // Barrels skip this check and always get 9x3; only a chest with a state can be
            // widened.
            if (state != null && block instanceof ChestBlock) {
                ChestType type = state.getValue(ChestBlock.TYPE);
                // Either half of a double chest gives the 54-slot layout.
                if (type != ChestType.SINGLE) {
                    return ContainerLayout.GENERIC_9x6;
                }
            }
            return ContainerLayout.GENERIC_9x3;
        }
        if (block instanceof ShulkerBoxBlock) {
            return ContainerLayout.GENERIC_9x3;
        }
        if (block instanceof DispenserBlock) {
            return ContainerLayout.GENERIC_3x3;
        }
        if (block instanceof HopperBlock) {
            return ContainerLayout.HOPPER;
        }
        if (block instanceof AbstractFurnaceBlock) {
            return ContainerLayout.FURNACE;
        }
        // A null result means the block is not previewed; isContainer depends on this.
        return null;
    }

    public static NonNullList<ItemStack> extractContents(BlockEntity be, BlockState state, Level level, BlockPos pos) {
        Block block = state.getBlock();

        if (block instanceof ChestBlock chestBlock) {
            // For chests the merged container covers both halves, so a double chest returns all 54
            // items in one list; if it is null, the block entity is used directly.
            Container merged = ChestBlock.getContainer(chestBlock, state, level, pos, false);
            if (merged != null) {
                return extractFromContainer(merged);
            }
        }

        if (be instanceof Container container) {
            return extractFromContainer(container);
        }
        // A block entity that is not a Container yields an empty list, which the renderer draws as
        // an empty panel.
        return NonNullList.create();
    }

    private static NonNullList<ItemStack> extractFromContainer(Container container) {
        int size = container.getContainerSize();
        // Every index is pre-filled with EMPTY so the list never holds null, then each slot is
        // replaced with a copy, so later changes to the live container leave the returned list
        // untouched.
        NonNullList<ItemStack> items = NonNullList.withSize(size, ItemStack.EMPTY);
        for (int i = 0; i < size; i++) {
            items.set(i, container.getItem(i).copy());
        }
        return items;
    }

    public static Component getContainerName(BlockEntity be, BlockState state) {
        Block block = state.getBlock();

        if (block instanceof ChestBlock) {
            ChestType type = state.getValue(ChestBlock.TYPE);
            if (type != ChestType.SINGLE) {
                // Only this block entity's custom name is checked, not the other half's; without
                // one, the double-chest translation key is used instead of the block name.
                if (be instanceof Nameable nameable && nameable.hasCustomName()) {
                    return nameable.getCustomName();
                }
                return Component.translatable("container.chestDouble");
            }
        }

        if (be instanceof Nameable nameable && nameable.hasCustomName()) {
            return nameable.getCustomName();
        }
        // The fallback name comes from the block entity's own state, not from the state argument.
        return be.getBlockState().getBlock().getName();
    }

    public static BlockPos getCanonicalPos(BlockPos pos, BlockState state) {
        Block block = state.getBlock();
        if (block instanceof ChestBlock && state.getValue(ChestBlock.TYPE) != ChestType.SINGLE) {
            BlockPos otherPos = ChestBlock.getConnectedBlockPos(pos, state);
            // Both halves map to whichever position compares smaller; for example, halves at x=4
            // and x=5 with equal y and z both resolve to x=4.
            if (otherPos.compareTo(pos) < 0) {
                return otherPos;
            }
        }
        return pos;
    }

    public static Optional<Identifier> getLootTable(BlockEntity be) {
        // Only randomizable containers carry a loot table key, and a null key gives an empty
        // Optional.
        if (be instanceof RandomizableContainerBlockEntity randomizable) {
            ResourceKey<LootTable> lootTableKey = randomizable.getLootTable();
            if (lootTableKey != null) {
                return Optional.of(lootTableKey.identifier());
            }
        }
        return Optional.empty();
    }
}
