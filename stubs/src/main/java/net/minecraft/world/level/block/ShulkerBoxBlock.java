// Stand-in for the game's ShulkerBoxBlock.
package net.minecraft.world.level.block;

public class ShulkerBoxBlock extends Block {

    public ShulkerBoxBlock(String id) {
        super(id);
    }
}
