// Stand-in for the notifications a grid sends its blocks.
package appeng.api.networking;

public enum GridNotification {
    OnlineStatus
}
