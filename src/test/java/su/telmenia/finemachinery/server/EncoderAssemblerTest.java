/*
 * Drives the encoder and assembler through a test world, the client player's clicks and the
 * encoder network channel. A 9×9 recipe with iron corners and a centre gem by ore name is added
 * for each test and removed after it; the encoder turns a grid into a pattern, the catalogue
 * request pages grid storage to the client, and the assembler takes the pattern, offers it to its
 * grid and crafts into storage. Each request is checked right after sendToServer, so the tests
 * expect it handled before that call returns.
 */
package su.telmenia.finemachinery.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.api.config.SecurityPermissions;
import appeng.api.networking.Grid;
import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.api.networking.security.BaseActionSource;

import fox.spiteful.avaritia.crafting.ExtremeCraftingManager;
import fox.spiteful.avaritia.crafting.ExtremeShapedOreRecipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

import org.junit.After;
import org.junit.Test;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.Game;
import su.telmenia.finemachinery.client.gui.CatalogModel;
import su.telmenia.finemachinery.inventory.EncoderContainer;
import su.telmenia.finemachinery.network.CatalogPage;
import su.telmenia.finemachinery.network.EncoderNetwork;
import su.telmenia.finemachinery.network.EncoderRequest;
import su.telmenia.finemachinery.pattern.ExtremePatternDetails;
import su.telmenia.finemachinery.pattern.ExtremeRecipes;
import su.telmenia.finemachinery.pattern.ItemExtremePattern;
import su.telmenia.finemachinery.pattern.PatternData;
import su.telmenia.finemachinery.tile.AssemblerTile;
import su.telmenia.finemachinery.tile.EncoderTile;

public class EncoderAssemblerTest {
    /**
     * GEM and SUB share the ore name registered below; OUT is the recipe's result.
     */
    private static final Item GEM = item("gem"), SUB = item("sub"), OUT = item("out");
    /**
     * Index of row 4, column 4 in the 81-cell grid: 4 × 9 + 4 = 40.
     */
    private static final int CENTRE = 40;
    /**
     * The four corners: rows 0 and 8 at columns 0 and 8, e.g. 8 × 9 + 8 = 80.
     */
    private static final int[] CORNERS = {0, 8, 72, 80};

    static {
        OreDictionary.registerOre("gemFmTest", GEM);
        OreDictionary.registerOre("gemFmTest", SUB);
    }

    private final Game game = new Game();
    /**
     * Created per test instance, so every test starts with it registered; removeRecipe takes it
     * out afterwards.
     */
    private final ExtremeShapedOreRecipe recipe = ExtremeCraftingManager.getInstance().addExtremeShapedOreRecipe(
            new ItemStack(OUT, 2), "I       I", "         ", "         ", "         ", "    G    ", "         ",
            "         ", "         ", "I       I", 'I', Items.field_151042_j, 'G', "gemFmTest");
    private EncoderTile tile;
    private EncoderContainer server, client;

    private static Item item(String name) {
        Item item = new Item().func_77655_b("fmtest." + name);
        Item.field_150901_e.register("fmtest:" + name, item);
        return item;
    }

    @After
    public void removeRecipe() {
        ExtremeCraftingManager.getInstance().getRecipeList().remove(recipe);
    }

    private static ItemStack[] cells() {
        // Unset cells stay null, which is what the encoder's grid and the stored pattern are
        // compared against.
        ItemStack[] grid = new ItemStack[81];
        for (int corner : CORNERS) {
            grid[corner] = new ItemStack(Items.field_151042_j);
        }
        grid[CENTRE] = new ItemStack(GEM);
        return grid;
    }

    /** Places an encoder, lets it join its network and opens it as the player does. */
    private void openEncoder(int x) {
        tile = game.place(new ItemStack(FineMachinery.encoder), x, 1, 0);
        game.tick(1);
        FineMachinery.encoder.func_149727_a(game.world, x, 1, 0, game.player, 1, 0, 0, 0);
        // server and client hold the same window's container on each side; later clicks and
        // requests use the server window id.
        server = (EncoderContainer) game.player.field_71070_bA;
        client = (EncoderContainer) game.clientPlayer.field_71070_bA;
    }

