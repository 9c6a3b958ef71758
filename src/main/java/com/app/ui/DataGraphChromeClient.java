/*
 * Mirrors WebView page progress in DataGraph's progress bar and title. Below 100 it shows the bar
 * and a smaller loading title; at 100 it hides the bar, resets it to 0 and restores the graph's
 * title at size 20.
 */
package com.app.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DataGraphChromeClient extends WebChromeClient
{
	final DataGraph graph; 
	
	DataGraphChromeClient(DataGraph graph)
	{
	  this.graph = graph;
	}
	    
	@Override
	public void onProgressChanged(WebView view, int progress) {
		this.graph.progressBar.setProgress(progress);
	    
	    if (progress == 100)
	    {
	      this.graph.progressBar.setVisibility(View.GONE);
	      this.graph.titleView.setText(this.graph.title);
	      this.graph.titleView.setTextSize(20.0F);
	      // Reset so the next load starts from an empty bar.
	      this.graph.progressBar.setProgress(0);
	    }else{
	      this.graph.progressBar.setVisibility(View.VISIBLE);
	      this.graph.titleView.setText("加载中...");
	      this.graph.titleView.setTextSize(15.0F);
	      this.graph.progressBar.setProgress(progress);
        }
	  }
}
