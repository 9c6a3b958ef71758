package com.app.ui;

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

/**
 * Posts a new keyword for addKey and closes that screen with result -1 when the server reports
 * status 1.
 */
class AddKeyTask extends AsyncTask
{
	boolean networkAvailable;
	final AddKey addKey;
	
	AddKeyTask(AddKey paramAddKey)
    {
      super();
      this.addKey = paramAddKey;
    }

    /**
     * Runs off the UI thread. Returns "1" on success, the server's error text on failure, an empty
     * string when the reply can't be parsed, the network error message when no reply came, or a
     * fixed message when the network was down at start.
     */
    protected String requestInBackground(Void[] paramArrayOfVoid)
    {
    	// networkAvailable is set in onPreExecute, which runs before this on the UI thread.
    	if(!networkAvailable){
    		return "当前网络不可用,请设置";
    	}
        String catalogString = UrlBuilder.buildAddKeywordUrl(this.addKey.catalogId,  this.addKey.title, this.addKey.match,this.addKey.debar);
        String str = HttpClient2.fetchHtml(catalogString, "utf-8");
        if(AppUtils.isEmpty(str)){
        	return ServerConfig.networkErrorMsg;
        }

        // getBytes uses the platform default charset, so the reply is re-encoded before the XML
        // parser reads it.
        InputStream localInputStream = new ByteArrayInputStream(str.getBytes());
        DocumentBuilderFactory localDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
        // keep the parser from loading external entities where it supports these features
        try
        {
          localDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
          localDocumentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }catch (ParserConfigurationException unsupported){
        }

        try
        {
          Element e = localDocumentBuilderFactory.newDocumentBuilder().parse(localInputStream).getDocumentElement();
          if(AppUtils.toInt(AppUtils.getElementText(e, "status"))==1){
        	  str = "1";
          }else{
        	  str = AppUtils.getElementText(e, "error");
          }
          localInputStream.close();
          
        }catch (Exception localException){
        	// An empty result makes handleResult show the generic failure toast.
        	str = "";
        }
    	return str;
    }

    protected void handleResult(String paramString)
    {
    	// The result is never null here, since every path in requestInBackground returns a string.
    	if(paramString.equals("1")){
    		  this.addKey.setResult(-1);
    	      this.addKey.finish();
    	}else{
    		if(AppUtils.isEmpty(paramString)){
    			paramString = "失败!请检查网络设置或稍后再试";
    		}
    		AppUtils.showToast(this.addKey, paramString);
    	}
    	// The dialog was only shown when the network was available, so it is only dismissed in
    	// that case.
    	if(networkAvailable){
    		this.addKey.loadingDialog.dismiss();
    	}
    	super.onPostExecute(paramString);
    }

    @Override
    protected Object doInBackground(Object[] arrayOfObject)
    {
    	return requestInBackground((Void[])arrayOfObject);
    }
    
    @Override
    protected void onPostExecute(Object paramObject)
    {
    	handleResult((String)paramObject);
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
