/*
 * Checks the text players read: tooltips of drill tips, upgrades and machine items, the ore
 * crusher's status line, that each machine screen opens and draws, and the mixin configuration.
 * Tooltip text is compared with formatting codes removed, and numbers are grouped with commas.
 * Drawn text is captured by swapping in a FontRenderer that records each string instead of drawing
 * it.
 */
package su.telmenia.finemachinery.client.gui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gtnewhorizon.gtnhmixins.ILateMixinLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.Test;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.Game;
import su.telmenia.finemachinery.client.LateMixinsFAClient;
import su.telmenia.finemachinery.core.LateMixinsFA;
import su.telmenia.finemachinery.crusher.CrusherUpgrade;
import su.telmenia.finemachinery.crusher.ItemDrillTip;
import su.telmenia.finemachinery.item.ItemBlockInfuser;
import su.telmenia.finemachinery.item.ItemBlockOreCrusher;
import su.telmenia.finemachinery.item.ItemBlockQedAssembler;
import su.telmenia.finemachinery.network.GuiHandler;
import su.telmenia.finemachinery.tile.TileInfuser;
import su.telmenia.finemachinery.tile.TileOreCrusher;
import su.telmenia.finemachinery.tile.TileQedAssembler;

public class ShownTextTest {
    private final Game game = new Game();

    static List<String> tooltip(ItemStack stack) {
        List<String> lines = new ArrayList<String>();
        // The tooltip is requested with no player and without advanced details.
        stack.func_77973_b().func_77624_a(stack, null, lines, false);
        List<String> plain = new ArrayList<String>();
        for (String line : lines) {
            plain.add(line.replaceAll("\u00a7.", ""));
        }
        return plain;
    }

    private static ItemStack tip(int size, int tier) {
        return new ItemStack(FineMachinery.drillTip, size, tier);
    }

    private static ItemStack upgrade(CrusherUpgrade kind, int damage) {
        // The upgrade items are stored by the enum's ordinal, and the damage value picks a level
        // within each kind.
        return new ItemStack(FineMachinery.crusherUpgrades[kind.ordinal()], 1, damage);
    }

    @Test
    public void drillTipShowsDurabilityLeftAndUpgradesTheirEffect() {
        ItemStack worn = tip(1, 0);
        // Wear of 500 on a tip with 2,000 durability leaves 1,500. Adding 5,000 more then shows 0,
        // not a negative number.
        ItemDrillTip.addWear(worn, 500);
        assertEquals(asList("Durability: 1,500 / 2,000 ores", "Fits the drill slot of the Ore Crusher"),
                tooltip(worn));
        ItemDrillTip.addWear(worn, 5000);
        assertEquals("Durability: 0 / 2,000 ores", tooltip(worn).get(0));

        assertEquals(asList("Mines 8 ores a cycle; each cycle takes 10 s longer",
                "Only one upgrade of each kind applies"), tooltip(upgrade(CrusherUpgrade.EFFICIENCY, 0)));
        // Damage 2 is the third fortune level, so the tooltip reads Fortune III.
        assertEquals("Fortune III", tooltip(upgrade(CrusherUpgrade.FORTUNE, 2)).get(0));
        assertEquals("Works 2x faster for 3.5x the energy", tooltip(upgrade(CrusherUpgrade.SPEED, 1)).get(0));
        assertEquals("Smelts the mined ores", tooltip(upgrade(CrusherUpgrade.AUTOSMELT, 0)).get(0));
    }

    @Test
    public void machineItemsListTheirStoredContents() {
        // The shift flag is static, so the finally block resets it and other tests do not see it.
        GuiScreen.shiftDown = true;
        try {
            assertEquals(asList("Infuses materials into items with energy", "Fill the material pool from the input slot.",
                    "With the pool full and the catalyst in place, it makes the output.",
                    "Keeps its contents when broken; serves its recipes to an ME network."),
                    tooltip(new ItemStack(FineMachinery.infuser)));
        } finally {
            GuiScreen.shiftDown = false;
        }

        TileInfuser infuser = game.place(new ItemStack(FineMachinery.infuser), 0, 64, 0);
        infuser.func_70299_a(TileInfuser.SLOT_INPUT, tip(3, 0));
        infuser.func_70299_a(TileInfuser.SLOT_CATALYST, upgrade(CrusherUpgrade.AUTOSMELT, 0));
        infuser.toggleRecipe("off");
        ItemStack item = infuser.toItem();
        // Energy and the material pool as the tile writes them (the server logic fills them).
        NBTTagCompound part = tip(1, 3).func_77955_b(new NBTTagCompound());
        part.func_74768_a("Amount", 40000);
        ItemBlockInfuser.contents(item).func_74768_a("Energy", 1234567);
        // 10 is the NBT type ID for compound tags, so the Parts list holds compound entries.
        ItemBlockInfuser.contents(item).func_150295_c("Parts", 10).func_74742_a(part);
        assertEquals(asList("Infuses materials into items with energy", "Hold Shift for details", "Stored:",
                "Energy: 1,234,567 RF", "Disabled recipes: 1", "Material: Diamond Drill Tip x 40,000",
                "Input: Iron Drill Tip x 3", "Catalyst: Autosmelt Upgrade x 1"), tooltip(item));

        TileOreCrusher crusher = game.place(new ItemStack(FineMachinery.oreCrusher), 2, 64, 0);
        crusher.func_70299_a(TileOreCrusher.SLOT_TIP, tip(1, 0));
        item = crusher.toItem();
        // The value is larger than an int can hold, which checks that grouping works for long
        // values.
        ItemBlockOreCrusher.contents(item).func_74772_a("MinedTotal", 5000000000L);
        // The sublist skips the first two lines and starts at "Stored:".
        assertEquals(asList("Stored:", "Marks: 0", "Items: 1", "Ores mined: 5,000,000,000"),
                tooltip(item).subList(2, 6));

        TileQedAssembler qed = game.place(new ItemStack(FineMachinery.qedAssembler), 4, 64, 0);
        qed.func_70299_a(TileQedAssembler.SLOT_CRYSTALS, ItemBlockQedAssembler.crystals(5));
        qed.setVisible(0, tip(2, 0));
        qed.toggleRecipe("off");
        assertEquals(asList("Stored:", "Crystals: 5", "Disabled recipes: 1", "Grid: Iron Drill Tip x 2"),
                tooltip(qed.toItem()).subList(2, 6));
    }

