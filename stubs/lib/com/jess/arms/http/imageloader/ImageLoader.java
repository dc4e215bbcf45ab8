// Stand-in for the MVPArms framework (me.jessyan:arms, not served): holds the configured image-loading strategy.
// The app loads its images through its own app.utils.ImageLoader.
package com.jess.arms.http.imageloader;

import androidx.annotation.Nullable;

public final class ImageLoader {
    private final BaseImageLoaderStrategy mStrategy;

    public ImageLoader(@Nullable BaseImageLoaderStrategy strategy) {
        this.mStrategy = strategy;
    }
}
