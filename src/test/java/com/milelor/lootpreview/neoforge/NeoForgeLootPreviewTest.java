/*
 * Runs the shared suite under NeoForge, starting the loader once before all tests and drawing
 * frames through its GUI layer events, and adds a test of the mod's config screen opened from a
 * Mods-like parent.
 */
package com.milelor.lootpreview.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milelor.lootpreview.LootPreviewTest;
import host.NeoForgeHost;
import java.io.IOException;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NeoForgeLootPreviewTest extends LootPreviewTest {

    @BeforeAll
    static void startNeoForge() throws Throwable {
        start(NeoForgeHost::start);
    }

    @Override
    protected GuiGraphicsExtractor frame() {
        return NeoForgeHost.frame();
    }

    @Test
    void configScreenCyclesAndSavesEachSetting() throws IOException {
        Minecraft minecraft = Minecraft.getInstance();
        Screen mods = new Screen(Component.literal("Mods")) { };
        minecraft.setScreen(mods);
        NeoForgeHost.openConfigScreen();
        List<AbstractWidget> widgets = minecraft.screen.children();
        // The labels show the settings that newWorld left: right side on, hold mode, soft toggle.
        assertEquals(List.of("Preview on Right Side: options.on", "Activation Mode: Hold", "Toggle Behavior: Soft (auto off)",
                "gui.done"), widgets.stream().map(widget -> widget.getMessage().getString()).toList());
        // One click on each of the first three buttons flips its setting once.
        for (AbstractWidget widget : widgets.subList(0, 3)) {
            assertTrue(minecraft.screen.mouseClicked(widget.getX() + 1, widget.getY() + 1, 0));
        }
        assertEquals(List.of("Preview on Right Side: options.off", "Activation Mode: Toggle", "Toggle Behavior: Hard (manual off)"),
                widgets.subList(0, 3).stream().map(widget -> widget.getMessage().getString()).toList());
        // The file holds all three flipped values, so each click saved.
        assertSaved("{\"previewOnRight\": false, \"toggleMode\": true, \"hardToggle\": true}");
        minecraft.screen.mouseClicked(widgets.get(3).getX() + 1, widgets.get(3).getY() + 1, 0);
        // Done returns to the screen that was open when the config screen was opened.
        assertSame(mods, minecraft.screen);
    }
}
