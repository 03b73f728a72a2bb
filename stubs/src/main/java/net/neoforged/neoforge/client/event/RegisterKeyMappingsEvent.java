// Stand-in for NeoForge's RegisterKeyMappingsEvent: adds a mod's key mappings to the game's.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {

    public void register(KeyMapping key) {
        Minecraft.getInstance().keyMappings.add(key);
    }
}
