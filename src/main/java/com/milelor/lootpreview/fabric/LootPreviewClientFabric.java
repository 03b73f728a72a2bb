/*
 * Wires up the client side of the preview. Container responses from the server are passed to the
 * renderer on the client thread. A HUD layer, added last, draws the preview only when the renderer
 * allows it. A left-shift toggle key is registered, and the renderer polls whether it is held
 * through a supplied callback.
 */
package com.milelor.lootpreview.fabric;

import com.mojang.blaze3d.platform.InputConstants;
import com.milelor.lootpreview.LootPreviewRenderer;
import com.milelor.lootpreview.network.ContainerResponsePayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

public class LootPreviewClientFabric implements ClientModInitializer {

    private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath("lootpreview", "lootpreview"));
    /**
     * Defaults to the left shift keyboard key under the category above, and the player can rebind
     * it.
     */
    private static final KeyMapping TOGGLE_KEY = new KeyMapping(
            "key.lootpreview.toggle",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_LEFT_SHIFT,
            CATEGORY
    );

    @Override
    public void onInitializeClient() {
        // Register packet receiver
        ClientPlayNetworking.registerGlobalReceiver(ContainerResponsePayload.TYPE, (payload, context) -> {
            // Network receivers do not run on the client's main thread, so the update is queued
            // with execute before it touches renderer state.
            context.client().execute(() -> LootPreviewRenderer.onContainerDataReceived(payload.toContentData()));
        });

        // Register HUD renderer
        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath("lootpreview", "loot_preview"),
                (graphics, tickCounter) -> {
                    // Returning early skips fetching the font and drawing when the renderer has
                    // nothing to show.
                    if (!LootPreviewRenderer.shouldRender()) return;
                    Minecraft mc = Minecraft.getInstance();
                    LootPreviewRenderer.render(graphics, mc.font);
                }
        );

        // Register key mapping
        KeyMappingHelper.registerKeyMapping(TOGGLE_KEY);

        // Set up toggle check
        LootPreviewRenderer.isToggleKeyHeld = TOGGLE_KEY::isDown;
    }
}
