// Stand-in for the game's RegistryFriendlyByteBuf: the packet buffer, over a Netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;

public class RegistryFriendlyByteBuf {

    private final ByteBuf buf = Unpooled.buffer();

    /** Written as a plain int: the stand-in's buffers never leave the process. */
    public void writeVarInt(int value) {
        buf.writeInt(value);
    }

    public int readVarInt() {
        return buf.readInt();
    }

    public void writeBoolean(boolean value) {
        buf.writeBoolean(value);
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public void writeUtf(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        buf.writeBytes(bytes);
    }

    public String readUtf() {
        return buf.readCharSequence(readVarInt(), StandardCharsets.UTF_8).toString();
    }

    public void writeBlockPos(BlockPos pos) {
        buf.writeInt(pos.getX()).writeInt(pos.getY()).writeInt(pos.getZ());
    }

    public BlockPos readBlockPos() {
        return new BlockPos(buf.readInt(), buf.readInt(), buf.readInt());
    }
}
