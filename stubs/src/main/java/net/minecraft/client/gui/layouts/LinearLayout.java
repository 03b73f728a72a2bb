// Stand-in for the game's LinearLayout (vertical): its children one under another, spaced apart.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.gui.components.AbstractWidget;

/**
 * Only vertical, with no per-child alignment settings as the game's LinearLayout has; each child
 * sits at the layout's x.
 */
public class LinearLayout implements LayoutElement {

    private final List<LayoutElement> children = new ArrayList<>();
    private int spacing;
    private int x;
    private int y;

    public static LinearLayout vertical() {
        return new LinearLayout();
    }

    public LinearLayout spacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public <T extends LayoutElement> T addChild(T child) {
        children.add(child);
        return child;
    }

    public void arrangeElements() {
        int childY = y;
        for (LayoutElement child : children) {
            child.setX(x);
            child.setY(childY);
            childY += child.getHeight() + spacing;
        }
    }

    @Override
    public void setX(int x) {
        this.x = x;
    }

    @Override
    public void setY(int y) {
        this.y = y;
    }

    @Override
    public int getWidth() {
        return children.stream().mapToInt(LayoutElement::getWidth).max().orElse(0);
    }

    @Override
    public int getHeight() {
        return children.stream().mapToInt(child -> child.getHeight() + spacing).sum() - (children.isEmpty() ? 0 : spacing);
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        children.forEach(child -> child.visitWidgets(visitor));
    }
}
