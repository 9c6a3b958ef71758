package com.app.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DataGraphChromeClient extends WebChromeClient
{
	final DataGraph graph; 
	
	DataGraphChromeClient(DataGraph paramDataGraph)
	{
	  this.graph = paramDataGraph;
	}
	    
	@Override
	public void onProgressChanged(WebView paramWebView, int paramInt) {
		this.graph.progressBar.setProgress(paramInt);
	    
	    // At 100 the load is done: the bar hides, the real title shows, and progress resets to 0
	    // for the next page.
	    if (paramInt == 100)
	    {
	      this.graph.progressBar.setVisibility(View.GONE);
	      this.graph.titleView.setText(this.graph.title);
	      this.graph.titleView.setTextSize(20.0F);
	      this.graph.progressBar.setProgress(0);
	    }else{
	      // Under 100 a loading label in smaller text stands in for the title.
	      this.graph.progressBar.setVisibility(View.VISIBLE);
	      this.graph.titleView.setText("加载中...");
	      this.graph.titleView.setTextSize(15.0F);
	      this.graph.progressBar.setProgress(paramInt);
        }
	  }
}
