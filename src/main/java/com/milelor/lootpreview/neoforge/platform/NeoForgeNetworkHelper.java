package com.milelor.lootpreview.neoforge.platform;

import com.milelor.lootpreview.network.ContainerRequestPayload;
import com.milelor.lootpreview.platform.services.INetworkHelper;

import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * NeoForge implementation of INetworkHelper.
 * Uses ClientPacketDistributor for sending packets to the server.
 */
public class NeoForgeNetworkHelper implements INetworkHelper {

    @Override
    public void sendToServer(ContainerRequestPayload payload) {
        // Send the payload to the server using NeoForge's ClientPacketDistributor
        ClientPacketDistributor.sendToServer(payload);
    }
}
