/*
 * Carries a container's position, name, layout, optional loot table id and item stacks from server
 * to client, then rebuilds them as ContainerContentData for rendering. The encoder writes fields
 * in a fixed order and the decoder must read them back in exactly that order. The loot table
 * string is sent only when its flag is true, and items are sent behind a count prefix. Layout
 * travels as its enum ordinal, so both sides need the same constant order.
 */
package com.milelor.lootpreview.network;

import com.milelor.lootpreview.ContainerDataHelper;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * Server-to-Client payload carrying a container's contents.
 */
public record ContainerResponsePayload(
        BlockPos pos,
        Component name,
        ContainerDataHelper.ContainerLayout layout,
        boolean hasLootTable,
        String lootTableId,
        ItemStack[] items
) implements CustomPacketPayload {
    
    /**
     * The unique type identifier for this payload.
     * Uses namespace "lootpreview" and path "container_response".
     */
    public static final Type<ContainerResponsePayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("lootpreview", "container_response")
    );
    
    /**
     * Stream codec for encoding/decoding this payload.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ContainerResponsePayload> STREAM_CODEC = StreamCodec.of(
            (buf, payload) -> {
                buf.writeBlockPos(payload.pos());
                ComponentSerialization.TRUSTED_STREAM_CODEC.encode(buf, payload.name());
                // Sending the ordinal keeps this short, but reordering ContainerLayout constants
                // changes which layout the client decodes.
                buf.writeVarInt(payload.layout().ordinal());
                buf.writeBoolean(payload.hasLootTable());
                // The string is present only when the flag is true, so the decoder reads the flag
                // first and skips the string otherwise.
                if (payload.hasLootTable()) {
                    buf.writeUtf(payload.lootTableId());
                }
                // The count prefix lets the decoder size its array before reading stacks.
                buf.writeVarInt(payload.items().length);
                for (ItemStack item : payload.items()) {
                    // The optional codec allows empty stacks, so blank slots keep their positions.
                    ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, item);
                }
            },
            buf -> {
                BlockPos pos = buf.readBlockPos();
                Component name = ComponentSerialization.TRUSTED_STREAM_CODEC.decode(buf);
                // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException here.
                ContainerDataHelper.ContainerLayout layout = ContainerDataHelper.ContainerLayout.values()[buf.readVarInt()];
                boolean hasLootTable = buf.readBoolean();
                // The empty string is never parsed, because toContentData checks the flag first.
                String lootTableId = hasLootTable ? buf.readUtf() : "";
                int itemCount = buf.readVarInt();
                ItemStack[] items = new ItemStack[itemCount];
                for (int i = 0; i < itemCount; i++) {
                    items[i] = ItemStack.OPTIONAL_STREAM_CODEC.decode(buf);
                }
                return new ContainerResponsePayload(pos, name, layout, hasLootTable, lootTableId, items);
            }
    );
    
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
    
    /**
     * Converts this packet data to the unified ContainerContentData format.
     * 
     * @return ContainerContentData ready for rendering
     */
    public ContainerContentData toContentData() {
        // The list always has layout.size slots. With size 27, sending 10 items leaves slots 10 to
        // 26 EMPTY, and sending 30 drops the last 3.
        NonNullList<ItemStack> itemList = NonNullList.withSize(layout.size, ItemStack.EMPTY);
        for (int i = 0; i < Math.min(items.length, layout.size); i++) {
            itemList.set(i, items[i]);
        }
        
        Optional<Identifier> lootTable = hasLootTable 
                ? Optional.of(Identifier.parse(lootTableId))
                : Optional.empty();
        
        return new ContainerContentData(pos, name, itemList, layout, lootTable);
    }
}
