/*
 * Names the mixin config and chooses which late mixins to load. It returns the two Avaritia mixin
 * classes only when the Avaritia mod id is in the loaded set, and an empty list otherwise.
 */
package su.telmenia.finemachinery.core;

import com.gtnewhorizon.gtnhmixins.ILateMixinLoader;
import com.gtnewhorizon.gtnhmixins.LateMixin;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@LateMixin
public class LateMixinsFA implements ILateMixinLoader {
    @Override
    public String getMixinConfig() {
        return "mixins.finemachinery.json";
    }

    @Override
    public List<String> getMixins(Set<String> loadedMods) {
        List<String> mixins = new ArrayList<String>();
        if (loadedMods.contains("Avaritia")) {
            mixins.add("avaritia.MixinLudicrousBlocks");
            mixins.add("avaritia.MixinTileEntityNeutron");
        }
        return mixins;
    }
}
