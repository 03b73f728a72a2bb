// Host stand-in: the game's part around the mod in one process, a client and an integrated server sharing one
// level and one player; the host places containers and sets where the player looks.
package host;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class Host {

    /** A new level with the player at the centre of block (0, 64, 0), looking at nothing. */
    public static ServerLevel newWorld() {
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        player.setPos(0.5, 64.5, 0.5);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = level;
        minecraft.player = player;
        minecraft.singleplayerServer = new MinecraftServer(player);
        lookAt(null);
        return level;
    }

    public static RandomizableContainerBlockEntity place(Level level, BlockPos pos, BlockState state, int size) {
        level.setBlock(pos, state);
        RandomizableContainerBlockEntity container = new RandomizableContainerBlockEntity(pos, state, size);
        level.setBlockEntity(container);
        return container;
    }

    /** Where the player looks: that block, or nothing (a miss) for null. */
    public static void lookAt(BlockPos pos) {
        Minecraft.getInstance().hitResult = new BlockHitResult(pos, pos == null);
    }
}
