/*
 * Turns channels and items into intents for the list and content screens. Each value goes under a
 * fixed extra key that the receiving activity must read by the same name. The skip methods start
 * those intents from the held context, or from a given activity for a result.
 */
package tsou.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import tsou.lib.activity.TsouContentActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TypeConstant;

/**
 * Builds the intents that open a channel's list or an item's content.
 */
public class Skip {
	private Context mContext;

	public Skip(Context context) {
		mContext = context;
	}

	public Intent getListIntent(ChannelBean channel) {
		return new Intent(mContext, TsouListActivity.class)
				.putExtra("ExtraChid", channel.getChid())
				.putExtra("ExtraTitle", channel.getTitle())
				.putExtra("ExtraType", channel.getType())
				.putExtra("ExtraTypeID", channel.getTypeid())
				.putExtra("ExtraHasRight", HelpClass.isEqual(channel.getType(), TypeConstant.BLOG, TypeConstant.NEEDS));
	}

	public Intent getListIntent(String type, String typeId, String extra, String title) {
		// Unlike the channel form, this one sets no ExtraChid or ExtraHasRight but adds the raw
		// Extra string.
		return new Intent(mContext, TsouListActivity.class).putExtra("ExtraType", type)
				.putExtra("ExtraTypeID", typeId).putExtra("Extra", extra).putExtra("ExtraTitle", title);
	}

	public void skipToListActivity(ChannelBean channel) {
		mContext.startActivity(getListIntent(channel));
	}

	private Intent getContentIntent(String type, String typeId, TsouBean bean) {
		// The whole bean goes in as a Serializable extra, and a null bean fails on getTitle.
		return new Intent(mContext, TsouContentActivity.class).putExtra("ExtraType", type)
				.putExtra("ExtraTypeID", typeId).putExtra("ExtraContentBean", bean)
				.putExtra("ExtraTitle", bean.getTitle());
	}

	public void skipToContentActivity(String type, String typeId, TsouBean bean) {
		mContext.startActivity(getContentIntent(type, typeId, bean));
	}

	public void skipToContentActivity(ChannelBean channel, TsouBean bean) {
		skipToContentActivity(channel.getType(), channel.getTypeid(), bean);
	}

	public void skipToContentActivityForResult(Activity activity, String type, String typeId, TsouBean bean) {
		// Always uses request code 0, so the result handler cannot tell two such launches apart by
		// code.
		activity.startActivityForResult(getContentIntent(type, typeId, bean), 0);
	}
}
