package com.milelor.lootpreview.fabric;

import com.milelor.lootpreview.PreviewJobsTest;
import host.FabricHost;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import org.junit.jupiter.api.BeforeAll;

class FabricJobsTest extends PreviewJobsTest {

    @BeforeAll
    static void startFabric() throws Throwable {
        start(FabricHost::start);
    }

    @Override
    protected GuiGraphicsExtractor frame() {
        return FabricHost.frame();
    }
}
