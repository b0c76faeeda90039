/*
 * Bridge object for a WebView: the JavascriptInterface annotation lets page scripts call toast
 * once an instance is added to the WebView.
 */
package com.privibex.statszone.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class JavaScriptInterface 
{
	  public JavaScriptInterface(Activity activiy) 
	  {
	  }

	  @JavascriptInterface
	  public void toast(String string) 
	  {
	     
	  }
}
