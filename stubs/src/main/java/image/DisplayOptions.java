// Stand-in for the image library com.cy.imagelib's display options: the placeholder images, mapped onto Universal Image Loader's DisplayImageOptions.
package image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DisplayOptions {

    public final int loadingRes;
    public final int emptyUriRes;
    public final int failRes;

    /** Drawable resources shown while loading, for an empty URL and on failure; 0 for none. */
    public DisplayOptions(int loadingRes, int emptyUriRes, int failRes) {
        this.loadingRes = loadingRes;
        this.emptyUriRes = emptyUriRes;
        this.failRes = failRes;
    }

    /** UIL options with these images; a state left at 0 takes defaultRes when that is above 0. */
    public DisplayImageOptions toDisplayImageOptions(int defaultRes) {
        int fallback = defaultRes > 0 ? defaultRes : 0;
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes != 0 ? loadingRes : fallback)
                .showImageForEmptyUri(emptyUriRes != 0 ? emptyUriRes : fallback)
                .showImageOnFail(failRes != 0 ? failRes : fallback)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
