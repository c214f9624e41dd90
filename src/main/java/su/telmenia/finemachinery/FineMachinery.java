/*
 * Sets up the mod in three stages that the loader calls. preInit runs the side proxy first, builds
 * and registers every item, block and tile entity, hooks up the GUI handler and encoder network,
 * and adds the crafting recipes. init turns on MineTweaker support only when that mod is present.
 * missingMappings strips either earlier mod id from a saved name and looks the rest up under
 * MODID. The static fields filled here are the shared handles that other code reads, so they are
 * null until preInit has run.
 */
package su.telmenia.finemachinery;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLMissingMappingsEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import su.telmenia.finemachinery.block.BlockInfuser;
import su.telmenia.finemachinery.block.BlockOreCrusher;
import su.telmenia.finemachinery.block.BlockQedAssembler;
import su.telmenia.finemachinery.block.MachineBlock;
import su.telmenia.finemachinery.compat.MineTweakerCompat;
import su.telmenia.finemachinery.crusher.CrusherUpgrade;
import su.telmenia.finemachinery.crusher.ItemCrusherUpgrade;
import su.telmenia.finemachinery.crusher.ItemDrillTip;
import su.telmenia.finemachinery.item.ItemBlockInfuser;
import su.telmenia.finemachinery.item.ItemBlockOreCrusher;
import su.telmenia.finemachinery.item.ItemBlockQedAssembler;
import su.telmenia.finemachinery.network.EncoderNetwork;
import su.telmenia.finemachinery.network.GuiHandler;
import su.telmenia.finemachinery.pattern.ItemExtremePattern;
import su.telmenia.finemachinery.pattern.ItemMEPattern;
import su.telmenia.finemachinery.proxy.CommonProxy;
import su.telmenia.finemachinery.tile.AssemblerTile;
import su.telmenia.finemachinery.tile.EncoderTile;
import su.telmenia.finemachinery.tile.TileInfuser;
import su.telmenia.finemachinery.tile.TileOreCrusher;
import su.telmenia.finemachinery.tile.TileQedAssembler;

/**
 * FineMachinery's entry point: registers items, blocks, tile entities and recipes,
 * and remaps names left over from the mod's earlier ids.
 */
@Mod(modid = FineMachinery.MODID, name = "FineMachinery", version = Tags.VERSION,
    dependencies = "required-after:appliedenergistics2;required-after:Avaritia;"
                 + "after:MineTweaker3;after:IC2;after:CoFHCore;after:NotEnoughItems;"
                 + "after:ExtraUtilities")
public final class FineMachinery
{
    /** Our current id. */
    public static final String MODID = "finemachinery";

    /** Earlier ids of this mod, still remapped on load. */
    public static final String OLD_MODID = "fineavarity";

    /**
     * The second earlier id; oldName tests it after OLD_MODID, and the encoder and assembler tiles
     * also accept it.
     */
    public static final String LEGACY_MODID = "appliedavaritia";

    /**
     * Shared logger; missingMappings reports each name it cannot map and the total it did map.
     */
    public static final Logger LOG = LogManager.getLogger("FineMachinery");

    /**
     * Filled by the loader; this is the object KeepingBlock passes to openGui, matching the GUI
     * handler registered in preInit.
     */
    @Mod.Instance(MODID)
    public static FineMachinery instance;

    /**
     * The loader puts the client or the server class here depending on the side, so calls through
     * it behave differently per side.
     */
    @SidedProxy(
        clientSide = "su.telmenia.finemachinery.client.ClientProxy",
        serverSide = "su.telmenia.finemachinery.server.ServerProxy"
    )
    public static CommonProxy proxy;

    /**
     * Assigned in preInit and null before it; the recipes there reference blankPattern, so it must
     * be built first.
     */
    public static Item blankPattern, encodedPattern;

    /**
     * encoder and assembler are the same MachineBlock class, told apart only by the constructor
     * flag.
     */
    public static Block encoder, assembler, infuser, qedAssembler;

    public static Block oreCrusher;

    public static Item drillTip;

    /** Indexed by {@link CrusherUpgrade#ordinal()}. */
    public static final Item[] crusherUpgrades = new Item[CrusherUpgrade.values().length];

