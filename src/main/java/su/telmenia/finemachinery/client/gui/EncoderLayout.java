package su.telmenia.finemachinery.client.gui;

/** Геометрия GUI кодера паттернов для полной или компактной экранной области. */
public final class EncoderLayout {

    public final int width = 224;

    public final int height;

    /** Компактный режим для низких экранов: рецепт и инвентарь показываются на вкладках. */
    public final boolean compact;

    public EncoderLayout(int screenWidth, int screenHeight) {
        // Screens shorter than 320 pixels cannot fit the 288-pixel GUI. They get a 228-pixel
        // layout with tabs instead.
        compact = screenHeight < 320;
        height = compact ? 228 : 288;
    }
}
