/*
 * Binds each item map to a grid cell showing its "theme" text and an image. Cell views are reused
 * through an ActiveStyleViewHolder stored as the view's tag. On every bind the image gets a fresh
 * ColorMatrixTouchListener that darkens it while pressed, plus its position as a tag. The image is
 * loaded from the item's "infoId" value unless the network type rules it out and forceLoad is off.
 */
package cn.selvanor.cloud.paxy.adapter.active;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.util.NetworkUtils;
import cn.selvanor.cloud.common.util.PrefsHelper;

import com.image.loader.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * @ClassName: ActiveStyleImageAdapter
 * @Description: 家园互联：活动花絮
 *
 */
public final class ActiveStyleImageAdapter extends BaseAdapter {

	private Context context;
	private List items;
	private LayoutInflater inflater;
	private  PrefsHelper store;
	private String key;
	private ImageLoader imageLoader;
	private boolean forceLoad;
	
	public ActiveStyleImageAdapter (ImageLoader imageLoader, Context context , List items,PrefsHelper store,String key,boolean forceLoad){
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
		this.store = store;
		this.key = key;
		this.imageLoader = imageLoader;
		this.forceLoad = forceLoad;
	}
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@SuppressLint("UseValueOf")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if(items.size() <= 0){
			return null ;
		}
		ActiveStyleViewHolder holder ;
		// A new cell is inflated only when no recycled view is passed in; otherwise the holder is
		// taken from the tag, so the layout ids are looked up once per view.
		if(convertView == null){
			holder = new ActiveStyleViewHolder(this);
			convertView = inflater.inflate(R.layout.kg_parent_active_style_grid_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.image);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		}else{
			holder = (ActiveStyleViewHolder) convertView.getTag();
		}
		
		// ColorMatrix adds the last column of each row to red, green and blue, so a channel of 200
		// becomes 150 while pressed and alpha is unchanged; the normal matrix is the identity.
		float[] pressedMatrix = { 
				1,0,0,0,-50,
				0,1,0,0,-50,
				0,0,1,0,-50,
				0,0,0,1,0, };
		 float[] normalMatrix = { 
				1,0,0,0,0,
				0,1,0,0,0,
				0,0,1,0,0, 
				0,0,0,1,0, };
		
		holder.icon.setOnTouchListener(new ColorMatrixTouchListener(this, pressedMatrix,normalMatrix));
		
		// The tag is rewritten on every bind because a recycled image may have shown another
		// position before.
		holder.icon.setTag(new Integer(position));
		
		holder.title.setText((CharSequence) ((Map) items.get(position)).get("theme"));
		int networkType = NetworkUtils.getNetworkType(context);
		// Network types 2 and 3 leave the image unloaded unless forceLoad is set.
		if ((networkType != 3 && networkType != 2) || forceLoad) {
			imageLoader.displayImage(holder.icon, (String) ((Map) items.get(position)).get("infoId"));
		}
		return convertView;
	}

}
