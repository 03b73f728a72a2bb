/*
 * Client-side overlay that previews the contents of the container block under the crosshair, or
 * its loot table id when the reply carries one. On each call, shouldRender decides from the key,
 * the toggle settings and the hit target whether a preview applies. It also sends a
 * ContainerRequestPayload through Services.NETWORK, rate-limited per position. Replies arrive
 * through onContainerDataReceived and replace a single static cache. render then draws a
 * chest-textured panel beside the screen centre from that cache, and relies on shouldRender having
 * confirmed that the cache matches the current target.
 */
package com.milelor.lootpreview;

import com.milelor.lootpreview.network.ContainerContentData;
import com.milelor.lootpreview.network.ContainerRequestPayload;
import com.milelor.lootpreview.platform.Services;

import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class LootPreviewRenderer {

    private static final Identifier GENERIC_TEXTURE =
            Identifier.withDefaultNamespace("textures/gui/container/generic_54.png");

    /**
     * Pixel measurements within the generic_54 texture: the panel is cut from the top, and the
     * 7-pixel strip at y 215 is stitched under however many rows are shown.
     */
    private static final int TEX_WIDTH = 176;
    private static final int TEX_FULL_HEIGHT = 222;
    private static final int BOTTOM_BORDER_HEIGHT = 7;
    private static final int BOTTOM_BORDER_Y = 215;
    private static final int SLOT_SIZE = 18;
    private static final int TITLE_X = 8;
    private static final int TITLE_Y = 6;
    private static final int SLOTS_X = 7;
    private static final int SLOTS_Y = 17;
    private static final long REFRESH_INTERVAL_MS = 1000;

    /**
     * Replaced from outside with the real key check; until then the key always reads as not held.
     */
    public static BooleanSupplier isToggleKeyHeld = () -> false;

    // Toggle state
    private static boolean toggledOn = false;
    /**
     * Previous key state, so toggle mode flips only on the press edge and not on every call while
     * the key stays down.
     */
    private static boolean keyWasDown = false;
    /**
     * Lets shouldRender notice the moment a screen closes and drop the cache, so contents changed
     * inside an opened container are requested again.
     */
    private static boolean wasScreenOpen = false;

    /**
     * cachedPos is the canonical position of the last reply, and cacheTimestamp drives the refresh
     * interval; the lastRequest fields rate-limit repeated requests for the same position.
     */
    private static ContainerContentData cachedData = null;
    private static BlockPos cachedPos = null;
    private static long cacheTimestamp = 0;
    private static long lastRequestTimestamp = 0;
    private static BlockPos lastRequestPos = null;

    private static boolean isPreviewActive(boolean lookingAtContainer) {
        boolean keyDown = isToggleKeyHeld.getAsBoolean();

        // In toggle mode a new press turns the preview off if it is on, and turns it on only while
        // a container is targeted; hold mode simply mirrors the key.
        if (LootPreviewConfig.get().toggleMode) {
            if (keyDown && !keyWasDown) {
                if (toggledOn) {
                    toggledOn = false;
                } else if (lookingAtContainer) {
                    toggledOn = true;
                }
            }
            keyWasDown = keyDown;
            return toggledOn;
        } else {
            return keyDown;
        }
    }

    public static void onContainerDataReceived(ContainerContentData data) {
        // Any reply replaces the cache, even one for a position no longer targeted; shouldRender
        // filters by comparing cachedPos.
        cachedData = data;
        cachedPos = data.pos();
        cacheTimestamp = System.currentTimeMillis();
    }

    public static boolean shouldRender() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return false;

        boolean screenOpen = mc.screen != null;
        // When a screen has just closed, clearing lastRequestPos makes the next check send a
        // request at once.
        if (wasScreenOpen && !screenOpen) {
            cachedData = null;
            cachedPos = null;
            lastRequestPos = null;
        }
        wasScreenOpen = screenOpen;

        if (screenOpen) return false;

        boolean lookingAtContainer = false;
        BlockPos canonicalPos = null;
        // A MISS result still carries a block position, so it is excluded before the block state
        // is read.
        if (mc.hitResult instanceof BlockHitResult blockHit
                && blockHit.getType() != HitResult.Type.MISS) {
            BlockPos pos = blockHit.getBlockPos();
            BlockState state = mc.level.getBlockState(pos);
            if (ContainerDataHelper.isContainer(state.getBlock())) {
                lookingAtContainer = true;
                canonicalPos = ContainerDataHelper.getCanonicalPos(pos, state);
            }
        }

        // This runs even with no container targeted, so key presses are still tracked.
        if (!isPreviewActive(lookingAtContainer)) {
            return false;
        }

        if (!lookingAtContainer) {
            // In soft toggle mode, turn off when looking away
            if (LootPreviewConfig.get().toggleMode && !LootPreviewConfig.get().hardToggle) {
                toggledOn = false;
            }
            return false;
        }

        refreshDataIfNeeded(canonicalPos);

        // Stale data for a previously viewed container stays hidden until the reply for this exact
        // canonical position arrives.
        return cachedData != null && cachedPos != null && cachedPos.equals(canonicalPos);
    }

    private static void refreshDataIfNeeded(BlockPos canonicalPos) {
        long now = System.currentTimeMillis();
        boolean samePos = canonicalPos.equals(lastRequestPos);
        // Example: while the same chest stays targeted, a request goes out only when more than
        // 1000 ms have passed since the last reply and more than 500 ms since the last request; a
        // new position requests at once.
        boolean needsRefresh = !samePos || (now - cacheTimestamp > REFRESH_INTERVAL_MS);
        boolean cooldownOk = !samePos || (now - lastRequestTimestamp > 500);

        if (needsRefresh && cooldownOk) {
            // Stored immutable so that a mutable position from the hit result cannot change the
            // saved key later.
            lastRequestPos = canonicalPos.immutable();
            lastRequestTimestamp = now;
            Services.NETWORK.sendToServer(new ContainerRequestPayload(canonicalPos));
        }
    }

    public static void render(GuiGraphicsExtractor graphics, Font font) {
        if (cachedData == null) return;

        Minecraft mc = Minecraft.getInstance();
        int sw = mc.getWindow().getGuiScaledWidth();
        int sh = mc.getWindow().getGuiScaledHeight();

        ContainerDataHelper.ContainerLayout layout = cachedData.layout();

        if (cachedData.hasLootTable()) {
            renderLootTablePreview(graphics, font, sw, sh);
            return;
        }

        // An 18-pixel title strip plus one 18-pixel row per slot row: 9x3 gives 18+54=72, and the
        // 7-pixel border makes the panel 79 high.
        int topSectionHeight = 18 + layout.rows * SLOT_SIZE;
        int panelHeight = topSectionHeight + BOTTOM_BORDER_HEIGHT;

        boolean rightSide = LootPreviewConfig.get().previewOnRight;
        // The panel sits 12 pixels off centre on the chosen side and flips sides if it would leave
        // the 2-pixel margin; on a 300-wide screen the right gives 162+176 > 298, the left gives
        // -38 < 2, so it ends at 162.
        int px = rightSide ? (sw / 2 + 12) : (sw / 2 - TEX_WIDTH - 12);
        int py = sh / 2 - panelHeight / 2;

        if (px + TEX_WIDTH > sw - 2) px = sw / 2 - TEX_WIDTH - 12;
        if (px < 2) px = sw / 2 + 12;
        // Clamped vertically to a 2-pixel margin; the top clamp runs last, so it wins on short
        // screens.
        if (py + panelHeight > sh - 2) py = sh - panelHeight - 2;
        if (py < 2) py = 2;

        // The top of the texture is cut at the needed height, and the border strip drawn just
        // below closes the panel for any row count; 256 is the texture sheet size.
        graphics.blit(RenderPipelines.GUI_TEXTURED, GENERIC_TEXTURE,
                px, py, 0, 0, TEX_WIDTH, topSectionHeight, 256, 256);

        graphics.blit(RenderPipelines.GUI_TEXTURED, GENERIC_TEXTURE,
                px, py + topSectionHeight, 0, BOTTOM_BORDER_Y, TEX_WIDTH, BOTTOM_BORDER_HEIGHT, 256, 256);

        graphics.text(font, cachedData.name(),
                px + TITLE_X, py + TITLE_Y, 0xFF404040, false);

        for (int row = 0; row < layout.rows; row++) {
            for (int col = 0; col < layout.cols; col++) {
                // The index is row-major; the break ends a row early when the list is shorter than
                // the layout, as with an empty list.
                int index = col + row * layout.cols;
                if (index >= cachedData.items().size()) break;

                ItemStack item = cachedData.items().get(index);
                if (!item.isEmpty()) {
                    // The +1 inset places the 16-pixel item inside the 18-pixel slot frame.
                    int ix = px + SLOTS_X + col * SLOT_SIZE + 1;
                    int iy = py + SLOTS_Y + row * SLOT_SIZE + 1;
                    graphics.item(item, ix, iy);
                    graphics.itemDecorations(font, item, ix, iy);
                }
            }
        }
    }

    private static void renderLootTablePreview(GuiGraphicsExtractor graphics, Font font, int sw, int sh) {
        // The id falls back to the text "unknown" when the reply holds no table.
        String lootTableId = cachedData.lootTable()
                .map(id -> id.toString())
                .orElse("unknown");

        Component titleText = cachedData.name();
        String labelText = "Loot Table:";

        // A fixed 54-pixel body holds three text lines: the title, the label and the id.
        int topSectionHeight = 54;
        int panelHeight = topSectionHeight + BOTTOM_BORDER_HEIGHT;

        boolean rightSide = LootPreviewConfig.get().previewOnRight;
        int px = rightSide ? (sw / 2 + 12) : (sw / 2 - TEX_WIDTH - 12);
        int py = sh / 2 - panelHeight / 2;

        if (px + TEX_WIDTH > sw - 2) px = sw / 2 - TEX_WIDTH - 12;
        if (px < 2) px = sw / 2 + 12;
        if (py < 2) py = 2;

        graphics.blit(RenderPipelines.GUI_TEXTURED, GENERIC_TEXTURE,
                px, py, 0, 0, TEX_WIDTH, topSectionHeight, 256, 256);

        graphics.blit(RenderPipelines.GUI_TEXTURED, GENERIC_TEXTURE,
                px, py + topSectionHeight, 0, BOTTOM_BORDER_Y, TEX_WIDTH, BOTTOM_BORDER_HEIGHT, 256, 256);

        graphics.text(font, titleText,
                px + TITLE_X, py + TITLE_Y, 0xFF404040, false);

        // The label and the id sit 4 and 16 pixels below the slot origin, 12 pixels apart.
        graphics.text(font, Component.literal(labelText),
                px + TITLE_X, py + SLOTS_Y + 4, 0xFF404040, false);

        graphics.text(font, Component.literal(lootTableId),
                px + TITLE_X, py + SLOTS_Y + 16, 0xFF404040, false);
    }

    public static void clearCache() {
        // Only the reply is cleared; lastRequestPos is kept, so the same position may not be
        // requested again until the refresh interval passes.
        cachedData = null;
        cachedPos = null;
    }
}
