// Stand-in for Mob ShareSDK 2.x (cn.sharesdk.framework.ShareSDK, a vendor download): initSDK. There are
// no share platforms to register here, so initialising has nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
