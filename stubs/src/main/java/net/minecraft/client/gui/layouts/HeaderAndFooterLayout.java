// Stand-in for the game's HeaderAndFooterLayout: one contents element centred between a 33-pixel header and
// footer, and one footer element.
package net.minecraft.client.gui.layouts;

import java.util.function.Consumer;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

/**
 * It has no header element, unlike the game's.
 */
public class HeaderAndFooterLayout {

    private static final int HEADER_HEIGHT = 33;
    private static final int FOOTER_HEIGHT = 33;

    private final Screen screen;
    private LayoutElement contents;
    private LayoutElement footer;

    public HeaderAndFooterLayout(Screen screen) {
        this.screen = screen;
    }

    /**
     * Each call replaces the element, as addToFooter does; the game's adds to a frame.
     */
    public <T extends LayoutElement> T addToContents(T child) {
        contents = child;
        return child;
    }

    public <T extends LayoutElement> T addToFooter(T child) {
        footer = child;
        return child;
    }

    public void arrangeElements() {
        place(contents, HEADER_HEIGHT + (screen.height - HEADER_HEIGHT - FOOTER_HEIGHT - contents.getHeight()) / 2);
        place(footer, screen.height - FOOTER_HEIGHT + (FOOTER_HEIGHT - footer.getHeight()) / 2);
    }

    private void place(LayoutElement child, int y) {
        child.setX((screen.width - child.getWidth()) / 2);
        child.setY(y);
        if (child instanceof LinearLayout layout) layout.arrangeElements();
    }

    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        contents.visitWidgets(visitor);
        footer.visitWidgets(visitor);
    }
}
