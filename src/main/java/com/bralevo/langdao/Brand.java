/*
 * Shows the page named by the launching intent's url_key extra in a JavaScript-enabled WebView;
 * the client set in onResume replaces the one from onCreate, closes the activity when a link
 * carries the goback command and loads any other link in place.
 */
package com.bralevo.langdao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class Brand extends Activity {
	private SharedPreferences preferences;
	private WebView web_brand;
	private String web_url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_layout);
		Bundle bundle=getIntent().getExtras();
		web_url=bundle.getString("url_key");
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		web_brand=(WebView)findViewById(R.id.brand_layout);
		WebSettings web_settings=web_brand.getSettings();
		web_settings.setJavaScriptEnabled(true);
		web_brand.setWebViewClient(new WebViewClient(){
			@Override
	    	  public boolean shouldOverrideUrlLoading(WebView view, String url) 
	    	  {   
	    	   view.loadUrl(url);
		       return false;
		      }
		});
		web_brand.loadUrl(web_url);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		web_brand.setWebViewClient(new WebViewClient(){
			// Kept in the client between calls, so a link with no comma after its last slash
			// reuses the previous link's command.
			String command="";
		     @Override
		     public boolean shouldOverrideUrlLoading(WebView view, final String url) {
		    	 // the command is the text between the last "/" and the first "," after it
		    	 int commandstart = url.lastIndexOf("/");
		         // E.g. for x/y/goback,1 the last slash is at 3 and the comma at 10, so
		         // substring(4, 10) gives goback.
		         int commandend = url.indexOf(",", commandstart);
		         if (commandend != -1) {
		     	   command = url.substring(commandstart + 1,commandend);
		     	   }
		         if (command.equals("goback")) {
		        	 Brand.this.finish();
					}
		         else {
		        	 web_brand.loadUrl(url);
				  }
		         // Returning true tells the WebView that the client handled the link itself.
		         return true;
		     }	
		});
	}
	

}
