/*
 * Submits the keyword entered on an AddKey screen to the server and reports the outcome on the UI
 * thread. onPreExecute checks connectivity once and shows the loading dialog only when the device
 * is online. doInBackground builds the add-keyword URL from the screen's catalogId, title, match
 * and debar fields, fetches the reply and parses its XML. onPostExecute then either finishes the
 * activity with RESULT_OK or shows a toast. The networkAvailable flag set before the background
 * step decides both whether the request runs and whether the dialog must be dismissed.
 */
package com.app.ui;

import android.app.Activity;
import android.os.AsyncTask;

import com.xd.yq.wx.net.HttpClient2;
import com.xd.yq.wx.net.UrlBuilder;
import com.xd.yq.wx.util.AppUtils;
import com.xd.yq.wx.util.ServerConfig;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

class AddKeyTask extends AsyncTask
{
	/**
	 * Set in onPreExecute and read later on both threads; false skips the request and the dialog
	 * dismissal.
	 */
	boolean networkAvailable;
	final AddKey addKey;
	
	AddKeyTask(AddKey addKey)
    {
      super();
      this.addKey = addKey;
    }

    /**
     * Runs off the UI thread. Returns "1" on success, the server's error text on failure, an empty
     * string when the reply can't be parsed, the network error message when no reply came, or a
     * fixed message when the network was down at start.
     */
    protected String requestInBackground(Void[] params)
    {
    	if(!networkAvailable){
    		return "当前网络不可用,请设置";
    	}
        String url = UrlBuilder.buildAddKeywordUrl(this.addKey.catalogId,  this.addKey.title, this.addKey.match,this.addKey.debar);
        String str = HttpClient2.fetchHtml(url, "utf-8");
        if(AppUtils.isEmpty(str)){
        	return ServerConfig.networkErrorMsg;
        }

        InputStream inputStream = new ByteArrayInputStream(str.getBytes());
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // keep the parser from loading external entities where it supports these features
        try
        {
          factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
          factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }catch (ParserConfigurationException unsupported){
        }

        try
        {
          Element e = factory.newDocumentBuilder().parse(inputStream).getDocumentElement();
          // A status of 1 becomes the literal "1" that handleResult tests for. Any other status
          // passes on the server's error element text, which may itself be empty and then gets the
          // generic failure toast.
          if(AppUtils.toInt(AppUtils.getElementText(e, "status"))==1){
        	  str = "1";
          }else{
        	  str = AppUtils.getElementText(e, "error");
          }
          inputStream.close();
          
        }catch (Exception ex){
        	// Any parse or read failure collapses to "", which handleResult replaces with its
        	// generic failure message.
        	str = "";
        }
    	return str;
    }

    protected void handleResult(String result)
    {
    	if(result.equals("1")){
    		  this.addKey.setResult(Activity.RESULT_OK);
    	      this.addKey.finish();
    	}else{
    		if(AppUtils.isEmpty(result)){
    			result = "失败!请检查网络设置或稍后再试";
    		}
    		AppUtils.showToast(this.addKey, result);
    	}
    	// Dismiss only when onPreExecute showed the dialog, that is, when the device was online at
    	// start.
    	if(networkAvailable){
    		this.addKey.loadingDialog.dismiss();
    	}
    	super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
    	// The raw AsyncTask callbacks cast their arguments to the typed helpers; the request does
    	// not read params.
    	return requestInBackground((Void[])params);
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
    	handleResult((String)result);
    }

    @Override
    protected void onPreExecute()
    {
      this.networkAvailable = AppUtils.isNetworkAvailable(this.addKey);
      if(this.networkAvailable){
    	  this.addKey.loadingDialog.show();
      }
      super.onPreExecute();
    }
  }
