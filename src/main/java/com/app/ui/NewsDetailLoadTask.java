/*
 * Loads one article's details in the background, fills the detail screen with them, and starts a
 * picture download for each attached image. onPreExecute checks the network and shows the loading
 * dialog. loadNewsDetail fetches and parses the XML reply, copies the fields onto the detail
 * object, and returns "1" or an error text. showResult then either shows that text as a toast or
 * writes the fields into the views. The brief, favourite and negative values it stores are later
 * sent by NewsActionTask as the mark id to remove.
 */
package com.app.ui;

import android.os.AsyncTask;
import android.text.Html;

import com.wj.data.CommonUtils;
import com.xd.yq.wx.net.HttpClient2;
import com.xd.yq.wx.net.UrlBuilder;
import com.xd.yq.wx.ui.common.ArticleCard;
import com.xd.yq.wx.util.AppUtils;
import com.xd.yq.wx.util.ServerConfig;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class NewsDetailLoadTask extends AsyncTask {
	
	final LuntanNewsInfoDetail detail;
	
	boolean networkAvailable;
	
	NewsDetailLoadTask(LuntanNewsInfoDetail detail) {
		this.detail = detail;
	}
	
	protected String loadNewsDetail(Void... params) {
		String message = "";
		if (!networkAvailable) {
			message = "当前网络不可用,请设置";
		} else {
			String content = HttpClient2.fetchHtml(UrlBuilder.buildArticleDetailUrl(detail.newsId, detail.highLight), "utf-8");
			// An empty reply or a parse exception leaves message as the empty string, which
			// showResult treats as an error and shows as a toast.
			if (!AppUtils.isEmpty(content)) {
				InputStream is = new ByteArrayInputStream(content.getBytes());
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				try {
					DocumentBuilder builder = factory.newDocumentBuilder();
					Document doc = builder.parse(is);
					Element root = doc.getDocumentElement();
					int status = AppUtils.toInt(AppUtils.getElementText(root, "status"));
					if (status == 1) {
						detail.publishedTime = AppUtils.getElementText(root, "published");
						detail.newsTitle = AppUtils.getElementText(root, "title");
						detail.newsContent = AppUtils.getElementText(root, "content");
						detail.siteName = AppUtils.getElementText(root, "capture_website_name");
						detail.commentCount = AppUtils.getElementText(root, "comments");
						detail.newsUrl = AppUtils.getElementText(root, "webpage_url");
						detail.negState = AppUtils.toInt(AppUtils.getElementText(root, "negative"));
						detail.briefState = AppUtils.toInt(AppUtils.getElementText(root, "brief"));
						detail.favState = AppUtils.toInt(AppUtils.getElementText(root, "favorites"));
						NodeList items = root.getElementsByTagName("image");
						for (int i = 0; i < items.getLength(); i++) {
							Element e = (Element) items.item(i);
							String url = AppUtils.getElementText(e, "bmiddle_pic");
							// Each image gets its own temp path built from the news id and its
							// index, so news 42's second picture uses tmpnewspic42_1 and pictures
							// of one article never share a file.
							String tmpLocalFolder = AppUtils.getTempFramePath(detail, "tmpnewspic" + detail.newsId + "_" + i);
							ArticleCard card = new ArticleCard();
							card.setNote(url);
							card.setUrl(tmpLocalFolder);
							// Each download runs as its own task and adds its picture to the
							// layout when it finishes.
							new ImageDownloadTask(detail).execute(new ArticleCard[]{card});
						}
						message = "1";
						// The article is recorded as read under the key newsId + "_read", and only
						// after a successful parse.
						CommonUtils.saveString(detail.context, detail.newsId+"_read", "1");
					} else {
						message = AppUtils.getElementText(root, "error");
						if (AppUtils.isEmpty(message)) {
							message = ServerConfig.SERVER_DATA_PARSE_ERROR_MSG;
						}
					}
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}	
		}
	    return message;
	}

	protected void showResult(String result) {
		if (!result.equals("1")) {
			AppUtils.showToast(detail, result);
		} else {
			detail.occurTimeView.setText(detail.publishedTime);
			detail.fromView.setText("["+detail.siteName+"]");
			// Content and title are rendered from HTML, while time, site name and comment count
			// are set as plain text.
			detail.contentView.setText(Html.fromHtml(detail.newsContent));
			detail.infoTitleView.setText(Html.fromHtml(detail.newsTitle));
			detail.commentsView.setText(detail.commentCount+"评论");
		}
		// Dismissed only when onPreExecute showed it.
		if (networkAvailable) {
			detail.loadingDialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadNewsDetail((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		networkAvailable = AppUtils.isNetworkAvailable(detail);
		if (networkAvailable) {
			detail.loadingDialog.show();
		}
		super.onPreExecute();
	}
	
}
