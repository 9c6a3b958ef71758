package com.wj.data;

import java.util.List;

//*******************************************
//Functional overview: use an interface as the return value wrapper for fetching data 
//*******************************************
public interface ResultCallback {
	/**
	 * The key is the request key; the result may be null or empty when nothing was loaded.
	 */
	public void onResult(String key, List result);
}
