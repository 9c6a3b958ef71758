/*
 * Adds, edits and deletes keywords on the server through the screens a user would use. These are
 * AddKey with its MatchKey, DebarKey and CatalogList sub-screens, CatalogFolderList, and the
 * manager's KeywordManagerList and ModifyKey. Sub-screens are opened with next, and their results
 * are replayed into the parent by back. type and match fill edit fields the same way on every
 * screen. Each keyword a test creates is removed at its end, by cleanUp or by the delete button,
 * and the last test only meets refusals.
 */
package com.app.ui;

import static com.app.ui.NewsDetailTest.row;
import static com.app.ui.NewsDetailTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wj.yq.activity.KeywordManager2;
import com.xd.yq.wx.AppTestCase;
import com.xd.yq.wx.R;
import com.xd.yq.wx.net.HttpClient2;
import com.xd.yq.wx.net.UrlBuilder;
import com.xd.yq.wx.ui.common.CatalogFolder;
import com.xd.yq.wx.ui.common.NegitiveKey;
import com.xd.yq.wx.ui.manager.KeywordManagerList;
import com.xd.yq.wx.ui.manager.ModifyKey;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 18-19: adding a keyword; the keyword manager (edit, delete). */
public class KeywordTest extends AppTestCase {

	/** Hands the result child finished with back to from, as Android does. */
	private static void back(Activity from, Activity child) {
		// receiveResult matches the child's intent to the request from started it with, then
		// delivers the child's result code and intent to from's onActivityResult.
		assertTrue(child.isFinishing());
		shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Types text into edit as a user would: the cursor ends after it. */
	private static void type(EditText edit, String text) {
		edit.setText(text);
		// setText leaves the cursor at 0; moving it to the end matches what typing leaves.
		edit.setSelection(text.length());
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.def_list);
	}

	/** Sets the match words through MatchKey: words (null keeps what it shows), "|" from its button, then more words. */
	private static MatchKey match(Activity from, int row, String words, String more) {
		from.findViewById(row).performClick();
		MatchKey match = next(from, MatchKey.class);
		// With words null, the edit keeps the value the parent passed in, such as ModifyKey's
		// saved match words.
		if (words != null) type(match.nameEdit, words);
		// The button appends |, so "环保", the button, then "污染" give 环保|污染.
		match.findViewById(R.id.new_neg_category_attention_add_debar_or_btn1).performClick();
		// The edit is read after the button, so more lands after the |.
		type(match.nameEdit, match.nameEdit.getText() + more);
		// R.id.right confirms the screen, and back then passes the words to the parent.
		match.findViewById(R.id.right).performClick();
		back(from, match);
		return match;
	}

