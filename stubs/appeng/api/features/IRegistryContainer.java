// Stand-in for the ME API's registries (only the players' ids are kept here).
package appeng.api.features;

public interface IRegistryContainer {
    IPlayerRegistry players();
}
