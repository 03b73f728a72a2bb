// Stand-in for NeoForge's PayloadRegistrar and its connection: each payload goes through its type's codec
// to the handler registered for its direction; a type never registered fails.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {

    private record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    }

    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> TO_SERVER = new HashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> TO_CLIENT = new HashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_SERVER.put(type, new Registration<>(codec, handler));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_CLIENT.put(type, new Registration<>(codec, handler));
        return this;
    }

    public static void sendToServer(CustomPacketPayload payload) {
        deliver(TO_SERVER, payload, Minecraft.getInstance().singleplayerServer.player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Map<CustomPacketPayload.Type<?>, Registration<?>> registrations,
            T payload, Player player) {
        Registration<T> registration = (Registration<T>) registrations.get(payload.type());
        if (registration == null) throw new IllegalArgumentException("Unknown custom packet payload: " + payload.type().id());
        // Encodes and decodes in memory, then handles in the same call; the game sends bytes over
        // the connection and handles them on arrival.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        registration.codec().encode(buf, payload);
        registration.handler().handle(registration.codec().decode(buf), new Context(player, registrations == TO_SERVER));
    }

    /** The host runs on one thread, the main thread of both sides, so queued work runs at once. */
    private record Context(Player player, boolean onServer) implements IPayloadContext {

        @Override
        public void enqueueWork(Runnable task) {
            // Runs the task at once; the game queues it on the main thread and returns a future.
            task.run();
        }

        @Override
        public void reply(CustomPacketPayload payload) {
            if (onServer) deliver(TO_CLIENT, payload, Minecraft.getInstance().player);
            else sendToServer(payload);
        }
    }
}
