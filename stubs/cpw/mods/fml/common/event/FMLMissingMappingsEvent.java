// Stand-in for FML's missing-mappings event: saved names with no registration, which a mod may remap.
package cpw.mods.fml.common.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;

public class FMLMissingMappingsEvent {
    private final List<MissingMapping> missing;

    public FMLMissingMappingsEvent(List<MissingMapping> missing) {
        this.missing = Collections.unmodifiableList(new ArrayList<MissingMapping>(missing));
    }

    public List<MissingMapping> getAll() {
        return missing;
    }

    /**
     * Mappings can only be left or remapped here: FML's Action also has IGNORE, WARN and FAIL,
     * with matching ignore(), warn() and fail() methods that this stub lacks.
     */
    public enum Action {
        DEFAULT, REMAP
    }

    public static class MissingMapping {
        public final GameRegistry.Type type;
        public final String name;
        private Action action = Action.DEFAULT;
        private Object target;

        public MissingMapping(GameRegistry.Type type, String name) {
            this.type = type;
            this.name = name;
        }

        public void remap(Block block) {
            if (type != GameRegistry.Type.BLOCK) {
                throw new IllegalArgumentException("Cannot remap the item " + name + " to a block");
            }
            action = Action.REMAP;
            target = block;
        }

        public void remap(Item item) {
            if (type != GameRegistry.Type.ITEM) {
                throw new IllegalArgumentException("Cannot remap the block " + name + " to an item");
            }
            action = Action.REMAP;
            target = item;
        }

        public Action getAction() {
            return action;
        }

        /** The block or item it was remapped to, or null. */
        public Object getTarget() {
            return target;
        }
    }
}
