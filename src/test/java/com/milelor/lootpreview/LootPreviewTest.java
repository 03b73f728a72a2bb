/*
 * Defines the tests that each loader's suite runs against the mod, with one concrete subclass per
 * loader supplying the start call and frame(). A subclass's @BeforeAll calls start, which writes a
 * settings file, runs its loader and records what the mod's config holds right after. Before each
 * test, newWorld builds a fresh level, sets a 427x240 window, finds the mod's key mapping and
 * resets both the shared config singleton and the renderer's remembered state. Tests then place
 * containers through Host, aim the player with look, press or release the key, and compare the
 * lines that frame() records, or read the saved file back with assertSaved.
 */
package com.milelor.lootpreview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import host.Host;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.controls.KeyBindsList;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.TrappedChestBlock;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.lwjgl.glfw.GLFW;

/**
 * What both loaders offer, through the mod as a loader stand-in starts it. Each panel below is
 * drawn on a 427x240 screen, right of the centre at x=225.
 */
public abstract class LootPreviewTest {

    /**
     * Relative to the working directory: start writes it before the loader runs, and assertSaved
     * reads it after a setting is changed.
     */
    static final Path CONFIG = Path.of("config", "lootpreview.json");
    /**
     * Two blocks east of the player, whom newWorld puts at (0.5, 64.5, 0.5), near enough that the
     * server answers for it.
     */
    static final BlockPos CHEST = new BlockPos(2, 64, 0);
    static final ChestBlock CHEST_BLOCK = new ChestBlock("chest");
    /**
     * Prefix of a panel's first two lines: its body drawn from the texture's top, and a 7-pixel
     * strip taken from row 215 that closes its bottom edge.
     */
    static final String TEXTURE = "blit minecraft:textures/gui/container/generic_54.png at ";
    static boolean[] configAtStart;

    ServerLevel level;
    KeyMapping key;

    /**
     * Draws one HUD frame through the loader and returns the recorder, whose drawn list is what
     * the tests compare.
     */
    protected abstract GuiGraphicsExtractor frame();

    /** Settings saved before the start, which the start must read back. */
    protected static void start(Executable loader) throws Throwable {
        Files.createDirectories(CONFIG.getParent());
        // These are the opposite of the class defaults (true, false, false), so finding them in
        // the config afterwards shows that starting the loader read the file.
        Files.writeString(CONFIG, "{\"previewOnRight\": false, \"toggleMode\": true, \"hardToggle\": true}");
        loader.execute();
        LootPreviewConfig config = LootPreviewConfig.get();
        // Copied now, because every newWorld below changes this same instance, which get() hands
        // to all callers.
        configAtStart = new boolean[] {config.previewOnRight, config.toggleMode, config.hardToggle};
    }

    @BeforeEach
    void newWorld() {
        level = Host.newWorld();
        Minecraft minecraft = Minecraft.getInstance();
        // The expected positions below are worked from this size: centre x is 427/2=213, a
        // right-hand panel starts at 213+12=225, and its top is 120 minus half of body plus 7,
        // e.g. 120-79/2=81 for a 72-high chest body.
        minecraft.getWindow().setGuiScaledSize(427, 240);
        // Throws, failing setup, if the mod registered no mapping by this name; setDown(false)
        // clears a press left over from the previous test.
        key = minecraft.keyMappings.stream().filter(k -> k.getName().equals("key.lootpreview.toggle")).findFirst().orElseThrow();
        key.setDown(false);
        // The renderer keeps its state: closing a screen drops the cache, and a soft toggle ends looking away.
        LootPreviewConfig config = LootPreviewConfig.get();
        config.toggleMode = true;
        // Soft first: a hard toggle left on by an earlier test would stay on through the closing
        // frames, while a soft one ends because newWorld aimed the player at nothing.
        config.hardToggle = false;
        closeScreen();
        config.toggleMode = false;
        config.previewOnRight = true;
    }

    /**
     * Shows a screen for one frame, checking that the HUD draws nothing under it, then draws one
     * frame with no screen; tests use this to drop the preview's cached data.
     */
    void closeScreen() {
        Minecraft.getInstance().screen = new Screen(Component.literal("Any")) { };
        assertEquals(List.of(), frame().drawn);
        Minecraft.getInstance().screen = null;
        frame();
    }

    /**
     * A null pos aims at nothing; each call is one more frame seen by the key and toggle logic, so
     * the number of calls matters.
     */
    List<String> look(BlockPos pos) {
        Host.lookAt(pos);
        return frame().drawn;
    }

