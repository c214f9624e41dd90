// Stand-in for the ME network's security permissions.
package appeng.api.config;

public enum SecurityPermissions {
    EXTRACT, BUILD
}
