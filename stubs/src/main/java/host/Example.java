// Example of the host's part, under the loader named by the first argument (fabric or neoforge): a world with
// two containers, the mod started through that loader, the player looking at a chest with the key held, one
// frame drawn and printed.
package host;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class Example {

    public static void main(String[] args) throws Exception {
        boolean fabric = args[0].equals("fabric");
        if (fabric) FabricHost.start();
        else NeoForgeHost.start();

        ServerLevel level = Host.newWorld();
        BlockPos chestPos = new BlockPos(2, 64, 0);
        RandomizableContainerBlockEntity chest = Host.place(level, chestPos, new ChestBlock("chest").defaultBlockState(), 27);
        chest.setItem(0, new ItemStack("minecraft:diamond", 5));
        chest.setItem(26, new ItemStack("minecraft:torch", 64));
        Host.place(level, new BlockPos(-2, 64, 0), new BarrelBlock("barrel").defaultBlockState(), 27)
                .setLootTable(new ResourceKey<>(Identifier.parse("minecraft:chests/village/village_weaponsmith")));

        Host.lookAt(chestPos);
        for (KeyMapping key : Minecraft.getInstance().keyMappings) {
            key.setDown(key.getName().equals("key.lootpreview.toggle"));
        }
        GuiGraphicsExtractor frame = fabric ? FabricHost.frame() : NeoForgeHost.frame();
        frame.drawn.forEach(System.out::println);
    }
}
