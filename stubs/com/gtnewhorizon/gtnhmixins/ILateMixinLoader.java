// Stand-in for the GTNH late-mixin loader's interface: a mixin config and the mixins to apply for the loaded mods.
package com.gtnewhorizon.gtnhmixins;

import java.util.List;
import java.util.Set;

public interface ILateMixinLoader {
    String getMixinConfig();

    List<String> getMixins(Set<String> loadedMods);
}
