/*
 * Caches the six widgets of one question row; QuestionListAdapter stores it as the row's tag and
 * fills it on every bind.
 */
package cn.selvanor.cloud.paxy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 家长问答 ViewHolder
 */
public final class QuestionViewHolder {
	final QuestionListAdapter adapter;
   public TextView toWhoView;
   public TextView titleView;
   public TextView contentView;
   public TextView dateView;
   public TextView replyView;
   public ImageView iconView;
   
   public QuestionViewHolder(QuestionListAdapter adapter) {
	   this.adapter=adapter;
    }
	

}
