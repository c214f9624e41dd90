/*
 * Covers how the machines behave between server and client. It checks grid joining and the powered
 * display, the owner id through save and load, permission checks on windows and recipe messages,
 * the settings a joining player receives, and recipe switching through the recipe menu. Each test
 * adds an infuser recipe and a QED recipe to the global registries. Teardown removes them and
 * resets two private fields of QedRecipes by reflection, so a list received by this JVM's client
 * does not carry into the next test. Helpers click on the shown screen at panel-relative points
 * and send MessageInfuserRecipes to the server as the client does.
 */
package su.telmenia.finemachinery.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import appeng.api.AEApi;
import appeng.api.networking.Grid;

import com.rwtema.extrautils.tileentity.enderconstructor.EnderConstructorRecipesHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.Game;
import su.telmenia.finemachinery.client.gui.GuiRecipeMenu;
import su.telmenia.finemachinery.crusher.CrusherSettings;
import su.telmenia.finemachinery.network.EncoderNetwork;
import su.telmenia.finemachinery.network.GuiHandler;
import su.telmenia.finemachinery.network.MessageInfuserRecipes;
import su.telmenia.finemachinery.recipe.InfuserIngredient;
import su.telmenia.finemachinery.recipe.InfuserRecipe;
import su.telmenia.finemachinery.recipe.InfuserRecipes;
import su.telmenia.finemachinery.recipe.InfuserSettingsCode;
import su.telmenia.finemachinery.recipe.QedRecipe;
import su.telmenia.finemachinery.recipe.QedRecipes;
import su.telmenia.finemachinery.recipe.RecipeSwitches;
import su.telmenia.finemachinery.tile.AssemblerTile;
import su.telmenia.finemachinery.tile.NetworkInventoryTile;
import su.telmenia.finemachinery.tile.TileInfuser;
import su.telmenia.finemachinery.tile.TileQedAssembler;

public class ServerProxyTest {
    private final Game game = new Game();
    private final InfuserRecipe infusion = new InfuserRecipe(new ItemStack(Items.field_151121_aF),
            InfuserIngredient.ofStacks(Arrays.asList(new ItemStack(Items.field_151043_k))), 2,
            InfuserIngredient.ofStacks(Arrays.asList(new ItemStack(Items.field_151128_bU))), 20, 10);
    /**
     * A one-cell shaped recipe making three of an item. Its QED key is looked up by identity in
     * the switching test.
     */
    private final ShapedRecipes qed = new ShapedRecipes(1, 1,
            new ItemStack[] {new ItemStack(Items.field_151043_k)}, new ItemStack(Items.field_151121_aF, 3));

    /** QedRecipes sees only a change of the list's size, so it reads the list around each change. */
    @Before
    public void addRecipes() {
        InfuserRecipes.add(infusion);
        QedRecipes.all();
        EnderConstructorRecipesHandler.recipes.add(qed);
    }

    @After
    public void removeRecipes() throws ReflectiveOperationException {
        InfuserRecipes.remove(infusion);
        EnderConstructorRecipesHandler.recipes.remove(qed);
        // An open QED window sends its list to this JVM's client, which then stops reading the source.
        for (String name : new String[] {"fromServer", "sourceSize"}) {
            Field field = QedRecipes.class.getDeclaredField(name);
            field.setAccessible(true);
            // Sets fromServer to false and sourceSize to -1. Since -1 matches no list size, the
            // next read counts as a change and rereads the source.
            field.set(null, name.equals("sourceSize") ? (Object) (-1) : (Object) false);
        }
        // Rebuilds the list from the source now that the test recipe is gone.
        QedRecipes.all();
        // The switching test leaves a settings code on the clipboard.
        GuiScreen.clipboard = "";
    }

