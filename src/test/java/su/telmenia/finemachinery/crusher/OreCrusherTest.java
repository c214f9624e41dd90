/*
 * Drives a placed ore crusher tick by tick and checks its mining cycle. Ores named by marks are
 * taken from the ME grid's storage when a run starts, paid for out of stored energy, and their
 * drops go back into that storage when the run ends. The helpers place a crusher with an iron tip,
 * reach the grid's storage, build upgrade stacks by tier and read status flags. The tests cover
 * upgrades, each status flag, tip wear, output held back by a full store, unsupported marks, mark
 * editing through the container and what the dropped block item keeps. Global settings that a test
 * changes are put back in a finally block.
 */
package su.telmenia.finemachinery.crusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.api.networking.Grid;

import ic2.api.energy.event.EnergyNet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.oredict.OreDictionary;

import org.junit.Test;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.Game;
import su.telmenia.finemachinery.SyncedSettings;
import su.telmenia.finemachinery.inventory.OreCrusherContainer;
import su.telmenia.finemachinery.tile.TileOreCrusher;

/** The crusher's mining routine, through the placed block, its ME grid, its slots and its container. */
public class OreCrusherTest {
    private static final Block IRON_ORE = Blocks.field_150366_p;
    private static final Block DIAMOND_ORE = Blocks.field_150482_ag;

    private final Game game = new Game();

    /** A placed crusher that has ticked once (so it is on its own grid), with a fresh iron tip. */
    private TileOreCrusher crusher(int x) {
        TileOreCrusher tile = game.place(new ItemStack(FineMachinery.oreCrusher), x, 64, 0);
        // The tip's damage value is the tier ordinal.
        tile.func_70299_a(TileOreCrusher.SLOT_TIP, new ItemStack(FineMachinery.drillTip, 1, DrillTier.IRON.ordinal()));
        game.tick(1);
        return tile;
    }

    private static Grid grid(TileOreCrusher tile) {
        // Cast to the concrete Grid so the tests can switch power, set item limits and read counts
        // directly.
        return (Grid) tile.getActionableNode().getGrid();
    }

    private static void store(TileOreCrusher tile, ItemStack stack) {
        // MODULATE actually inserts the stack, with no action source.
        grid(tile).storage().injectItems(AEApi.instance().storage().createItemStack(stack), Actionable.MODULATE, null);
    }

    private static long count(TileOreCrusher tile, ItemStack type) {
        return grid(tile).storage().count(type);
    }

    private static ItemStack upgrade(CrusherUpgrade kind, int tier) {
        // Tiers start at 1 but damage values start at 0, so tier 3 is damage 2; the item is picked
        // by the kind's ordinal.
        return new ItemStack(FineMachinery.crusherUpgrades[kind.ordinal()], 1, tier - 1);
    }

    private static int flags(TileOreCrusher tile) {
        return TileOreCrusher.hooks().flags(tile);
    }

