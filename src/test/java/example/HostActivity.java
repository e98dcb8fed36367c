package example;

import android.app.Activity;
import android.content.Intent;

import com.calvafen.ThirdLoginConfig;
import com.galbeto.PayConfig;
import com.share.ShareConfig;

import io.terminus.envswitch.EnvSwitchConfig;

/**
 * The host app's activity, as README asks a host to write it: results go to the login, share and
 * pay libraries, resumes to the environment switch.
 */
public class HostActivity extends Activity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ThirdLoginConfig.onActivityResult(this, requestCode, resultCode, data);
        ShareConfig.onActivityResult(this, requestCode, resultCode, data);
        PayConfig.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EnvSwitchConfig.shareInstance().onActivityResume(this);
    }
}
