/*
 * Checks that a client which is not the integrated server takes the QED recipe list sent by the
 * server when the QED window opens, instead of reading the recipe source itself. Two
 * ender-constructor recipes are registered: an ore-name recipe and a plain one. The server's list
 * is snapshotted, the client is switched to remote, and the machine's window is opened. Each
 * received entry is then compared with the snapshot field by field. The recipes added here are
 * never removed.
 */
package su.telmenia.finemachinery.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.rwtema.extrautils.tileentity.enderconstructor.EnderConstructorRecipesHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraftforge.oredict.OreDictionary;
import net.minecraftforge.oredict.ShapedOreRecipe;

import org.junit.Test;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.Game;
import su.telmenia.finemachinery.network.GuiHandler;
import su.telmenia.finemachinery.recipe.QedRecipe;
import su.telmenia.finemachinery.recipe.QedRecipes;

/** A client connected to another machine's server: its own JVM, as the list it takes stays for the JVM. */
public class QedRemoteClientTest {
    private final Game game = new Game();

    @Test
    public void openingTheWindowGivesARemoteClientTheServersRecipes() {
        // Two items share the ore name, so cell 0 of the ore recipe has two variants; the last
        // assertion checks that count.
        OreDictionary.registerOre("gemRemoteTest", Items.field_151045_i);
        OreDictionary.registerOre("gemRemoteTest", Items.field_151128_bU);
        // Pattern "GI": cell 0 takes the ore name and cell 1 an item of any damage; makes two.
        EnderConstructorRecipesHandler.recipes.add(new ShapedOreRecipe(new ItemStack(Items.field_151137_ax, 2), "GI",
                'G', "gemRemoteTest", 'I', new ItemStack(Items.field_151042_j, 1, OreDictionary.WILDCARD_VALUE)));
        EnderConstructorRecipesHandler.recipes.add(new ShapedRecipes(1, 1,
                new ItemStack[] {new ItemStack(Items.field_151043_k)}, new ItemStack(Items.field_151121_aF)));
        // A separate list, so later calls to QedRecipes.all() are compared against a fixed
        // snapshot of the server's entries.
        List<QedRecipe> server = new ArrayList<QedRecipe>(QedRecipes.all());
        assertEquals(2, server.size());

        // With the client marked as not the integrated server, opening the window makes it take
        // the list that comes over the wire.
        Minecraft.func_71410_x().integratedServer = false;
        game.place(new ItemStack(FineMachinery.qedAssembler), 0, 64, 0);
        game.player.openGui(FineMachinery.instance, GuiHandler.QED, game.world, 0, 64, 0);

        // The menu now lists the copies that came over the wire.
        List<QedRecipe> client = QedRecipes.all();
        assertEquals(server.size(), client.size());
        for (int i = 0; i < server.size(); i++) {
            QedRecipe sent = server.get(i), got = client.get(i);
            // Entries that arrive over the wire hold no recipe object, only the data needed to
            // show and match it.
            assertNull(got.recipe);
            assertEquals(sent.key, got.key);
            // Items are compared by identity and counts by value, because received stacks are new
            // objects.
            assertSame(sent.output.func_77973_b(), got.output.func_77973_b());
            assertEquals(sent.output.field_77994_a, got.output.field_77994_a);
            // Nine cells, a three by three grid; empty cells are null on both sides.
            for (int cell = 0; cell < 9; cell++) {
                assertEquals(sent.variants[cell], got.variants[cell]);
                assertSame(sent.grid[cell] == null ? null : sent.grid[cell].func_77973_b(),
                        got.grid[cell] == null ? null : got.grid[cell].func_77973_b());
            }
        }
        // The ore recipe was added first, so it comes first, and its cell 0 lists the two
        // registered items.
        assertEquals(2, client.get(0).variants[0]);
    }
}
