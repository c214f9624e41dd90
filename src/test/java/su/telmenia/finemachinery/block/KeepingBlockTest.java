/*
 * Checks that machines keep their contents when a player breaks them. Each machine is placed and
 * given state, then broken with breakBlock. The single item it drops is placed again at z 8, and
 * the new tile must show the same slots, crystals or disabled recipes. A machine without state
 * must drop an ordinary item with no tag that stacks normally.
 */
package su.telmenia.finemachinery.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import net.minecraft.block.Block;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;

import org.junit.Test;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.Game;
import su.telmenia.finemachinery.item.ItemBlockQedAssembler;
import su.telmenia.finemachinery.tile.TileInfuser;
import su.telmenia.finemachinery.tile.TileOreCrusher;
import su.telmenia.finemachinery.tile.TileQedAssembler;

public class KeepingBlockTest {
    private final Game game = new Game();

    /** Breaks the block as a player does and returns the one item it drops, after checking how far it stacks. */
    private ItemStack breakBlock(int x, int y, int z, int stackLimit) {
        // Entities are counted first, so the dropped item is the entity at index entities.
        int entities = game.world.field_72996_f.size();
        Block block = game.world.func_147439_a(x, y, z);
        // Removing the block comes before the harvest call, matching the order used when a player
        // breaks a block, and the harvest uses the metadata read in the same statement.
        assertTrue(block.removedByPlayer(game.world, game.player, x, y, z, true));
        block.func_149636_a(game.world, game.player, x, y, z, game.world.func_72805_g(x, y, z));
        assertSame(Blocks.field_150350_a, game.world.func_147439_a(x, y, z));
        // Exactly one new entity must appear: the dropped machine item.
        assertEquals(entities + 1, game.world.field_72996_f.size());
        ItemStack item = ((EntityItem) game.world.field_72996_f.get(entities)).func_92059_d();
        // A machine that carries its contents must stack to 1. A plain machine stacks to 64.
        assertEquals(stackLimit, item.func_77976_d());
        return item;
    }

    /**
     * Damage value 1 gives a drill tip variant that differs from a plain new ItemStack of the same
     * item.
     */
    private static ItemStack tip(int size) {
        return new ItemStack(FineMachinery.drillTip, size, 1);
    }

    @Test
    public void brokenMachinesKeepTheirContentsInAOneItemStack() {
        TileInfuser infuser = game.place(new ItemStack(FineMachinery.infuser), 0, 64, 0);
        infuser.func_70299_a(TileInfuser.SLOT_INPUT, tip(3));
        infuser.toggleRecipe("off");
        // Placing the dropped item elsewhere proves that the state travels in the item, not in the
        // world.
        TileInfuser placed = game.place(breakBlock(0, 64, 0, 1), 0, 64, 8);
        assertTrue(ItemStack.func_77989_b(tip(3), placed.func_70301_a(TileInfuser.SLOT_INPUT)));
        assertEquals(Collections.singleton("off"), placed.getDisabledRecipes());

        TileOreCrusher crusher = game.place(new ItemStack(FineMachinery.oreCrusher), 2, 64, 0);
        crusher.func_70299_a(TileOreCrusher.SLOT_TIP, tip(1));
        crusher = game.place(breakBlock(2, 64, 0, 1), 2, 64, 8);
        assertTrue(ItemStack.func_77989_b(tip(1), crusher.func_70301_a(TileOreCrusher.SLOT_TIP)));

        TileQedAssembler qed = game.place(new ItemStack(FineMachinery.qedAssembler), 4, 64, 0);
        qed.func_70299_a(TileQedAssembler.SLOT_CRYSTALS, ItemBlockQedAssembler.crystals(5));
        qed.toggleRecipe("off");
        qed = game.place(breakBlock(4, 64, 0, 1), 4, 64, 8);
        assertEquals(5, qed.getCrystals());
        assertEquals(Collections.singleton("off"), qed.getDisabledRecipes());

        // Without state: the plain machine, which stacks as usual.
        game.place(new ItemStack(FineMachinery.infuser), 6, 64, 0);
        // The item from a stateless machine has no tag, which is why it can stack to 64.
        assertFalse(breakBlock(6, 64, 0, 64).func_77942_o());
    }
}
