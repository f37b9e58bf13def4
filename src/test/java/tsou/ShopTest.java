/*
 * Exercises the shopping screens reached from the personal centre: cart, addresses, orders, order
 * detail and the user's comments. The helpers reuse UserTest's list plumbing. open logs in as user
 * 1, taps an entry in PersonalCenterActivity and returns the activity it started, row inflates a
 * fresh row, and tap clicks a bean position. Steps within a test build on server data changed by
 * the earlier steps, so their order matters.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tsou.UserTest.adapter;
import static tsou.UserTest.text;
import static tsou.UserTest.type;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.activity.TsouAddressActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.adapter.AddressAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.OrderBean;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.widget.XListView;

/** Cart, addresses and orders, my comments. */
public class ShopTest extends AppTest {

	static Activity open(int entry) throws Exception {
		// The user id is set before the centre starts, so it shows the logged-in entries.
		AppShareData.userId = "1";
		start(PersonalCenterActivity.class, new Intent()).findViewById(entry).performClick();
		return startNext();
	}

	static XListView listView(Activity list) {
		return find(list.getWindow().getDecorView(), XListView.class);
	}

	static View row(Activity list, int position) {
		return adapter(list).getView(position, null, listView(list));
	}

	static void tap(Activity list, int position) {
		ListView lv = listView(list);
		// Item positions count header views, so the bean position is shifted by the header count
		// before the click.
		lv.performItemClick(row(list, position), position + lv.getHeaderViewsCount(), 0);
	}

