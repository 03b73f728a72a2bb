// Stand-in for the game's AbstractFurnaceBlock.
package net.minecraft.world.level.block;

public class AbstractFurnaceBlock extends Block {

    public AbstractFurnaceBlock(String id) {
        super(id);
    }
}