    @Test
    public void aRunTurnsMarkedOresIntoTheirDropsWithFortuneAndAutosmelt() {
        TileOreCrusher tile = crusher(0);
        tile.func_70299_a(0, upgrade(CrusherUpgrade.FORTUNE, 3));
        tile.func_70299_a(1, upgrade(CrusherUpgrade.AUTOSMELT, 1));
        tile.func_70299_a(2, upgrade(CrusherUpgrade.SPEED, 5));
        tile.setMark(0, new ItemStack(IRON_ORE));
        tile.setMark(1, new ItemStack(DIAMOND_ORE));
        store(tile, new ItemStack(IRON_ORE, 2));
        store(tile, new ItemStack(DIAMOND_ORE, 10));
        // A whole run at speed V: 100 ticks at 20 * 18 RF.
        assertEquals(36000, tile.getMaxEnergyStored(ForgeDirection.UNKNOWN));
        // Of the 50000 offered only 36000 fit, the store's full capacity for one run.
        assertEquals(36000, tile.receiveEnergy(ForgeDirection.UNKNOWN, 50000, false));

        game.tick(1);
        // Four ores a cycle without efficiency: both iron ores, then two diamond ores.
        assertEquals(TileOreCrusher.FLAG_RUNNING, tile.getStatusFlags());
        assertEquals(100, tile.getDuration());
        assertEquals(4, tile.getProcessOres());
        assertTrue(tile.isActive());
        assertTrue(ItemStack.func_77989_b(new ItemStack(IRON_ORE), tile.getShownOre()));
        // The ores are taken when the run starts: 2 - 2 = 0 of the first mark and 10 - 2 = 8 of
        // the second.
        assertEquals(0, count(tile, new ItemStack(IRON_ORE)));
        assertEquals(8, count(tile, new ItemStack(DIAMOND_ORE)));

        // A fixed seed makes the fortune rolls the same every time the test runs.
        game.world.field_73012_v.setSeed(9);
        game.tick(99);
        assertEquals(99, tile.getProgress());
        // 99 ticks at 360 RF leave 360, the last tick's share.
        assertEquals(36000 - 99 * 360, tile.getEnergy());
        // Drops are handed over only at the end of the run.
        assertEquals(0, count(tile, new ItemStack(Items.field_151042_j)));
        game.tick(1);
        assertFalse(tile.isActive());
        assertEquals(0, tile.getDuration());
        // With autosmelt, the 2 IRON_ORE taken come back as 2 of the smelted item instead of ore.
        assertEquals(2, count(tile, new ItemStack(Items.field_151042_j)));
        assertEquals(0, count(tile, new ItemStack(IRON_ORE)));
        long diamonds = count(tile, new ItemStack(Items.field_151045_i));
        // Two ores at fortune III must give more than the plain 2 and at most 8, that is, at most
        // 4 each.
        assertTrue("fortune III gave " + diamonds, diamonds > 2 && diamonds <= 8);
        assertEquals(4, tile.getMinedLast());
        assertEquals(4, tile.getMinedTotal());
        // Wear grows by one per ore mined: 4 ores give a wear of 4.
        assertEquals(4, ItemDrillTip.wear(tile.func_70301_a(TileOreCrusher.SLOT_TIP)));
        assertFalse(tile.hasPending());
    }

