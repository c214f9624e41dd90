// Stand-in for FML's game registry: items, blocks, tile entity ids and recipes, named "<active mod id>:<name>".
package cpw.mods.fml.common.registry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.ReflectionHelper;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.tileentity.TileEntity;

public class GameRegistry {
    public enum Type {
        BLOCK, ITEM
    }

    /** Tile entity ids in registration order, each with its alternative ids. */
    private static final Map<String, List<String>> tileIds = new LinkedHashMap<String, List<String>>();

    private static String name(String name) {
        return Loader.instance().activeModId() + ":" + name;
    }

    public static void registerItem(Item item, String name) {
        Item.field_150901_e.register(name(name), item);
    }

    public static Block registerBlock(Block block, String name) {
        return registerBlock(block, ItemBlock.class, name);
    }

    /** Registers the block and, unless itemClass is null, an item made by itemClass's (Block) constructor. */
    public static Block registerBlock(Block block, Class<? extends ItemBlock> itemClass, String name) {
        ItemBlock item = null;
        if (itemClass != null) {
            try {
                item = itemClass.getConstructor(Block.class).newInstance(block);
            } catch (ReflectiveOperationException error) {
                throw new IllegalArgumentException("Cannot make the item of block " + name, error);
            }
        }
        Block.field_149771_c.register(name(name), block);
        if (item != null) {
            Item.field_150901_e.register(name(name), item);
        }
        return block;
    }

    public static void registerTileEntity(Class<? extends TileEntity> tile, String id) {
        TileEntity.func_145826_a(tile, id);
        tileIds.put(id, Collections.<String>emptyList());
    }

    /** Registers the id; tiles saved under an alternative id (not yet taken) load as the same class. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void registerTileEntityWithAlternatives(Class<? extends TileEntity> tile, String id,
                                                          String... alternatives) {
        TileEntity.func_145826_a(tile, id);
        Map<String, Class> names = (Map<String, Class>) ReflectionHelper.getPrivateValue(TileEntity.class, null,
                "field_145855_i");
        for (String alternative : alternatives) {
            if (!names.containsKey(alternative)) {
                names.put(alternative, tile);
            }
        }
        tileIds.put(id, Collections.unmodifiableList(new ArrayList<String>(Arrays.asList(alternatives))));
    }

    /** Registered tile entity ids, each with its alternatives. */
    public static Map<String, List<String>> tileEntityIds() {
        return Collections.unmodifiableMap(tileIds);
    }

    public static IRecipe addRecipe(ItemStack output, Object... spec) {
        return CraftingManager.func_77594_a().func_92103_a(output, spec);
    }

    public static Block findBlock(String modId, String name) {
        return Block.field_149771_c.func_82594_a(modId + ":" + name);
    }

    public static Item findItem(String modId, String name) {
        return Item.field_150901_e.func_82594_a(modId + ":" + name);
    }
}
