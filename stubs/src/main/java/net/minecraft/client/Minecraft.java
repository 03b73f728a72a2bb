// Stand-in for the game's Minecraft: the client, with its level, player, what it looks at, screen, window and font.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import org.lwjgl.glfw.GLFW;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    /** The key mappings of the Controls screen: the game's own, then those that mods register. */
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(new KeyMapping("key.jump",
            InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_SPACE, new KeyMapping.Category(Identifier.withDefaultNamespace("movement")))));
    private final Window window = new Window();
    public Level level;
    public Player player;
    public HitResult hitResult;
    public Screen screen;
    public MinecraftServer singleplayerServer;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    /** The host runs on one thread, which is the client thread, so a task runs at once. */
    public void execute(Runnable task) {
        task.run();
    }
}
