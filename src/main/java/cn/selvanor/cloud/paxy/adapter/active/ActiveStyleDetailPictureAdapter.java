/*
 * Shows picture items as swipeable full pages in a ViewPager and tracks which item is on screen.
 * Each page is inflated from a layout and added to the pager. Its image is loaded through the
 * ImageLoader from the item map's "imagePath" unless the network type rules it out. The page view
 * itself is the key object that the pager hands back to isViewFromObject and destroyItem. When the
 * pager settles on a page, setPrimaryItem puts that item's "id" into the selected map, and
 * joinSelected turns the map into a string.
 */
package cn.selvanor.cloud.paxy.adapter.active;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.util.NetworkUtils;

import com.image.loader.ImageLoader;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 活动花絮对应：查看大图
 * 
 */
public final class ActiveStyleDetailPictureAdapter extends PagerAdapter {
	private Context context;
	private List items;
	private ImageView currentImage;
	private LayoutInflater inflater;
	private int startIndex;//记录viewPager 一开始显示的索引位置
	private Handler handler;
	/**
	 * Keyed by position; setPrimaryItem clears it before each put, so it holds at most one entry.
	 */
	private Map selected;//记录当前选中项的ID
	/**
	 * When true, images load whatever the network type is.
	 */
	private boolean forceLoad;
	private ImageLoader imageLoader;
	
	public ActiveStyleDetailPictureAdapter(Context context, List items,ImageLoader imageLoader, int index,Handler handler,boolean forceLoad) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.startIndex = index;
		this.handler = handler;
		this.selected = new HashMap();
		this.forceLoad = forceLoad;
		this.imageLoader = imageLoader;
	}
	
	/**
	 * Joins the selected values with commas, e.g. "7" and "9" become "7,9," and the last comma is
	 * then deleted to give "7,9"; an empty map gives "". Each value is cast to String, so a
	 * non-String id throws here.
	 */
	public final String joinSelected(){
		StringBuffer sb = new StringBuffer();
		Collection values = selected.values();
		
		if(values.size() > 0){
			for (Iterator iterator = values.iterator(); iterator.hasNext();) {
				String infoId = (String) iterator.next();
				sb.append(infoId);
				sb.append(",");
			}
			return sb.deleteCharAt(sb.length()-1).toString();
		}else{
			return "";
		}
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
	      ((ViewPager) container).removeView((View)object); 
	}

	@Override
	public final int getCount() {
		return items.size();
	}


	@Override
	public final CharSequence getPageTitle(int position) {
		return super.getPageTitle(position);
	}


	@Override
	public final Object instantiateItem(ViewGroup container, final int position) {
		View view = inflater.inflate(R.layout.kg_active_style_detail_pager_item, null);
		currentImage = (ImageView) view.findViewById(R.id.iv_active_style);
		view.findViewById(R.id.tv_content);
//		如果为2 G 或者 3G 不允许加载图片，否则加载图片
		int networkType = NetworkUtils.getNetworkType(context);
		 
		// Network types 2 and 3 skip the image unless forceLoad is set; the page is still added,
		// only without a picture.
		if ((networkType != 3 && networkType != 2) || forceLoad) {
			imageLoader.displayImage(currentImage, (String) ((Map)items.get(position)).get("imagePath"));
		}
		((ViewPager) container).addView(view, 0);
		return view;
	}

	/**
	 * The page the pager shows is the selected one, so joinSelected gives its id.
	 */
	@Override
	public final void setPrimaryItem(ViewGroup container, int position, Object object) {
		selected.clear();
		selected.put(position, ((Map) items.get(position)).get("id"));
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
}
