// Stand-in for the ME cable colours.
package appeng.api.util;

public enum AEColor {
    Transparent
}
