// Stand-in for FML's reflection helper: reads a declared field under the first of several names that exists.
package cpw.mods.fml.relauncher;

import java.lang.reflect.Field;

public class ReflectionHelper {
    @SuppressWarnings("unchecked")
    public static <T, E> T getPrivateValue(Class<? super E> owner, E instance, String... names) {
        for (String name : names) {
            try {
                Field field = owner.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(instance);
            } catch (NoSuchFieldException next) {
                // Try the next name.
            } catch (IllegalAccessException error) {
                throw new RuntimeException(error);
            }
        }
        throw new RuntimeException("Cannot read field " + String.join(", ", names));
    }
}
