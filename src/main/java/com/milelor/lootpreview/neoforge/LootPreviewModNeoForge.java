/*
 * NeoForge entry point for the mod. It loads the config from disk and adds mod-bus listeners for
 * key mapping and network payload registration. It also registers a factory that opens
 * LootPreviewConfigScreen from the mod list. Key registration calls LootPreviewHudNeoForge.init
 * right after registering the key, so the renderer's key callback is set once the mapping is
 * registered. Both payload handlers defer to LootPreviewNetworkNeoForge through enqueueWork, so
 * they run as scheduled game-thread work.
 */
package com.milelor.lootpreview.neoforge;

import com.milelor.lootpreview.LootPreviewConfig;
import com.milelor.lootpreview.LootPreviewConfigScreen;
import com.milelor.lootpreview.LootPreviewConstants;
import com.milelor.lootpreview.network.ContainerRequestPayload;
import com.milelor.lootpreview.network.ContainerResponsePayload;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod("lootpreview")
public class LootPreviewModNeoForge {

    /**
     * The config is loaded at the very start of construction, before any listener added here can
     * run.
     */
    public LootPreviewModNeoForge(IEventBus modEventBus, ModContainer modContainer) {
        // Load config from disk
        LootPreviewConfig.load();

        LootPreviewConstants.LOGGER.info("Loot Preview loaded! (NeoForge)");

        // Register payload handlers on the mod bus
        modEventBus.addListener(this::registerPayloads);

        // Register key mapping on the mod bus
        modEventBus.addListener(this::registerKeyMappings);

        // Register config screen factory
        modContainer.registerExtensionPoint(IConfigScreenFactory.class,
                (container, parentScreen) -> new LootPreviewConfigScreen(parentScreen));
    }

    /**
     * The mapping is registered before init wires its isDown check into the renderer.
     */
    private void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(LootPreviewHudNeoForge.TOGGLE_KEY);
        LootPreviewHudNeoForge.init();
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Container data request: client -> server
        PayloadRegistrar registrar = event.registrar("lootpreview");

        registrar.playToServer(
                ContainerRequestPayload.TYPE,
                ContainerRequestPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    LootPreviewNetworkNeoForge.handleContainerRequest(payload, context);
                })
        );

        // Container data response: server -> client
        registrar.playToClient(
                ContainerResponsePayload.TYPE,
                ContainerResponsePayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    // The client side needs only the payload; it hands the data straight to the
                    // renderer.
                    LootPreviewNetworkNeoForge.handleContainerResponse(payload);
                })
        );
    }
}
