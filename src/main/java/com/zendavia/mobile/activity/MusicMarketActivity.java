/*
 * Shows a paged, searchable, category-filtered song list under a slide banner, and lets each row
 * be previewed, downloaded or favorited. onCreate loads the banner slides and the category drawer
 * asynchronously, then fetches page 1. Reaching the last row fetches the next page, while
 * pull-to-refresh, a category pick or a search go through reload(), which empties the song list
 * and starts again at page 1. The activity owns that list and shares it by reference with
 * SongListAdapter, so changes appear after notifyDataSetChanged. The player and OrderForMusic are
 * given MyHandler, which updates row buttons from the Messages it receives.
 */
package com.zendavia.mobile.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zendavia.mobile.R;
import com.zendavia.mobile.adapter.MainPagerAdapter;
import com.zendavia.mobile.domain.Fav;
import com.zendavia.mobile.domain.MusicCat;
import com.zendavia.mobile.domain.SlideInfo;
import com.zendavia.mobile.domain.Song;
import com.zendavia.mobile.listener.PageViewChangeListener;
import com.zendavia.mobile.model.ZendaViaModel;
import com.zendavia.mobile.util.Backer;
import com.zendavia.mobile.util.DateUtil;
import com.zendavia.mobile.util.DialogFactory;
import com.zendavia.mobile.util.DownloadImageTask;
import com.zendavia.mobile.util.HcAsyncTaskPostExe;
import com.zendavia.mobile.util.LocalFileUtil;
import com.zendavia.mobile.util.ZendaViaConsts;
import com.zendavia.mobile.util.TryMusicPlayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * 音乐商城
 */
public class MusicMarketActivity extends FragmentActivity implements PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {
    /**
     * Path under ZendaViaConsts.main_path ending in a separator, so a file name can be appended
     * directly.
     */
    public final static String IMAGES_FOLDER = ZendaViaConsts.main_path+File.separator+"images"+File.separator;
	/**
	 * True while a page request is in flight; while it is set, the last-item listener does not
	 * request another page.
	 */
	private boolean mLoading=false;
	/**
	 * Set when a page comes back empty; getSongs() then returns at once until reload() clears it.
	 */
	private boolean mLoadedAll=false;
	
	private PullToRefreshListView mPullRefreshListView;

	private TryMusicPlayer mTryMusicPlayer;
	private OrderForMusic mOrderForMusic;
	
	private MenuDrawer mDrawer;
	private TextView mCatBtn;
	private LinearLayout mMusicCatsLayout;
	
	private EditText mEdit;
	private Button mSearchBtn;
	
	/**
	 * Category filter sent with every page request; it is 0 until a category row is picked, and
	 * onClick compares against it to skip reselecting the current one.
	 */
	private int mCatId=0;
	/**
	 * Pages start at 1; reload() resets to 1 and the last-item listener increments before
	 * fetching.
	 */
	private int mPageIndex=1;
	/**
	 * Bumped by reload(). A page reply from an earlier generation is dropped.
	 */
	private int mGeneration=0;
	/**
	 * The same list object the adapter reads, so it is changed in place with clear and addAll
	 * rather than replaced.
	 */
	private List<Song> mSongs;
	private SongListAdapter mSongListAdapter;

	private MyHandler mHandler = new MyHandler(this);
	/**
	 * Created only on a category change; the next accepted page reply dismisses it.
	 */
	private ProgressDialog mDialog;

