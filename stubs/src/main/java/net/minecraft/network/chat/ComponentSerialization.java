// Stand-in for the game's ComponentSerialization: the stream codec of a component.
package net.minecraft.network.chat;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class ComponentSerialization {
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> TRUSTED_STREAM_CODEC = StreamCodec.of(
            (buf, component) -> {
                // A flag and the text, not the game's structured encoding.
                buf.writeBoolean(component.translatable());
                buf.writeUtf(component.text());
            },
            buf -> {
                boolean translatable = buf.readBoolean();
                return new Component(buf.readUtf(), translatable);
            });
}
