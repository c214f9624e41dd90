// Stand-in for the ME network's action mode: do it, or only see what would happen.
package appeng.api.config;

public enum Actionable {
    MODULATE, SIMULATE
}
