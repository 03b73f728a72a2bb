// Stand-in for the game's TrappedChestBlock: a chest that also powers redstone.
package net.minecraft.world.level.block;

public class TrappedChestBlock extends ChestBlock {

    public TrappedChestBlock(String id) {
        super(id);
    }
}
