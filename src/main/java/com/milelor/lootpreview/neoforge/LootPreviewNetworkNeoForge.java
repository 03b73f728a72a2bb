/*
 * Serves a client's request for the contents of a container at a block position and passes the
 * server's answer to the renderer on the client. The request handler drops the request without any
 * reply if the sender is not a server player, the position is unloaded or more than 8 blocks from
 * the block's centre, the block has no known layout, or there is no block entity. When the block
 * entity reports a loot table, only the table id is sent with an empty item array; otherwise the
 * extracted contents are sent. The reply goes back through the same payload context.
 */
package com.milelor.lootpreview.neoforge;

import com.milelor.lootpreview.ContainerDataHelper;
import com.milelor.lootpreview.LootPreviewRenderer;
import com.milelor.lootpreview.network.ContainerRequestPayload;
import com.milelor.lootpreview.network.ContainerResponsePayload;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class LootPreviewNetworkNeoForge {

    public static void handleContainerRequest(ContainerRequestPayload payload, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer player)) return;

        ServerLevel level = player.level();
        BlockPos pos = payload.pos();

        if (!level.isLoaded(pos)) return;
        // Squared distance to the block centre against 64, i.e. 8 blocks. Example: offsets of 6, 0
        // and 5 give 36 + 0 + 25 = 61, which is accepted; offsets of 6, 0 and 6 give 72, which is
        // rejected.
        if (player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) > 64.0) return;

        BlockState blockState = level.getBlockState(pos);
        Block block = blockState.getBlock();
        ContainerDataHelper.ContainerLayout layout = ContainerDataHelper.getLayout(block, blockState);
        if (layout == null) return;

        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity == null) return;

        Component containerName = ContainerDataHelper.getContainerName(blockEntity, blockState);
        Optional<Identifier> lootTable = ContainerDataHelper.getLootTable(blockEntity);

        ItemStack[] items;
        // With a loot table reported, the contents are not extracted at all and the client
        // receives only the table id.
        if (lootTable.isPresent()) {
            items = new ItemStack[0];
        } else {
            NonNullList<ItemStack> contents = ContainerDataHelper.extractContents(blockEntity, blockState, level, pos);
            items = contents.toArray(new ItemStack[0]);
        }

        ContainerResponsePayload response = new ContainerResponsePayload(
                pos, containerName, layout,
                lootTable.isPresent(),
                lootTable.map(Identifier::toString).orElse(""),
                items
        );
        context.reply(response);
    }

    public static void handleContainerResponse(ContainerResponsePayload payload) {
        // The payload is turned into the renderer's content data before being handed over.
        LootPreviewRenderer.onContainerDataReceived(payload.toContentData());
    }
}
