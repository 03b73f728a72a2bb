/*
 * Adds two small buttons beside the change button of the controls-list row whose key mapping is
 * named "key.lootpreview.toggle", and leaves every other row untouched. The constructor injection
 * builds the buttons only for that row, and the children, narratables and render injections all
 * return early while the mode button is null. The buttons are appended to the entry's children and
 * narratables so they receive input and narration. They are positioned and drawn after the entry's
 * own content on each render. Each click flips a flag in the shared LootPreviewConfig, saves it,
 * and relabels the button; the hard/soft button shows only while toggle mode is on.
 */
package com.milelor.lootpreview.mixin;

import com.milelor.lootpreview.LootPreviewConfig;
import com.milelor.lootpreview.LootPreviewConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.options.controls.KeyBindsList;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(KeyBindsList.KeyEntry.class)
public abstract class KeyBindsListMixin {

    @Shadow
    @Final
    private KeyMapping key;

    /**
     * The entry's own change button, used only as the anchor the injected buttons are placed
     * against.
     */
    @Shadow
    @Final
    private Button changeButton;

    /**
     * Stays null on every row except the loot preview toggle row, so its null check decides
     * whether the other injections do anything.
     */
    @Unique
    private Button lootpreview$modeButton;

    @Unique
    private Button lootpreview$toggleTypeButton;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void lootpreview$addButtons(KeyBindsList list, KeyMapping keyMapping, Component name, CallbackInfo ci) {
        // Rows for any other mapping return here, so both unique fields stay null for them.
        if (!"key.lootpreview.toggle".equals(keyMapping.getName())) return;

        LootPreviewConstants.LOGGER.info("[LootPreview] Injecting mode buttons for keybind");

        // Main Hold/Toggle button
        lootpreview$modeButton = Button.builder(lootpreview$getModeText(), btn -> {
            LootPreviewConfig config = LootPreviewConfig.get();
            config.toggleMode = !config.toggleMode;
            LootPreviewConfig.save();
            btn.setMessage(lootpreview$getModeText());
            // The lambda reads this field when clicked, after construction has assigned it;
            // changing visibility here makes the render injection start or stop drawing the
            // hard/soft button.
            if (lootpreview$toggleTypeButton != null) {
                lootpreview$toggleTypeButton.visible = config.toggleMode;
            }
        }).width(50).build();

        // Hard/Soft toggle type button (only visible in Toggle mode)
        lootpreview$toggleTypeButton = Button.builder(lootpreview$getToggleTypeText(), btn -> {
            LootPreviewConfig config = LootPreviewConfig.get();
            config.hardToggle = !config.hardToggle;
            LootPreviewConfig.save();
            btn.setMessage(lootpreview$getToggleTypeText());
        }).width(40).build();
        // Initial visibility comes from the saved config, so a row built while in hold mode starts
        // with the hard/soft button hidden.
        lootpreview$toggleTypeButton.visible = LootPreviewConfig.get().toggleMode;
    }

    @Inject(method = "children", at = @At("RETURN"), cancellable = true)
    private void lootpreview$addToChildren(CallbackInfoReturnable<List<? extends GuiEventListener>> cir) {
        if (lootpreview$modeButton == null) return;
        // The wildcard-typed original cannot take new elements, so it is copied into a
        // GuiEventListener list, the buttons are appended, and the copy replaces the return value.
        List<GuiEventListener> list = new ArrayList<>(cir.getReturnValue());
        list.add(lootpreview$modeButton);
        if (lootpreview$toggleTypeButton != null) {
            list.add(lootpreview$toggleTypeButton);
        }
        cir.setReturnValue(list);
    }

    @Inject(method = "narratables", at = @At("RETURN"), cancellable = true)
    private void lootpreview$addToNarratables(CallbackInfoReturnable<List<? extends NarratableEntry>> cir) {
        if (lootpreview$modeButton == null) return;
        // Same widening as for children, so screen narration also covers the injected buttons.
        List<NarratableEntry> list = new ArrayList<>(cir.getReturnValue());
        list.add(lootpreview$modeButton);
        if (lootpreview$toggleTypeButton != null) {
            list.add(lootpreview$toggleTypeButton);
        }
        cir.setReturnValue(list);
    }

    @Inject(method = "extractContent", at = @At("TAIL"))
    private void lootpreview$renderButtons(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean isHovered, float partialTick, CallbackInfo ci) {
        if (lootpreview$modeButton == null) return;
        // Coordinates are read from the change button on every render, so the buttons follow it.
        // Example: change button at x=200 and mode width 50 gives modeX = 200 - 5 - 50 = 145, a
        // 5-pixel gap.
        int modeX = changeButton.getX() - 5 - lootpreview$modeButton.getWidth();
        int y = changeButton.getY();
        lootpreview$modeButton.setPosition(modeX, y);
        lootpreview$modeButton.setHeight(20);
        lootpreview$modeButton.extractRenderState(graphics, mouseX, mouseY, partialTick);
        if (lootpreview$toggleTypeButton != null && lootpreview$toggleTypeButton.visible) {
            // Continuing the example, the 40-wide type button lands at 145 - 3 - 40 = 102, 3
            // pixels left of the mode button.
            int typeX = modeX - 3 - lootpreview$toggleTypeButton.getWidth();
            lootpreview$toggleTypeButton.setPosition(typeX, y);
            lootpreview$toggleTypeButton.setHeight(20);
            lootpreview$toggleTypeButton.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }
    }

    @Unique
    private static Component lootpreview$getModeText() {
        // Reads the config on each call, so the label matches the flag right after a click has
        // flipped it.
        return Component.literal(LootPreviewConfig.get().toggleMode ? "Toggle" : "Hold");
    }

    @Unique
    private static Component lootpreview$getToggleTypeText() {
        return Component.literal(LootPreviewConfig.get().hardToggle ? "Hard" : "Soft");
    }
}