    /**
     * The container entity gets size slots and sits in the server level that newWorld made.
     */
    RandomizableContainerBlockEntity place(BlockPos pos, Block block, int size) {
        return Host.place(level, pos, block.defaultBlockState(), size);
    }

    protected static void assertSaved(String json) throws IOException {
        // Compares parsed JSON, so spacing and key order in the file do not matter.
        assertEquals(JsonParser.parseString(json), JsonParser.parseString(Files.readString(CONFIG)));
    }

    @Test
    void startReadsTheSavedSettingsAndRegistersLeftShift() {
        // Reads configAtStart rather than get(), since by now newWorld has reset the live
        // settings.
        assertEquals("[false, true, true]", java.util.Arrays.toString(configAtStart));
        assertEquals(GLFW.GLFW_KEY_LEFT_SHIFT, key.getDefaultKey());
    }

    @Test
    void holdingTheKeyShowsTheContainer() {
        RandomizableContainerBlockEntity chest = place(CHEST, CHEST_BLOCK, 27);
        chest.setItem(0, new ItemStack("minecraft:diamond", 5));
        chest.setItem(13, new ItemStack("minecraft:bread", 1));
        // Looking at a filled container shows nothing until the key is down.
        assertEquals(List.of(), look(CHEST));
        key.setDown(true);
        // A 3-row chest: body 176x72 at 225,81, bottom strip at 81+72=153, title at 225+8, 81+6;
        // slot n sits at 233+18*(n%9), 99+18*(n/9), so slot 13 is at 305,117, and only the stack
        // of 5 gets a count line.
        assertEquals(List.of(TEXTURE + "225,81 size 176x72 from 0,0", TEXTURE + "225,153 size 176x7 from 0,215",
                "text 'block.minecraft.chest' at 233,87", "item minecraft:diamond at 233,99", "count 5 at 233,99",
                "item minecraft:bread at 305,117"), look(CHEST));
        key.setDown(false);
        assertEquals(List.of(), look(CHEST));
    }

    @Test
    void eachKindHasItsLayout() {
        key.setDown(true);
        // Body height is 18 plus 18 per row: 72 for three rows, 36 for one. The dispenser's nine
        // slots fill three columns, so slot 8 is at column 2, row 2, 269,135; hopper and furnace
        // are one row whose top is 120-43/2=99 and whose slots sit at y 117.
        Object[][] kinds = { // block, slots, panel size, place of the last slot
            {CHEST_BLOCK, 27, "176x72", "377,135"},
            {new TrappedChestBlock("trapped_chest"), 27, "176x72", "377,135"},
            {new BarrelBlock("barrel"), 27, "176x72", "377,135"},
            {new ShulkerBoxBlock("shulker_box"), 27, "176x72", "377,135"},
            {new DispenserBlock("dispenser"), 9, "176x72", "269,135"},
            {new HopperBlock("hopper"), 5, "176x36", "305,117"},
            {new AbstractFurnaceBlock("furnace"), 3, "176x36", "269,117"}};
        for (int i = 0; i < kinds.length; i++) {
            // Positions x=-3 to 3 on row z=3, one per kind, so no two containers share a block.
            BlockPos pos = new BlockPos(i - 3, 64, 3);
            int slots = (int) kinds[i][1];
            // Only the last slot is filled, with 2 stone, so its count line shows where the layout
            // puts that slot.
            place(pos, (Block) kinds[i][0], slots).setItem(slots - 1, new ItemStack("minecraft:stone", 2));
            List<String> drawn = look(pos);
            assertTrue(drawn.get(0).contains(" size " + kinds[i][2] + " "), drawn::toString);
            assertTrue(drawn.contains("count 2 at " + kinds[i][3]), drawn::toString);
        }
    }

