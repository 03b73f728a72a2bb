// Loader stand-in for Fabric Loader: starts the mod from its fabric.mod.json, as the game starts it (once a JVM),
// and draws a HUD frame through Fabric API's HUD elements.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class FabricHost {

    private static boolean started;

    public static synchronized void start() throws Exception {
        if (started) return;
        started = true;
        JsonObject metadata;
        try (Reader reader = new InputStreamReader(FabricHost.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            metadata = JsonParser.parseReader(reader).getAsJsonObject();
        }
        List<String> mixins = new ArrayList<>();
        metadata.getAsJsonArray("mixins").forEach(config -> mixins.add(config.getAsString()));
        MixinHost.apply(mixins);
        JsonObject entrypoints = metadata.getAsJsonObject("entrypoints");
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(main)).onInitialize();
        }
        for (JsonElement client : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(client)).onInitializeClient();
        }
    }

    private static Object create(JsonElement entrypoint) throws Exception {
        // Only a plain class-name string with a public no-argument constructor works here; Fabric
        // Loader also takes object entries naming a language adapter, and Class::member
        // references.
        return Class.forName(entrypoint.getAsString()).getConstructor().newInstance();
    }

    public static GuiGraphicsExtractor frame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        HudElementRegistry.ELEMENTS.values().forEach(element -> element.render(graphics, null));
        return graphics;
    }
}
