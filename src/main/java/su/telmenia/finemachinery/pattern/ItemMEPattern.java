package su.telmenia.finemachinery.pattern;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.item.Item;
import net.minecraft.util.IIcon;

/**
 * A pattern item drawn in two passes: Applied Energistics 2's pattern texture first, then our own
 * texture on top.
 */
public class ItemMEPattern extends Item {
    private final boolean encoded;

    @SideOnly(Side.CLIENT)
    private IIcon overlay;

    public ItemMEPattern(boolean encoded) {
        this.encoded = encoded;
        func_77655_b("finemachinery." + (encoded ? "encoded_pattern" : "blank_pattern"));
        func_111206_d("finemachinery:" + (encoded ? "encoded_pattern" : "blank_pattern"));
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_94581_a(IIconRegister register) {
        // Base layer uses Applied Energistics 2's own pattern texture.
        this.field_77791_bV = register
            .func_94245_a("appliedenergistics2:" + (encoded ? "ItemEncodedPattern" : "ItemMaterial.BlankPattern"));
        this.overlay = register.func_94245_a(func_111208_A());
    }

    @Override
    @SideOnly(Side.CLIENT)
    public boolean func_77623_v() {
        return true;
    }

    @Override
    public int getRenderPasses(int metadata) {
        return 2;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_77618_c(int metadata, int pass) {
        return pass == 0 ? field_77791_bV : overlay;
    }
}
