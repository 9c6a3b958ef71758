/*
 * Loads the full city list for CityList in the background. onPreExecute checks connectivity and
 * shows the loading dialog. The worker fills the list's sectionCities, provinceItems, sectionIndex
 * and letterList through loadCities and redraws the letter bar. A result of "1" means success; any
 * other string is shown as a toast.
 */
package com.app.ui;

import android.os.AsyncTask;

import com.xd.yq.wx.util.AppUtils;

//加载所有城市
class CityLoadTask extends AsyncTask
{
	boolean networkAvailable;
	final CityList list;
	
	CityLoadTask(CityList list)
	{
	  this.list = list;
	}
	    
	protected String fetchCityData(Void[] params)
	{
	  if (!this.networkAvailable) {
	      return "当前网络不可用,请设置";
	  }
	  String result = this.list.loadCities(this.list, this.list.sectionCities, this.list.provinceItems, this.list.sectionIndex, this.list.letterList);
	  // Called on the worker thread, right after the data lists are filled.
	  this.list.redrawLetterBar();
	  return result;
	}
	    
	protected void handleResult(String result)
	{
	  // Posts what 3 on every outcome, including the offline message, so the handler redraws the
	  // list.
	  AppUtils.sendMessage(this.list.handler, "info", null, 3);
	  if (result.equals("1")) {
	    this.list.provinceAdapter.notifyDataSetChanged();
	  } else {
	      AppUtils.showToast(this.list, result);
	  }
	  if (this.networkAvailable) {
	      this.list.loadingDialog.dismiss();
	  }
	  super.onPostExecute(result);
	}
	    
	@Override
	protected Object doInBackground(Object[] params)
	{
	  return fetchCityData((Void[])params);
	 }
	    
	@Override
	protected void onPostExecute(Object result)
	{
	  handleResult((String)result);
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
