package com.app.ui;

import android.os.AsyncTask;

import com.xd.yq.wx.util.AppUtils;

//加载所有城市
class CityLoadTask extends AsyncTask
{
	boolean networkAvailable;
	final CityList list;
	
	CityLoadTask(CityList paramContactList)
	{
	  this.list = paramContactList;
	}
	    
	/**
	 * Runs off the UI thread and fills the list's shared collections; a result of "1" counts as
	 * success, and any other string is shown as a toast.
	 */
	protected String fetchCityData(Void[] paramArrayOfVoid)
	{
	  if (!this.networkAvailable) {
	      return "当前网络不可用,请设置";
	  }
	  String str = this.list.loadCities(this.list, this.list.sectionCities, this.list.brandItems, this.list.sectionIndex, this.list.letterList);
	  this.list.redrawLetterBar();
	  return str;
	}
	    
	protected void handleResult(String paramString)
	{
	  // Sends what 3 even on failure, so the adapter redraws whatever was loaded.
	  AppUtils.sendMessage(this.list.handler, "info", null, 3);
	  if (paramString.equals("1")) {
	    this.list.brandAdapter.notifyDataSetChanged();
	  } else {
	      AppUtils.showToast(this.list, paramString);
	  }
	  // The dialog is only dismissed when onPreExecute showed it.
	  if (this.networkAvailable) {
	      this.list.loadingDialog.dismiss();
	  }
	  super.onPostExecute(paramString);
	}
	    
	@Override
	protected Object doInBackground(Object[] paramArrayOfVoid)
	{
	  return fetchCityData((Void[])paramArrayOfVoid);
	 }
	    
	@Override
	protected void onPostExecute(Object paramObject)
	{
	  handleResult((String)paramObject);
	}
	    
	@Override
	protected void onPreExecute()
	{
	  this.networkAvailable = AppUtils.isNetworkAvailable(this.list);
      if (this.networkAvailable) {
          this.list.loadingDialog.show();
      }
      super.onPreExecute();
	 }
}
