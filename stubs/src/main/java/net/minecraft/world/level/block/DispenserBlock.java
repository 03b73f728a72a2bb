// Stand-in for the game's DispenserBlock.
package net.minecraft.world.level.block;

public class DispenserBlock extends Block {

    public DispenserBlock(String id) {
        super(id);
    }
}
