// Stand-in for the MVPArms framework (me.jessyan:arms, not served): the image-loading strategy a ConfigModule picks.
package com.jess.arms.http.imageloader;

public interface BaseImageLoaderStrategy {
}
