package su.telmenia.finemachinery.crusher;

/**
 * Kinds of crusher upgrade. Multi-tier kinds carry one texture per tier
 * ({@code crusher_upgrade_<kind>_<tier>}).
 */
public enum CrusherUpgrade {

    EFFICIENCY("efficiency", 5, 0),
    /**
     * FORTUNE glints only at its top tier, 6. A shineFrom of 0 means no tier of that kind ever
     * glints.
     */
    FORTUNE("fortune", 6, 6),
    AUTOSMELT("autosmelt", 1, 0),
    SPEED("speed", 5, 0);

    public final String id;
    /** Highest tier ({@code maxTier == 1} — installed, or not). */
    public final int maxTier;
    /** First tier with the enchantment glint; {@code 0} never has it. */
    public final int shineFrom;

    CrusherUpgrade(String id, int maxTier, int shineFrom) {
        this.id = id;
        this.maxTier = maxTier;
        this.shineFrom = shineFrom;
    }
}
