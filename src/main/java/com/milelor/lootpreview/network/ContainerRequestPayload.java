package com.milelor.lootpreview.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Client-to-Server payload for requesting container content information.
 */
public record ContainerRequestPayload(BlockPos pos) implements CustomPacketPayload {
    
    /**
     * The unique type identifier for this payload.
     * Uses namespace "lootpreview" and path "container_request".
     */
    public static final Type<ContainerRequestPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("lootpreview", "container_request")
    );
    
    /**
     * Stream codec for encoding/decoding this payload.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ContainerRequestPayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                // The position is the only field, so encoder and decoder each handle exactly one
                // BlockPos, in the same order.
                buf.writeBlockPos(payload.pos());
            },
            buf -> new ContainerRequestPayload(buf.readBlockPos())
    );
    
    @Override
    public Type<? extends CustomPacketPayload> type() {
        // Both sides match this payload by the shared TYPE, so its namespace and path must agree
        // on client and server.
        return TYPE;
    }
}
