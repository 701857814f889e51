/*
 * Home screen that wires a settings button and five menu areas to the screens they open, sending
 * the user-centre and favourites entries to login when ZendaViaModel has no user. It also
 * configures the shared ImageLoader and fills a ViewPager with home slides fetched from
 * ZendaViaModel. One dot per slide is added to mPointGroup for PageViewChangeListener to track.
 * The pager first gets an adapter over the still-empty slide list, and the slide callback later
 * replaces it.
 */
package com.zendavia.mobile.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zendavia.mobile.R;
import com.zendavia.mobile.adapter.MainPagerAdapter;
import com.zendavia.mobile.domain.Fav;
import com.zendavia.mobile.domain.SlideInfo;
import com.zendavia.mobile.listener.PageViewChangeListener;
import com.zendavia.mobile.model.ZendaViaModel;
import com.zendavia.mobile.util.DownloadImageTask;
import com.zendavia.mobile.util.HcAsyncTaskPostExe;
import com.zendavia.mobile.util.ZendaViaConsts;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener, View.OnTouchListener {

	private ViewPager mViewPager;
	private ArrayList<View> mImageViews ;//滑动的图片集合
	private ImageView[] mPointViews; //显示点的数组

	private  ViewGroup mPointGroup; //点的容器

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		this.mViewPager = (ViewPager) findViewById(R.id.viewpager);
		this.mPointGroup = (ViewGroup) findViewById(R.id.pointgroup);
		ImageButton settingBtn = (ImageButton) findViewById(R.id.settingsBtn);
		ViewGroup userCenter = (ViewGroup) findViewById(R.id.userCenter);
		ViewGroup musicMarket = (ViewGroup) findViewById(R.id.musicMarket);
		ViewGroup myMusic = (ViewGroup) findViewById(R.id.myMusic);
		ViewGroup myRecord = (ViewGroup) findViewById(R.id.myRecord);
		ViewGroup myFavor = (ViewGroup) findViewById(R.id.myFavor);
		
		settingBtn.setOnClickListener(this);
		// The menu areas react to touch events rather than clicks; see onTouch.
		userCenter.setOnTouchListener(this);
		musicMarket.setOnTouchListener(this);
		myMusic.setOnTouchListener(this);
		myRecord.setOnTouchListener(this);
		myFavor.setOnTouchListener(this);
		
		//init slide images
		initSlideImages();
		// Requests the favourites list with an empty string argument and does nothing with the
		// result here.
		ZendaViaModel.getInstance().listFav("",new HcAsyncTaskPostExe<List<Fav>>() {
			@Override
			protected void ok(List<Fav> data) {
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.settingsBtn) {
			 Intent intent=new Intent();    
			intent.setClass(MainActivity.this, SettingsActivity.class);    
			startActivity(intent);    
		}
		
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns true only for an ACTION_DOWN on one of the five areas, consuming that event;
		// other actions and views return false.
		boolean result = false;
		if(v.getId() == R.id.userCenter && event.getAction() == MotionEvent.ACTION_DOWN) {//user need to login
			if(ZendaViaModel.getInstance().getUser()!=null){
			 	Intent intent=new Intent();    
				intent.setClass(MainActivity.this, UserCenterActivity.class);    
				startActivity(intent);    
			}else{
				goLogin();
			}
			result = true;
		}else if(v.getId() == R.id.musicMarket && event.getAction() == MotionEvent.ACTION_DOWN) {//go to musicmarket
			 Intent intent=new Intent();    
			intent.setClass(MainActivity.this, MusicMarketActivity.class);    
			startActivity(intent);    
			result = true;
		}else if(v.getId() == R.id.myMusic && event.getAction() == MotionEvent.ACTION_DOWN) {//go to mymusic
			Intent intent=new Intent();    
			intent.setClass(MainActivity.this, MyMusicActivity.class);    
			startActivity(intent);    
			result = true;
		}else if(v.getId() == R.id.myRecord && event.getAction() == MotionEvent.ACTION_DOWN) {//go to myrecord
			Intent intent=new Intent();    
			intent.setClass(MainActivity.this, MyRecordActivity.class);    
			startActivity(intent);    
			result = true;
		}else if(v.getId() == R.id.myFavor && event.getAction() == MotionEvent.ACTION_DOWN) {//user need to login
			if(ZendaViaModel.getInstance().getUser()==null) {
				goLogin();
			}else {
				Intent intent=new Intent();    
				intent.setClass(MainActivity.this, MyFavorActivity.class);    
				startActivity(intent);    
			}
			result = true;
		}
		
		return result;
	}

	private void goLogin() {
			Intent intent=new Intent();    
			intent.setClass(MainActivity.this, LoginRegisterActivity.class);    
			startActivity(intent);    
	}
	
	  private void initSlideImages() {
		  // For example, a maxMemory of 64 MB gives a cache of about 12.8 MB.
		  int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 5);//20% of memory for slideimage cache
		MemoryCacheAware<String, Bitmap> memoryCache;
		// LruMemoryCache is used from Gingerbread on, and LRULimitedMemoryCache on older releases.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			memoryCache = new LruMemoryCache(memoryCacheSize);
		} else {
			memoryCache = new LRULimitedMemoryCache(memoryCacheSize);
		}
		 // RGB_565 stores two bytes per pixel instead of four, halving the memory used by each
		 // slide bitmap.
		 DisplayImageOptions mNormalImageOptions = new DisplayImageOptions.Builder()
	        .bitmapConfig(Bitmap.Config.RGB_565)
	         .cacheInMemory(true)
	         .cacheOnDisc(true)
	         .resetViewBeforeLoading(true)
	        .build();
	        // Images are cached on disk without a size limit in images_path, which
	        // ZendaViaApplication creates. Requests run on three threads at priority 3, which is
	        // NORM_PRIORITY 5 minus 2.
	        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
	        .defaultDisplayImageOptions(mNormalImageOptions)
	       .denyCacheImageMultipleSizesInMemory()
			.discCache(new UnlimitedDiscCache(new File(ZendaViaConsts.images_path)))
			.memoryCache(memoryCache)
	        .tasksProcessingOrder(QueueProcessingType.LIFO)//设置图片下载和显示的工作队列排序
	        .threadPriority(Thread.NORM_PRIORITY - 2)
	        .threadPoolSize(3).build();
	        // Configures the ImageLoader singleton before any image is displayed through it.
	        ImageLoader.getInstance().init(config);
	
		  this.mImageViews = new ArrayList<View>();
        // The ok callback rebuilds the adapter and the dots from the slide list; the adapter set
        // at the end of this method covers the time before it is called.
        ZendaViaModel.getInstance().getSlideList(1, new HcAsyncTaskPostExe<List<SlideInfo>>() {
			@Override
			protected void ok(List<SlideInfo> data) {
				for (SlideInfo slide : data) {
					// Only slides whose catid equals 183 are used; each ImageView is added to the
					// list right away while DownloadImageTask fills it.
					if(slide.getCatid()==183l) {//home slide
						ImageView imageView = new ImageView(MainActivity.this);
						new DownloadImageTask(imageView).execute(slide.getSmallpic());
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						mImageViews.add(imageView);
					}
				}
				  // A fresh adapter is built because the slides were added to mImageViews after
				  // the earlier adapter was created.
				  MainPagerAdapter pagerAdapter = new MainPagerAdapter(mImageViews, MainActivity.this);
				  mViewPager.setAdapter(pagerAdapter);
			      //显示的点的
			      mPointViews = new ImageView[mImageViews.size()];
			      //加载点的列表
			      for (int i=0;i<mImageViews.size();i++){
			          ImageView point = new ImageView(MainActivity.this);
			          LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);
			          lp.setMargins(5, 5, 5, 5);
			          point.setLayoutParams(lp);
			          mPointViews[i] = point;
			          if(i ==0){//默认选中第一副图片
			        	  mPointViews[i].setBackgroundResource(R.drawable.red_04);
			          }else{
			        	  mPointViews[i].setBackgroundResource(R.drawable.bai_04);
			          }
			          mPointGroup.addView(mPointViews[i]);
			      }
			      
				  // The listener gets the filled dot array, so page changes can update the dots.
				  PageViewChangeListener pointListener = new PageViewChangeListener(mPointViews);
				  mViewPager.setOnPageChangeListener(pointListener);
			}
		});
		  
	        // If the callback has not run yet, mImageViews is empty and mPointViews is null here;
	        // the callback later sets a new adapter and listener.
	        MainPagerAdapter pagerAdapter = new MainPagerAdapter(mImageViews, this);
		  this.mViewPager.setAdapter(pagerAdapter);
		  PageViewChangeListener pointListener = new PageViewChangeListener(this.mPointViews);
		  this.mViewPager.setOnPageChangeListener(pointListener);
	  }
	
}