    @Test
    public void eachStatusFlagFollowsItsCause() {
        TileOreCrusher tile = crusher(0);
        int accepts = TileOreCrusher.FLAG_ACCEPTS_RF | TileOreCrusher.FLAG_ACCEPTS_EU;
        // A fresh crusher with a tip but no marks reports only NO_MARKS, besides both accept
        // flags.
        assertEquals(TileOreCrusher.FLAG_NO_MARKS | accepts, flags(tile));
        tile.func_70299_a(TileOreCrusher.SLOT_TIP, null);
        game.tick(1);
        assertEquals(TileOreCrusher.FLAG_NO_TIP | TileOreCrusher.FLAG_NO_MARKS | accepts, flags(tile));
        // The tip goes back with damage value 0, so the unpowered grid is the only new cause.
        tile.func_70299_a(TileOreCrusher.SLOT_TIP, new ItemStack(FineMachinery.drillTip, 1, 0));
        grid(tile).setPowered(false);
        game.tick(1);
        assertEquals(TileOreCrusher.FLAG_NO_NETWORK | TileOreCrusher.FLAG_NO_MARKS | accepts, flags(tile));
        grid(tile).setPowered(true);
        tile.setMark(3, new ItemStack(IRON_ORE));
        game.tick(1);
        // With a mark set but no ore in storage and no energy, both causes show together.
        assertEquals(TileOreCrusher.FLAG_NO_ORES | TileOreCrusher.FLAG_NO_ENERGY | accepts, flags(tile));
        store(tile, new ItemStack(IRON_ORE, 4));
        game.tick(1);
        assertEquals(TileOreCrusher.FLAG_NO_ENERGY | accepts, flags(tile));
        // The ores stay in storage because a run does not start without energy.
        assertEquals(4, count(tile, new ItemStack(IRON_ORE)));

        // 10 EU at 4 RF each pay two ticks of the 20 RF/t run; then it waits for energy mid-run.
        assertEquals(0.0, tile.injectEnergy(ForgeDirection.UNKNOWN, 10, 128), 0.0);
        // All 10 EU are taken (0 is returned) and stored as 10 * 4 = 40 RF.
        assertEquals(40, tile.getEnergy());
        game.tick(1);
        assertEquals(TileOreCrusher.FLAG_RUNNING | accepts, flags(tile));
        game.tick(3);
        // Of the three ticks, two are paid for and advance the run; the third stalls it, with both
        // RUNNING and NO_ENERGY set.
        assertEquals(2, tile.getProgress());
        assertEquals(TileOreCrusher.FLAG_RUNNING | TileOreCrusher.FLAG_NO_ENERGY | accepts, flags(tile));
        // The store holds one run (600 ticks at 20 RF): EU beyond it is given back.
        assertEquals(60000.0 - 12000 / 4, tile.injectEnergy(ForgeDirection.UNKNOWN, 60000, 128), 0.0);
        // 3000 EU were taken, filling the store from 0 to 12000 RF.
        assertEquals(12000, tile.getEnergy());

        // These static settings are shared by all tests, so they are saved here and restored in
        // finally.
        boolean energy = SyncedSettings.energyEnabled;
        boolean eu = SyncedSettings.acceptsEU;
        try {
            SyncedSettings.acceptsEU = false;
            assertEquals(TileOreCrusher.FLAG_ACCEPTS_RF, flags(tile) & accepts);
            // With EU refused, all 10 EU come back.
            assertEquals(10.0, tile.injectEnergy(ForgeDirection.UNKNOWN, 10, 128), 0.0);
            // With energy off a run costs nothing and the store holds none. A changed upgrade starts the
            // run over with the new upgrades.
            SyncedSettings.energyEnabled = false;
            tile.func_70299_a(0, upgrade(CrusherUpgrade.SPEED, 1));
            game.tick(1);
            assertEquals(1, tile.getProgress());
            assertEquals(400, tile.getDuration());
            // Energy already stored is left as it was.
            assertEquals(12000, tile.getEnergy());
            assertEquals(0, tile.getMaxEnergyStored(ForgeDirection.UNKNOWN));
            assertEquals(0, flags(tile) & accepts);
        } finally {
            SyncedSettings.energyEnabled = energy;
            SyncedSettings.acceptsEU = eu;
        }
    }

    @Test
    public void theTipWearsAndAWornOutTipIsUsedUp() {
        TileOreCrusher tile = crusher(0);
        tile.func_70299_a(0, upgrade(CrusherUpgrade.SPEED, 5));
        ItemStack tip = tile.func_70301_a(TileOreCrusher.SLOT_TIP);
        tip.func_77982_d(new NBTTagCompound());
        // Wear is set to 1997 in the tip's tag, three ores short of the tip being used up.
        tip.func_77978_p().func_74768_a(ItemDrillTip.TAG_WEAR, 1997);
        tile.setMark(0, new ItemStack(IRON_ORE));
        store(tile, new ItemStack(IRON_ORE, 10));
        tile.receiveEnergy(ForgeDirection.UNKNOWN, 36000, false);
        game.tick(1);
        // No more ores than the tip has left.
        assertEquals(3, tile.getProcessOres());
        game.tick(100);
        // Mining the third ore wears the tip out, and the slot is emptied.
        assertNull(tile.func_70301_a(TileOreCrusher.SLOT_TIP));
        assertEquals(3, tile.getMinedLast());
        // Without autosmelt IRON_ORE drops itself, so the 3 mined ores come back: 7 left in
        // storage plus 3.
        assertEquals(7 + 3, count(tile, new ItemStack(IRON_ORE)));
        // With no tip the crusher shows NO_TIP alone and no new run starts.
        assertEquals(TileOreCrusher.FLAG_NO_TIP, tile.getStatusFlags());
    }

