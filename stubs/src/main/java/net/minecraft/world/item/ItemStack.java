// Stand-in for the game's ItemStack: an item id and a count; EMPTY has none.
package net.minecraft.world.item;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class ItemStack {

    public static final ItemStack EMPTY = new ItemStack("minecraft:air", 0);

    /** Empty stacks are written as a count of 0 alone. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> {
                buf.writeVarInt(stack.isEmpty() ? 0 : stack.count);
                // The id goes as text with no components; the game sends a registry id plus
                // components.
                if (!stack.isEmpty()) buf.writeUtf(stack.item);
            },
            buf -> {
                int count = buf.readVarInt();
                return count == 0 ? EMPTY : new ItemStack(buf.readUtf(), count);
            });

    private final String item;
    private final int count;

    public ItemStack(String item, int count) {
        this.item = item;
        this.count = count;
    }

    public String getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public boolean isEmpty() {
        return this == EMPTY || count <= 0;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count);
    }
}
