/*
 * Every availability check delegates to isWxInstalled, so that single method decides the answer
 * for all of them. The share methods have empty bodies, so whatever arguments they get, no share
 * takes place. getInstance hands out one shared object that holds no state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the app's WeChat share helper. WeChat sharing (the WeChat app and its open SDK) is
 * an outside service that cannot be had here, so this plain stand-in reports WeChat as not
 * installed and not supported: every availability check answers false, and the callers then
 * share nothing. The share methods accept the callers' arguments and send nothing.
 */
public class WxShareHelper {

    /**
     * Created on first getInstance and kept for the life of the process.
     */
    private static WxShareHelper instance;

    /**
     * The context is neither used nor kept, so every caller gets the same instance whatever
     * context it passes.
     */
    public static WxShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WxShareHelper();
        }
        return instance;
    }

    /** WeChat is never installed here. */
    public boolean isWxInstalled() {
        return false;
    }

    /**
     * Each of these alias checks returns isWxInstalled, so changing that one method changes all of
     * them together.
     */
    public boolean isInstalled() { return isWxInstalled(); }

    public boolean isAvailable() { return isWxInstalled(); }

    public boolean isWxSupported() { return isWxInstalled(); }

    public boolean isApiSupported() { return isWxInstalled(); }

    public boolean isTimelineSupported() { return isWxInstalled(); }

    public boolean isSupportTimeline() { return isWxInstalled(); }

    public boolean isMiniProgramSupported() { return isWxInstalled(); }

    /** A web page to a chat (scene 0) or the timeline (scene 1); nothing is sent here. */
    public void shareWebPage(String url, String title, String description, String imageUrl, int scene, String transaction) {
    }

    /**
     * Alias of shareWebPage with the same argument order.
     */
    public void shareWeb(String url, String title, String description, String imageUrl, int scene, String transaction) {
        shareWebPage(url, title, description, imageUrl, scene, transaction);
    }

    /** A mini program card; nothing is sent here. */
    public void shareMiniProgram(String title, String description, String webUrl, String path, String miniProgramId,
                                 String imageUrl) {
    }

    /** A picture to a chat (scene 0) or the timeline (scene 1); nothing is sent here. */
    public void shareImage(Bitmap bitmap, int scene) {
    }
}