    @Test
    public void machinesJoinTheGridAndShowPowered() {
        // The infuser and the assembler are adjacent, so after one tick they share a grid.
        TileInfuser infuser = game.place(new ItemStack(FineMachinery.infuser), 0, 0, 0);
        AssemblerTile assembler = game.place(new ItemStack(FineMachinery.assembler), 1, 0, 0);
        game.tick(1);
        Grid grid = (Grid) infuser.getActionableNode().getGrid();
        assertSame(grid, assembler.getActionableNode().getGrid());
        // The infuser's own description packet shows its run instead; the assembler's carries Powered.
        NetworkInventoryTile seen = (NetworkInventoryTile) game.clientWorld.func_147438_o(1, 0, 0);
        assertTrue(seen.isVisuallyPowered());

        // Turning off the grid's power reaches the client copy on the next tick.
        grid.setPowered(false);
        game.tick(1);
        assertFalse(seen.isVisuallyPowered());
    }

    @Test
    public void ownerIsRecordedAndTheNodeKeepsItAcrossSaveAndLoad() {
        TileQedAssembler placed = game.place(new ItemStack(FineMachinery.qedAssembler), 0, 0, 0);
        // The player's id from the AE player registry, compared below with the tile's and the
        // node's copies.
        int owner = AEApi.instance().registries().players().getID(game.player);
        // Recorded at placement, before any tick has created the node's grid.
        assertEquals(owner, placed.ownerId);
        game.tick(1);
        assertEquals(owner, placed.getActionableNode().getPlayerID());

        NBTTagCompound tag = new NBTTagCompound();
        placed.func_145841_b(tag);
        // The id is saved inside the node's "MeNode" compound as "PlayerID".
        assertEquals(owner, tag.func_74775_l("MeNode").func_74762_e("PlayerID"));
        // A new tile is built from the tag alone and run in a separate world. Its tick must
        // restore the owner and bring the node up.
        TileQedAssembler loaded = (TileQedAssembler) TileEntity.func_145827_c(tag);
        World other = new World(false);
        other.func_147455_a(0, 0, 0, loaded);
        other.tick();
        assertEquals(owner, loaded.ownerId);
        assertEquals(owner, loaded.getActionableNode().getPlayerID());
        assertTrue(loaded.isNetworkActive());
    }

    @Test
    public void aPlayerWithoutPermissionGetsNoContainerAndChangesNoSwitch() {
        TileInfuser infuser = game.place(new ItemStack(FineMachinery.infuser), 0, 0, 0);
        game.tick(1);
        // Opened while still allowed, to get a valid window id for the message below.
        game.player.openGui(FineMachinery.instance, GuiHandler.INFUSER, game.world, 0, 0, 0);
        int window = game.player.field_71070_bA.field_75152_c;

        ((Grid) infuser.getActionableNode().getGrid()).security().deny(game.player);
        // The sender no longer has permission, so the toggle is refused and no recipe is disabled.
        send(window, MessageInfuserRecipes.TOGGLE, infusion.key);
        assertTrue(infuser.getDisabledRecipes().isEmpty());

        game.clientPlayer.func_71053_j();
        // A refused open leaves the open container unchanged, and no screen appears on the client.
        game.player.openGui(FineMachinery.instance, GuiHandler.INFUSER, game.world, 0, 0, 0);
        assertSame(game.player.field_71069_bz, game.player.field_71070_bA);
        assertNull(game.clientPlayer.clientScreen);
    }

    @Test
    public void aJoiningPlayerReceivesTheServersSettings() {
        // The static settings are saved here and restored in the finally block, so other tests see
        // their old values.
        int[] ores = CrusherSettings.ores;
        boolean received = CrusherSettings.received;
        try {
            // Client and server share the settings here: what the client takes is a copy from the wire.
            int[] server = CrusherSettings.ores = new int[] {3, 9};
            CrusherSettings.received = false;
            // Connecting a new server player and client player sends the settings, which sets
            // received.
            NetworkManager.connect(new EntityPlayerMP(game.world, "Alex"),
                    new EntityClientPlayerMP(new World(true), "Alex"));
            assertTrue(CrusherSettings.received);
            assertNotSame(server, CrusherSettings.ores);
            assertArrayEquals(server, CrusherSettings.ores);
        } finally {
            CrusherSettings.ores = ores;
            CrusherSettings.received = received;
        }
    }

