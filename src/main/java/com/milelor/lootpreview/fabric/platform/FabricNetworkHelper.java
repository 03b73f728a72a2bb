/*
 * Fabric implementation of the network helper service, sending a container request from the client
 * to the server through Fabric's client networking.
 */
package com.milelor.lootpreview.fabric.platform;

import com.milelor.lootpreview.network.ContainerRequestPayload;
import com.milelor.lootpreview.platform.services.INetworkHelper;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class FabricNetworkHelper implements INetworkHelper {
    @Override
    public void sendToServer(ContainerRequestPayload payload) {
        ClientPlayNetworking.send(payload);
    }
}
