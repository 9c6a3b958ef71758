package com.app.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DataGraphWebViewClient extends WebViewClient
{
	final DataGraph graph; 
	
	DataGraphWebViewClient(DataGraph paramDataGraph)
	{
	  this.graph = paramDataGraph;
	}
	    
	@Override
	public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
	{
	  // Loads every link inside this WebView and returns true, so no outside browser opens and the
	  // progress bar shows again.
	  this.graph.progressBar.setVisibility(View.VISIBLE);
	  paramWebView.loadUrl(paramString);
	  return true;
	}
}
