// Stand-in for the MVPArms Glide image loader (me.jessyan:arms-imageloader-glide, not served): marks Glide as the
// strategy.
package com.jess.arms.http.imageloader.glide;

import com.jess.arms.http.imageloader.BaseImageLoaderStrategy;

public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy {
}
