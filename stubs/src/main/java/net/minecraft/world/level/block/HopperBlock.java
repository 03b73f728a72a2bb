// Stand-in for the game's HopperBlock.
package net.minecraft.world.level.block;

public class HopperBlock extends Block {

    public HopperBlock(String id) {
        super(id);
    }
}
