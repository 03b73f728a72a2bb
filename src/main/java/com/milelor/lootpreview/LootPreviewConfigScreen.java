/*
 * Settings screen with three cycle buttons and a Done button that returns to the screen that
 * opened it. The cycle buttons edit the shared LootPreviewConfig instance directly and save it on
 * every change. init builds the widgets into a header-and-footer layout, registers them by
 * visiting the layout, then positions them. repositionElements only re-arranges that same layout,
 * so the positions follow the screen size.
 */
package com.milelor.lootpreview;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class LootPreviewConfigScreen extends Screen {

    private final Screen parent;
    /**
     * Built with this screen so it can size itself to it; it holds the content column and the
     * footer.
     */
    private final HeaderAndFooterLayout layout = new HeaderAndFooterLayout(this);

    public LootPreviewConfigScreen(Screen parent) {
        super(Component.literal("Loot Preview Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // The buttons read their starting values from this instance and the lambdas write back
        // into the same object, so the renderer sees each change on its next read.
        LootPreviewConfig config = LootPreviewConfig.get();

        LinearLayout content = layout.addToContents(LinearLayout.vertical().spacing(8));

        content.addChild(CycleButton.onOffBuilder(config.previewOnRight)
                .create(0, 0, 200, 20, Component.literal("Preview on Right Side"),
                        (button, value) -> {
                            config.previewOnRight = value;
                            // Saved on every click, so leaving the screen by any route keeps the
                            // setting.
                            LootPreviewConfig.save();
                        }));

        // false shows Hold, meaning the preview shows only while the key is down, and true shows
        // Toggle; withValues fixes the cycle order as false then true.
        content.addChild(CycleButton.builder(value -> Component.literal(value ? "Toggle" : "Hold"),
                        config.toggleMode)
                .withValues(false, true)
                .create(0, 0, 200, 20, Component.literal("Activation Mode"),
                        (button, value) -> {
                            config.toggleMode = value;
                            LootPreviewConfig.save();
                        }));

        // This setting only matters in toggle mode: Soft lets the renderer switch the preview off
        // when the player looks away from a container.
        content.addChild(CycleButton.builder(value -> Component.literal(value ? "Hard (manual off)" : "Soft (auto off)"),
                        config.hardToggle)
                .withValues(false, true)
                .create(0, 0, 200, 20, Component.literal("Toggle Behavior"),
                        (button, value) -> {
                            config.hardToggle = value;
                            LootPreviewConfig.save();
                        }));

        layout.addToFooter(Button.builder(CommonComponents.GUI_DONE, btn ->
                onClose()).width(200).build());

        // The children are registered so they render and take input; the 0,0 positions given to
        // create are replaced when the layout is arranged.
        layout.visitWidgets(widget -> this.addRenderableWidget(widget));
        this.repositionElements();
    }

    @Override
    protected void repositionElements() {
        layout.arrangeElements();
    }

    @Override
    public void onClose() {
        this.minecraft.setScreen(parent);
    }
}
