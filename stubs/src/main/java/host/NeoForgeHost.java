// Loader stand-in for NeoForge's mod loader: starts the mod from its neoforge.mods.toml and @Mod class, as the
// game starts it (once a JVM); draws a HUD frame by posting each vanilla layer's event; opens a mod's config
// screen as the Mods screen does.
package host;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class NeoForgeHost {

    /**
     * Read with a pattern rather than a TOML parser: only a [[mixins]] table whose first key is
     * config, with a double-quoted value, is found.
     */
    private static final Pattern MIXIN_CONFIG = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"");
    private static ModContainer container;

    public static synchronized void start() throws Exception {
        if (container != null) return;
        // The mod's classes folder: the one that holds its metadata.
        Path root = Path.of(NeoForgeHost.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        String toml = Files.readString(root.resolve("META-INF/neoforge.mods.toml"), StandardCharsets.UTF_8);
        MixinHost.apply(MIXIN_CONFIG.matcher(toml).results().map(match -> match.group(1)).toList());

        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(".class", "").replace('/', '.');
                classes.add(Class.forName(name, false, NeoForgeHost.class.getClassLoader()));
            }
        }

        IEventBus modBus = BusBuilder.builder().build();
        container = new ModContainer();
        for (Class<?> mod : classes.stream().filter(type -> type.isAnnotationPresent(Mod.class)).toList()) {
            Constructor<?> constructor = mod.getConstructors()[0];
            Object[] args = Arrays.stream(constructor.getParameterTypes())
                    .map(type -> type == IEventBus.class ? modBus : type == ModContainer.class ? container : Dist.CLIENT)
                    .toArray();
            constructor.newInstance(args);
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) NeoForge.EVENT_BUS.register(type);
        }
    }

    public static GuiGraphicsExtractor frame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        // Only the Post event is posted for each layer; NeoForge also posts a Pre event before
        // drawing each layer, which is skipped here.
        VanillaGuiLayers.ALL.forEach(layer -> NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(layer, graphics)));
        return graphics;
    }

    /** As the Mods screen's Config button: the screen open now is the parent. */
    public static void openConfigScreen() {
        Minecraft minecraft = Minecraft.getInstance();
        container.getCustomExtension(IConfigScreenFactory.class)
                .ifPresent(factory -> minecraft.setScreen(factory.createScreen(container, minecraft.screen)));
    }
}
