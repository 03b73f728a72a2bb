// Stand-in for the game's KeyBindsList: the Controls screen's list, one row for each key mapping.
package net.minecraft.client.gui.screens.options.controls;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/**
 * One row per key mapping, read at construction, with no category headers or reset buttons, unlike
 * the game's list.
 */
public class KeyBindsList {

    private static final int ROW_HEIGHT = 24;

    private final Minecraft minecraft;
    private final List<KeyEntry> rows = new ArrayList<>();

    public KeyBindsList(Minecraft minecraft) {
        this.minecraft = minecraft;
        for (KeyMapping key : minecraft.keyMappings) {
            rows.add(new KeyEntry(key, Component.translatable(key.getName())));
        }
    }

    public List<KeyEntry> children() {
        return rows;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).top = 32 + i * ROW_HEIGHT;
            rows.get(i).extractContent(graphics, mouseX, mouseY, false, partialTick);
        }
    }

    public class KeyEntry {

        private final KeyMapping key;
        private final Button changeButton;
        private int top;

        KeyEntry(KeyMapping key, Component name) {
            this.key = key;
            // Pressing does nothing here; the game's entry waits for a new key.
            this.changeButton = Button.builder(name, button -> { }).width(75).build();
        }

        public List<? extends GuiEventListener> children() {
            return List.of(changeButton);
        }

        public List<? extends NarratableEntry> narratables() {
            return List.of(changeButton);
        }

        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
            changeButton.setPosition(minecraft.getWindow().getGuiScaledWidth() / 2 + 55, top);
            changeButton.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }
    }
}