    private void click(int slot, int button) {
        // Mode 0 is a plain click; the shift-clicks in the assembler test pass 1 in this place.
        Minecraft.func_71410_x().field_71442_b.func_78753_a(server.field_75152_c, slot, button, 0, game.clientPlayer);
    }

    private void button(int id) {
        // Ids used below: 0 encodes, 1 clears, 2 loads from the pattern in the encoded slot.
        Minecraft.func_71410_x().field_71442_b.func_78756_a(server.field_75152_c, id);
    }

    private static void assertGrid(ItemStack[] expected, ItemStack[] actual) {
        for (int i = 0; i < 81; i++) {
            // Either the same result or both cells empty; a null on one side only fails with the
            // cell index in the message.
            assertTrue("cell " + i, ExtremeRecipes.sameResult(expected[i], actual[i])
                    || expected[i] == null && actual[i] == null);
        }
    }

    /** Encodes the grid in a fresh encoder and takes the pattern out. */
    private ItemStack encodePattern(int x, ItemStack[] grid) {
        openEncoder(x);
        // Fills the grid through the recipe request for this window, which also sets the preview
        // that encoding needs.
        EncoderNetwork.channel.sendToServer(EncoderRequest.recipe(server.field_75152_c, grid));
        // Exactly one blank, which the encode button uses up; the encoded slot is then emptied so
        // the caller owns the pattern.
        tile.func_70299_a(EncoderTile.BLANK, new ItemStack(FineMachinery.blankPattern));
        button(0);
        return tile.func_70298_a(EncoderTile.ENCODED, 1);
    }

    @Test
    public void ghostClicksPreviewEncodeLoadAndClear() {
        openEncoder(0);
        // The player picks up the ingredients from the hotbar (slot 111) and clicks them into the grid.
        game.player.field_71071_by.func_70299_a(0, new ItemStack(Items.field_151042_j, 5));
        game.player.field_71071_by.func_70299_a(1, new ItemStack(GEM));
        game.tick(1);
        click(111, 0);
        for (int corner : CORNERS) {
            // Each corner click leaves a ghost copy while the held stack keeps all five, as
            // checked after.
            click(corner, 0);
        }
        click(CENTRE + 1, 0);
        // A left then a right click on the cell next to the centre must leave it empty, since
        // cells() has nothing there.
        click(CENTRE + 1, 1);
        click(111, 0);
        click(112, 0);
        click(CENTRE, 0);
        click(112, 0);
        // Five iron still in hotbar slot 0: ghost cells take nothing from the player.
        assertEquals(5, game.player.field_71071_by.func_70301_a(0).field_77994_a);
        assertGrid(cells(), tile.grid());
        assertTrue(ExtremeRecipes.sameResult(new ItemStack(OUT, 2), tile.func_70301_a(EncoderTile.PREVIEW)));
        // Window slot 83 on the client shows the preview, so the preview reaches the client side.
        assertTrue(ExtremeRecipes.sameResult(new ItemStack(OUT, 2), client.func_75139_a(83).func_75211_c()));

        // No blank: nothing is encoded.
        button(0);
        assertNull(tile.func_70301_a(EncoderTile.ENCODED));
        tile.func_70299_a(EncoderTile.BLANK, new ItemStack(FineMachinery.blankPattern, 2));
        button(0);
        ItemStack pattern = tile.func_70301_a(EncoderTile.ENCODED);
        // Two blanks in, one left: a single encode uses one.
        assertEquals(1, tile.func_70301_a(EncoderTile.BLANK).field_77994_a);
        PatternData data = PatternData.read(pattern);
        assertGrid(cells(), data.grid);
        assertTrue(ExtremeRecipes.sameResult(new ItemStack(OUT, 2), data.output));

        // Clear empties the grid and the preview; without a preview nothing is encoded.
        button(1);
        assertGrid(new ItemStack[81], tile.grid());
        assertNull(tile.func_70301_a(EncoderTile.PREVIEW));
        // The pattern leaves the encoded slot; pattern still refers to the stack read before, for
        // the load step.
        tile.func_70298_a(EncoderTile.ENCODED, 1);
        assertFalse(tile.encode());
        assertNull(tile.func_70301_a(EncoderTile.ENCODED));

        // Load sets the grid from the pattern; re-encoding writes over it in place.
        tile.func_70299_a(EncoderTile.ENCODED, pattern);
        button(2);
        assertGrid(cells(), tile.grid());
        assertTrue(ExtremeRecipes.sameResult(new ItemStack(OUT, 2), tile.func_70301_a(EncoderTile.PREVIEW)));
        // Encoding over the loaded pattern uses no blank: one is still there.
        assertTrue(tile.encode());
        assertEquals(1, tile.func_70301_a(EncoderTile.BLANK).field_77994_a);
        // Something other than an encoded pattern in slot 82 is not written over.
        tile.func_70299_a(EncoderTile.ENCODED, new ItemStack(Items.field_151121_aF));
        assertFalse(tile.encode());
        assertSame(Items.field_151121_aF, tile.func_70301_a(EncoderTile.ENCODED).func_77973_b());
    }

