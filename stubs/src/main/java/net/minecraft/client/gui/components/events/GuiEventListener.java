// Stand-in for the game's GuiEventListener: something on a screen that takes clicks.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {

    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }
}
