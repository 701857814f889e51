/*
 * Connects the activity's view fields and click handling. The two-argument constructor finds each
 * view by id under source, casts it to the field's type and stores it in the activity. It gives
 * the four clickable views a debouncing listener that forwards to onViewClicked. The one-argument
 * constructor uses the window's decor view as source. unbind clears the fields and listeners and
 * can succeed once per instance.
 */
package com.zendavia.mobile.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.CustomImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineOtherMsgActivity_ViewBinding implements Unbinder {
	/**
	 * The bound activity; unbind sets it to null, which marks the binding as cleared.
	 */
	private MineOtherMsgActivity target;
	/**
	 * These four raw views are kept so unbind can remove the listeners it set.
	 */
	private View ivBackView;
	private View llFollowRelationView;
	private View llFollowView;
	private View llFansView;

	@UiThread
	public MineOtherMsgActivity_ViewBinding(MineOtherMsgActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MineOtherMsgActivity_ViewBinding(final MineOtherMsgActivity target, View source) {
		this.target = target;

		target.ivAvatarBg = Utils.findRequiredViewAsType(source, R.id.iv_avatar_bg, "field 'ivAvatarBg'", ImageView.class);
		View view;
		// Clickable views are looked up and cast in two steps so the raw View can be stored for
		// unbind.
		view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
		target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
		ivBackView = view;
		// DebouncingOnClickListener drops taps that arrive before the next frame after an accepted
		// tap, so a fast double tap calls onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.ivFollowRelation = Utils.findRequiredViewAsType(source, R.id.iv_follow_relation, "field 'ivFollowRelation'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.ll_follow_relation, "field 'llFollowRelation' and method 'onViewClicked'");
		target.llFollowRelation = Utils.castView(view, R.id.ll_follow_relation, "field 'llFollowRelation'", LinearLayout.class);
		llFollowRelationView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CustomImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvBrief = Utils.findRequiredViewAsType(source, R.id.tv_brief, "field 'tvBrief'", TextView.class);
		target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
		target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
		target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
		target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tvStyle'", TextView.class);
		target.tvWorksNum = Utils.findRequiredViewAsType(source, R.id.tv_works_num, "field 'tvWorksNum'", TextView.class);
		target.llWorks = Utils.findRequiredViewAsType(source, R.id.ll_works, "field 'llWorks'", LinearLayout.class);
		target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'onViewClicked'");
		target.llFollow = Utils.castView(view, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
		llFollowView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onViewClicked'");
		target.llFans = Utils.castView(view, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
		llFansView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The field is named srv but bound to R.id.rv; the name in the description string must
		// match the field.
		target.srv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'srv'", RecyclerView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Because target is nulled below, a second call finds null and throws.
		MineOtherMsgActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Nulling the view fields makes later use of them in the activity fail with
		// NullPointerException instead of touching old views.
		target.ivAvatarBg = null;
		target.ivBack = null;
		target.ivFollowRelation = null;
		target.llFollowRelation = null;
		target.civAvatar = null;
		target.tvName = null;
		target.tvBrief = null;
		target.tvSex = null;
		target.tvArea = null;
		target.tvPost = null;
		target.tvStyle = null;
		target.tvWorksNum = null;
		target.llWorks = null;
		target.tvFollowNum = null;
		target.llFollow = null;
		target.tvFansNum = null;
		target.llFans = null;
		target.srv = null;
		target.refreshLayout = null;

		// Listeners are removed before the view references are dropped.
		ivBackView.setOnClickListener(null);
		ivBackView = null;
		llFollowRelationView.setOnClickListener(null);
		llFollowRelationView = null;
		llFollowView.setOnClickListener(null);
		llFollowView = null;
		llFansView.setOnClickListener(null);
		llFansView = null;
	}
}
