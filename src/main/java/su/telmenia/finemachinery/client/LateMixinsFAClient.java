/*
 * Supplies the late mixin config "mixins.finemachinery.client.json" and the mixin class names to
 * apply in it.
 */
package su.telmenia.finemachinery.client;

import com.gtnewhorizon.gtnhmixins.ILateMixinLoader;
import com.gtnewhorizon.gtnhmixins.LateMixin;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Клиентские поздние миксины для Avaritia. */
@LateMixin
public class LateMixinsFAClient implements ILateMixinLoader {

    @Override
    public String getMixinConfig() {
        return "mixins.finemachinery.client.json";
    }

    @Override
    public List<String> getMixins(Set<String> loadedMods) {
        List<String> mixins = new ArrayList<>();
        // The two Avaritia mixins are listed only when that mod id is loaded; otherwise an empty
        // list is returned.
        if (loadedMods.contains("Avaritia")) {
            mixins.add("avaritia.AccessorContainerNeutron");
            mixins.add("avaritia.MixinGUINeutron");
        }
        return mixins;
    }
}
