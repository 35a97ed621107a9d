/*
 * Shows an agreement page: it reads a title and a URL from the launching intent's TITLE and
 * CONTENT extras, displays the title, loads the URL in the WebView, and closes when the back icon
 * is tapped.
 */
package com.ralrobex.tooscustomproject.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ids.ActivityIds;
import app.ids.WidgetIds;

public class XieYiActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityIds.activity_xieyi);

        Intent intent = getIntent();

        // Both extras must be present, because getStringExtra returns null for a missing key and
        // calling toString on null throws.
        String title = intent.getStringExtra("TITLE").toString();
        String content = intent.getStringExtra("CONTENT").toString();

        ((TextView) findViewById(WidgetIds.title_tv)).setText(title);
        WebView webView = findViewById(WidgetIds.webview);
        webView.loadUrl(content);

        findViewById(WidgetIds.backIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
