/*
 * Sets up process-wide state once at application start: app constants and resources, the server
 * address read from string resources into NetworkConstant, a default image loader, and
 * AppException's configuration with the app's log name and AppStart registered for the ACTIVITY
 * type.
 */
package tsou.config;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import tsou.activity.zsertongyongpinw.ui.R;
import tsou.lib.activity.AppStart;
import tsou.lib.base.AppException;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.TsouConfig;

public class AppApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.initConstants();
		AppResource.initResource();
		NetworkConstant.sServer = getString(R.string.server_url);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		new AppException.Config(this).logName(TsouConfig.APP_NAME).clazz(AppException.Type.ACTIVITY, AppStart.class);
	}
}