    @Test
    public void recipeTransferOnlyForTheOpenWindow() {
        openEncoder(0);
        // A window id one above the open one is ignored, so the grid stays empty.
        EncoderNetwork.channel.sendToServer(EncoderRequest.recipe(server.field_75152_c + 1, cells()));
        assertGrid(new ItemStack[81], tile.grid());
        EncoderNetwork.channel.sendToServer(EncoderRequest.recipe(server.field_75152_c, cells()));
        assertGrid(cells(), tile.grid());
        assertTrue(ExtremeRecipes.sameResult(new ItemStack(OUT, 2), tile.func_70301_a(EncoderTile.PREVIEW)));
    }

    private CatalogModel catalog() {
        EncoderNetwork.channel.sendToServer(EncoderRequest.catalog(server.field_75152_c));
        // The test expects the pages to arrive before sendToServer returns and requestState to be
        // the same model each time; the catalogue test reads size and completeness from its first
        // model after later requests.
        return (CatalogModel) client.requestState;
    }

    @Test
    public void catalogPagesCompleteTheModelAndPlaceTakesAnEntry() {
        openEncoder(0);
        Grid grid = (Grid) tile.getActionableNode().getGrid();
        // Forty distinct damages 0 to 39, each stored with damage + 1 items, so damage 7 has 8.
        for (int damage = 0; damage < 40; damage++) {
            grid.storage().injectItems(AEApi.instance().storage().createItemStack(
                    new ItemStack(Items.field_151121_aF, damage + 1, damage)), Actionable.MODULATE, new BaseActionSource());
        }
        CatalogModel model = catalog();
        assertTrue(model.complete());
        assertEquals(40, model.size());
        assertEquals(CatalogPage.ONLINE, model.state);
        int entry = 0;
        // Entries are found by damage, since the model's order is not assumed.
        while (model.item(entry).func_77960_j() != 7) {
            entry++;
        }
        assertEquals(8, model.amount(entry));
        // Places the entry by snapshot revision into encoder slot 10; one item of damage 7 lands
        // there, not the stored eight.
        EncoderNetwork.channel.sendToServer(EncoderRequest.place(server.field_75152_c, model.revision, entry, 10));
        assertTrue(ExtremeRecipes.sameResult(new ItemStack(Items.field_151121_aF, 1, 7), tile.func_70301_a(10)));

        // A place from an older snapshot is refused.
        int old = model.revision;
        // Each catalogue request moves the revision up by one.
        assertEquals(old + 1, catalog().revision);
        EncoderNetwork.channel.sendToServer(EncoderRequest.place(server.field_75152_c, old, entry, 11));
        assertNull(tile.func_70301_a(11));

        grid.security().deny(game.player, SecurityPermissions.EXTRACT);
        assertEquals(CatalogPage.DENIED, catalog().state);
        // The earlier model reads zero entries and still complete: a denied request empties it
        // rather than leaving it partial.
        assertEquals(0, model.size());
        assertTrue(model.complete());
        grid.security().allow(game.player);
        grid.setPowered(false);
        assertEquals(CatalogPage.OFFLINE, catalog().state);
        grid.setPowered(true);

        // Damages 40 to 4096 add 4057 stacks, 4097 in all; the model stops at 4096 and reports
        // LIMITED.
        for (int damage = 40; damage <= 4096; damage++) {
            grid.storage().injectItems(AEApi.instance().storage().createItemStack(
                    new ItemStack(Items.field_151121_aF, 1, damage)), Actionable.MODULATE, new BaseActionSource());
        }
        assertEquals(CatalogPage.LIMITED, catalog().state);
        assertEquals(4096, model.size());
        assertTrue(model.complete());
    }

