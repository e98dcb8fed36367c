// Stand-in for the WeChat OpenSDK's BaseReq (served only as an AAR): a request handed to the WeChat app.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("type", getType());
    }
}
