package su.telmenia.finemachinery.crusher;

import net.minecraft.item.ItemStack;

import su.telmenia.finemachinery.tile.TileOreCrusher;

/**
 * Optional behaviour on top of the base crusher. Subclasses override what they need;
 * {@link #NONE} is the no-op default.
 */
public class CrusherHooks {

    /**
     * Shared instance. The base methods keep no state, so every machine may use it.
     */
    public static final CrusherHooks NONE = new CrusherHooks();

    /** Server-side tick. */
    public void update(TileOreCrusher machine) {}

    /** Client-side tick. */
    public void clientTick(TileOreCrusher machine) {}

    public void removed(TileOreCrusher machine) {}

    /** Whether the stack may be crushed; by default anything that looks like an ore. */
    public boolean allows(ItemStack stack) {
        return OreFilter.looksLikeOre(stack);
    }

    /** Extra energy buffer. */
    public int energyCapacity(TileOreCrusher machine) {
        return 0;
    }

    /** Extra energy cost. */
    public int energyCost(TileOreCrusher machine) {
        return 0;
    }

    /** Extra state flags. */
    public int flags(TileOreCrusher machine) {
        return 0;
    }

    /** Whether RF is accepted at all. */
    public boolean acceptsRF() {
        return false;
    }

    /** RF taken in ({@link #acceptsRF()} only); returns the amount accepted. */
    public int receiveRF(TileOreCrusher machine, int maxReceive, boolean simulate) {
        return 0;
    }

    /** Whether EU is accepted at all. */
    public boolean acceptsEU() {
        return false;
    }

    /** EU the machine can take ({@link #acceptsEU()} only). */
    public double demandedEU(TileOreCrusher machine) {
        return 0;
    }

    /** Highest supply tier accepted. */
    public int sinkTier() {
        // Integer.MAX_VALUE puts no limit on the supply tier.
        return Integer.MAX_VALUE;
    }

    /** Offer EU to the machine ({@link #acceptsEU()} only); returns what was not taken. */
    public double injectEU(TileOreCrusher machine, double joules) {
        // By default nothing is taken: every offered joule is returned.
        return joules;
    }

    /** RF per EU, times 100. */
    public int rfPerEuX100() {
        // Divide by 100: 400 means 4 RF per EU.
        return 400;
    }

    /** Power factor while idle. */
    public double idlePower() {
        // 1.0 leaves idle power unscaled.
        return 1.0;
    }

}
