/*
 * Defines the loot preview key mapping, left shift by default, in its own category, and draws the
 * preview on the HUD. init gives LootPreviewRenderer a live check of whether that key is down.
 * onRenderGuiLayer runs after GUI layers are drawn and renders the preview only after the
 * crosshair layer, and only when the renderer says it should.
 */
package com.milelor.lootpreview.neoforge;

import com.mojang.blaze3d.platform.InputConstants;
import com.milelor.lootpreview.LootPreviewRenderer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = "lootpreview", value = Dist.CLIENT)
public class LootPreviewHudNeoForge {

    public static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath("lootpreview", "lootpreview"));

    public static final KeyMapping TOGGLE_KEY = new KeyMapping(
            "key.lootpreview.toggle",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_LEFT_SHIFT,
            CATEGORY
    );

    /**
     * Wire up shared input callbacks after key mappings are registered.
     */
    public static void init() {
        // A method reference rather than a captured value, so the renderer polls the key's state
        // each time it asks.
        LootPreviewRenderer.isToggleKeyHeld = TOGGLE_KEY::isDown;
    }

    @SubscribeEvent
    public static void onRenderGuiLayer(RenderGuiLayerEvent.Post event) {
        // The post event fires for many layers; filtering to the crosshair draws the preview once
        // per frame, on top of the crosshair.
        if (!event.getName().equals(VanillaGuiLayers.CROSSHAIR)) return;
        if (!LootPreviewRenderer.shouldRender()) return;
        Minecraft mc = Minecraft.getInstance();
        LootPreviewRenderer.render(event.getGuiGraphics(), mc.font);
    }
}
