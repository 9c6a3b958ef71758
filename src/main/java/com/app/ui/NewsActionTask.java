/*
 * Adds or removes one mark (brief, favourite or negative) on the article shown by the detail
 * screen, then updates the matching button label and stored mark id. onPreExecute checks the
 * network and shows the loading dialog. requestAction talks to the server on the background thread
 * and returns "1" or a message. applyResult turns that result into label changes and a toast. The
 * detail's toggled flag chooses between adding and removing, and actionType chooses which mark.
 */
package com.app.ui;

import android.os.AsyncTask;

import com.xd.yq.wx.DataFetcher;
import com.xd.yq.wx.net.UrlBuilder;
import com.xd.yq.wx.util.AppUtils;

import java.util.Hashtable;

class NewsActionTask extends AsyncTask {
	
	final LuntanNewsInfoDetail detail;
	
	/**
	 * Set in onPreExecute on the UI thread and read in both later steps; the loading dialog is
	 * only shown and dismissed when this is true.
	 */
	boolean networkAvailable;
	
	
	NewsActionTask(LuntanNewsInfoDetail detail) {
		this.detail = detail;
	}
	
	protected String requestAction(Void... params) {
		String message = "";
		if (!networkAvailable) {
			message = "当前网络不可用,请设置";
		} else {
			try {
				String url = "";
				Hashtable map = null;
				// Adding needs only the news id and the mark type. Removing needs the id of the
				// existing mark, which is first copied into markId from the state field that
				// matches actionType.
				if (detail.toggled) {
					url = UrlBuilder.buildAddMarkUrl(this.detail.newsId, this.detail.actionType, "");
					map = DataFetcher.fetchData(url, detail);
				} else {
					if (detail.actionType == 1) {//1简报，2收藏，3负面
						this.detail.markId = this.detail.briefState;
					} else if (detail.actionType == 2) {
						this.detail.markId = this.detail.favState;
					} else if (detail.actionType == 3) {
						this.detail.markId = this.detail.negState;
					}
					url = UrlBuilder.buildRemoveMarkUrl(this.detail.markId+"");
					map = DataFetcher.fetchData(url, detail);
				}
				// A null map from fetchData throws here, and the catch reports it as a generic
				// failure.
				String status = (String) map.get("status");
				if (!AppUtils.isEmpty(status) && status.equals("1")) {
					if (detail.toggled) {
						// After a successful add, the server's new mark id is kept so that a later
						// remove can send it.
						this.detail.markId = AppUtils.toInt(AppUtils.asString(map.get("id")));
					}
					message = "1";
				} else {
					message = AppUtils.asString(map.get("error"));
					if (AppUtils.isEmpty(message)) {
						message = "操作失败，请重试！";
					}
				}
			} catch (Exception e) {
				message = "操作失败，请重试！";
			}
		}
		return message;
	}

	protected void applyResult(String result) {
		String msg = result;
		if (result.equals("1")) {
			if (this.detail.actionType == 1) {
				if (this.detail.toggled) {
					this.detail.addToBriefView.setText("取消加入简报");
					// Each state field holds the mark id after an add and 0 after a remove; the
					// next removal sends that stored value.
					this.detail.briefState = this.detail.markId;
					msg = "已加入简报！";
				} else {
					this.detail.addToBriefView.setText("加入简报");
					msg = "已成功取消加入简报成功！";
					this.detail.briefState = 0;
				}
			} else if (this.detail.actionType == 2) {
				if (this.detail.toggled) {
					this.detail.addFavView.setText("取消收藏");
					this.detail.favState = this.detail.markId;
					msg = "已加入收藏夹，在“管理-我的收藏中查看”！";
				} else {
					this.detail.addFavView.setText("加入收藏");
					msg = "已成功取消收藏！";
					this.detail.favState = 0;
				}
			} else if (this.detail.actionType == 3) {
				if (this.detail.toggled) {
					this.detail.markNegView.setText("取消标记负面");
					this.detail.negState = this.detail.markId;
					msg = "已标记为负面！";
				} else {
					this.detail.markNegView.setText("标记为负面");
					msg = "已成功取消标记负面！";
					this.detail.negState = 0;
				}
			}
		} else {
			if (this.detail.actionType == 1) {
				if (!this.detail.toggled) {
					this.detail.addToBriefView.setText("取消加入简报");
				}
			} else if (this.detail.actionType == 2) {
				if (this.detail.toggled) {
					this.detail.addFavView.setText("加入收藏");
				} else {
					this.detail.addFavView.setText("取消收藏");
				}
			} else if (this.detail.actionType == 3) {
				if (this.detail.toggled) {
					this.detail.markNegView.setText("标记为负面");
				} else {
					this.detail.markNegView.setText("取消标记负面");
				}
			}
		}
		// The toast always shows, either the success text chosen above or the server or default
		// error message.
		AppUtils.showToast(detail, msg);
		if (networkAvailable) {
			this.detail.loadingDialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestAction((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		networkAvailable = AppUtils.isNetworkAvailable(detail);
		if (networkAvailable) {
			this.detail.loadingDialog.show();
		}
		super.onPreExecute();
	}
	
	
	
}