    /**
     * Order matters here: each recipe at the end uses items and blocks created above it, and the
     * assembler recipe uses the encoder block.
     */
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event)
    {
        // Runs before anything is registered, so the side proxy gets the event first.
        proxy.preInit(event);

        blankPattern = new ItemMEPattern(false).func_77637_a(CreativeTabs.field_78026_f);
        encodedPattern = new ItemExtremePattern().func_77637_a(CreativeTabs.field_78026_f);

        encoder = new MachineBlock(false);
        assembler = new MachineBlock(true);
        infuser = new BlockInfuser();
        qedAssembler = new BlockQedAssembler();

        // These registry names are the paths missingMappings looks up, so a save holding
        // fineavarity:pattern_encoder maps to finemachinery:pattern_encoder.
        GameRegistry.registerItem(blankPattern, "blank_pattern");
        GameRegistry.registerItem(encodedPattern, "encoded_pattern");
        GameRegistry.registerBlock(encoder, "pattern_encoder");
        GameRegistry.registerBlock(assembler, "extreme_assembler");
        // Registered with its own item block class, unlike the encoder and assembler.
        GameRegistry.registerBlock(infuser, ItemBlockInfuser.class, "infuser");
        GameRegistry.registerBlock(qedAssembler, ItemBlockQedAssembler.class,
            "qed_assembler");

        oreCrusher = new BlockOreCrusher();
        GameRegistry.registerBlock(oreCrusher, ItemBlockOreCrusher.class, "ore_crusher");
        // Registered under one name only, so no earlier tile id loads into this class.
        GameRegistry.registerTileEntity(TileOreCrusher.class, "finemachinery:ore_crusher");

        drillTip = new ItemDrillTip();
        GameRegistry.registerItem(drillTip, "drill_tip");
        // The array is sized to CrusherUpgrade.values().length, so each kind has a slot at its
        // ordinal, and each registry name is "crusher_upgrade_" followed by that kind's id.
        for (CrusherUpgrade kind : CrusherUpgrade.values()) {
            crusherUpgrades[kind.ordinal()] = new ItemCrusherUpgrade(kind);
            GameRegistry.registerItem(crusherUpgrades[kind.ordinal()],
                "crusher_upgrade_" + kind.id);
        }

        // Tiles saved under an alternative name load into the current class; the encoder and
        // assembler accept both earlier ids, while the infuser and QED assembler accept only
        // OLD_MODID.
        GameRegistry.registerTileEntityWithAlternatives(EncoderTile.class,
            "finemachinery:encoder", OLD_MODID + ":encoder", LEGACY_MODID + ":encoder");
        GameRegistry.registerTileEntityWithAlternatives(AssemblerTile.class,
            "finemachinery:assembler", OLD_MODID + ":assembler",
            LEGACY_MODID + ":assembler");
        GameRegistry.registerTileEntityWithAlternatives(TileInfuser.class,
            "finemachinery:infuser", OLD_MODID + ":infuser");
        GameRegistry.registerTileEntityWithAlternatives(TileQedAssembler.class,
            "finemachinery:qed_assembler", OLD_MODID + ":qed_assembler");

        // Registered against this instance, the same one KeepingBlock passes when it opens a
        // screen.
        NetworkRegistry.INSTANCE.registerGuiHandler(this, new GuiHandler());
        EncoderNetwork.initialize();

        // Runs after every block and item above has been assigned.
        proxy.initializeClient();

        // Three rows: R in the corners, Q on the edges and the blank pattern P in the centre.
        GameRegistry.addRecipe(new ItemStack(blankPattern), "RQR", "QPQ", "RQR",
            'R', Items.field_151137_ax, 'Q', Items.field_151128_bU,
            'P', Items.field_151121_aF);
        // P puts the blank pattern from this mod in the middle row, so it depends on blankPattern
        // being set earlier in this method.
        GameRegistry.addRecipe(new ItemStack(encoder), "IQI", "PCP", "IRI",
            'I', Items.field_151042_j, 'Q', Items.field_151128_bU,
            'P', blankPattern, 'C', Blocks.field_150462_ai, 'R',
            Items.field_151137_ax);

        /** The assembler is crafted from an encoder. */
        GameRegistry.addRecipe(new ItemStack(assembler), "IDI", "CEC", "IRI",
            'I', Items.field_151042_j, 'D', Items.field_151045_i, 'C',
            Blocks.field_150462_ai, 'E', encoder, 'R',
            Blocks.field_150451_bX);
    }

    /**
     * Runs after preInit, so every registration above already exists.
     */
    @Mod.EventHandler
    public void init(FMLInitializationEvent event)
    {
        // The compat code is only called when MineTweaker3 is loaded, which keeps it optional as
        // the dependency string declares.
        if (Loader.isModLoaded("MineTweaker3")) {
            MineTweakerCompat.register();
        }

        // The proxy's init runs after the compat hook.
        proxy.init();
    }

    /**
     * Re-points blocks and items saved under the old mod ids at their
     * current registrations.
     */
    @Mod.EventHandler
    public void missingMappings(FMLMissingMappingsEvent event)
    {
        // Used only to decide whether to write the closing summary line.
        int remapped = 0;

        for (FMLMissingMappingsEvent.MissingMapping mapping : event.getAll())
        {
            // Returns null for names outside both earlier ids; for fineavarity:pattern_encoder it
            // returns pattern_encoder.
            String path = oldName(mapping.name);

            // Names from other mods are left alone and never warned about.
            if (path == null) {
                continue;
            }

            // Every type that is not BLOCK goes through the item lookup.
            if (mapping.type == GameRegistry.Type.BLOCK) {
                Block block = GameRegistry.findBlock(MODID, path);

                if (block != null) {
                    mapping.remap(block);
                    remapped++;
                    // continue skips the warning below; a failed lookup falls through to it.
                    continue;
                }
            }
            else {
                Item item = GameRegistry.findItem(MODID, path);

                if (item != null) {
                    mapping.remap(item);
                    remapped++;
                    continue;
                }
            }

            // The mapping is left unhandled, so the loader decides what to do with it.
            LOG.warn("no new name for {} {}", mapping.type, mapping.name);
        }

        // Nothing is logged when no name needed mapping.
        if (remapped > 0) {
            LOG.info("{} FineAvarity / Applied Avaritia names mapped to {}",
                remapped, MODID);
        }
    }

    /**
     * The colon is part of the prefix, so fineavarityx:foo does not match fineavarity; OLD_MODID
     * is tried before LEGACY_MODID.
     */
    private static String oldName(String name)
    {
        for (String from : new String[] { OLD_MODID, LEGACY_MODID }) {
            String prefix = from + ":";

            if (name.startsWith(prefix)) {
                return name.substring(prefix.length());
            }
        }

        return null;
    }
}
