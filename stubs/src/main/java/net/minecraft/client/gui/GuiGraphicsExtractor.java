// Renderer stand-in for the game's GuiGraphicsExtractor: records each draw as a line of text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * Colour, shadow, pipeline and texture size are ignored, and u and v are cut to whole numbers in
 * the record.
 */
public class GuiGraphicsExtractor {

    public final List<String> drawn = new ArrayList<>();

    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        drawn.add("blit " + texture + " at " + x + "," + y + " size " + width + "x" + height + " from " + (int) u + "," + (int) v);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawn.add("text '" + text.getString() + "' at " + x + "," + y);
    }

    public void item(ItemStack stack, int x, int y) {
        drawn.add("item " + stack.getItem() + " at " + x + "," + y);
    }

    /** Like the game, the count is drawn only when it is not 1. */
    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() != 1) drawn.add("count " + stack.getCount() + " at " + x + "," + y);
    }

    public void widget(AbstractWidget widget) {
        drawn.add("button '" + widget.getMessage().getString() + "' at " + widget.getX() + "," + widget.getY()
                + " size " + widget.getWidth() + "x" + widget.getHeight());
    }
}
