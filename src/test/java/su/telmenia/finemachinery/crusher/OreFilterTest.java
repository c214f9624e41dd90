/*
 * Checks the ore filter's static helpers on a five-item stack of one block: mark keeps a single
 * item that matches by item and damage, null gives null or no match, and a plain item stack is
 * neither ore nor tied to a block.
 */
package su.telmenia.finemachinery.crusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

import org.junit.Test;

import su.telmenia.finemachinery.Game;

public class OreFilterTest {
    static {
        new Game();
    }

    @Test
    public void marksAreOneItemOfAnOreAndMatchByItemAndDamage() {
        ItemStack ores = new ItemStack(Blocks.field_150366_p, 5);
        ItemStack mark = OreFilter.mark(ores);
        assertEquals(1, mark.field_77994_a);
        assertTrue(OreFilter.same(mark, ores));
        // Same block with damage 1 rather than 0, so damage alone must break the match.
        assertFalse(OreFilter.same(mark, new ItemStack(Blocks.field_150366_p, 1, 1)));
        assertFalse(OreFilter.same(null, ores));
        assertNull(OreFilter.mark(null));
        assertTrue(OreFilter.looksLikeOre(ores));
        assertFalse(OreFilter.looksLikeOre(new ItemStack(Items.field_151042_j)));
        assertSame(Blocks.field_150366_p, OreFilter.blockOf(ores));
        assertNull(OreFilter.blockOf(new ItemStack(Items.field_151042_j)));
    }
}
