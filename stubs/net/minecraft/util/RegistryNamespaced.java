// Stand-in for Minecraft's namespaced registry: "domain:name" <-> object <-> increasing int id.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RegistryNamespaced<T> {
    private final Map<String, T> byName = new LinkedHashMap<String, T>();
    private final Map<T, String> names = new IdentityHashMap<T, String>();
    private final Map<T, Integer> ids = new IdentityHashMap<T, Integer>();
    private final List<T> byId = new ArrayList<T>();
    private final int firstId;

    /** Ids start at firstId; lower ids stand for nothing. */
    public RegistryNamespaced(int firstId) {
        this.firstId = firstId;
    }

    /** Registers the object under the name with the next free id; a name or object is registered once. */
    public int register(String name, T object) {
        if (byName.containsKey(name)) {
            throw new IllegalArgumentException("The name " + name + " has been registered twice");
        }
        if (names.containsKey(object)) {
            throw new IllegalArgumentException(object + " is already registered as " + names.get(object));
        }
        int id = firstId + byId.size();
        byId.add(object);
        byName.put(name, object);
        names.put(object, name);
        ids.put(object, id);
        return id;
    }

    public T func_82594_a(String name) {
        return byName.get(name);
    }

    public String func_148750_c(T object) {
        return names.get(object);
    }

    public int func_148757_b(T object) {
        Integer id = ids.get(object);
        return id == null ? -1 : id;
    }

    public T func_148754_a(int id) {
        return id >= firstId && id - firstId < byId.size() ? byId.get(id - firstId) : null;
    }

    /** Registered names in registration order. */
    public Set<String> func_148742_b() {
        return Collections.unmodifiableSet(byName.keySet());
    }
}
