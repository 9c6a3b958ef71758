/*
 * Sends a remove request for a comma-separated list of favorite ids and applies the outcome on the
 * edit screen. onPreExecute checks the network and shows the loading dialog only when online. The
 * background step fetches the server's XML reply and reads its status. The result step removes the
 * ids from FavorContentList.sharedContents on success and otherwise shows a toast. The deleted
 * flag, set on the worker thread, tells the result step which path to take, and the dialog is
 * dismissed only if it was shown.
 */
package com.xd.yq.wx.ui.manager.faver;

import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.xd.yq.wx.net.HttpClient2;
import com.xd.yq.wx.net.UrlBuilder;
import com.xd.yq.wx.util.AppUtils;
import com.xd.yq.wx.util.ServerConfig;

class DeleteFavorTask  extends AsyncTask{

	final FavorListEdit listEdit;
	boolean online;
	/**
	 * Stays false unless the reply's status is 1, and is read later in showDeleteResult.
	 */
	boolean deleted;
	
	DeleteFavorTask(FavorListEdit listEdit){
		this.listEdit = listEdit;
	}
	
	/**
	 * Returns the sent id list when status is 1 (and sets deleted), the server's error text on
	 * failure, the network error message when no reply came, or "" if the reply fails to parse.
	 */
	protected String requestDelete(String... params) {
		String result="";
		if(!online){
			result="当前网络不可用,请设置";
		}else{
			String data = HttpClient2.fetchHtml(UrlBuilder.buildRemoveMarkUrl(params[0]), "utf-8");
			if(AppUtils.isEmpty(data)){
				// Returns early without parsing. Because deleted stays false, this message is
				// shown as a toast.
				return ServerConfig.networkErrorMsg;
			}
			InputStream is = new ByteArrayInputStream(data.getBytes());//转为输入流
			
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			try{
				// reject DOCTYPE declarations so no external entities are resolved
				builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}catch (ParserConfigurationException e) {
				// feature not supported by this parser
			}
			builderFactory.setExpandEntityReferences(false);
			DocumentBuilder builder;
			try{							//负责将已有的XML解析成Document对象
				builder = builderFactory.newDocumentBuilder();
				Document document =  builder.parse(is);
				Element root = document.getDocumentElement();
				int status = AppUtils.toInt(AppUtils.getElementText(root, "status"));
				if(status == 1){
					// Echoes the sent ids back so the result step knows which keys to remove.
					result=params[0];
					deleted = true;
				}else{
					result=AppUtils.getElementText(root, "error");
				}
				is.close();
			}catch (Exception e) {
				// Any parse or read failure yields an empty result, which showDeleteResult
				// replaces with a generic failure toast.
				result="";
			}
		}
		return result;
	}
	
	protected void showDeleteResult(String msg) {
		if(deleted){
			//====从收藏区删除
			String[]fids=msg.split(",");
			int oldSize = FavorContentList.sharedContents.size();
			
			if(fids!=null && fids.length>0){
				for(int i=0;i<fids.length;i++){
					FavorContentList.sharedContents.get(fids[i]);
					FavorContentList.sharedContents.remove(fids[i]); 
				}
			}
			
			int newSize = FavorContentList.sharedContents.size();
			
			AppUtils.sendMessage(listEdit.handler, "info", null, 0);
			// After removal, resets the delete button label and the adapter's checked count to
			// zero so they match the cleared selection.
			listEdit.deleteView.setText("删除(0)");
			listEdit.adapter.setCheckedCount(0);
		}else{
			if(AppUtils.isEmpty(msg)){
				msg="失败!请检查网络设置或稍后再试";
			}
			AppUtils.showToast(listEdit, msg);
		}
		if(online){
			listEdit.loadingDialog.dismiss();
		}
		super.onPostExecute(msg);
	}

	@Override
	protected void onPreExecute() {
		online = AppUtils.isNetworkAvailable(listEdit);
		if(online){
			listEdit.loadingDialog.show();
		}
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showDeleteResult((String) result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestDelete((String[]) params);
	}

}