	/** Saves a filled-in AddKey and waits for its reply. */
	private static void save(Activity add) {
		// Resets first so the wait ends on this save's reply, not on an earlier toast.
		ShadowToast.reset();
		add.findViewById(R.id.right).performClick();
		// A successful save finishes the screen, while a refused one stays open with a toast, so
		// either case ends the wait.
		waitFor(() -> add.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
	}

	/** Deletes a keyword this test added (c=2021), so the stand-in's data stays as the other tests expect. */
	private static void cleanUp(String id) {
		// The reply must carry status 1 or the test fails.
		assertTrue(HttpClient2.fetchHtml(UrlBuilder.buildDeleteKeywordUrl(id), "utf-8").contains("<status>1</status>"));
	}

	@Test
	public void homeAddsAKeywordWithMatchExcludeAndCategoryAndListsIt() {
		Negitive_main home = home("test", "test123");
		home.findViewById(R.id.left).performClick();
		AddKey add = next(home, AddKey.class);
		add.nameEdit.setText("环境保护");
		add.findViewById(R.id.new_neg_category_attention_add_match_ll).performClick();
		MatchKey help = next(add, MatchKey.class);
		help.findViewById(R.id.new_neg_category_attention_add_debar_help).performClick();
		next(help, AddKeyHelp.class);
		// The first MatchKey was opened only to reach its help screen; match then opens a fresh
		// one from the same row.
		match(add, R.id.new_neg_category_attention_add_match_ll, "环保", "污染");
		assertEquals("环保|污染", add.matchText.getText().toString());
		add.findViewById(R.id.new_neg_category_attention_add_debar_ll).performClick();
		DebarKey debar = next(add, DebarKey.class);
		type(debar.nameEdit, "广告");
		debar.findViewById(R.id.right).performClick();
		back(add, debar);
		assertEquals("广告", add.debarText.getText().toString());
		add.findViewById(R.id.new_neg_catalog_getcatalog_rl).performClick();
		CatalogList categories = next(add, CatalogList.class);
		tap(list(categories), "分类");
		back(add, categories);
		assertEquals("分类", add.catalogText.getText().toString());

		save(add);
		back(home, add);
		// Reads the home screen's current child after the result, by which time it reloads with
		// the new row.
		ListView keywords = list(home.getLocalActivityManager().getCurrentActivity());
		waitFor(() -> row(keywords, "环境保护") >= 0);
		// row counts header views but negativeKeys does not, so the header count is subtracted
		// before indexing the static map by position.
		NegitiveKey added = (NegitiveKey) NegitiveList.negativeKeys.getValueAt(row(keywords, "环境保护") - keywords.getHeaderViewsCount());
		assertEquals("环境保护", added.getReplacement());
		// getReplacement returns the name and getKeyword the id that cleanUp deletes.
		cleanUp(added.getKeyword());
	}

	@Test
	public void categoryFolderListAddsAKeywordToItsCategoryAndReloads() {
		Negitive_main home = home("test", "test123");
		home.findViewById(R.id.right).performClick();
		Activity catalog = home.getLocalActivityManager().getCurrentActivity();
		tap(((PullToRefreshListView) catalog.findViewById(R.id.new_neg_category_grid)).getRefreshableView(), "领导");
		CatalogFolderList folders = next(home, CatalogFolderList.class);
		folders.findViewById(R.id.right).performClick();
		AddKey add = next(folders, AddKey.class);
		// Opened from a category's folder list, the add screen hides its category picker.
		assertEquals(View.GONE, add.findViewById(R.id.new_neg_catalog_getcatalog_rl).getVisibility());
		add.nameEdit.setText("领导活动");
		match(add, R.id.new_neg_category_attention_add_match_ll, "市长", "书记");
		save(add);
		back(folders, add);
		waitFor(() -> row(list(folders), "领导活动") >= 0);
		// The position indexes items directly here, with no header subtracted.
		CatalogFolder added = (CatalogFolder) folders.items.getValueAt(row(list(folders), "领导活动"));
		// getCreateTime returns the match words, getName must read 3, and getCode gives the id
		// cleanUp deletes.
		assertEquals("市长|书记", added.getCreateTime());
		assertEquals("3", added.getName());
		cleanUp(added.getCode());
	}

	@Test
	public void keywordManagerEditsAndDeletesAKeyword() {
		Negitive_main home = home("test", "test123");
		home.findViewById(R.id.set_fl).performClick();
		Set_main settings = next(home, Set_main.class);
		settings.findViewById(R.id.keymanager).performClick();
		KeywordManager2 manager = next(settings, KeywordManager2.class);
		tap(((PullToRefreshListView) manager.findViewById(R.id.new_neg_category_grid)).getRefreshableView(), "专题");
		KeywordManagerList keywords = next(manager, KeywordManagerList.class);
		assertEquals("专题", ((TextView) keywords.findViewById(R.id.title)).getText().toString());
		// A keyword of its own, through the list's "+" (the add screen of job 18).
		keywords.findViewById(R.id.right).performClick();
		AddKey add = next(keywords, AddKey.class);
		add.nameEdit.setText("马拉松赛事");
		match(add, R.id.new_neg_category_attention_add_match_ll, "马拉松", "长跑");
		save(add);
		back(keywords, add);

		tap(list(keywords), "马拉松赛事");
		ModifyKey edit = next(keywords, ModifyKey.class);
		EditText name = (EditText) edit.findViewById(R.id.name_edit);
		assertEquals("马拉松赛事", name.getText().toString());
		// 无 is what the exclude field shows for this keyword, which was saved without exclude
		// words.
		assertEquals("无", ((TextView) edit.findViewById(R.id.new_neg_category_attention_add_debar_text)).getText().toString());
		type(name, "城市马拉松赛");
		// null keeps the match words the edit screen passed in, so 报名 is added after them.
		MatchKey match = match(edit, R.id.new_neg_category_attention_add_match_ll, null, "报名");
		// MatchKey received the saved words from before this edit.
		assertEquals("马拉松|长跑", match.getIntent().getStringExtra("matchkey"));
		save(edit);
		back(keywords, edit);

		tap(list(keywords), "城市马拉松赛");
		ModifyKey again = next(keywords, ModifyKey.class);
		// The saved words now end with the added 报名: 马拉松|长跑|报名.
		assertEquals("马拉松|长跑|报名", ((TextView) again.findViewById(R.id.new_neg_category_attention_add_match_tips)).getText().toString());
		again.findViewById(R.id.delete).performClick();
		// The delete asks first, and only the positive button goes on with it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(again::isFinishing);
		back(keywords, again);
		waitFor(() -> row(list(keywords), "城市马拉松赛") < 0);
		assertEquals(View.VISIBLE, keywords.findViewById(R.id.note).getVisibility());
	}

	@Test
	public void emptyFieldsAndRefusedRequestsKeepTheScreenWithTheirMessage() {
		Negitive_main home = home("test", "test123");
		home.findViewById(R.id.left).performClick();
		AddKey add = next(home, AddKey.class);
		// Each save clears one check and meets the next: empty fields, then no category, then a
		// bad expression.
		save(add);
		assertEquals("标题/匹配关键词不可为空，请输入！", ShadowToast.getTextOfLatestToast());
		add.nameEdit.setText("环保");
		// The unmatched ( makes the expression (环保|污染 invalid, which is reported only after a
		// category is picked.
		match(add, R.id.new_neg_category_attention_add_match_ll, "(环保", "污染");
		save(add);
		assertEquals("请选择关键词分类", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.new_neg_catalog_getcatalog_rl).performClick();
		CatalogList categories = next(add, CatalogList.class);
		tap(list(categories), "关注");
		back(add, categories);
		save(add);
		assertEquals("关键词表达式格式错误", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		// The manager's edit screen for a keyword the server no longer holds.
		CatalogFolder gone = new CatalogFolder();
		gone.setCode("999999");
		gone.setOwner("已删除");
		gone.setCreateTime("删除");
		// The edit screen is built straight from an intent carrying a CatalogFolder whose id the
		// server holds no keyword for.
		ModifyKey edit = Robolectric.buildActivity(ModifyKey.class, new Intent().putExtra("catalogfolder", gone)).setup().get();
		((EditText) edit.findViewById(R.id.name_edit)).setText("");
		save(edit);
		assertEquals("标题/匹配关键词不可为空，请输入！", ShadowToast.getTextOfLatestToast());
		// Resets so that the wait after the delete ends on the delete's reply.
		ShadowToast.reset();
		edit.findViewById(R.id.delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认要删除吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("关键词不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}
}
