// Stand-in for the game's BarrelBlock.
package net.minecraft.world.level.block;

public class BarrelBlock extends Block {

    public BarrelBlock(String id) {
        super(id);
    }
}
