package su.telmenia.finemachinery.client.render;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

import org.lwjgl.opengl.GL11;

import su.telmenia.finemachinery.FineMachinery;
import su.telmenia.finemachinery.block.BlockOreCrusher;
import su.telmenia.finemachinery.client.sound.CrusherSounds;
import su.telmenia.finemachinery.crusher.CrusherHooks;
import su.telmenia.finemachinery.crusher.OreFilter;
import su.telmenia.finemachinery.crusher.ServerCrusherHooks;
import su.telmenia.finemachinery.tile.TileOreCrusher;

/**
 * World-drawn animation for the ore crusher: the shown ore forms on the bed, the drill
 * extends down onto it, pecks at it while spinning as the ore shrinks, the ore crumbles
 * away and the drill retracts.
 */
public final class RenderOreCrusher extends TileEntitySpecialRenderer {
    /** Cycle length and the tick at which each following stage begins. */
    static final int CYCLE = 80;
    /**
     * Stage starts must rise and stay below CYCLE. Stage tests use half-open ranges.
     */
    static final int FORM = 8;
    static final int EXTEND = 20;
    static final int DRILL = 64;
    static final int CRUMBLE = 68;
    public static final int S_FORM = 0;
    public static final int S_EXTEND = 1;
    public static final int S_DRILL = 2;
    public static final int S_CRUMBLE = 3;
    public static final int S_RETRACT = 4;
    /** Drill tip height at rest, in pixels. */
    private static final float TIP_REST = 8.0F;
    /** Height of the ore bed, in pixels. */
    private static final float BED = 1.25F;
    /** Full ore size, in pixels. */
    private static final float ORE = 5.0F;
    /** How far the drill sinks into the ore top, in pixels. */
    private static final float BITE = 0.35F;
    /** Amplitude of the drill's pecking, in pixels. */
    private static final float PECK = 0.18F;
    /** Drill spin in degrees per tick. */
    private static final float SPIN = 42.0F;
    /** Drill tip colour per tip tier. */
    private static final int[] TIP_TINT = {14737632, 15247456, 11121341, 8383972, 7233128, 15922431, 6187878, 6973608,
            9191050, 16765562};
    private final RenderBlocks blocks = new RenderBlocks();
    /**
     * Sound gets stage -1 whenever there is nothing to crush.
     */
    public static final CrusherHooks HOOKS = new ServerCrusherHooks() {
        @Override
        public void clientTick(TileOreCrusher tile) {
            RenderOreCrusher.particles(tile);
            CrusherSounds.tick(tile,
                    tile.isActive() && tile.getShownOre() != null
                    ? RenderOreCrusher.stage(RenderOreCrusher.phase(tile, 0.0F)) : -1);
        }
    };

    /** Position within the crush cycle, driven by world time. */
    static float phase(TileEntity tile, float partial) {
        long t = tile.func_145831_w().func_82737_E();
        // Staggers neighbouring crushers so they don't run in lockstep.
        int offset = (tile.field_145851_c * 31 + tile.field_145849_e * 17 + tile.field_145848_d * 7) & 0x3f;
        return (t + offset) % CYCLE + partial;
    }

    static int stage(float p) {
        return p < FORM ? S_FORM : p < EXTEND ? S_EXTEND : p < DRILL ? S_DRILL : p < CRUMBLE ? S_CRUMBLE : S_RETRACT;
    }

    /**
     * Clamped smoothstep. 0.5 gives 0.5, and 0.25 gives 0.15625.
     */
    private static float smooth(float k) {
        k = Math.max(0.0F, Math.min(1.0F, k));
        return k * k * (3.0F - 2.0F * k);
    }

    /** Ore size relative to full: grows in, shrinks while drilled, crumbles to nothing. */
    static float oreScale(float p) {
        if (p < FORM) {
            float k = p / FORM;
            return 1.0F - (1.0F - k) * (1.0F - k);
        }
        if (p < DRILL) {
            return p < EXTEND ? 1.0F : 1.0F - 0.45F * (p - EXTEND) / (DRILL - EXTEND);
        }
        if (p < CRUMBLE) {
            return 0.55F * (1.0F - (p - DRILL) / (CRUMBLE - DRILL));
        }
        return 0.0F;
    }

