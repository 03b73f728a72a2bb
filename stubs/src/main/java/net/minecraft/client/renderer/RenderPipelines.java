// Stand-in for the game's RenderPipelines: named by what they draw.
package net.minecraft.client.renderer;

public class RenderPipelines {
    public static final String GUI_TEXTURED = "gui_textured";
}