    @Test
    public void assemblerOffersCraftsIntoStorageAndRefuses() {
        ItemStack pattern = encodePattern(0, cells());
        // Placed next to the encoder at x = 0; after a tick both are on one grid, as the next
        // assert checks.
        AssemblerTile assembler = game.place(new ItemStack(FineMachinery.assembler), 1, 1, 0);
        game.tick(1);
        Grid grid = (Grid) assembler.getActionableNode().getGrid();
        assertSame(grid, tile.getActionableNode().getGrid());
        // Shift-clicks from the player's inventory: iron stays there, the pattern goes to the first input.
        FineMachinery.assembler.func_149727_a(game.world, 1, 1, 0, game.player, 1, 0, 0, 0);
        game.player.field_71071_by.func_70299_a(9, new ItemStack(Items.field_151042_j, 64));
        game.player.field_71071_by.func_70299_a(10, pattern);
        for (int slot = 10; slot <= 11; slot++) {
            // Window slots 10 and 11 are expected to show player inventory slots 9 and 10; a 1 in
            // the mode place is a shift-click.
            Minecraft.func_71410_x().field_71442_b.func_78753_a(game.player.field_71070_bA.field_75152_c, slot, 0, 1,
                    game.clientPlayer);
        }
        assertEquals(64, game.player.field_71071_by.func_70301_a(9).field_77994_a);
        // The iron did not land in the second input either.
        assertNull(assembler.func_70301_a(1));
        assertSame(FineMachinery.encodedPattern, assembler.func_70301_a(0).func_77973_b());
        // The tick lets the grid pick up the pattern; exactly one is offered.
        game.tick(1);
        List<ICraftingPatternDetails> patterns = grid.crafting().getPatterns();
        assertEquals(1, patterns.size());
        ExtremePatternDetails details = (ExtremePatternDetails) patterns.get(0);

        // Substitution: the centre takes another plain gem of the same ore name; corners only iron.
        assertTrue(details.isValidItemForSlot(CENTRE, new ItemStack(SUB), game.world));
        assertFalse(details.isValidItemForSlot(CENTRE, new ItemStack(Items.field_151042_j), game.world));
        assertTrue(details.isValidItemForSlot(0, new ItemStack(Items.field_151042_j), game.world));
        assertFalse(details.isValidItemForSlot(0, new ItemStack(GEM), game.world));
        // Slot 1 is empty in the recipe, so nothing fits there.
        assertFalse(details.isValidItemForSlot(1, new ItemStack(Items.field_151042_j), game.world));
        // A column that asks for exactly a gem: the other gem of the ore name crafts nothing there.
        ExtremeShapedOreRecipe column = ExtremeCraftingManager.getInstance().addExtremeShapedOreRecipe(
                new ItemStack(Items.field_151121_aF), "G", "G", "G", 'G', new ItemStack(GEM));
        ItemStack[] gems = new ItemStack[81];
        for (int row = 0; row < 3; row++) {
            // Gems at indices 0, 9 and 18: column 0 of the first three rows.
            gems[row * 9] = new ItemStack(GEM);
        }
        // Encoding at x = 2 opens a second encoder and points tile, server and client at it.
        ICraftingPatternDetails exact = ((ItemExtremePattern) FineMachinery.encodedPattern)
                .getPatternForItem(encodePattern(2, gems), game.world);
        assertTrue(exact.isValidItemForSlot(9, new ItemStack(GEM), game.world));
        assertFalse(exact.isValidItemForSlot(9, new ItemStack(SUB), game.world));
        ExtremeCraftingManager.getInstance().getRecipeList().remove(column);

        grid.storage().injectItems(AEApi.instance().storage().createItemStack(
                new ItemStack(Items.field_151042_j, 8)), Actionable.MODULATE, new BaseActionSource());
        grid.storage().injectItems(AEApi.instance().storage().createItemStack(
                new ItemStack(GEM, 2)), Actionable.MODULATE, new BaseActionSource());
        // The job takes four iron, one per corner, and one gem: 8 − 4 leaves 4 in storage.
        assertTrue(grid.crafting().runJob(details));
        assertEquals(4, grid.storage().count(new ItemStack(Items.field_151042_j)));
        assertTrue(ExtremeRecipes.sameResult(new ItemStack(OUT, 2), assembler.func_70301_a(AssemblerTile.FIRST_OUTPUT)));
        game.tick(1);
        assertNull(assembler.func_70301_a(AssemblerTile.FIRST_OUTPUT));
        // After a tick the two outputs have moved from the assembler into grid storage.
        assertEquals(2, grid.storage().count(new ItemStack(OUT)));

        // Busy while every output slot is taken: the job is refused and the inputs stay in storage.
        for (int i = AssemblerTile.FIRST_OUTPUT; i < assembler.func_70302_i_(); i++) {
            // Every slot from FIRST_OUTPUT to the end is filled, which makes the assembler busy.
            assembler.func_70299_a(i, new ItemStack(Items.field_151121_aF));
        }
        assertTrue(assembler.isBusy());
        assertFalse(grid.crafting().runJob(details));
        assertEquals(4, grid.storage().count(new ItemStack(Items.field_151042_j)));
        game.tick(1);
        assertFalse(assembler.isBusy());

        // A changed recipe: the table no longer crafts the stored output, so nothing is offered or made.
        InventoryCrafting table = ExtremeRecipes.grid(cells());
        // Before the change the stored pattern still yields two outputs from this table.
        assertTrue(ExtremeRecipes.sameResult(new ItemStack(OUT, 2), details.getOutput(table, game.world)));
        ExtremeCraftingManager.getInstance().getRecipeList().remove(recipe);
        // Same shape, now three outputs, so the pattern's stored result of two no longer matches.
        ExtremeShapedOreRecipe changed = ExtremeCraftingManager.getInstance().addExtremeShapedOreRecipe(
                new ItemStack(OUT, 3), "I       I", "         ", "         ", "         ", "    G    ", "         ",
                "         ", "         ", "I       I", 'I', Items.field_151042_j, 'G', "gemFmTest");
        try {
            assertNull(details.getOutput(table, game.world));
            assertNull(((ItemExtremePattern) FineMachinery.encodedPattern).getPatternForItem(pattern, game.world));
            assertFalse(grid.crafting().runJob(details));
            assertEquals(4, grid.storage().count(new ItemStack(Items.field_151042_j)));
            // After a refresh the grid drops the pattern it can no longer offer.
            grid.crafting().refresh();
            assertTrue(grid.crafting().getPatterns().isEmpty());
        } finally {
            // removeRecipe only removes the first recipe, so the changed one is taken out here.
            ExtremeCraftingManager.getInstance().getRecipeList().remove(changed);
        }
    }

    @Test
    public void encodedPatternTooltipAndSneakUse() {
        ItemStack pattern = encodePattern(0, cells());
        List<String> lines = new ArrayList<>();
        FineMachinery.encodedPattern.func_77624_a(pattern, game.player, lines, false);
        // The second tooltip entry holds the output as count, "x" and display name.
        assertEquals("2 x " + new ItemStack(OUT).func_82833_r(), lines.get(1));
        lines.clear();
        FineMachinery.encodedPattern.func_77624_a(new ItemStack(FineMachinery.encodedPattern), game.player, lines, false);
        // A pattern item with no encoded data reads as invalid in that entry.
        assertEquals("Invalid pattern", lines.get(1));

        game.player.func_70095_a(true);
        // With func_70095_a(true) set and the pattern in the selected hotbar slot, using it must
        // return a single blank pattern.
        game.player.field_71071_by.func_70299_a(game.player.field_71071_by.field_70461_c, pattern);
        ItemStack result = FineMachinery.encodedPattern.func_77659_a(pattern, game.world, game.player);
        assertSame(FineMachinery.blankPattern, result.func_77973_b());
        assertEquals(1, result.field_77994_a);
    }
}