    @Test
    public void recipeSwitchesFromTheMenuReachAnInfuserAndAQedAssembler() {
        TileInfuser infuser = game.place(new ItemStack(FineMachinery.infuser), 0, 0, 0);
        TileQedAssembler assembler = game.place(new ItemStack(FineMachinery.qedAssembler), 1, 0, 0);
        game.tick(1);
        assertSame(infuser.getActionableNode().getGrid(), assembler.getActionableNode().getGrid());
        String qedKey = null;
        // Finds the key of the entry that wraps this test's recipe; other entries leave qedKey as
        // it was.
        for (QedRecipe recipe : QedRecipes.all()) {
            qedKey = recipe.recipe == qed ? recipe.key : qedKey;
        }
        assertNotNull(qedKey);
        // The heights are the panels of the infuser and QED windows, 194 and 180, which centre the
        // clicks on the machine window.
        switches(infuser, GuiHandler.INFUSER, 0, 194, infusion.key);
        switches(assembler, GuiHandler.QED, 1, 180, qedKey);
    }

    /** Drives the machine's recipe menu as a player does, then sends what the menu never sends. */
    private void switches(RecipeSwitches machine, int gui, int x, int height, String key) {
        game.player.openGui(FineMachinery.instance, gui, game.world, x, 0, 0);
        // The open window's id, sent with the messages below.
        int window = game.player.field_71070_bA.field_75152_c;
        // The button at (162, 11) on the machine panel opens the recipe menu, whose panel is 194
        // high.
        click(height, 162, 11);
        assertTrue(Minecraft.func_71410_x().field_71462_r instanceof GuiRecipeMenu);

        // Cells follow recipeKeys() order in rows of nine, 18 pixels apart from (16, 26); for
        // example cell 10 is clicked at (34, 44).
        int cell = new ArrayList<String>(machine.recipeKeys()).indexOf(key);
        click(194, 16 + cell % 9 * 18, 26 + cell / 9 * 18);
        assertEquals(Collections.singleton(key), machine.getDisabledRecipes());
        // (14, 176) clears every switch, and (30, 176) disables every recipe.
        click(194, 14, 176);
        assertTrue(machine.getDisabledRecipes().isEmpty());
        click(194, 30, 176);
        assertEquals(new HashSet<String>(machine.recipeKeys()), machine.getDisabledRecipes());
        // A code with this machine's mark, one real key and one unknown key. Pasting it at (68,
        // 176) must disable only the real key.
        GuiScreen.clipboard = InfuserSettingsCode.encode(machine.settingsMark(),
                Arrays.asList(key, "no such"));
        click(194, 68, 176);
        assertEquals(Collections.singleton(key), machine.getDisabledRecipes());

        // These four messages must change nothing: a wrong window id, an unknown key, a code with
        // the other machine's mark, and action 9.
        send(window + 1, MessageInfuserRecipes.TOGGLE, key);
        send(window, MessageInfuserRecipes.TOGGLE, "no such");
        send(window, MessageInfuserRecipes.PASTE, InfuserSettingsCode.encode(
                machine.settingsMark().equals(InfuserSettingsCode.QED) ? InfuserSettingsCode.INFUSER
                        : InfuserSettingsCode.QED, Collections.<String>emptyList()));
        send(window, 9, InfuserSettingsCode.encode(machine.settingsMark(), Collections.<String>emptyList()));
        assertEquals(Collections.singleton(key), machine.getDisabledRecipes());
        game.clientPlayer.func_71053_j();
    }

    /** A left click on the shown screen, relative to its panel (176 wide, the given height). */
    private static void click(int height, int x, int y) {
        Minecraft mc = Minecraft.func_71410_x();
        // The panel is centred, so its left edge is (screenWidth - 176) / 2; for example a width
        // of 427 puts it at 125 under integer division.
        mc.field_71462_r.mouseClick((mc.screenWidth - 176) / 2 + x, (mc.screenHeight - height) / 2 + y, 0);
    }

    private static void send(int window, int action, String text) {
        // Goes to the server as a client message, carrying the window id, the action and the text.
        EncoderNetwork.channel.sendToServer(new MessageInfuserRecipes(window, action, text));
    }
}
