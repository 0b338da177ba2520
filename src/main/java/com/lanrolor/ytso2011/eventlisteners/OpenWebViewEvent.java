/*
 * Binds a context and a url once, at construction; each click then starts WebViewActivity from
 * that context, so a listener set on a row keeps opening the same page.
 */
package com.lanrolor.ytso2011.eventlisteners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanrolor.ytso2011.WebViewActivity;

/**
 * Opens url in the app's WebViewActivity, passed as the "wvUrl" extra.
 */
public class OpenWebViewEvent implements View.OnClickListener {
	private Context context;
	private String url;
	
	public OpenWebViewEvent(Context context, String url) {
		this.context = context;
		this.url = url;
	}
	
	public void onClick(View v) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("wvUrl", url);
		context.startActivity(intent);
	}
}
