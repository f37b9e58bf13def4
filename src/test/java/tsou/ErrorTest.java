/*
 * Runs failing loads against the stub server and checks how the app classifies and reports them.
 * The first test breaks the server in three ways: a path that returns 404, a path the app reads as
 * bad JSON, and a stopped server. For each it checks the list's help text, the latest toast and
 * the ResultType that Async.taskGetList reports. The second test maps a dozen exception kinds
 * through AppException.e and checks the toast for a custom message and for an HTTP code.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static tsou.lib.base.AppException.*;
import static tsou.lib.bean.AsyncResult.ResultType.ERROR;
import static tsou.lib.bean.AsyncResult.ResultType.FAILED;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParserException;

import tsou.lib.R;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.base.AppException;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.common.Async;
import tsou.lib.config.NetworkConstant;
import tsou.lib.util.Skip;

/** Errors: Protocol's failures, Async's FAILED/ERROR and toast, the crash handler; AppException.e's kinds. */
public class ErrorTest extends AppTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private ResultType load() throws Exception {
		// One-element array, so the callback lambda can store the status it receives.
		ResultType[] status = { null };
		new Async(app).taskGetList("101", "News", "0", "", 1, (s, r, f) -> status[0] = s);
		waitFor(() -> status[0] != null);
		return status[0];
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void failedLoadsAreClassifiedAndToasted() throws Exception {
		// Checked first: AppException must already be the default uncaught-exception handler.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof AppException);
		String server = NetworkConstant.sServer;
		NetworkConstant.sServer = server + "none/";
		// With the broken URL, the list activity's first load fails and its help text offers a
		// retry.
		Activity list = start(TsouListActivity.class, new Skip(app).getListIntent("News", "0", "", "新闻"));
		TextView help = (TextView) list.findViewById(R.id.listHelpText);
		waitFor(() -> "加载失败，点击重试".equals(help.getText().toString()));
		assertEquals("网络异常，错误码：404", toast());
		assertEquals(FAILED, load());
		NetworkConstant.sServer = server + "Map_Page?";
		assertEquals(ERROR, load());
		assertEquals("返回数据有误(JSON)", toast());
		// The server is stopped while sServer is restored, so the retry tap hits a closed port: a
		// connection failure rather than an HTTP error.
		mServer.stop();
		NetworkConstant.sServer = server;
		help.performClick();
		waitFor(() -> "网络连接失败，请检查网络设置".equals(toast()));
		assertEquals(FAILED, load());
	}

	@Test
	public void exceptionKindsMapToTypes() {
		Exception[] kinds = { new UnknownHostException(), new ConnectException(), new SocketException(),
				new HttpException(), new ConnectTimeoutException(), new SocketTimeoutException(), new JSONException(""),
				new XmlPullParserException(""), new NullPointerException(), new FileNotFoundException(),
				new IOException(), new IllegalStateException("坏了") };
		// Index-aligned with kinds. ConnectException, a SocketException subclass, expects
		// TYPE_NETWORK while a plain SocketException expects TYPE_HTTP_ERROR, and
		// FileNotFoundException and IOException both expect TYPE_IO.
		int[] types = { TYPE_NETWORK, TYPE_NETWORK, TYPE_HTTP_ERROR, TYPE_HTTP_ERROR, TYPE_TIME_OUT, TYPE_TIME_OUT,
				TYPE_JSON, TYPE_XML, TYPE_NULL, TYPE_IO, TYPE_IO, TYPE_DEFINE };
		for (int i = 0; i < kinds.length; i++)
			assertEquals(kinds[i].toString(), types[i], AppException.e(kinds[i]).getType());
		// Index 11 is the IllegalStateException, whose message becomes the toast text.
		AppException.e(kinds[11]).makeToast(app);
		assertEquals("坏了", toast());
		AppException http = AppException.http(500);
		// Passing an AppException through e returns that same instance.
		assertSame(http, AppException.e(http));
		http.makeToast(app);
		assertEquals("网络异常，错误码：500", toast());
	}
}
