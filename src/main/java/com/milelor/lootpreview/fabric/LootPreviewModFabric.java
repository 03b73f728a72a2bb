/*
 * Common initializer: loads config, registers the codecs for both payload directions, and answers
 * container requests from clients. Each request is checked on the server thread. The position must
 * be loaded, the block's centre must be within 8 blocks of the player, and the block must have a
 * known layout and a block entity. If any check fails, the request is dropped with no reply.
 * Otherwise the reply carries the name, layout, loot-table flag and id, and the items.
 */
package com.milelor.lootpreview.fabric;

import com.milelor.lootpreview.ContainerDataHelper;
import com.milelor.lootpreview.LootPreviewConfig;
import com.milelor.lootpreview.LootPreviewConstants;
import com.milelor.lootpreview.network.ContainerRequestPayload;
import com.milelor.lootpreview.network.ContainerResponsePayload;

import java.util.Optional;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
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

public class LootPreviewModFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        LootPreviewConfig.load();
        LootPreviewConstants.LOGGER.info("Loot Preview loaded! (Fabric)");

        // Register payload types
        PayloadTypeRegistry.serverboundPlay().register(
                ContainerRequestPayload.TYPE, ContainerRequestPayload.STREAM_CODEC);
        // The response type is registered here too, so the server can encode it and the client can
        // decode it.
        PayloadTypeRegistry.clientboundPlay().register(
                ContainerResponsePayload.TYPE, ContainerResponsePayload.STREAM_CODEC);

        // Register server-side receiver
        ServerPlayNetworking.registerGlobalReceiver(ContainerRequestPayload.TYPE, (payload, context) -> {
            ServerPlayer player = context.player();
            ServerLevel level = player.level();
            BlockPos pos = payload.pos();

            // Player, level and position are captured on the network thread, but all world reads
            // are deferred to the server thread through execute.
            context.server().execute(() -> {
                if (!level.isLoaded(pos)) return;
                // The squared distance to the block centre is compared with 64, which is 8 blocks.
                // For example, a centre 7 blocks east and 4 up gives 49 + 16 = 65, so the request
                // is dropped.
                if (player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) > 64.0) return;

                BlockState state = level.getBlockState(pos);
                Block block = state.getBlock();
                ContainerDataHelper.ContainerLayout layout = ContainerDataHelper.getLayout(block, state);
                // A null layout means the block is not a previewable container, so no response is
                // sent.
                if (layout == null) return;

                BlockEntity be = level.getBlockEntity(pos);
                if (be == null) return;

                Component name = ContainerDataHelper.getContainerName(be, state);
                Optional<Identifier> lootTable = ContainerDataHelper.getLootTable(be);

                ItemStack[] items;
                // When a loot table is present, no contents are extracted and an empty item array
                // is sent; the client gets the flag and the table id instead.
                if (lootTable.isPresent()) {
                    items = new ItemStack[0];
                } else {
                    NonNullList<ItemStack> contents = ContainerDataHelper.extractContents(be, state, level, pos);
                    items = contents.toArray(new ItemStack[0]);
                }

                ContainerResponsePayload response = new ContainerResponsePayload(
                        pos, name, layout,
                        lootTable.isPresent(),
                        lootTable.map(Identifier::toString).orElse(""),
                        items
                );
                // Sends the reply only to the player who made the request.
                context.responseSender().sendPacket(response);
            });
        });
    }
}