    @Test
    public void outputIsHeldWhileTheStorageIsFull() {
        TileOreCrusher tile = crusher(0);
        tile.func_70299_a(0, upgrade(CrusherUpgrade.SPEED, 5));
        tile.setMark(0, new ItemStack(IRON_ORE));
        store(tile, new ItemStack(IRON_ORE, 5));
        tile.receiveEnergy(ForgeDirection.UNKNOWN, 36000, false);
        game.tick(1);
        // One iron ore is left in storage; the storage takes nothing more.
        grid(tile).storage().setItemLimit(1);
        game.tick(100);
        // After the run the four drops are kept pending, because the store is full.
        assertTrue(tile.hasPending());
        assertEquals(TileOreCrusher.FLAG_OUTPUT_FULL, tile.getStatusFlags());
        game.tick(5);
        assertFalse(tile.isActive());
        // Nothing is lost, and no new run begins while drops are pending.
        assertEquals(1, count(tile, new ItemStack(IRON_ORE)));
        grid(tile).storage().setItemLimit(3);
        game.tick(1);
        // Raising the limit to 3 lets 2 of the 4 pending drops in; 2 stay pending, so the flag
        // stays set.
        assertEquals(3, count(tile, new ItemStack(IRON_ORE)));
        assertEquals(TileOreCrusher.FLAG_OUTPUT_FULL, tile.getStatusFlags());
        grid(tile).storage().setItemLimit(Long.MAX_VALUE);
        tile.receiveEnergy(ForgeDirection.UNKNOWN, 36000, false);
        game.tick(1);
        // The rest goes in, and the next run takes four of the five ores at once.
        assertEquals(TileOreCrusher.FLAG_RUNNING, tile.getStatusFlags());
        // 3 + 2 = 5 ores in storage, less the 4 the new run takes, leaves 1.
        assertEquals(1, count(tile, new ItemStack(IRON_ORE)));
    }

    @Test
    public void marksWhoseOreCannotBeCrushedAreUnsupportedAndNotTaken() {
        // A plain item, not a block, registered under an ore name.
        Item shard = new Item().func_77655_b("shard");
        Item.field_150901_e.register("crushertest:shard", shard);
        OreDictionary.registerOre("oreShard", shard);
        // A block under an ore name whose drops are always empty.
        Block ghost = new Block(Material.field_151576_e) {
            @Override
            public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int metadata, int fortune) {
                return new ArrayList<ItemStack>();
            }
        };
        Block.field_149771_c.register("crushertest:ghost_ore", ghost);
        Item.field_150901_e.register("crushertest:ghost_ore", new ItemBlock(ghost));
        OreDictionary.registerOre("oreGhost", ghost);

        TileOreCrusher tile = crusher(0);
        tile.receiveEnergy(ForgeDirection.UNKNOWN, 1000, false);
        // Both marks are accepted; they are found unsupported only when a run tries them.
        assertTrue(tile.setMark(0, new ItemStack(shard)));
        assertTrue(tile.setMark(1, new ItemStack(ghost)));
        store(tile, new ItemStack(shard, 3));
        store(tile, new ItemStack(ghost, 3));
        game.tick(1);
        // Neither mark yields a crushable ore, so no run starts and both marks are flagged.
        assertEquals(TileOreCrusher.FLAG_NO_ORES | TileOreCrusher.FLAG_UNSUPPORTED, tile.getStatusFlags());
        assertTrue(tile.isUnsupported(0) && tile.isUnsupported(1));

