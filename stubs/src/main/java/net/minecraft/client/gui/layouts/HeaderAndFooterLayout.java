// Stand-in for the game's HeaderAndFooterLayout: contents centred between a 33-pixel header and footer.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

public class HeaderAndFooterLayout {

    private static final int HEADER_HEIGHT = 33;
    private static final int FOOTER_HEIGHT = 33;

    private final Screen screen;
    private final List<LayoutElement> contents = new ArrayList<>();
    private final List<LayoutElement> footer = new ArrayList<>();

    public HeaderAndFooterLayout(Screen screen) {
        this.screen = screen;
    }

    public <T extends LayoutElement> T addToContents(T child) {
        contents.add(child);
        return child;
    }

    public <T extends LayoutElement> T addToFooter(T child) {
        footer.add(child);
        return child;
    }

    public void arrangeElements() {
        int contentHeight = screen.height - HEADER_HEIGHT - FOOTER_HEIGHT;
        contents.forEach(child -> place(child, HEADER_HEIGHT + (contentHeight - child.getHeight()) / 2));
        footer.forEach(child -> place(child, screen.height - FOOTER_HEIGHT + (FOOTER_HEIGHT - child.getHeight()) / 2));
    }

    private void place(LayoutElement child, int y) {
        child.setX((screen.width - child.getWidth()) / 2);
        child.setY(y);
        if (child instanceof LinearLayout layout) layout.arrangeElements();
    }

    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        contents.forEach(child -> child.visitWidgets(visitor));
        footer.forEach(child -> child.visitWidgets(visitor));
    }
}