    /** How far the drill has moved down from rest, in pixels. */
    static float extension(float p, float time) {
        // Equals TIP_REST - (BED + ORE) + BITE = 8 - 6.25 + 0.35. This makes the drill phase start
        // where extension ended, less the peck.
        float touch = 2.1F;
        if (p < FORM) {
            return 0.0F;
        }
        if (p < EXTEND) {
            return touch * smooth((p - FORM) / (EXTEND - FORM));
        }
        // Equals 8 - (1.25 + 5 · 0.55) + 0.35, the drill value when drilling ends with no peck.
        float deepest = 4.35F;
        if (p < DRILL) {
            // Follow the shrinking ore top, biting into it and pecking up and down.
            float top = BED + ORE * oreScale(p);
            float peck = PECK * (0.5F + 0.5F * (float) Math.sin(time * 1.9F));
            return TIP_REST - top + BITE - peck;
        }
        if (p < CRUMBLE) {
            return deepest;
        }
        return deepest * (1.0F - smooth((p - CRUMBLE) / (CYCLE - CRUMBLE)));
    }

    @Override
    public void func_147500_a(TileEntity te, double x, double y, double z, float partial) {
        if (!(te instanceof TileOreCrusher)) {
            return;
        }
        TileOreCrusher tile = (TileOreCrusher) te;
        ItemStack ore = tile.getShownOre();
        boolean active = tile.isActive() && ore != null;
        float p = phase(tile, partial);
        float time = tile.func_145831_w().func_82737_E() + partial;
        // Pixels to block units.
        float ext = active ? extension(p, time) / 16.0F : 0.0F;
        float spin = active ? time * SPIN % 360.0F : 0.0F;
        GL11.glPushMatrix();
        GL11.glTranslated(x, y, z);
        func_147499_a(TextureMap.field_110575_b);
        IIcon icon = FineMachinery.oreCrusher.func_149691_a(0, 0);
        // Tip tiers outside the table fall back to grey.
        int tint = tile.getTipTier() >= 0 && tile.getTipTier() < TIP_TINT.length ? TIP_TINT[tile.getTipTier()] : 0x808080;
        int o = CrusherModel.orientation(tile.func_145832_p());
        Tessellator t = Tessellator.field_78398_a;
        int light = tile.func_145831_w().func_72802_i(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e, 0);
        // Parts are shaded only by vertex colour. Lighting comes back on before the ore is drawn.
        GL11.glDisable(GL11.GL_LIGHTING);
        if (active) {
            drawPlaneOn(t, o, ((BlockOreCrusher) FineMachinery.oreCrusher).planeIcon(true));
        }
        // Part 1 moves half the extension, part 2 and the spinning tip (part 3) the whole.
        GL11.glPushMatrix();
        // Translations add up, so part 2 and the tip end up moved by the full extension.
        GL11.glTranslatef(0.0F, -ext / 2.0F, 0.0F);
        draw(t, o, 1, icon, -1, light);
        GL11.glTranslatef(0.0F, -ext / 2.0F, 0.0F);
        draw(t, o, 2, icon, -1, light);
        // The tip spins about the block's vertical centre line.
        GL11.glTranslatef(0.5F, 0.0F, 0.5F);
        GL11.glRotatef(spin, 0.0F, 1.0F, 0.0F);
        GL11.glTranslatef(-0.5F, 0.0F, -0.5F);
        draw(t, o, 3, icon, tint, light);
        GL11.glPopMatrix();
        GL11.glEnable(GL11.GL_LIGHTING);
        if (ore != null) {
            float scale = active ? oreScale(p) : 1.0F;
            // Below 1% the ore is too small to draw.
            if (scale > 0.01F) {
                drawOre(ore, scale, active && p >= EXTEND && p < DRILL ? time : -1.0F);
            }
        }
        GL11.glPopMatrix();
    }

    /** Draws one model part; a non-negative tint blends half toward that colour. */
    private static void draw(Tessellator t, int orientation, int part, IIcon icon, int tint, int light) {
        t.func_78382_b();
        for (CrusherModel.Quad q : CrusherModel.get().quads(orientation)) {
            if (q.part != part) {
                continue;
            }
            float s = q.shade;
            t.func_78380_c(q.glow ? CrusherBlockRenderer.FULL_BRIGHT : light);
            // Each channel is blended half toward the tint, then shaded. Tint 0xFF0000 gives s,
            // s/2, s/2.
            if (tint >= 0) {
                float r = (tint >> 16 & 0xff) / 255.0F;
                float g = (tint >> 8 & 0xff) / 255.0F;
                float b = (tint & 0xff) / 255.0F;
                t.func_78386_a(s * (0.5F + 0.5F * r), s * (0.5F + 0.5F * g), s * (0.5F + 0.5F * b));
            } else {
                t.func_78386_a(s, s, s);
            }
            for (int n = 0; n < 4; n++) {
                t.func_78374_a(q.x[n], q.y[n], q.z[n], icon.func_94214_a(q.u[n]), icon.func_94207_b(q.v[n]));
            }
        }
        t.func_78381_a();
    }

