/*
 * Wraps lower-level exceptions in one app exception that carries a category byte, an HTTP status
 * code or a custom message, and shows a matching toast through makeToast. The static e(Exception)
 * method maps library exception classes to a category through small factory helpers. The same
 * class also serves as the process-wide uncaught-exception handler: Config stores the application
 * context, debug flag, log name and restart target in static fields and installs a fresh handler
 * instance. On a crash the handler keeps a restart counter in a file on external storage, prints
 * or logs the stack, and then either schedules a restart through AlarmManager or exits the app
 * once the counter reaches its limit.
 */
package tsou.lib.base;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 应用程序异常类：用于捕获异常和提示错误信息
 */
public class AppException extends Exception implements Thread.UncaughtExceptionHandler {

	/** 重启目标类型 **/
	private static Type mType;
	/** 默认的程序错误类型 **/
	public final static byte TYPE_NETWORK = 0x01;
	public final static byte TYPE_TIME_OUT = 0x02;
	public final static byte TYPE_HTTP_CODE = 0x03;
	public final static byte TYPE_HTTP_ERROR = 0x04;
	public static final byte TYPE_XML = 0x05;
	public static final byte TYPE_IO = 0x06;
	public static final byte TYPE_RUN = 0x07;
	public static final byte TYPE_REFRESH = 0x08;
	public static final byte TYPE_JSON = 0x09;
	/**
	 * TYPE_NULL and TYPE_DEFINE continue the same sequence in decimal; makeToast switches on these
	 * values, so a new category needs a case there or it shows no toast.
	 */
	public static final byte TYPE_NULL = 10;
	public static final byte TYPE_DEFINE = 11;

	/** 提示错误类型 **/
	private byte type;
	/** 错误码 **/
	private int code;
	/** 错误描述 **/
	private String reason;

	/** 系统默认的UncaughtException处理类 **/
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	/**
	 * Stays in debug mode until Config.resease(true) is called; in debug mode handleException
	 * prints the stack instead of writing a log file and returns true, which sends
	 * uncaughtException straight to AppExit with no restart.
	 */
	private static boolean sDebug = true;
	/** 最大次数 **/
	private final int MAX_RESET_TIMES = 3;
	/** 错误日志文件名 **/
	private static String slogName;
	/** 重置次数 **/
	private static int sResetTimes = 0;
	/** 全局变量context **/
	private static Context sContext;
	/**
	 * Component started again by restartApp; it is set together with mType through Config.clazz
	 * and must be set before a restart is attempted.
	 */
	private static Class<? extends ContextWrapper> sClass;

