package com.milelor.lootpreview.platform.services;

import com.milelor.lootpreview.network.ContainerRequestPayload;

/**
 * Platform-agnostic helper for sending network packets from client to server.
 */
public interface INetworkHelper {
    /**
     * Sends a container request packet to the server.
     * @param payload The payload to send
     */
    void sendToServer(ContainerRequestPayload payload);
}
