// Stand-in for the game's Block: a block type, named by its id.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

public class Block {

    private final String id;

    public Block(String id) {
        this.id = id;
    }

    public Component getName() {
        return Component.translatable("block.minecraft." + id);
    }

    public BlockState defaultBlockState() {
        return new BlockState(this, Map.of());
    }

    @Override
    public String toString() {
        return "Block{minecraft:" + id + "}";
    }
}
