// Stand-in for the QQ open SDK (com.tencent.tauth): no QQ client or network here; a share goes nowhere. Written from this app's calls.
package com.tencent.tauth;

import android.app.Activity;
import android.os.Bundle;

public class Tencent {
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
    }
}
