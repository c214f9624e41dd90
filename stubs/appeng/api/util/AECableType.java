// Stand-in for the ME cable types a host can ask a side for.
package appeng.api.util;

public enum AECableType {
    SMART
}
