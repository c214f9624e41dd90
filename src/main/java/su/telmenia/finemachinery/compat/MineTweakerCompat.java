package su.telmenia.finemachinery.compat;

import minetweaker.MineTweakerAPI;
import minetweaker.MineTweakerImplementationAPI;
import minetweaker.util.IEventHandler;

/**
 * Registers the script classes and the post-reload hook that carries out queued compressor
 * recipe removals.
 */
public final class MineTweakerCompat {

    private MineTweakerCompat() {}

    public static void register() {
        MineTweakerAPI.registerClass(InfuserTweaker.class);
        // Both script names are registered, so scripts may use either.
        MineTweakerAPI.registerClass(InfuserTweakerOld.class);
        // The post-reload hook is required: RemoveCompressor.apply only queues, and nothing leaves
        // the compressor until this runs.
        MineTweakerImplementationAPI.onPostReload(new IEventHandler<MineTweakerImplementationAPI.ReloadEvent>() {
            @Override
            public void handle(MineTweakerImplementationAPI.ReloadEvent event) {
                InfuserTweaker.applyCompressorRemovals();
            }
        });
    }
}
