// Stand-in for who is acting on an ME network: nobody in particular or a machine.
package appeng.api.networking.security;

public class BaseActionSource {
}
