// Stand-in for MineTweaker's event handler callback.
package minetweaker.util;

public interface IEventHandler<T> {
    void handle(T event);
}
