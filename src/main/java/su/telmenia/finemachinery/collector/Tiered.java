package su.telmenia.finemachinery.collector;

/** Side interface for collector tiles implemented via mixins. */
public interface Tiered {
    /**
     * The finemachinery$ prefix keeps these from clashing with the tile's own members.
     */
    int finemachinery$tier();

    void finemachinery$setTier(int tier);

    int finemachinery$progress();
}
