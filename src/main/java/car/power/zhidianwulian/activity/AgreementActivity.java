/*
 * Shows an agreement HTML page from the app's assets in a WebView. The file name arrives as the
 * "uri" extra that newInstance puts in the intent.
 */
package car.power.zhidianwulian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import car.power.zhidianwulian.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 协议页面，加载 assets 中的 html
 */

@ContentView(R.layout.argeement_layout)
public class AgreementActivity extends BaseAtivity {

    public static Intent newInstance(String uri) {
        Intent intent = new Intent("car.power.zhidianwulian.agreementactivity");
        Bundle bundle = new Bundle();
        bundle.putString("uri",uri);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Static, so all instances share one value, and each onCreate overwrites it with its own
     * extra.
     */
    private static String uri = "";

    @ViewInject(R.id.wv_webview)
    WebView wv_webview;

    @Event({R.id.back_btn})
    private void clicks(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate so that wv_webview is set before it is used.
        x.view().inject(this);

        super.onCreate(savedInstanceState);

        // Needs the intent to carry extras; starting the screen without them fails here, so
        // callers should go through newInstance.
        uri = getIntent().getExtras().getString("uri");

        wv_webview.loadUrl("file:////android_asset/"+uri);

    }

}