    /**
     * DrawnText records every string passed to this draw call and returns 0 without drawing.
     */
    static final class DrawnText extends FontRenderer {
        final List<String> drawn = new ArrayList<String>();

        @Override
        public int func_78276_b(String text, int x, int y, int color) {
            drawn.add(text);
            return 0;
        }
    }

    @Test
    public void crusherStatusLineReadsInWords() {
        GuiOreCrusher gui = new GuiOreCrusher(game.clientPlayer.field_71071_by, new TileOreCrusher());
        Minecraft mc = Minecraft.func_71410_x();
        FontRenderer font = mc.field_71466_p;
        DrawnText text = new DrawnText();
        // The recording font is in place only while the screen initialises, so the GUI must keep
        // the font it receives during init for the capture to work.
        mc.field_71466_p = text;
        gui.func_146280_a(mc, 400, 300);
        mc.field_71466_p = font;
        // As the server's container sync sets them: progress 50 of 200 ticks, running.
        gui.container().func_75137_b(0, 50);
        gui.container().func_75137_b(2, 200);
        gui.container().func_75137_b(14, TileOreCrusher.FLAG_RUNNING);
        gui.func_146979_b(0, 0);
        // Setting the no-tip flag makes the second draw show "No drill tip" in place of the
        // progress, so exactly two lines are recorded.
        gui.container().func_75137_b(14, TileOreCrusher.FLAG_RUNNING | TileOreCrusher.FLAG_NO_TIP);
        gui.func_146979_b(0, 0);
        assertEquals(asList("Crushing: 25%, 7.5 s left", "No drill tip"), text.drawn);
    }

    @Test
    public void eachMachineScreenDraws() {
        // A GUI ID is its position in these arrays, so machines and screens must stay in the same
        // order.
        Block[] machines = {FineMachinery.encoder, FineMachinery.assembler, FineMachinery.infuser,
                FineMachinery.qedAssembler, FineMachinery.oreCrusher};
        Class<?>[] screens = {EncoderGui.class, AssemblerGui.class, GuiInfuser.class, GuiQed.class, GuiOreCrusher.class};
        Minecraft mc = Minecraft.func_71410_x();
        for (int id = 0; id < machines.length; id++) {
            // Each machine is placed at x 10 plus its ID, so no two machines share a block.
            game.place(new ItemStack(machines[id]), 10 + id, 64, 0);
            game.player.openGui(FineMachinery.instance, id, game.world, 10 + id, 64, 0);
            assertSame(screens[id], mc.field_71462_r.getClass());
            mc.field_71462_r.func_73863_a(mc.screenWidth / 2, mc.screenHeight / 2, 0);
        }
        // The infuser's recipe menu, from the button at the panel's top right.
        game.player.openGui(FineMachinery.instance, GuiHandler.INFUSER, game.world, 12, 64, 0);
        // The panel is 176 by 194 and centred on the screen, so the click lands 162 across and 11
        // down from its top left corner.
        mc.field_71462_r.mouseClick((mc.screenWidth - 176) / 2 + 162, (mc.screenHeight - 194) / 2 + 11, 0);
        assertTrue(mc.field_71462_r instanceof GuiRecipeMenu);
        mc.field_71462_r.func_73863_a(mc.screenWidth / 2, mc.screenHeight / 2, 0);
    }

    @Test
    public void mixinConfigsNamePackagesAndClassesThatExist() throws Exception {
        for (ILateMixinLoader loader : new ILateMixinLoader[] {new LateMixinsFA(), new LateMixinsFAClient()}) {
            Scanner in = new Scanner(getClass().getResourceAsStream("/" + loader.getMixinConfig()), "UTF-8");
            // Using \A as the delimiter reads the whole config file as a single token.
            Matcher config = Pattern.compile("\"package\"\\s*:\\s*\"([^\"]+)\"").matcher(in.useDelimiter("\\A").next());
            assertTrue(loader.getMixinConfig(), config.find());
            String pkg = config.group(1);
            // The package named in the config must exist as a resource directory.
            assertNotNull(pkg, getClass().getClassLoader().getResource(pkg.replace('.', '/')));
            // With the target mod present, each loader lists exactly two mixins, and each must
            // load as a class without being initialised.
            List<String> mixins = loader.getMixins(Collections.singleton("Avaritia"));
            assertEquals(2, mixins.size());
            for (String name : mixins) {
                Class.forName(pkg + "." + name, false, getClass().getClassLoader());
            }
            // Without the target mod, neither loader returns any mixins.
            assertTrue(loader.getMixins(Collections.<String>emptySet()).isEmpty());
        }
    }
}
