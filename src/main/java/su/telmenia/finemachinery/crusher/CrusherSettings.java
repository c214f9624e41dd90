package su.telmenia.finemachinery.crusher;

/**
 * Live crusher settings, seeded with the default values.
 */
public final class CrusherSettings {

    /** Ores per cycle by efficiency level. */
    public static int[] ores = {4, 8, 16, 32, 64, 128};

    public static int baseTicks = 600;
    public static int ticksPerEfficiency = 200;

    /** Speed multiplier and energy multiplier by speed level. */
    public static double[] speedFactor = {1.0, 1.5, 2.0, 3.0, 4.0, 6.0};
    public static double[] speedEnergy = {1.0, 2.0, 3.5, 6.5, 10.0, 18.0};

    /** Drill-tip durability in ores, indexed by {@link DrillTier}; {@code 0} never wears out. */
    public static int[] tipDurability = defaultDurability();

    public static boolean received;

    private CrusherSettings() {}

    public static int[] defaultDurability() {
        DrillTier[] tiers = DrillTier.values();
        int[] out = new int[tiers.length];
        for (int i = 0; i < tiers.length; i++) {
            out[i] = tiers[i].defaultDurability;
        }
        return out;
    }

    public static int oresFor(int efficiency) {
        // Out-of-range levels clamp to the table: below 0 gives 4, and 9 gives 128.
        return ores[Math.max(0, Math.min(efficiency, ores.length - 1))];
    }

    public static double speedFor(int speed) {
        return speedFactor[Math.max(0, Math.min(speed, speedFactor.length - 1))];
    }

    public static double speedEnergyFor(int speed) {
        return speedEnergy[Math.max(0, Math.min(speed, speedEnergy.length - 1))];
    }

    public static int durationTicks(int efficiency, int speed) {
        // Example: efficiency 2, speed 1 gives (600 + 200 * 2) / 1.5 = 666.67, rounded to 667
        // ticks. The result is never below 1.
        return Math.max(1, (int) Math.round((baseTicks + (double) ticksPerEfficiency * efficiency) / speedFor(speed)));
    }

    public static int durability(DrillTier tier) {
        int i = tier.ordinal();
        // A tier past the end of a shorter tipDurability array falls back to the enum default.
        return i < tipDurability.length ? tipDurability[i] : tier.defaultDurability;
    }
}
