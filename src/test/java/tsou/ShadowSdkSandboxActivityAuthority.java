/*
 * Makes isSdkSandboxActivityIntent always answer false, so every intent is treated as an ordinary
 * activity start. Activities started through LocalActivityManager can then open under Robolectric.
 */
package tsou;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host fix, not app code: on SDK 35 Robolectric's ActivityThread has no system context, so
 * LocalActivityManager.startActivity (every ActivityGroup here) fails in this check. No intent of
 * this app is an SDK-sandbox activity.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
