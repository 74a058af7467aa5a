/*
 * Shows, in a WebView, the page whose address arrives as the "url" extra of the launching intent.
 */
package news.ramzarz.app;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // init must run before loadUrl because it assigns the webView field.
        init();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    private void init() {
        webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
    }
}
