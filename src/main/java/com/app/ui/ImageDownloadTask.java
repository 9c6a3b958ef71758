/*
 * Downloads one article picture in the background, saves it to a local file, and then adds it as a
 * full-width image to the detail screen's picture layout. Each ArticleCard holds the remote
 * address in its note and the local file path in its url. downloadImage fills the file, and
 * showImage decodes it on the UI thread. Failures are swallowed, so the card always reaches
 * showImage, which adds nothing when no bitmap can be decoded.
 */
package com.app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xd.yq.wx.ui.common.ArticleCard;
import com.xd.yq.wx.util.AppSettings;
import com.xd.yq.wx.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageDownloadTask extends AsyncTask{
	
	final LuntanNewsInfoDetail detail;
	
	ImageDownloadTask(LuntanNewsInfoDetail detail) {
		this.detail = detail;
	}
	
	protected ArticleCard downloadImage(ArticleCard... params) {
		ArticleCard card = params[0];
		String path = card.getUrl();
		if (!AppUtils.isEmpty(path) && new File(path).exists()) {
		}
		byte[] bytes = null;
		try {
			// A path with no '/' gives index -1, so substring throws; the catch takes it and the
			// card comes back with no file written.
			int index = path.lastIndexOf("/");
			File parent = new File(path.substring(0, index));
			if (!parent.exists()) {
				parent.mkdirs();
			}
			URL url = new URL(card.getNote()); 
			HttpURLConnection con = (HttpURLConnection)url.openConnection(); 
			DataInputStream in = new DataInputStream(con.getInputStream());
			// A reply without a Content-Length header gives -1 here, so the picture is read to its end.
			ByteArrayOutputStream received = new ByteArrayOutputStream();
			byte[] buff = new byte[8192];
			int offset = 0, len = -1, total = con.getContentLength();
			while((len = in.read(buff)) > 0) { 
				received.write(buff, 0, len);
				offset += len; 
				// offset is the running byte count, reported against the header length after every
				// chunk.
				AppUtils.percent(offset, total); 
			}
			in.close(); 
			bytes = received.toByteArray();
			//创建文件
			DataOutputStream out = new DataOutputStream(new FileOutputStream(path));
			out.write(bytes, 0, bytes.length);
			out.close();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
		}
		return card;
	}

	protected void showImage(ArticleCard card) {
		Bitmap bmp = AppUtils.decodeBitmap(card.getUrl(), false, card.getNote()); 
		if (bmp != null) {
			ImageView picView = new ImageView(detail);
			int height = bmp.getHeight();
			int width = bmp.getWidth();
			// Height is scaled to keep the aspect ratio at AppSettings.maxWidth. For example, a
			// 600x400 bitmap with maxWidth 480 gets 400*480/600 = 320. Multiplying before dividing
			// keeps integer division from losing precision.
			picView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height * AppSettings.maxWidth / width));
			picView.setBackgroundDrawable(new BitmapDrawable(bmp));
			detail.picsLayout.addView(picView);
		}
		super.onPostExecute(card);
	}


	@Override
	protected Object doInBackground(Object... params) {
		// The cast works only because the caller passes an ArticleCard array to execute, and that
		// array arrives here as params.
		return downloadImage((ArticleCard[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showImage((ArticleCard)result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