    @Test
    void doubleChestShowsBothHalvesUnderOnePosition() {
        key.setDown(true);
        // Halves joined by TYPE: the LEFT-typed state goes at CHEST (2,64,0) and the RIGHT-typed
        // one a block east.
        BlockState left = CHEST_BLOCK.defaultBlockState().setValue(ChestBlock.TYPE, ChestType.LEFT);
        BlockPos rightPos = new BlockPos(3, 64, 0);
        RandomizableContainerBlockEntity leftHalf = Host.place(level, CHEST, left, 27);
        Host.place(level, rightPos, left.setValue(ChestBlock.TYPE, ChestType.RIGHT), 27)
                .setItem(0, new ItemStack("minecraft:diamond", 2));
        leftHalf.setItem(26, new ItemStack("minecraft:emerald", 3));
        List<String> drawn = look(rightPos);
        // The RIGHT-typed half fills slots 0-26 and the LEFT-typed half 27-53, so the left half's
        // slot 26 lands last, at 233+144, 72+90 = 377,162; the body is 18+6*18=126 high with top
        // 120-133/2=54.
        assertEquals(List.of(TEXTURE + "225,54 size 176x126 from 0,0", TEXTURE + "225,180 size 176x7 from 0,215",
                "text 'container.chestDouble' at 233,60", "item minecraft:diamond at 233,72", "count 2 at 233,72",
                "item minecraft:emerald at 377,162", "count 3 at 377,162"), drawn);
        // Aiming at either half gives the identical panel.
        assertEquals(drawn, look(CHEST));
        leftHalf.setCustomName(Component.literal("Spare Gear"));
        // Drops the cached panel so that the left half's new name is read and shown as the title.
        closeScreen();
        assertTrue(look(rightPos).contains("text 'Spare Gear' at 233,60"));
    }

    @Test
    void lootTableShowsItsIdAndNoItems() {
        key.setDown(true);
        RandomizableContainerBlockEntity chest = place(CHEST, CHEST_BLOCK, 27);
        chest.setItem(0, new ItemStack("minecraft:diamond", 5));
        chest.setLootTable(new ResourceKey<>(Identifier.parse("minecraft:chests/simple_dungeon")));
        // With a loot table the panel lists no items, not even the diamond, and shows the table's
        // id instead: body 54 high, title at +6, label at +21, id at +33, top 120-61/2=90.
        assertEquals(List.of(TEXTURE + "225,90 size 176x54 from 0,0", TEXTURE + "225,144 size 176x7 from 0,215",
                "text 'block.minecraft.chest' at 233,96", "text 'Loot Table:' at 233,111",
                "text 'minecraft:chests/simple_dungeon' at 233,123"), look(CHEST));
    }

    @Test
    void serverAnswersNothingForRefusedPositions() {
        key.setDown(true);
        // Its centre is 8 blocks along x from the player and tooFar's is 9, so these two positions
        // bracket the reach the server allows.
        BlockPos edge = new BlockPos(8, 64, 0);
        place(edge, CHEST_BLOCK, 27);
        assertFalse(look(edge).isEmpty());
        // After each refusal, the data of the chest before stays hidden.
        BlockPos tooFar = new BlockPos(9, 64, 0);
        place(tooFar, CHEST_BLOCK, 27);
        BlockPos unloaded = new BlockPos(-1, 64, 0);
        place(unloaded, CHEST_BLOCK, 27);
        // Client and server share this level, so the unloaded chunk is missing for both sides.
        level.unloadChunkAt(unloaded);
        BlockPos noBlockEntity = new BlockPos(0, 64, 2);
        // A chest block with no block entity behind it.
        level.setBlock(noBlockEntity, CHEST_BLOCK.defaultBlockState());
        for (BlockPos pos : List.of(tooFar, unloaded, noBlockEntity)) {
            assertEquals(List.of(), look(pos), pos::toString);
        }
        // The client still sees a chest where the server now has stone.
        BlockPos notContainer = new BlockPos(0, 64, -2);
        // Until here newWorld gave client and server one level; a separate client level lets the
        // two disagree about this position.
        Minecraft.getInstance().level = new Level();
        Minecraft.getInstance().level.setBlock(notContainer, CHEST_BLOCK.defaultBlockState());
        // The server gets stone that still has a 27-slot container entity, so only the block
        // differs from an accepted chest.
        place(notContainer, new Block("stone"), 27);
        assertEquals(List.of(), look(notContainer));
    }

