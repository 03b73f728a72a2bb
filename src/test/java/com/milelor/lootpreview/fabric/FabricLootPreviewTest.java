/*
 * Runs the shared suite under Fabric: FabricHost starts the mod once before all tests, and each
 * frame is drawn through Fabric's HUD elements.
 */
package com.milelor.lootpreview.fabric;

import com.milelor.lootpreview.LootPreviewTest;
import host.FabricHost;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import org.junit.jupiter.api.BeforeAll;

class FabricLootPreviewTest extends LootPreviewTest {

    @BeforeAll
    static void startFabric() throws Throwable {
        start(FabricHost::start);
    }

    @Override
    protected GuiGraphicsExtractor frame() {
        return FabricHost.frame();
    }
}
