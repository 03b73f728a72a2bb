// Stand-in for the game's Font; the renderer stand-in records text without measuring it.
package net.minecraft.client.gui;

public class Font {
}
