// Stand-in for the game's NarratableEntry: something the screen narrator reads.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
