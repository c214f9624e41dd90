/*
 * Checks what the mod sets up at startup: registered blocks, items, tile IDs, GUI handler, network
 * messages and table recipes. It also tests that tiles and registry names saved under older IDs
 * are mapped to the current ones, and that the crafting recipes give the right outputs. Each test
 * creates its own Game, but the mod itself is started only once, by Game's static initializer.
 */
package su.telmenia.finemachinery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.event.FMLMissingMappingsEvent;
import cpw.mods.fml.common.event.FMLMissingMappingsEvent.MissingMapping;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.GameRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.Test;

import su.telmenia.finemachinery.network.EncoderNetwork;
import su.telmenia.finemachinery.network.GuiHandler;
import su.telmenia.finemachinery.tile.AssemblerTile;
import su.telmenia.finemachinery.tile.TileInfuser;
import su.telmenia.finemachinery.tile.TileQedAssembler;

public class StartTest {
    /**
     * This per-test instance supplies the server world that craft passes to the crafting manager.
     */
    private final Game game = new Game();

    @Test
    public void startRegistersItemsBlocksTilesAndMessages() {
        // Each machine block must also have an item registered under the same name.
        for (String block : new String[] {"pattern_encoder", "extreme_assembler", "infuser", "qed_assembler",
                "ore_crusher"}) {
            assertNotNull(block, GameRegistry.findBlock("finemachinery", block));
            assertNotNull(block, GameRegistry.findItem("finemachinery", block));
        }
        for (String item : new String[] {"blank_pattern", "encoded_pattern", "drill_tip", "crusher_upgrade_efficiency",
                "crusher_upgrade_fortune", "crusher_upgrade_autosmelt", "crusher_upgrade_speed"}) {
            assertNotNull(item, GameRegistry.findItem("finemachinery", item));
        }
        // The encoder tile keeps two older IDs, listed in this order.
        assertEquals(Arrays.asList("fineavarity:encoder", "appliedavaritia:encoder"),
                GameRegistry.tileEntityIds().get("finemachinery:encoder"));
        // The ore crusher has no older IDs, so its list is empty.
        assertTrue(GameRegistry.tileEntityIds().get("finemachinery:ore_crusher").isEmpty());
        assertTrue(NetworkRegistry.INSTANCE.getGuiHandler(FineMachinery.instance) instanceof GuiHandler);
        // Exactly six message types are registered on the mod's channel.
        assertEquals(6, EncoderNetwork.channel.registrations().size());
        // Exactly three recipes are expected in the crafting manager's list.
        assertEquals(3, CraftingManager.func_77594_a().func_77592_b().size());
    }

    @Test
    public void tilesSavedUnderOldIdsLoadAsTheCurrentClass() {
        assertSame(AssemblerTile.class, load("appliedavaritia:assembler").getClass());
        assertSame(TileInfuser.class, load("fineavarity:infuser").getClass());
        assertSame(TileQedAssembler.class, load("fineavarity:qed_assembler").getClass());
        // This ID was never mapped, so loading a tile under it gives null.
        assertNull(load("appliedavaritia:infuser"));
    }

    /**
     * The tag holds only an ID, which is enough for the tile to be created from it.
     */
    private static TileEntity load(String id) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("id", id);
        return TileEntity.func_145827_c(tag);
    }

    @Test
    public void missingMappingsRemapOldNamesOnly() {
        MissingMapping block = new MissingMapping(GameRegistry.Type.BLOCK, "fineavarity:infuser");
        MissingMapping item = new MissingMapping(GameRegistry.Type.ITEM, "appliedavaritia:blank_pattern");
        MissingMapping other = new MissingMapping(GameRegistry.Type.ITEM, "othermod:blank_pattern");
        MissingMapping gone = new MissingMapping(GameRegistry.Type.BLOCK, "fineavarity:old_machine");
        final List<String> warnings = new ArrayList<String>();
        // Every logged message is collected as formatted text so the warnings can be compared
        // later.
        AbstractAppender appender = new AbstractAppender("warnings", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                warnings.add(event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        ((Logger) FineMachinery.LOG).addAppender(appender);
        ((Logger) FineMachinery.LOG).setLevel(Level.WARN);
        FineMachinery.instance.missingMappings(new FMLMissingMappingsEvent(Arrays.asList(block, item, other, gone)));
        ((Logger) FineMachinery.LOG).removeAppender(appender);

        // Old names from the mod's own former namespaces are remapped to the current block or
        // item.
        assertSame(FineMachinery.infuser, block.getTarget());
        assertSame(FineMachinery.blankPattern, item.getTarget());
        // A name from another namespace keeps the default action and causes no warning.
        assertEquals(FMLMissingMappingsEvent.Action.DEFAULT, other.getAction());
        assertEquals(FMLMissingMappingsEvent.Action.DEFAULT, gone.getAction());
        // A former name that has no new name keeps the default action too, and it is the only case
        // that logs a warning.
        assertEquals(Arrays.asList("no new name for BLOCK fineavarity:old_machine"), warnings);
    }

    @Test
    public void tableRecipesCraftPatternEncoderAndAssembler() {
        // Short names keep the 3x3 grids readable. Each craft call lists its cells row by row, top
        // left first.
        Item r = Items.field_151137_ax, q = Items.field_151128_bU, i = Items.field_151042_j;
        assertSame(FineMachinery.blankPattern, craft(r, q, r, q, Items.field_151121_aF, q, r, q, r).func_77973_b());
        Object blank = FineMachinery.blankPattern, table = Blocks.field_150462_ai;
        assertSame(Item.func_150898_a(FineMachinery.encoder), craft(i, q, i, blank, table, blank, i, r, i).func_77973_b());
        Object encoder = FineMachinery.encoder;
        assertSame(Item.func_150898_a(FineMachinery.assembler),
                craft(i, Items.field_151045_i, i, table, encoder, table, i, Blocks.field_150451_bX, i).func_77973_b());
        // This is the encoder grid with its bottom middle cell changed, so no recipe matches and
        // the result is null.
        assertNull(craft(i, q, i, blank, table, blank, i, i, i));
    }

    private ItemStack craft(Object... cells) {
        // The container exists only because InventoryCrafting needs one.
        InventoryCrafting grid = new InventoryCrafting(new Container() {
            @Override
            public boolean func_75145_c(net.minecraft.entity.player.EntityPlayer player) {
                return false;
            }
        }, 3, 3);
        for (int n = 0; n < 9; n++) {
            // Exactly nine cells are read. Each cell must be an Item or a Block, and anything else
            // fails the cast.
            grid.func_70299_a(n, cells[n] instanceof Item ? new ItemStack((Item) cells[n])
                    : new ItemStack((net.minecraft.block.Block) cells[n]));
        }
        return CraftingManager.func_77594_a().func_82787_a(grid, game.world);
    }
}