	@Test
	public void cartOrdersToChosenAddressAndOpensOrderDetail() throws Exception {
		Activity cart;
		// Opening the cart and pressing order are done inside one block on mServer. The empty-cart
		// toast then shows that the press came before the cart's lines had arrived.
		synchronized (mServer) {
			cart = open(R.id.personal_shopping);
			cart.findViewById(R.id.btnOrder).performClick();
		}
		TsouAdapter<?> lines = adapter(cart);
		assertEquals("购物车为空", ShadowToast.getTextOfLatestToast());
		waitFor(() -> lines.getCount() == 2);
		assertEquals(Arrays.asList("智能电饭煲", "￥299.0 × 1", "删除"), texts(row(cart, 0)));
		// The total is 299 + 2 × 89 = 477.00. Deleting the first line leaves 178.00.
		assertEquals("共计：477.00元", text(cart, R.id.tvTotal));
		row(cart, 0).findViewById(R.id.item_delete).performClick();
		waitFor(() -> lines.getCount() == 1 && "共计：178.00元".equals(text(cart, R.id.tvTotal)));
		cart.findViewById(R.id.btnOrder).performClick();
		// With lines in the cart, ordering opens the address list. Only the intent is recorded, so
		// the test starts that screen itself.
		Intent toAddresses = nextIntent();
		Activity addresses = start(TsouListActivity.class, toAddresses);
		TsouAdapter<?> list = adapter(addresses);
		waitFor(() -> list.getCount() == 1);
		assertEquals("新地址", text(addresses, R.id.main_right_btn));
		addresses.findViewById(R.id.main_right_btn).performClick();
		Intent toNew = nextIntent();
		Activity edit = start(TsouAddressActivity.class, toNew);
		// Saving with every field empty only toasts, and the edit screen stays open.
		edit.findViewById(R.id.main_right_btn).performClick();
		assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.edit_title, "李四");
		type(edit, R.id.edit_tel, "13800000000");
		type(edit, R.id.edit_postcode, "100000");
		type(edit, R.id.edit_address, "长江路2号");
		edit.findViewById(R.id.main_right_btn).performClick();
		waitFor(edit::isFinishing);
		// The result code of the finished edit screen is handed to the address list by hand, and
		// that makes the list reload with the new address.
		shadowOf(addresses).receiveResult(toNew, shadowOf(edit).getResultCode(), null);
		waitFor(() -> list.getCount() == 2);
		// Picking the second, new address and ordering closes the list with a success toast.
		// Passing its result back to the cart opens the orders list and empties the cart.
		tap(addresses, 1);
		addresses.findViewById(R.id.btnOrder).performClick();
		waitFor(addresses::isFinishing);
		assertEquals("已成功生成一条订单", ShadowToast.getTextOfLatestToast());
		shadowOf(cart).receiveResult(toAddresses, shadowOf(addresses).getResultCode(), null);
		Activity orders = startNext();
		waitFor(() -> lines.getCount() == 0 && cart.findViewById(R.id.shopping_footer).getVisibility() == View.GONE);
		assertEquals("我的订单", text(orders, R.id.main_title_tv));
		waitFor(() -> adapter(orders).getCount() == 2);
		// The second order carries two kettles at 89.0 each, a total of 178.00, and the new
		// address fields, with both statuses still unset.
		tap(orders, 1);
		Activity detail = startNext();
		assertEquals("订单详情", text(detail, R.id.main_title_tv));
		waitFor(() -> adapter(detail).getCount() == 1 && "李四".equals(text(detail, R.id.name)));
		assertEquals(Arrays.asList("电热水壶", "￥89.0 × 2"), texts(row(detail, 0)));
		assertEquals(Arrays.asList("178.00", "2", "未付款", "未发货", "13800000000", "100000", "长江路2号"),
				Arrays.asList(text(detail, R.id.totalCost), text(detail, R.id.num), text(detail, R.id.payStatus),
						text(detail, R.id.orderStatus), text(detail, R.id.phone), text(detail, R.id.postcode),
						text(detail, R.id.address)));
	}

	@Test
	public void checkedAddressGoesBackToTheFirstLineOnReload() throws Exception {
		AppShareData.userId = "1";
		// A second address is added through Protocol before the list opens, so the list starts
		// with two and the first is checked.
		Protocol.getInstance(RuntimeEnvironment.getApplication())
				.getJsonData(ServersPort.getInstance().Address_Add("李四", "138", "100000", "长江路2号"));
		Activity addresses = open(R.id.personal_address);
		AddressAdapter list = (AddressAdapter) adapter(addresses);
		waitFor(() -> list.getCount() == 2);
		assertEquals("选择完地址后点击下定单", text(addresses, R.id.tvTotal));
		assertEquals("1", list.getCheckedAddressId());
		tap(addresses, 1);
		assertEquals("2", list.getCheckedAddressId());
		// Only the checked row shows item_check, and the other rows keep its space as INVISIBLE.
		assertEquals(View.INVISIBLE, row(addresses, 0).findViewById(R.id.item_check).getVisibility());
		assertEquals(View.VISIBLE, row(addresses, 1).findViewById(R.id.item_check).getVisibility());
		row(addresses, 1).findViewById(R.id.item_delete).performClick();
		waitFor(() -> list.getCount() == 1);
		// Deleting the checked address moves the check back to the first line. Deleting the last
		// one clears the check to null and hides the footer.
		assertEquals("1", list.getCheckedAddressId());
		row(addresses, 0).findViewById(R.id.item_delete).performClick();
		waitFor(() -> addresses.findViewById(R.id.shopping_footer).getVisibility() == View.GONE);
		assertNull(list.getCheckedAddressId());
	}

	@Test
	public void orderStatusTexts() {
		// An empty object gives the default texts, paystatus 1 reads as paid, sendstatus 1 reads
		// as sent, and sendstatus 2 reads as received.
		String[] json = { "{}", "{paystatus:'1',sendstatus:'1'}", "{paystatus:'0',sendstatus:'2'}" };
		String[] texts = { "未付款 未发货", "已付款 已发货", "未付款 已收货" };
		for (int i = 0; i < json.length; i++) {
			OrderBean bean = new Gson().fromJson(json[i], OrderBean.class);
			assertEquals(texts[i], bean.getPayStatusString() + " " + bean.getSendStatusString());
		}
	}

	@Test
	public void longPressDeletesMyComment() throws Exception {
		Activity comments = open(R.id.personal_comment);
		TsouAdapter<?> list = adapter(comments);
		waitFor(() -> list.getCount() == 2);
		tap(comments, 0);
		Activity content = startNext();
		waitFor(() -> text(content, R.id.content_text).startsWith("市民广场改造工程今日完工，")
				&& ((ImageView) content.findViewById(R.id.content_image)).getDrawable() != null);
		XListView lv = listView(comments);
		// The long-press listener is called directly with the position of the first bean. It
		// returns true when it handles the press and opens a confirm dialog. Confirming deletes
		// the comment, so the other one moves to position 0.
		assertTrue(lv.getOnItemLongClickListener().onItemLongClick(lv, row(comments, 0), lv.getHeaderViewsCount(), 0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("删除", shadowOf(dialog).getTitle().toString());
		assertEquals("确定要删除这条评论吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> list.getCount() == 1 && "推荐好吃的面馆".equals(list.getItem(0).getTitle()));
	}
}
