package su.telmenia.finemachinery.crusher;

/**
 * Drill-tip tiers in ascending order; the ordinal is the tip's damage value.
 */
public enum DrillTier {

    /**
     * Declaration order is the damage value and the tipDurability index. Reordering or inserting
     * tiers changes which tier existing tips are.
     */
    IRON("iron", 2000),
    BRONZE("bronze", 3000),
    STEEL("steel", 6000),
    DIAMOND("diamond", 16000),
    NETHERITE("netherite", 40000),
    IRIDIUM("iridium", 100000),
    NANO("nano", 250000),
    QUANTUM("quantum", 600000),
    SINGULAR("singular", 1500000),
    OLEGIUM("olegium", 5000000);

    public final String id;

    /** Default durability in ores; the live value comes from {@link CrusherSettings}. */
    public final int defaultDurability;

    DrillTier(String id, int defaultDurability) {
        this.id = id;
        this.defaultDurability = defaultDurability;
    }

    /** Clamps the meta into the range of tiers. */
    public static DrillTier of(int meta) {
        DrillTier[] all = values();
        // Negative meta gives IRON, and anything past the end gives OLEGIUM.
        return all[Math.max(0, Math.min(meta, all.length - 1))];
    }
}
