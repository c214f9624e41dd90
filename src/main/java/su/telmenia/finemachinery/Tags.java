/*
 * Holds the version string that the mod annotation reports.
 */
package su.telmenia.finemachinery;

public class Tags
{
    public static final String VERSION = "2.0.2";

    private Tags()
    {
    }
}
