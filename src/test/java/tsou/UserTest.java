/*
 * Covers login, registration, the personal centre and publishing. Its static helpers type, text,
 * adapter and friends are also used by ShopTest and StartTest. Started activities are only
 * recorded, so tests start them from nextIntent or startNext. When a child finishes, its result
 * code goes to the caller through receiveResult, and that is what makes the caller react.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.activity.EditBBSReport;
import tsou.lib.activity.EditNeedsFbActivity;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.util.Skip;
import tsou.widget.XListView;

/** Login and registration, the personal centre, publishing. */
public class UserTest extends AppTest {

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Login and register share the name and password fields, so one helper fills both and presses
	 * whichever button is given.
	 */
	static void login(Activity a, int button, String name, String pwd) {
		type(a, R.id.login_name, name);
		type(a, R.id.login_pwd, pwd);
		a.findViewById(button).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void waitToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static String className(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void homeIconLogsInThenOpensPersonalCentre() throws Exception {
		loadChannels();
		MainHomeActivity home = start(MainHomeActivity.class, new Intent());
		View icon = home.findViewById(R.id.personal);
		icon.performClick();
		Intent intent = nextIntent();
		assertEquals(LoadOrRegister.class.getName(), className(intent));
		Activity login = start(LoadOrRegister.class, intent);
		login(login, R.id.login_btn, "test", "123456");
		waitFor(login::isFinishing);
		// A good login sets user id 1 and finishes with result code 1. Passing that back to home
		// opens the personal centre, and a second tap on the icon goes straight there.
		assertEquals("1", AppShareData.userId);
		assertEquals(1, shadowOf(login).getResultCode());
		shadowOf(home).receiveResult(intent, 1, null);
		Activity centre = startNext();
		assertTrue(centre instanceof PersonalCenterActivity);
		assertEquals("test", text(centre, R.id.personal_name));
		icon.performClick();
		assertEquals(PersonalCenterActivity.class.getName(), className(nextIntent()));
	}

	@Test
	public void loginFailuresStayAndRegisterChecksTheName() throws Exception {
		Activity login = start(LoadOrRegister.class, new Intent());
		// Missing fields are rejected with a toast before any request is made. A toast count of 2
		// shows that the empty-name case toasted too.
		login(login, R.id.login_btn, "test", "");
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		login(login, R.id.login_btn, "", "123456");
		assertEquals(2, ShadowToast.shownToastCount());
		login(login, R.id.login_btn, "test", "654321");
		waitToast("用户名或密码错误");
		// Registering an existing name fails with a toast. A new name registers, logs in as user 2
		// and finishes with result 1.
		login(login, R.id.register_btn, "test", "abc");
		waitToast("用户名已存在");
		Activity reg = start(LoadOrRegister.class, new Intent());
		login(reg, R.id.register_btn, "新用户", "abc");
		waitFor(reg::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2", AppShareData.userId);
		assertEquals(1, shadowOf(reg).getResultCode());
		assertEquals("新用户", text(start(PersonalCenterActivity.class, new Intent()), R.id.personal_name));
		// Clearing the user and stopping the server makes a correct login fail with a network
		// toast. The screen stays open and no user is set.
		AppShareData.userId = "";
		mServer.stop();
		login(login, R.id.login_btn, "test", "123456");
		waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("网络"));
		assertFalse(login.isFinishing());
		assertEquals("", AppShareData.userId);
	}

	@Test
	public void personalCentreOpensTheUsersListsAndLogsOut() throws Exception {
		AppShareData.userId = "1";
		Activity centre = start(PersonalCenterActivity.class, new Intent());
		assertEquals(Arrays.asList("我的评论", "购物车", "我的订单", "收货地址", "退出登录"),
				texts(centre.findViewById(R.id.personal_user)));
		int[] ids = { R.id.personal_comment, R.id.personal_shopping, R.id.personal_order, R.id.personal_address };
		// For each entry, the expected ExtraType of the list it opens and its right-button label,
		// where "" means the button is hidden.
		String[] types = { "Comment", "Shopping", "Order", "Address" }, rights = { "", "订单", "", "新地址" };
		for (int i = 0; i < ids.length; i++) {
			centre.findViewById(ids[i]).performClick();
			Activity list = startNext();
			assertEquals(types[i], list.getIntent().getStringExtra("ExtraType"));
			Button right = list.findViewById(R.id.main_right_btn);
			assertEquals(rights[i], right.getVisibility() == View.VISIBLE ? right.getText().toString() : "");
		}
		centre.findViewById(R.id.personal_logout).performClick();
		assertEquals("", AppShareData.userId);
		// After logout, the centre shows only the logged-out label and a login button.
		assertEquals(Arrays.asList("未登录", "登录"), texts(centre.findViewById(R.id.main_content)));
		centre.findViewById(R.id.personal_login).performClick();
		assertEquals(LoadOrRegister.class.getName(), className(nextIntent()));
	}

	static TsouAdapter<?> adapter(Activity list) {
		XListView view = find(list.getWindow().getDecorView(), XListView.class);
		return (TsouAdapter<?>) ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void publishAddsToBlogAndNeedsLists() throws Exception {
		AppShareData.userId = "1";
		loadChannels();
		Skip skip = new Skip(RuntimeEnvironment.getApplication());
		// Channel index 4 is the blog list. Submitting without content toasts. Once both fields
		// are filled, the edit screen's result is passed back and the list reloads with the new
		// post first.
		Activity blog = start(TsouListActivity.class, skip.getListIntent(AppShareData.channelList.get(4)));
		TsouAdapter<?> posts = adapter(blog);
		waitFor(() -> posts.getCount() == 2);
		Button right = blog.findViewById(R.id.main_right_btn);
		assertEquals("发布", right.getText().toString());
		right.performClick();
		Intent intent = nextIntent();
		Activity edit = start(EditBBSReport.class, intent);
		type(edit, R.id.edit_title, "新帖");
		edit.findViewById(R.id.edit_submit).performClick();
		assertEquals("标题和内容不能为空", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.edit_content, "内容");
		edit.findViewById(R.id.edit_submit).performClick();
		waitFor(edit::isFinishing);
		shadowOf(blog).receiveResult(intent, shadowOf(edit).getResultCode(), null);
		waitFor(() -> posts.getCount() == 3 && "新帖".equals(posts.getItem(0).getTitle()));
		// The first sub-channel of channel 1 is the supply list. Its publish button opens
		// EditNeedsFbActivity titled for supply, and a freshly started list then shows the new
		// item first.
		ChannelBean supply = AppShareData.channelList.get(1).getSon().get(0);
		start(TsouListActivity.class, skip.getListIntent(supply)).findViewById(R.id.main_right_btn).performClick();
		edit = startNext();
		assertTrue(edit instanceof EditNeedsFbActivity);
		assertEquals("发布供应", text(edit, R.id.main_title_tv));
		type(edit, R.id.edit_title, "供应苹果");
		type(edit, R.id.edit_content, "内容");
		edit.findViewById(R.id.edit_submit).performClick();
		waitFor(edit::isFinishing);
		TsouAdapter<?> needs = adapter(start(TsouListActivity.class, skip.getListIntent(supply)));
		waitFor(() -> needs.getCount() == 3 && "供应苹果".equals(needs.getItem(0).getTitle()));
	}
}