        tile.setMark(2, new ItemStack(IRON_ORE));
        store(tile, new ItemStack(IRON_ORE, 3));
        game.tick(1);
        assertEquals(TileOreCrusher.FLAG_RUNNING | TileOreCrusher.FLAG_UNSUPPORTED, tile.getStatusFlags());
        // Only the 3 IRON_ORE are taken; the unsupported stacks stay untouched in storage.
        assertEquals(3, tile.getProcessOres());
        assertFalse(tile.isUnsupported(2));
        assertEquals(3, count(tile, new ItemStack(shard)));
        assertEquals(3, count(tile, new ItemStack(ghost)));
        // A new mark in that place starts out supported.
        tile.setMark(0, new ItemStack(DIAMOND_ORE));
        assertFalse(tile.isUnsupported(0));
    }

    @Test
    public void theContainerRefusesOrAcceptsMarks() {
        TileOreCrusher tile = crusher(0);
        // Standing next to the block and activating it opens the crusher container for the player.
        game.player.func_70107_b(0.5, 65, 1.5);
        FineMachinery.oreCrusher.func_149727_a(game.world, 0, 64, 0, game.player, 1, 0, 0, 0);
        OreCrusherContainer container = (OreCrusherContainer) game.player.field_71070_bA;
        game.player.field_71071_by.func_70437_b(new ItemStack(Blocks.field_150347_e, 5));
        // Clicking the first mark cell while holding a stack of Blocks.field_150347_e sets no
        // mark.
        container.func_75144_a(OreCrusherContainer.MARK_START, 0, 0, game.player);
        assertNull(tile.getMark(0));
        game.player.field_71071_by.func_70437_b(new ItemStack(IRON_ORE, 5));
        container.func_75144_a(OreCrusherContainer.MARK_START, 0, 0, game.player);
        assertTrue(ItemStack.func_77989_b(new ItemStack(IRON_ORE), tile.getMark(0)));
        // The held stack keeps all 5, because marking records the type without taking items.
        assertEquals(5, game.player.field_71071_by.func_70445_o().field_77994_a);
        // A shift-click from the inventory marks the first free cell, once.
        game.player.field_71071_by.func_70437_b(null);
        game.player.field_71071_by.func_70299_a(9, new ItemStack(DIAMOND_ORE, 2));
        // Both clicks shift-click the container slot that holds inventory index 9. The second
        // click finds the type already marked and adds no second mark.
        container.func_82846_b(game.player, OreCrusherContainer.PLAYER_START);
        container.func_82846_b(game.player, OreCrusherContainer.PLAYER_START);
        assertTrue(ItemStack.func_77989_b(new ItemStack(DIAMOND_ORE), tile.getMark(1)));
        assertEquals(2, tile.markCount());
        // A right click clears a mark.
        container.func_75144_a(OreCrusherContainer.MARK_START, 1, 0, game.player);
        assertNull(tile.getMark(0));
    }

    @Test
    public void aBrokenCrushersItemRestoresMarksEnergyAndMinedTotal() {
        TileOreCrusher tile = crusher(0);
        tile.func_70299_a(0, upgrade(CrusherUpgrade.SPEED, 5));
        tile.setMark(4, new ItemStack(IRON_ORE));
        store(tile, new ItemStack(IRON_ORE, 4));
        tile.receiveEnergy(ForgeDirection.UNKNOWN, 36000, false);
        // 102 ticks: one to start, 100 for the run at speed V and one spare, so the run has ended.
        game.tick(102);
        assertEquals(4, tile.getMinedTotal());
        // While placed, the crusher is registered with the IC2 energy net.
        assertTrue(EnergyNet.isLoaded(tile));

        List<Object> before = new ArrayList<Object>(game.world.field_72996_f);
        // Breaking the block with drops unregisters it from the energy net and spawns exactly one
        // new entity.
        game.world.func_147480_a(0, 64, 0, true);
        assertFalse(EnergyNet.isLoaded(tile));
        List<Object> dropped = new ArrayList<Object>(game.world.field_72996_f);
        // Entities present before the break are removed, so only the drop is left.
        dropped.removeAll(before);
        assertEquals(1, dropped.size());
        // The dropped item is placed again elsewhere and must bring back the crusher's state.
        TileOreCrusher placed = game.place(((EntityItem) dropped.get(0)).func_92059_d(), 0, 64, 9);
        assertNotNull(placed);
        assertTrue(ItemStack.func_77989_b(new ItemStack(IRON_ORE), placed.getMark(4)));
        // 36000 - 100 * 360 = 0: the energy stored after the run is kept, and here none is left.
        assertEquals(36000 - 100 * 360, placed.getEnergy());
        assertEquals(4, placed.getMinedTotal());
        // The tip travels inside the item and keeps its wear of 4.
        assertEquals(4, ItemDrillTip.wear(placed.func_70301_a(TileOreCrusher.SLOT_TIP)));
    }
}
