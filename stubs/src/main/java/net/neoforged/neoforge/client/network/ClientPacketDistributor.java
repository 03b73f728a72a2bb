// Stand-in for NeoForge's ClientPacketDistributor: sends payloads to the server.
package net.neoforged.neoforge.client.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientPacketDistributor {

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Handled inside this call, not over a network.
        PayloadRegistrar.sendToServer(payload);
        for (CustomPacketPayload other : payloads) PayloadRegistrar.sendToServer(other);
    }
}