    /** Overlays the lit plane texture, full bright and lifted slightly against z-fighting. */
    private static void drawPlaneOn(Tessellator t, int orientation, IIcon on) {
        t.func_78382_b();
        t.func_78380_c(CrusherBlockRenderer.FULL_BRIGHT);
        t.func_78386_a(1.0F, 1.0F, 1.0F);
        for (CrusherModel.Quad q : CrusherModel.get().quads(orientation)) {
            if (q.tex == CrusherModel.TEX_PLANE) {
                for (int n = 0; n < 4; n++) {
                    // The 0.002 lift keeps the overlay from z-fighting with the plane beneath it.
                    t.func_78374_a(q.x[n], q.y[n] + 0.002F, q.z[n], on.func_94214_a(q.u[n]), on.func_94207_b(q.v[n]));
                }
            }
        }
        t.func_78381_a();
    }

    /** Draws the ore block on the bed; a non-negative shake time jitters it sideways. */
    private void drawOre(ItemStack ore, float scale, float shakeTime) {
        Block block = OreFilter.blockOf(ore);
        // Ore whose render type cannot be drawn as a 3D item is skipped.
        if (block != null && RenderBlocks.func_147739_a(block.func_149645_b())) {
            float size = ORE / 16.0F * scale;
            GL11.glPushMatrix();
            float jx = 0.0F;
            float jz = 0.0F;
            if (shakeTime >= 0.0F) {
                jx = 0.005F * (float) Math.sin(shakeTime * 2.3F);
                jz = 0.005F * (float) Math.cos(shakeTime * 1.9F);
            }
            // The block is drawn centred on the origin, so raising it by half its size rests it on
            // the bed.
            GL11.glTranslatef(0.5F + jx, BED / 16.0F + size / 2.0F, 0.5F + jz);
            GL11.glScalef(size, size, size);
            blocks.field_147844_c = true;
            blocks.func_147800_a(block, ore.func_77973_b().func_77647_b(ore.func_77960_j()), 1.0F);
            GL11.glPopMatrix();
        }
    }

    /**
     * Block-crack particles from the ore: a spray off its top every other tick while
     * drilled, and a burst when it crumbles.
     */
    static void particles(TileOreCrusher tile) {
        if (!tile.isActive() || tile.getShownOre() == null) {
            return;
        }
        World world = tile.func_145831_w();
        Minecraft mc = Minecraft.func_71410_x();
        // Skip on minimal particles, or when the player is more than 32 blocks away.
        if (mc.field_71474_y.field_74362_aa == 2 || mc.field_71439_g == null
                || mc.field_71439_g.func_70092_e(tile.field_145851_c + 0.5, tile.field_145848_d + 0.5,
                tile.field_145849_e + 0.5) > 1024.0) {
            return;
        }
        Block block = OreFilter.blockOf(tile.getShownOre());
        if (block == null) {
            return;
        }
        int meta = tile.getShownOre().func_77973_b().func_77647_b(tile.getShownOre().func_77960_j());
        // Particle name format: blockcrack_<block id>_<meta>.
        String name = "blockcrack_" + Block.func_149682_b(block) + "_" + meta;
        float p = phase(tile, 0.0F);
        double cx = tile.field_145851_c + 0.5;
        double cz = tile.field_145849_e + 0.5;
        // Sprays start from the ore's current, shrunken top.
        float size = ORE / 16.0F * oreScale(p);
        // p is whole on ticks because partial is 0, so even ticks spray.
        if (p >= EXTEND && p < DRILL && (int) p % 2 == 0) {
            double top = tile.field_145848_d + BED / 16.0F + size;
            double a = world.field_73012_v.nextDouble() * Math.PI * 2.0;
            double r = 0.04 + world.field_73012_v.nextDouble() * 0.06;
            world.func_72869_a(name, cx + Math.cos(a) * r, top, cz + Math.sin(a) * r, Math.cos(a) * 0.08, 0.1,
                    Math.sin(a) * 0.08);
        } else if ((int) p == DRILL) {
            double cy = tile.field_145848_d + BED / 16.0F + size / 2.0F;
            for (int i = 0; i < 10; i++) {
                world.func_72869_a(name, cx + (world.field_73012_v.nextDouble() - 0.5) * 0.25, cy,
                        cz + (world.field_73012_v.nextDouble() - 0.5) * 0.25,
                        (world.field_73012_v.nextDouble() - 0.5) * 0.15, 0.1,
                        (world.field_73012_v.nextDouble() - 0.5) * 0.15);
            }
        }
    }
}
