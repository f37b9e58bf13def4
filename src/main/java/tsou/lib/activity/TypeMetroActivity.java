/*
 * Shows a channel list from the Extra extra as a three-column grid of tiles inside a ScrollView.
 * HomeGridAdapter sizes the cells and opens a channel on tap.
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.adapter.HomeGridAdapter;
import tsou.lib.base.TsouActivity;
import tsou.lib.bean.ChannelBean;
import tsou.widget.MyGridView;

/**
 * The channels given in Extra as tiles, three to a row; a tile opens its channel.
 */
public class TypeMetroActivity extends TsouActivity {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<ChannelBean> data = (List<ChannelBean>) getIntent().getSerializableExtra("Extra");
		View view = View.inflate(this, R.layout.user_define_grid, null);
		MyGridView grid = (MyGridView) view.findViewById(R.id.gv);
		grid.setNumColumns(3);
		HomeGridAdapter adapter = new HomeGridAdapter(this, data);
		// calc must run before the adapter builds cells, since it sets the cell size they are
		// created with and the grid's column width.
		adapter.calc(grid, data.size());
		grid.setAdapter(adapter);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(view);
		setContentView(scroll);
	}
}