	/**
	 * Handler-only constructor: it captures the default handler installed before Config replaces
	 * it, because the argument to setDefaultUncaughtExceptionHandler is built first; a null
	 * previous handler makes uncaughtException skip the restart path and just exit.
	 */
	private AppException() {
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Used for the status-code and wrapped-exception categories; reason stays null, since only the
	 * three-argument form below sets it.
	 */
	private AppException(byte type, int code, Exception excp) {
		super(excp);
		this.type = type;
		this.code = code;
	}

	/**
	 * Holds the caller's message that makeToast shows for TYPE_DEFINE; code stays 0.
	 */
	private AppException(byte type, Exception excp, String reason) {
		super(excp);
		this.type = type;
		this.reason = reason;
	}

	public int getCode() {
		return this.code;
	}

	public int getType() {
		return this.type;
	}

	/**
	 * 根据错误类型显示提示信息
	 * 
	 * @param cxt
	 */
	public void makeToast(Context cxt) {
		// Each category shows a fixed message except TYPE_HTTP_CODE, which formats the stored
		// status code, and TYPE_DEFINE, which shows reason; a type outside these cases shows
		// nothing.
		switch (this.getType()) {
		case TYPE_HTTP_CODE:
			// For example, http(404) yields the network-error text with 404 after the colon.
			String err = String.format("网络异常，错误码：%d", this.getCode());
			Toast.makeText(cxt, err, Toast.LENGTH_SHORT).show();
			break;
		case TYPE_HTTP_ERROR:
			Toast.makeText(cxt, "网络异常，请求超时", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_NETWORK:
			Toast.makeText(cxt, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_XML:
			Toast.makeText(cxt, "返回数据有误(XML)", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_JSON:
			Toast.makeText(cxt, "返回数据有误(JSON)", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_IO:
			Toast.makeText(cxt, "读取文件失败", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_REFRESH:
			Toast.makeText(cxt, "刷新界面时失败", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_TIME_OUT:
			Toast.makeText(cxt, "网络异常，读取数据超时", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_RUN:
			Toast.makeText(cxt, "应用程序运行时异常", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_NULL:
			Toast.makeText(cxt, "输入参数值非法", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_DEFINE:
			Toast.makeText(cxt, reason, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/** 处理Http请求状态码 **/
	public static AppException http(int code) {
		// No cause is attached; only the status code is kept, for callers that hold a code rather
		// than an exception.
		return new AppException(TYPE_HTTP_CODE, code, null);
	}

	private static AppException http(Exception e) {
		return new AppException(TYPE_HTTP_ERROR, 0, e);
	}

	private static AppException timeout(Exception e) {
		return new AppException(TYPE_TIME_OUT, 0, e);
	}

	/**
	 * Host-lookup and refused-connection errors count as network failures, and other IOExceptions
	 * as file errors; any other exception falls back to the runtime category.
	 */
	private static AppException io(Exception e) {
		if (e instanceof UnknownHostException || e instanceof ConnectException)
			return new AppException(TYPE_NETWORK, 0, e);
		else if (e instanceof IOException)
			return new AppException(TYPE_IO, 0, e);
		return run(e);
	}

	private static AppException xml(Exception e) {
		return new AppException(TYPE_XML, 0, e);
	}

	private static AppException json(Exception e) {
		return new AppException(TYPE_JSON, 0, e);
	}

	/**
	 * HttpException becomes TYPE_HTTP_ERROR. Interrupted reads become TYPE_TIME_OUT;
	 * SocketTimeoutException and ConnectTimeoutException are InterruptedIOException subclasses and
	 * land there. Anything else, such as a plain SocketException, also becomes TYPE_HTTP_ERROR.
	 */
	private static AppException network(Exception e) {
		if (e instanceof UnknownHostException || e instanceof ConnectException)
			return new AppException(TYPE_NETWORK, 0, e);
		else if (e instanceof HttpException)
			return http(e);
		else if (e instanceof InterruptedIOException)
			return timeout(e);
		return http(e);
	}

	private static AppException run(Exception e) {
		return new AppException(TYPE_RUN, 0, e);
	}

	public static AppException refresh(Exception e) {
		return new AppException(TYPE_REFRESH, 0, e);
	}

	private static AppException _null(Exception e) {
		return new AppException(TYPE_NULL, 0, e);
	}

	/**
	 * 获取APP异常类型
	 * 
	 * @param e
	 * @return
	 */
	public static AppException e(Exception e) {
		AppException appExcpetion = null;
		// A null argument becomes a plain Exception, which reaches the last branch and yields
		// TYPE_DEFINE with a null reason.
		if (e == null)
			e = new Exception();
		// Order matters: UnknownHostException, SocketException and the timeout classes are all
		// IOException subclasses, so they must be tested before the IOException branch or they
		// would be reported as file errors. An existing AppException is returned unchanged.
		if (e instanceof AppException) {
			appExcpetion = (AppException) e;
		} else if (e instanceof UnknownHostException
				|| e instanceof ConnectException) {
			appExcpetion = network(e);
		} else if (e instanceof HttpException) {
			appExcpetion = network(e);
		} else if (e instanceof SocketException) {
			appExcpetion = network(e);
		} else if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
			appExcpetion = network(e);
		} else if (e instanceof JSONException) {
			appExcpetion = json(e);
		} else if (e instanceof XmlPullParserException) {
			appExcpetion = xml(e);
		} else if (e instanceof NullPointerException) {
			appExcpetion = _null(e);
		} else if (e instanceof FileNotFoundException
				|| e instanceof IOException) {
			appExcpetion = io(e);
		} else {
			// Unrecognised exceptions, plain RuntimeExceptions included, become TYPE_DEFINE and
			// show their own message as the toast text.
			appExcpetion = e(e, e.getMessage());
		}
		return appExcpetion;
	}

	public static AppException e(Exception e, String err) {
		if (e == null)
			e = new Exception();
		return new AppException(TYPE_DEFINE, e, err);
	}

	public static AppException getAppExceptionHandler() {
		return new AppException();
	}

	/**
	 * Returns the restart-counter file under tmp/ on external storage, creating the directory and
	 * an empty file when absent; mkdir creates only one directory level.
	 */
	private File getTimesFile() throws Exception {
		String log_dir = Environment.getExternalStorageDirectory() + "/tmp/";
		String log_name = log_dir + "times";
		File dirf = new File(log_dir);
		if (!dirf.exists())
			dirf.mkdir();
		File logf = new File(log_name);
		if (!logf.exists())
			logf.createNewFile();
		return logf;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Reads to the end but keeps only the last character, so a single digit is expected. An
		// empty file leaves ch as char 0; parseInt then throws, and the catch keeps the current
		// static count.
		try {
			FileReader reader = new FileReader(getTimesFile());
			int letter;
			char ch = 0;
			while ((letter = reader.read()) != -1) {
				ch = (char) letter;
			}
			reader.close();
			sResetTimes = Integer.parseInt(ch + "");
		} catch (Exception e) {
		}

		// With MAX_RESET_TIMES at 3, a file holding 2 gives 3, which is written back and may
		// restart; the next crash reads 3, fails this test, rewrites the counter and exits without
		// restarting.
		if (sResetTimes < MAX_RESET_TIMES) {
			sResetTimes++;
			try {
				String transfer = "" + sResetTimes;
				OutputStreamWriter writer = new OutputStreamWriter(
						new FileOutputStream(getTimesFile()));
				writer.write(transfer, 0, transfer.length());
				writer.flush();
				writer.close();
			} catch (Exception e) {
			}
			// A restart is attempted only when handleException returns false (release mode,
			// non-null ex) and a previous default handler existed; otherwise the app exits.
			if (!handleException(ex) && mDefaultHandler != null) {
				// A service target restarts at once; for an activity target the user first sees a
				// non-cancelable dialog on AppManager's current activity.
				if (mType == Type.SERVICE) {
					restartApp();
				} else {
					// The dialog is built on a new thread that prepares its own Looper, since a
					// Dialog needs one on the creating thread; Looper.loop keeps that thread
					// running so the button click can reach restartApp.
					new Thread() {
						@Override
						public void run() {
							Looper.prepare();
							AlertDialog dialog = new AlertDialog.Builder(
									AppManager.getAppManager()
											.currentActivity())
									.setTitle("提示")
									.setCancelable(false)
									.setMessage("很抱歉，程序崩溃了...")
									.setNeutralButton(
											"我知道了",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialogInterface,
														int which) {
													restartApp();
												}
											}).create();
							dialog.setCanceledOnTouchOutside(false);
							dialog.show();
							Looper.loop();
						}
					}.start();
				}
			} else {
				AppManager.getAppManager().AppExit();
			}
		} else {
			try {
				// Resets the counter to 1 before exiting, so the next crash reads 1 and counts on
				// from 2.
				String transfer = "1";
				OutputStreamWriter writer = new OutputStreamWriter(
						new FileOutputStream(getTimesFile()));
				writer.write(transfer, 0, transfer.length());
				writer.flush();
				writer.close();
			} catch (Exception e) {
			}
			AppManager.getAppManager().AppExit();
		}

	}

	/**
	 * Needs sContext from Config. It schedules the Config.clazz target through AlarmManager one
	 * second ahead and then exits; the pending alarm is kept by the system after the app exits.
	 * The activity route adds FLAG_ACTIVITY_NEW_TASK because the start comes from the application
	 * context.
	 */
	private void restartApp() {
		Intent intent = new Intent(sContext, sClass);
		PendingIntent restartIntent = null;
		if (mType == Type.ACTIVITY) {
			restartIntent = PendingIntent.getActivity(sContext, 0,
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0);
		} else {
			restartIntent = PendingIntent.getService(sContext, 0, intent,
					4);
		}
		AlarmManager mgr = (AlarmManager) sContext
				.getSystemService(Context.ALARM_SERVICE);
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
				restartIntent); // 1秒钟后重启应用
		AppManager.getAppManager().AppExit();
	}

	/**
	 * 记录错误信息:调试模式下打印堆栈,<br>
	 * 否则写入日志文件.<br>
	 * 
	 * @param ex
	 * @return ex为null时返回true;否则返回是否为调试模式.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null)
			return true;
		if (sDebug) {
			ex.printStackTrace();
		} else {
			// In release mode, appends a block to a per-day file under log/ on external storage,
			// named slogName plus _yyyy_MM_dd and .log. The block is the timestamp and stack trace
			// between dashed lines. Append mode lets crashes on the same day gather in one file,
			// and any failure while writing is ignored.
			try {
				Date current = new Date();
				DateFormat df1 = DateFormat.getDateTimeInstance(
						DateFormat.LONG, DateFormat.LONG);
				SimpleDateFormat df2 = new SimpleDateFormat("_yyyy_MM_dd",
						Locale.getDefault());
				String data_str = df1.format(current);
				String log_dir = Environment.getExternalStorageDirectory()
						+ "/log/";
				String log_name = log_dir + slogName + df2.format(current)
						+ ".log";
				File dirf = new File(log_dir);
				if (!dirf.exists())
					dirf.mkdir();
				File logf = new File(log_name);
				if (!logf.exists())
					logf.createNewFile();
				PrintStream ps = new PrintStream(new FileOutputStream(log_name,
						true));
				ps.println("---------------------------------------------");
				ps.println(data_str);
				ex.printStackTrace(ps);
				ps.println("---------------------------------------------");
				ps.close();
			} catch (Exception e) {
			}
		}
		return sDebug;
	}

	/**
	 * The constructor installs the handler at once, and the chained setters fill the statics read
	 * at crash time; a crash before they run sees debug mode and no restart target.
	 */
	public static class Config {
		public Config(Context cot) {
			sContext = cot.getApplicationContext();
			Thread.setDefaultUncaughtExceptionHandler(getAppExceptionHandler());
		}

		/**
		 * 运行模式
		 * 
		 * @param release
		 *            生产环境
		 */
		public Config resease(boolean release) {
			// Inverted into sDebug: true means release, which turns on file logging and the
			// restart path.
			sDebug = !release;
			return this;
		}

		/**
		 * 错误日志名
		 * 
		 * @param logname
		 *            日志名(不含日期和扩展名)
		 */
		public Config logName(String logname) {
			slogName = logname;
			return this;
		}

		/**
		 * 设置要跳转的类
		 * 
		 * @param t
		 *            {@link Type}
		 * @param c
		 *            类名
		 */
		public Config clazz(Type t, Class<? extends ContextWrapper> c) {
			// mType selects both the route in uncaughtException (dialog or immediate restart) and
			// whether restartApp builds an activity or a service PendingIntent.
			mType = t;
			sClass = c;
			return this;
		}
	}

	public static enum Type {
		ACTIVITY, SERVICE
	}
}
