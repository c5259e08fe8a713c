/*
 * Forwards Glide's option and component callbacks to one ProfileGlideModule instance, and gives
 * Glide a factory whose every request manager is a GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.zenmetix.whoviewedmyprofile.util.GlideRequests;
import com.zenmetix.whoviewedmyprofile.util.ProfileGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Registers ProfileGlideModule: Glide looks this class up by name, and every request manager it
 * builds is then a GlideRequests.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * One module instance serves every callback, so the options set in applyOptions and the
     * components added in registerComponents come from the same object.
     */
    private final ProfileGlideModule appGlideModule = new ProfileGlideModule();

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Whether Glide also scans the manifest for modules declared there is left entirely to the
        // wrapped module.
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no module found elsewhere is skipped.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A new factory on each call; whichever lifecycle and context Glide passes, the manager
        // built is a GlideRequests, so callers may treat every request manager as that type.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle,
                                        RequestManagerTreeNode treeNode, Context context) {
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
