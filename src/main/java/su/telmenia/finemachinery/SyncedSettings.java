package su.telmenia.finemachinery;

/**
 * The pack's energy settings, as the server declared them.
 *
 * A plain static holder: this class links on a dedicated server, so nothing
 * here may touch a client-only type.
 */
public final class SyncedSettings {
    /**
     * These defaults apply until other values are assigned.
     */
    public static boolean energyEnabled = true;

    public static boolean acceptsRF = true;

    public static boolean acceptsEU = true;

    /** RF per EU. */
    public static double rfPerEu = 4.0;

    private SyncedSettings() {
    }
}
