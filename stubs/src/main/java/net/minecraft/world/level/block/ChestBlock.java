// Stand-in for the game's ChestBlock: single and double chests, and the container that joins both halves.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.Property;

public class ChestBlock extends Block {

    public static final Property<ChestType> TYPE = new Property<>("type");
    public static final Property<Direction> FACING = new Property<>("facing");

    public ChestBlock(String id) {
        super(id);
    }

    @Override
    public BlockState defaultBlockState() {
        return super.defaultBlockState().setValue(TYPE, ChestType.SINGLE).setValue(FACING, Direction.NORTH);
    }

    /** The other half lies clockwise of the facing for a LEFT half, counter-clockwise for a RIGHT one. */
    public static BlockPos getConnectedBlockPos(BlockPos pos, BlockState state) {
        Direction facing = state.getValue(FACING);
        return pos.relative(state.getValue(TYPE) == ChestType.LEFT ? facing.getClockWise() : facing.getCounterClockWise());
    }

    /** A double chest's container holds the RIGHT half's slots first; null without a block entity. */
    public static Container getContainer(ChestBlock block, BlockState state, Level level, BlockPos pos, boolean ignoreBlocked) {
        if (!(level.getBlockEntity(pos) instanceof Container self)) return null;
        ChestType type = state.getValue(TYPE);
        if (type == ChestType.SINGLE
                || !(level.getBlockEntity(getConnectedBlockPos(pos, state)) instanceof Container other)) {
            return self;
        }
        return type == ChestType.RIGHT ? new CompoundContainer(self, other) : new CompoundContainer(other, self);
    }
}