	private ViewPager mViewPager;
	private ArrayList<View> mImageViews;
	private ViewGroup mPointGroup;
	/**
	 * One dot per banner image, index-aligned with mImageViews.
	 */
	private ImageView[] mPointViews;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_market);

        mDrawer = ((MenuDrawer)findViewById(R.id.drawer));
        mDrawer.setDropShadowSize(0);
        
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mPointGroup = (ViewGroup) findViewById(R.id.pointgroup);
        mImageViews = new ArrayList<View>();
        
        ZendaViaModel.getInstance().getSlideList(1, new HcAsyncTaskPostExe<List<SlideInfo>>(){
			@Override
			protected void ok(List<SlideInfo> data) {
				for (final SlideInfo slide : data) {
					// Only slides whose category id equals 184 become banner pages; if none match,
					// the pager gets an empty adapter and no dots.
					if(slide.getCatid().longValue() == 184) {
						final ImageView imageView = new ImageView(MusicMarketActivity.this);
						DownloadImageTask detailImageTask = new DownloadImageTask(imageView);
						detailImageTask.execute(slide.getSmallpic());
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						imageView.setOnClickListener(new View.OnClickListener() {
			              @Override
			              public void onClick(View v) {
			                // Passes the big-picture URL plus the thumbnail's on-screen x, y,
			                // width and height as extras; overridePendingTransition(0, 0) removes
			                // the system transition animation.
			                Intent intent = new Intent(MusicMarketActivity.this, ImageDetailActivity.class);
			                intent.putExtra("imageId", imageView.getId());
			                int[] locationOnScreen = new int[2];
			                imageView.getLocationOnScreen(locationOnScreen);
			                intent.putExtra("imageUrl", slide.getBigpic());
			                intent.putExtra("locationX", locationOnScreen[0]);
			                intent.putExtra("locationY", locationOnScreen[1]);
			                intent.putExtra("width", imageView.getWidth());
			                intent.putExtra("height", imageView.getHeight());
			                startActivity(intent);
			                overridePendingTransition(0, 0);
			              }
			            });
						mImageViews.add(imageView);
					}
				}
				MainPagerAdapter pageadapter = new MainPagerAdapter(mImageViews, MusicMarketActivity.this);
	            mViewPager.setAdapter(pageadapter);
	            
	            mPointViews = new ImageView[mImageViews.size()];
	    		for (int i = 0; i < mImageViews.size(); i++) {
	    			ImageView point = new ImageView(MusicMarketActivity.this);
	    			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);
	    			lp.setMargins(5, 5, 5, 5);
	    			point.setLayoutParams(lp);
	    			mPointViews[i] = point;
	    			// The first dot starts red to mark page 0; later pages are handled by
	    			// PageViewChangeListener, which receives the dot array.
	    			if (i == 0) {
	    				mPointViews[i].setBackgroundResource(R.drawable.red_04);
	    			} else {
	    				mPointViews[i].setBackgroundResource(R.drawable.bai_04);
	    			}
	    			mPointGroup.addView(mPointViews[i]);
	    		}
	    		
	    		PageViewChangeListener pointListener = new PageViewChangeListener(mPointViews);
	    		mViewPager.setOnPageChangeListener(pointListener);
			}
        });
        
        ((TextView)findViewById(R.id.headerTitle)).setText("音乐商城");

        mMusicCatsLayout = (LinearLayout)mDrawer.getMenuContainer().findViewById(R.id.mdMenu);
		
		mEdit = (EditText)findViewById(R.id.searchEdit);
		/**
		 * 隐藏键盘
		 */
		// 得到InputMethodManager的实例 
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
		// 隐藏软键盘 
		imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
		
		mCatBtn = (TextView)findViewById(R.id.catBtn);
		mCatBtn.setOnClickListener(this);
		
		mSearchBtn = (Button)findViewById(R.id.searchBtn);
		mSearchBtn.setOnClickListener(this);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.pull_to_refresh_pull_label));
		mPullRefreshListView.setOnRefreshListener(this);
		// Paging trigger: if a request is already running, it only ends the refresh indicator;
		// otherwise it moves to the next page. Once mLoadedAll is set, reaching the end does
		// nothing.
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if(!mLoadedAll){
					if(mLoading){
						mPullRefreshListView.onRefreshComplete();
					}else{
						mPageIndex++;
						getSongs();
					}
				}
			}
		});
		// Only pull-from-start refresh is enabled; the last-item listener above handles paging.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		
		mSongs=new ArrayList<Song>();
		mSongListAdapter=new SongListAdapter(mSongs);
		mPullRefreshListView.setAdapter(mSongListAdapter);
		
		ZendaViaModel.getInstance().getMusicCat(new HcAsyncTaskPostExe<List<MusicCat>>(){
			@Override
			protected void ok(List<MusicCat> data) {
				for(MusicCat musicCat: data){
					// Each category row gets the plain tag catItem, which onClick uses to
					// recognise it, and a keyed tag holding the category id; the keyed tag does
					// not replace the plain one.
					TextView catView = (TextView) getLayoutInflater().inflate(R.layout.music_market_menu_item, mMusicCatsLayout,false);
					catView.setTag("catItem");
					catView.setText(musicCat.getCatname());
					catView.setTag(R.id.catId, musicCat.getCatid());
					// The view id is set to the category id so onClick can find the row again with
					// findViewById; for example, catid 12 gives view id 12.
					catView.setId(Integer.parseInt(musicCat.getCatid().toString()));
					mMusicCatsLayout.addView(catView);
					
					catView.setOnClickListener(MusicMarketActivity.this);
				}
			}
		});
		
		// First page, with category 0 and whatever text is in the search box.
		getSongs();
		
		// Both helpers receive the same handler, so any message they post to it is handled in
		// MyHandler on the thread that created it.
		mTryMusicPlayer = new TryMusicPlayer(mHandler);
		mOrderForMusic = new OrderForMusic(this, mHandler);
		
		new Backer(this);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		Date now = new Date(System.currentTimeMillis());
		String label = DateUtil.formatDate(now);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Pull mode is disabled during the reload so a second pull cannot start; closeRefreshTip()
		// restores it when the page arrives.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		reload();
	}

	@Override
	public void onClick(View v) {
		if(v.getTag()!=null && v.getTag().toString().equals("catItem")){
			int selectedCatId=0;
			
			// Reads the keyed category tag; if it is absent, the selected id stays 0.
			Long id = (Long)v.getTag(R.id.catId);
			if(id != null){
				selectedCatId=Integer.parseInt(id.toString());
			}
			mDrawer.closeMenu();
			// Picking the category already shown only closes the drawer; nothing reloads.
			if(selectedCatId==mCatId){
				return;
			}
			
			// Every row is reset to the normal colour before the picked one is highlighted.
			resetCatBg();
			TextView tv  = (TextView) mMusicCatsLayout.findViewById(selectedCatId);
			tv.setBackgroundColor(getResources().getColor(R.color.market_menu_bg_pressed));
			
			mCatId=selectedCatId;
			mDialog=DialogFactory.getProgressDialog(this,"加载中，请稍候...");
			reload();
		}
		if (v.getId()==R.id.searchBtn) {
			// An empty search box is rejected; otherwise reload() runs. getSongs() reads the box
			// text on every request, so the term also applies to later paging and category
			// changes.
			if (mEdit.getText().toString().equals("")) {
				Toast.makeText(MusicMarketActivity.this, "搜索词不能为空", Toast.LENGTH_SHORT).show();
			}else{
				reload();
			}
		}else if(v.getId()==R.id.catBtn){
			mDrawer.openMenu(true);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the preview player; onBackPressed calls the same method before the activity is
		// destroyed.
		mTryMusicPlayer.destory();
	}
	
	private void resetCatBg() {
		int childCount = mMusicCatsLayout.getChildCount();
		for(int i=0;i<childCount;i++){
			View tv = mMusicCatsLayout.getChildAt(i);
			if(tv instanceof TextView){
				tv.setBackgroundColor(getResources().getColor(R.color.market_menu_bg));
			}
		}
	}

	private void reload(){
		mSongs.clear();
		mPageIndex = 1;
		mLoadedAll=false;
		// The generation bump must come before getSongs() so that replies to older requests are
		// ignored. For example, if page 2 of generation 1 is still in flight when a search starts,
		// generation becomes 2 and that page-2 reply is dropped instead of being appended to the
		// new results.
		mGeneration++;
		getSongs();
	}
	
	private void getSongs(){
		if(mLoadedAll){
			return;
		}
		
		mLoading=true;
		// Captured per request and compared in the callback against the current mGeneration.
		final int generation=mGeneration;
		ZendaViaModel.getInstance().getSongs(mPageIndex, mCatId, mEdit.getText().toString(),new HcAsyncTaskPostExe<List<Song>>(){
			@Override
			protected void ok(List<Song> data) {
				if(generation!=mGeneration){
					return;
				}
				if(data.isEmpty()){
					// An empty page marks the end; the dialog, loading flag and refresh indicator
					// are still cleared below.
					mLoadedAll=true;
				}
				
				if(mDialog!=null){
					mDialog.dismiss();
				}
				
				mLoading=false;
				
				mSongs.addAll(data);
				mSongListAdapter.notifyDataSetChanged();
				closeRefreshTip();
			}
		});
	}

	/**
	 * Ends any visible refresh animation and re-enables pull-from-start, undoing the DISABLED mode
	 * set in onRefresh.
	 */
	private void closeRefreshTip() {
		if(mPullRefreshListView.isRefreshing()){
			mPullRefreshListView.onRefreshComplete();
		}
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}
	
	/**
	 * Reads the activity's song list by reference. Rows are recycled, so every getView rebinds all
	 * text, icons and click listeners instead of relying on what a recycled row held.
	 */
	public class SongListAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;
		private List<Song> list;

		public SongListAdapter(List<Song> list){
			this.list=list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return list.get(position).getItemid();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(inflater==null){
				inflater=LayoutInflater.from(MusicMarketActivity.this);
			}
			final Song song = list.get(position);
			ViewHolder holder;
			if(convertView==null){
				convertView=inflater.inflate(R.layout.music_market_list_item, parent, false);
				holder=new ViewHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			// A final copy, so the listeners below can reach this row's buttons.
			final ViewHolder holder1 = holder;
			
			convertView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					tryMusic(song,holder1);
				}
			});
			
			holder.price.setText(song.getPrice().toString());
			holder.title.setText(song.getTitle());
			
			holder.listenBtn.setTag("listen_"+song.getItemid());
			// The listen icon shows the selected state only for the song whose id the player
			// reports as playing.
			if(mTryMusicPlayer.getPlayingId().equals(song.getItemid())){
				holder.listenBtn.setImageResource(R.drawable.try_sel);
			}else{
				holder.listenBtn.setImageResource(R.drawable.try_stop);
			}
			holder.listenBtn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					tryMusic(song,holder1);
				}
			});
			
			// Downloaded state comes from a local file named after the song title plus .mp3; such
			// a row's download button has no listener.
			if(LocalFileUtil.getInstance().exist(song.getTitle()+".mp3")){
				holder.downloadBtn.setImageResource(R.drawable.downloadred_03);
				holder.downloadBtn.setOnClickListener(null);
			}else{
				holder.downloadBtn.setImageResource(R.drawable.downloadwhite_03);
				holder.downloadBtn.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// A click is ignored when OrderForMusic reports this same item id as
						// downloading; otherwise the icon turns red at once and the order starts.
						if(mOrderForMusic.getDownloading()!=song.getItemid().longValue()){
							holder1.downloadBtn.setImageResource(R.drawable.downloadred_03);
							mOrderForMusic.orderForMusic(song);
						}
						
					}
				});
			}
			// The tag download_<itemid>, for example download_42, lets MyHandler find this button
			// with findViewWithTag.
			holder.downloadBtn.setTag("download_"+song.getItemid());
			
			// Favourite state is read from the model's fav map, keyed by item id.
			if(ZendaViaModel.getInstance().getFavMap().containsKey(song.getItemid())){
				holder.favorBtn.setImageResource(R.drawable.xinred_03);
			}else{
				holder.favorBtn.setImageResource(R.drawable.xin_03);
			}
			
			holder.favorBtn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// With no logged-in user, the login screen opens instead of toggling.
					if(ZendaViaModel.getInstance().getUser()==null){
						Intent intent=new Intent();
						intent.setClass(MusicMarketActivity.this,LoginRegisterActivity.class);
						startActivity(intent);
					}else{
						if(ZendaViaModel.getInstance().getFavMap().containsKey(song.getItemid())){
							// The icon switches immediately, before the server answers; the
							// callback only shows a toast.
							holder1.favorBtn.setImageResource(R.drawable.xin_03);
							ZendaViaModel
							.getInstance()
							.removeFav(song.getItemid(),
									new HcAsyncTaskPostExe<Map<String,String>>() {
										@Override
										protected void ok(Map<String,String> data) {
											Toast.makeText(MusicMarketActivity.this, "成功取消收藏",Toast.LENGTH_SHORT).show();
										}
									});
						}else{
							holder1.favorBtn.setImageResource(R.drawable.xinred_03);
							ZendaViaModel
							.getInstance()
							.addFav(song.getItemid(),
									new HcAsyncTaskPostExe<Fav>() {
										@Override
										protected void ok(Fav data) {
											Toast.makeText(MusicMarketActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
										}
									});
						}
					}
				}
			});

			return convertView;
		}
	}
	
	/**
	 * Holds a row's view lookups, done once per inflated row and stored as that row's tag.
	 */
	private final class ViewHolder {
        TextView title;
		ImageButton listenBtn;
		ImageButton downloadBtn;
        ImageButton favorBtn;
        TextView price;

        public ViewHolder(View v) {
        	this.title = (TextView) v.findViewById(R.id.songTitle);
        	this.price = (TextView) v.findViewById(R.id.price);
            this.listenBtn = (ImageButton) v.findViewById(R.id.listenBtn);
            this.downloadBtn = (ImageButton) v.findViewById(R.id.downloadBtn);
            this.favorBtn = (ImageButton) v.findViewById(R.id.favorBtn);
        }
	}
	
	/**
	 * Toggles the preview. A song with no daochang value only gets a toast. The song already set
	 * as playing is paused or resumed, with its icon flipped. Any other song gets the selected
	 * icon and goes to MyHandler as message 6, which sets the playing id and plays the URL.
	 */
	private void tryMusic(Song song,ViewHolder ImageButton) {
		
		if(song.getDaochang()==null || song.getDaochang().equals("")){
			Toast.makeText(MusicMarketActivity.this, "没有找到相应的音频文件",Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(mTryMusicPlayer.getPlayingId().equals(song.getItemid())){
			if(mTryMusicPlayer.isPlaying()){
				ImageButton.listenBtn.setImageResource(R.drawable.try_stop);
				mTryMusicPlayer.pause();
			}else{
				ImageButton.listenBtn.setImageResource(R.drawable.try_sel);
				mTryMusicPlayer.start();
			}
			
		}else{
			ImageButton.listenBtn.setImageResource(R.drawable.try_sel);
			Message msg = new Message();
			// 6: start playing the preview
			msg.what = 6;
			Bundle bd = new Bundle();
			bd.putSerializable("song", song);
			msg.setData(bd);
			mHandler.sendMessage(msg);

			Toast.makeText(this, "请稍候",Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Holds the activity through a WeakReference, so queued messages do not keep it from being
	 * collected.
	 */
	static class MyHandler extends Handler {
		WeakReference<MusicMarketActivity> mActivity;

		MyHandler(MusicMarketActivity activity) {
			mActivity = new WeakReference<MusicMarketActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// 0: download finished
			if (msg.what == 0) {
				// Row messages carry a tag string in their data. findViewWithTag finds the button
				// only while that row is attached to the list, which is why each result is
				// null-checked.
				ImageButton downloadBtn=(ImageButton) mActivity.get().mPullRefreshListView.findViewWithTag(msg.getData().getString("tag"));
				Toast.makeText(mActivity.get(), "歌曲"+msg.getData().getString("title")+"下载完成", Toast.LENGTH_SHORT)
						.show();
				
				if(downloadBtn != null){
					downloadBtn.setImageResource(R.drawable.downloadred_03);
				}
				
			// 7: download failed
			}else if(msg.what == 7){
				ImageButton downloadBtn=(ImageButton) mActivity.get().mPullRefreshListView.findViewWithTag(msg.getData().getString("tag"));

				Toast.makeText(mActivity.get(), "歌曲"+msg.getData().getString("title")+"下载失败", Toast.LENGTH_SHORT)
						.show();
				
				if(downloadBtn != null){
					downloadBtn.setImageResource(R.drawable.downloadwhite_03);
				}
			}
			else if(msg.what == 3){
				// Message 3 sets the download button back to white and message 4 sets it red;
				// neither shows a toast.
				ImageButton downloadBtn=(ImageButton) mActivity.get().mPullRefreshListView.findViewWithTag(msg.getData().getString("tag"));
				
				if(downloadBtn != null){
					downloadBtn.setImageResource(R.drawable.downloadwhite_03);
				}
			}
			else if(msg.what == 4){
				ImageButton downloadBtn=(ImageButton) mActivity.get().mPullRefreshListView.findViewWithTag(msg.getData().getString("tag"));
				
				if(downloadBtn != null){
					downloadBtn.setImageResource(R.drawable.downloadred_03);
				}
			}
			// 5: preview finished
			else if(msg.what == 5){
				ImageButton listenBtn=(ImageButton) mActivity.get().mPullRefreshListView.findViewWithTag(msg.getData().getString("tag"));
				
				if(listenBtn != null){
					listenBtn.setImageResource(R.drawable.try_stop);
				}

				Toast.makeText(mActivity.get(), "试听结束", Toast.LENGTH_SHORT).show();
			}
			// 6: start playing the preview
			else if(msg.what == 6){
				Song song=(Song) msg.getData().get("song");
				
				// The playing id is set before playback starts, so getView and tryMusic already
				// treat this song as the current one.
				mActivity.get().mTryMusicPlayer.setPlayingId(song.getItemid());
				mActivity.get().mTryMusicPlayer.playUrl(song.getDaochang());
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Releases the preview player when the user leaves with Back.
		mTryMusicPlayer.destory();
	}
}
