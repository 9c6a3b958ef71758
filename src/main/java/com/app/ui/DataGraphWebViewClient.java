/*
 * Keeps link navigation inside the DataGraph WebView and shows the progress bar before each load;
 * returning true stops the system from handling the URL.
 */
package com.app.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DataGraphWebViewClient extends WebViewClient
{
	final DataGraph graph; 
	
	DataGraphWebViewClient(DataGraph graph)
	{
	  this.graph = graph;
	}
	    
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
	  this.graph.progressBar.setVisibility(View.VISIBLE);
	  view.loadUrl(url);
	  return true;
	}
}
