// Stand-in for UnionPay's UPPayAssistEx (a billing service, not served): hands a payment to the UnionPay plugin
// app, which answers through the host activity's onActivityResult with the "pay_result" extra.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class UPPayAssistEx {
    public static final String PLUGIN_PACKAGE = "com.unionpay.uppay";
    public static final int REQUEST_CODE = 10;

    /** -1 when the plugin isn't installed, else 0 once the payment is handed to it. */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        try {
            context.getPackageManager().getPackageInfo(PLUGIN_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setPackage(PLUGIN_PACKAGE)
                .putExtra("tn", tn).putExtra("mode", mode);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }

    public static void installUPPayPlugin(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PLUGIN_PACKAGE)));
    }
}
