// Stand-in for the game's MinecraftServer: the integrated server, with its one player.
package net.minecraft.server;

import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {

    public final ServerPlayer player;

    public MinecraftServer(ServerPlayer player) {
        this.player = player;
    }

    /** The host runs on one thread, which is the server thread too, so a task runs at once. */
    public void execute(Runnable task) {
        task.run();
    }
}