    @Test
    void togglePressTurnsOnAtAContainerAndOffAnyTime() {
        LootPreviewConfig.get().toggleMode = true;
        place(CHEST, CHEST_BLOCK, 27);
        key.setDown(true);
        // A press while looking at nothing does not turn the preview on.
        assertEquals(List.of(), look(null));
        key.setDown(false);
        // Released and aimed at the chest, it stays off: only a press made at a container turns it
        // on.
        assertEquals(List.of(), look(CHEST));
        key.setDown(true);
        assertFalse(look(CHEST).isEmpty());
        // The key is still held from the last frame, which does not count as a new press, so the
        // preview stays on.
        assertFalse(look(CHEST).isEmpty());
        key.setDown(false);
        // Released and still shown, since toggle mode keeps it on.
        assertFalse(look(CHEST).isEmpty());
        look(null);
        // Soft toggle: the frame aimed at nothing turned it off.
        assertEquals(List.of(), look(CHEST));

        LootPreviewConfig.get().hardToggle = true;
        key.setDown(true);
        look(CHEST);
        key.setDown(false);
        look(null);
        // A hard toggle survives looking away.
        assertFalse(look(CHEST).isEmpty());
        key.setDown(true);
        // A new press turns it off even while looking at nothing.
        assertEquals(List.of(), look(null));
        assertEquals(List.of(), look(CHEST));
    }

    @Test
    void refreshesAfterASecondAndAfterAScreenCloses() throws InterruptedException {
        key.setDown(true);
        RandomizableContainerBlockEntity chest = place(CHEST, CHEST_BLOCK, 27);
        chest.setItem(0, new ItemStack("minecraft:diamond", 5));
        assertTrue(look(CHEST).contains("count 5 at 233,99"));
        chest.setItem(0, new ItemStack("minecraft:diamond", 6));
        // Still 5: the panel's data is cached.
        assertTrue(look(CHEST).contains("count 5 at 233,99"));
        // Just over the one-second refresh.
        Thread.sleep(1100);
        assertTrue(look(CHEST).contains("count 6 at 233,99"));
        chest.setItem(0, new ItemStack("minecraft:diamond", 7));
        closeScreen();
        // After a screen closes, the new count shows at once.
        assertTrue(look(CHEST).contains("count 7 at 233,99"));
    }

    @Test
    void panelFlipsSideAtTheEdgeAndStaysOnScreen() {
        key.setDown(true);
        place(CHEST, CHEST_BLOCK, 27);
        LootPreviewConfig.get().previewOnRight = false;
        // Left of centre: 213-12-176 = 25.
        assertTrue(look(CHEST).get(0).startsWith(TEXTURE + "25,81 "));
        Minecraft.getInstance().getWindow().setGuiScaledSize(379, 60);
        // In 379x60 the left place would start at 189-12-176=1 and the top at 30-79/2=-9; the
        // panel is drawn at 201,2 instead, 12 right of the centre 189 and inside the top edge.
        assertTrue(look(CHEST).get(0).startsWith(TEXTURE + "201,2 "));
    }

    @Test
    void controlsRowOfTheKeyGetsModeButtons() throws IOException {
        KeyBindsList list = new KeyBindsList(Minecraft.getInstance());
        var jump = list.children().get(0);
        var row = list.children().get(1);
        // The jump row has only its key button; the mod's row adds two mode buttons to its key
        // button.
        assertEquals(List.of(1, 1, 3, 3), List.of(jump.children().size(), jump.narratables().size(),
                row.children().size(), row.narratables().size()));
        GuiGraphicsExtractor frame = new GuiGraphicsExtractor();
        list.extractRenderState(frame, 0, 0, 0);
        // With toggle mode off only Hold is drawn, 5 pixels left of the key button (268-5-50=213);
        // the behaviour button is a child but is not drawn.
        assertEquals(List.of("button 'key.jump' at 268,32 size 75x20", "button 'key.lootpreview.toggle' at 268,56 size 75x20",
                "button 'Hold' at 213,56 size 50x20"), frame.drawn.stream().filter(line -> line.startsWith("button")).toList());

        // A click inside Hold turns toggle mode on and writes the file at once.
        assertTrue(row.children().get(1).mouseClicked(214, 57, 0));
        assertSaved("{\"previewOnRight\": true, \"toggleMode\": true, \"hardToggle\": false}");
        frame = new GuiGraphicsExtractor();
        list.extractRenderState(frame, 0, 0, 0);
        // With toggle mode on, the behaviour button appears 3 pixels left of the mode button
        // (213-3-40=170).
        assertTrue(frame.drawn.containsAll(List.of("button 'Toggle' at 213,56 size 50x20", "button 'Soft' at 170,56 size 40x20")));
        assertTrue(row.children().get(2).mouseClicked(171, 57, 0));
        assertSaved("{\"previewOnRight\": true, \"toggleMode\": true, \"hardToggle\": true}");
        list.extractRenderState(frame, 0, 0, 0);
        assertTrue(frame.drawn.contains("button 'Hard' at 170,56 size 40x20"));
    }
}
