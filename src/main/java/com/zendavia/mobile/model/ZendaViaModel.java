/*
 * Holds the app's client-side state (the logged-in user, favourites, songs, music categories and
 * areas) in one lazily created instance, and turns each user action into a request to a single
 * server script chosen by the "action" parameter. Most methods build a parameter map and wrap the
 * caller's HcAsyncTaskPostExe in one whose ok handler first updates the cached fields and then
 * forwards the data with sendOkData. They send it through HcFactory.getGlobalHc().getAsyn with a
 * Gson TypeToken describing the ZendaViaRestapiRes envelope. Apart from login, reg and resetPw,
 * methods that send a username read it from mUser, so one of those three must have succeeded
 * first. removeFav instead goes through Ion and parses the JSON reply itself.
 */
package com.zendavia.mobile.model;

import android.app.ProgressDialog;
import android.support.v4.util.LongSparseArray;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.zendavia.mobile.ZendaViaApplication;
import com.zendavia.mobile.domain.Area;
import com.zendavia.mobile.domain.Fav;
import com.zendavia.mobile.domain.MusicCat;
import com.zendavia.mobile.domain.Order;
import com.zendavia.mobile.domain.SlideInfo;
import com.zendavia.mobile.domain.SlideType;
import com.zendavia.mobile.domain.Song;
import com.zendavia.mobile.domain.User;
import com.zendavia.mobile.domain.Version;
import com.zendavia.mobile.util.HcAsyncTaskPostExe;
import com.zendavia.mobile.util.HcFactory;
import com.zendavia.mobile.util.ZendaViaRestapiRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZendaViaModel {
	/**
	 * Replaced wholesale by getArea; userModify searches it to fill in the area name, so it must
	 * be loaded first for that name to update.
	 */
	private List<Area> mAreas = new ArrayList<Area>();
	private List<MusicCat> mMusicCats = new ArrayList<MusicCat>();
	/**
	 * Keyed by song itemid, so a song fetched twice keeps only the latest copy; getSongs(...)
	 * clears it, while getSong and getMyMusic only add or overwrite.
	 */
	private LongSparseArray<Song> mSongs = new LongSparseArray<Song>();
	private User mUser;
	/**
	 * Favourites keyed by the song id from Fav.getMid; filled by addFav and listFav, emptied one
	 * entry at a time by removeFav and entirely by logout.
	 */
	private Map<Long, Fav> mFavMap = new HashMap<Long, Fav>();
	/**
	 * Starts as an empty string and changes only through setResetCode.
	 */
	private String mResetCode = "";

	/**
	 * Private so instances come only from getInstance.
	 */
	private ZendaViaModel() {
	}

	/**
	 * On success the returned user becomes mUser before the caller's callback runs, so the caller
	 * can already read it through getUser.
	 */
	public void login(final ProgressDialog pd, String username, String pw, final HcAsyncTaskPostExe<User> hcAsyncTaskPostExe) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "login");
		params.put("username", username);
		params.put("password", pw);

		HcAsyncTaskPostExe<User> hatp = new HcAsyncTaskPostExe<User>() {

			@Override
			protected void ok(User data) {
				ZendaViaModel.this.mUser = data;
				hcAsyncTaskPostExe.sendOkData(data);
			}

			// Overrides without calling super: dismisses the dialog if one was given and shows the
			// server message as a toast unless it is null or empty.
			@Override
			protected void ohterErr(String code, String e) {
				if (pd != null) {
					pd.dismiss();
				}
				if (e != null && !e.equals("")) {
					Toast.makeText(ZendaViaApplication.getApp(), e, Toast.LENGTH_SHORT).show();
				}
			}

		};

		HcFactory.getGlobalHc().getAsyn("http://www.pianoapp.example/mob.php", params, new TypeToken<ZendaViaRestapiRes<User>>() {
		}, hatp);
	}

	/**
	 * Only local state is cleared; no request is sent, and cached songs, categories and areas
	 * stay.
	 */
	public void logout() {
		this.mUser = null;
		this.mFavMap.clear();
	}

	/**
	 * Like login, the new account becomes mUser on success.
	 */
	public void reg(String username, String pw, String phone, final ProgressDialog pd, final HcAsyncTaskPostExe<User> hcAsyncTaskPostExe) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "reg");
		params.put("username", username);
		params.put("password", pw);
		params.put("phone", phone);
		HcAsyncTaskPostExe<User> hatp = new HcAsyncTaskPostExe<User>() {

			@Override
			protected void ok(User data) {
				ZendaViaModel.this.mUser = data;
				hcAsyncTaskPostExe.sendOkData(data);
			}

			// Here the base handling runs first, then the dialog is dismissed only if it is still
			// showing.
			@Override
			protected void ohterErr(String code, String e) {
				super.ohterErr(code, e);
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
			}
		};

		HcFactory.getGlobalHc().getAsyn("http://www.pianoapp.example/mob.php", params, new TypeToken<ZendaViaRestapiRes<User>>() {
		}, hatp);
	}

	/**
	 * Requires mUser, whose username is read while building the request; career is sent under the
	 * key "sfz" and sex under "gender".
	 */
	public void userModify(final String birth, final int sex, final String career, final long areaid, final HcAsyncTaskPostExe<User> hcAsyncTaskPostExe) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "profile");
		params.put("username", mUser.getUsername());
		params.put("birth", birth);
		params.put("gender", sex);
		params.put("sfz", career);
		params.put("areaid", areaid);

		HcAsyncTaskPostExe<User> hatp = new HcAsyncTaskPostExe<User>() {
			// The reply's user is not used: the sent values are copied onto the existing mUser,
			// and the area name is looked up in mAreas by areaid. With no match, for example
			// before getArea has loaded, areaname keeps its old value. The same mUser object is
			// then passed to the caller.
			@Override
			protected void ok(User data) {
				ZendaViaModel.this.mUser.setBirth(birth);
				ZendaViaModel.this.mUser.setGender(sex);
				ZendaViaModel.this.mUser.setSfz(career);
				ZendaViaModel.this.mUser.setAreaid(areaid);
				for (Area area : mAreas) {
					if (area.getAreaid() == areaid) {
						mUser.setAreaname(area.getAreaname());
						break;
					}
				}
				hcAsyncTaskPostExe.sendOkData(ZendaViaModel.this.mUser);
			}
		};

		HcFactory.getGlobalHc().getAsyn("http://www.pianoapp.example/mob.php", params, new TypeToken<ZendaViaRestapiRes<User>>() {
		}, hatp);
	}

	/**
	 * The user returned by the server replaces mUser on success, so after a successful reset
	 * getUser returns that account.
	 */
	public void resetPw(String username, String newPwd, final HcAsyncTaskPostExe<User> hcAsyncTaskPostExe) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "resetPw");
		params.put("username", username);
		params.put("newPwd", newPwd);

		HcAsyncTaskPostExe<User> hatp = new HcAsyncTaskPostExe<User>() {
			@Override
			protected void ok(User data) {
				ZendaViaModel.this.mUser = data;
				hcAsyncTaskPostExe.sendOkData(data);
			}
		};

		HcFactory.getGlobalHc().getAsyn("http://www.pianoapp.example/mob.php", params, new TypeToken<ZendaViaRestapiRes<User>>() {
		}, hatp);
	}

	/**
	 * pd is dismissed on each of the three failure paths below, each time after the base handling
	 * runs.
	 */
	public void updatePw(final ProgressDialog pd, String oldPwd, String newPwd, final HcAsyncTaskPostExe<User> hcAsyncTaskPostExe) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "updatePw");
		params.put("username", mUser.getUsername());
		params.put("oldPwd", oldPwd);
		params.put("newPwd", newPwd);

		HcAsyncTaskPostExe<User> hatp = new HcAsyncTaskPostExe<User>() {
			@Override
			protected void ok(User data) {
				ZendaViaModel.this.mUser = data;
				hcAsyncTaskPostExe.sendOkData(data);
			}

			@Override
			protected void ohterErr(String code, String e) {
				super.ohterErr(code, e);
				pd.dismiss();
			}

			@Override
			protected void ohterErr(int httpCode, Exception e) {
				super.ohterErr(httpCode, e);
				pd.dismiss();
			}

			@Override
			protected void statusCodeErr(ZendaViaRestapiRes<User> ret) {
				super.statusCodeErr(ret);
				pd.dismiss();
			}
		};
		HcFactory.getGlobalHc().getAsyn("http://www.pianoapp.example/mob.php", params, new TypeToken<ZendaViaRestapiRes<User>>() {
		}, hatp);
	}

	/**
	 * The cached category list is replaced, not merged, with each successful reply.
	 */
	public void getMusicCat(HcAsyncTaskPostExe<List<MusicCat>> hcAsyncTaskPostExe) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "getType");
		params.put("cat", "music");

		HcAsyncTaskPostExe<List<MusicCat>> hatp = new HcAsyncTaskPostExe<List<MusicCat>>() {
			@Override
			protected void ok(List<MusicCat> data) {
				mMusicCats.clear();
				mMusicCats.addAll(data);
				hcAsyncTaskPostExe.sendOkData(data);
			}
		};
		HcFactory.getGlobalHc().getAsyn("http://www.pianoapp.example/mob.php", params, new TypeToken<ZendaViaRestapiRes<List<MusicCat>>>() {
		}, hatp);
	}

	/**
	 * page defaults to the string "1" when null or not positive, e.g. page 0 sends "1" and page 3
	 * sends 3; kw is sent only when non-empty and catid only when above zero.
	 */
	public void getSongs(Integer page, int catid, String kw, HcAsyncTaskPostExe<List<Song>> hcAsyncTaskPostExe) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "getInfoList");
		params.put("cat", "music");
		if (kw != null && !kw.isEmpty()) {
			params.put("kw", kw);
		}
		if (page != null && page > 0) {
			params.put("page", page);
		} else {
			params.put("page", "1");
		}
		if (catid > 0) {
			params.put("catid", catid);
		}

		HcAsyncTaskPostExe<List<Song>> hatp = new HcAsyncTaskPostExe<List<Song>>() {
			// Clearing first means the cache holds just this page's songs until getSong or
			// getMyMusic add more.
			@Override
			protected void ok(List<Song> data) {
				mSongs.clear();
				for (Song song : data) {
					mSongs.put(song.getItemid(), song);
				}
				hcAsyncTaskPostExe.sendOkData(data);
			}
		};
		HcFactory.getGlobalHc().getAsyn("http://www.pianoapp.example/mob.php", params, new TypeToken<ZendaViaRestapiRes<List<Song>>>() {
		}, hatp);

	}

	/**
	 * Adds or overwrites one entry keyed by itemid, leaving the rest of the cache untouched.
	 */
	public void getSong(Long id, HcAsyncTaskPostExe<Song> hcAsyncTaskPostExe) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "getInfo");
		params.put("cat", "music");
		params.put("id", id);

		HcAsyncTaskPostExe<Song> hatp = new HcAsyncTaskPostExe<Song>() {
			@Override
			protected void ok(Song data) {
				mSongs.put(data.getItemid(), data);
				hcAsyncTaskPostExe.sendOkData(data);
			}
		};
		HcFactory.getGlobalHc().getAsyn("http://www.pianoapp.example/mob.php", params, new TypeToken<ZendaViaRestapiRes<Song>>() {
		}, hatp);
	}

	/**
	 * Same paging rule as getSongs, but under cat "orderMusic" for the current user; results merge
	 * into mSongs without clearing it.
	 */
	public void getMyMusic(Integer page, String kw, HcAsyncTaskPostExe<List<Song>> hcAsyncTaskPostExe) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "getInfoList");
		params.put("cat", "orderMusic");
		params.put("username", mUser.getUsername());
		if (kw != null && !kw.isEmpty()) {
			params.put("kw", kw);
		}
		if (page != null && page > 0) {
			params.put("page", page);
		} else {
			params.put("page", "1");
		}

		HcAsyncTaskPostExe<List<Song>> hatp = new HcAsyncTaskPostExe<List<Song>>() {
			@Override
			protected void ok(List<Song> data) {
				for (Song song : data) {
					mSongs.put(song.getItemid(), song);
				}
				hcAsyncTaskPostExe.sendOkData(data);
			}
		};
		HcFactory.getGlobalHc().getAsyn("http://www.pianoapp.example/mob.php", params, new TypeToken<ZendaViaRestapiRes<List<Song>>>() {
		}, hatp);
	}

	/**
	 * On success the stored Fav is keyed by the mid in the reply, not by the mId argument.
	 */
	public void addFav(final Long mId, HcAsyncTaskPostExe<Fav> hcAsyncTaskPostExe) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "addFav");
		params.put("username", mUser.getUsername());
		params.put("mid", mId);

		HcAsyncTaskPostExe<Fav> hatp = new HcAsyncTaskPostExe<Fav>() {
			@Override
			protected void ok(Fav data) {
				mFavMap.put(data.getMid(), data);
				hcAsyncTaskPostExe.sendOkData(data);
			}
		};
		HcFactory.getGlobalHc().getAsyn("http://www.pianoapp.example/mob.php", params, new TypeToken<ZendaViaRestapiRes<Fav>>() {
		}, hatp);
	}

	/**
	 * With no user logged in nothing is sent and the callback never fires. Results are merged, so
	 * favourites missing from the reply stay in mFavMap.
	 */
	public void listFav(String kw, HcAsyncTaskPostExe<List<Fav>> hcAsyncTaskPostExe) {
		if (mUser != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("action", "listFav");
			params.put("username", mUser.getUsername());
			if (kw != null && !kw.isEmpty()) {
				params.put("kw", kw);
			}

			HcAsyncTaskPostExe<List<Fav>> hatp = new HcAsyncTaskPostExe<List<Fav>>() {
				@Override
				protected void ok(List<Fav> data) {
					for (Fav fav : data) {
						mFavMap.put(fav.getMid(), fav);
					}
					hcAsyncTaskPostExe.sendOkData(data);
				}
			};
			HcFactory.getGlobalHc().getAsyn("http://www.pianoapp.example/mob.php", params, new TypeToken<ZendaViaRestapiRes<List<Fav>>>() {
			}, hatp);
		}
	}

	/**
	 * Bypasses the shared client: builds the query string by hand and reads the JSON envelope
	 * directly with Ion.
	 */
	public void removeFav(final Long mId, final HcAsyncTaskPostExe<Map<String, String>> hcAsyncTaskPostExe) {
		String url = "http://www.pianoapp.example/mob.php?action=removeFav&username=" + mUser.getUsername() + "&mid=" + mId;
		Ion.with(ZendaViaApplication.getApp()).load(url).setLogging("removeFav", Log.DEBUG).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
			@Override
			public void onCompleted(Exception e, JsonObject result) {
				// A transport failure is shown as a toast and the caller's callback is not called.
				if (e != null) {
					Toast.makeText(ZendaViaApplication.getApp(), e.toString(), Toast.LENGTH_LONG).show();
					return;
				}
				if (result != null) {
					// Only a code of "0000" counts as success; it removes mId from the cache and
					// hands the caller an empty map, while any other code toasts the "error"
					// field. A null result does nothing.
					if (result.get("code").getAsString().equals("0000")) {
						mFavMap.remove(mId);
						hcAsyncTaskPostExe.sendOkData(new HashMap<String, String>());
					} else {
						String data = result.get("error").getAsString();
						Toast.makeText(ZendaViaApplication.getApp(), data, Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}

	/**
	 * The slide, version and order requests below pass the caller's callback straight through, so
	 * this model caches none of their results.
	 */
	public void getSlideType(HcAsyncTaskPostExe<List<SlideType>> hcAsyncTaskPostExe) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "getType");
		params.put("cat", "slide");

		HcFactory.getGlobalHc().getAsyn("http://www.pianoapp.example/mob.php", params, new TypeToken<ZendaViaRestapiRes<List<SlideType>>>() {
		}, hcAsyncTaskPostExe);
	}

	public void getSlideList(Integer page, HcAsyncTaskPostExe<List<SlideInfo>> hcAsyncTaskPostExe) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "getInfoList");
		params.put("cat", "slide");

		if (page != null && page > 0) {
			params.put("page", page);
		} else {
			params.put("page", "1");
		}
		HcFactory.getGlobalHc().getAsyn("http://www.pianoapp.example/mob.php", params, new TypeToken<ZendaViaRestapiRes<List<SlideInfo>>>() {
		}, hcAsyncTaskPostExe);
	}

	public void checkVerion(HcAsyncTaskPostExe<List<Version>> hcAsyncTaskPostExe) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "getInfoList");
		params.put("cat", "version");
		
		HcFactory.getGlobalHc().getAsyn("http://www.pianoapp.example/mob.php", params, new TypeToken<ZendaViaRestapiRes<List<Version>>>() {
		}, hcAsyncTaskPostExe);
	}
	
	/**
	 * Requires a logged-in user, since mUser supplies the username.
	 */
	public void addOrder(Long mid, HcAsyncTaskPostExe<Order> hcAsyncTaskPostExe) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "addOrder");
		params.put("username", mUser.getUsername());
		params.put("mid", mid);
		
		HcFactory.getGlobalHc().getAsyn("http://www.pianoapp.example/mob.php", params, new TypeToken<ZendaViaRestapiRes<Order>>() {
		}, hcAsyncTaskPostExe);
		
	}
	
	/**
	 * Also requires mUser; price is sent as the boxed Double passed in.
	 */
	public void confirmOrder(String code,Double price, HcAsyncTaskPostExe<Order> hcAsyncTaskPostExe) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "confirmOrder");
		params.put("username", mUser.getUsername());
		params.put("code", code);
		params.put("price", price);
		
		HcFactory.getGlobalHc().getAsyn("http://www.pianoapp.example/mob.php", params, new TypeToken<ZendaViaRestapiRes<Order>>() {
		}, hcAsyncTaskPostExe);
	}

	/**
	 * Replaces mAreas on success; userModify relies on this list to resolve area names.
	 */
	public void getArea( HcAsyncTaskPostExe<List<Area>> hcAsyncTaskPostExe) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action", "getArea");

		HcAsyncTaskPostExe<List<Area>> hatp = new HcAsyncTaskPostExe<List<Area>>() {
			@Override
			protected void ok(List<Area> data) {
				mAreas.clear();
				mAreas.addAll(data);
				hcAsyncTaskPostExe.sendOkData(data);
			}
		};
		HcFactory.getGlobalHc().getAsyn("http://www.pianoapp.example/mob.php", params, new TypeToken<ZendaViaRestapiRes<List<Area>>>() {
		}, hatp);
	}
	
	/**
	 * Returns the live cached list, so changes made by the caller alter the model's cache.
	 */
	public List<Area> getAreas() {
		return mAreas;
	}
	
	public List<MusicCat> getMusicCats() {
		return mMusicCats;
	}

	/**
	 * Builds a new list on each call; LongSparseArray keeps its keys sorted, so songs come out in
	 * ascending itemid order.
	 */
	public List<Song> getSongs() {
		List<Song> list = new ArrayList<Song>();
		for (int i = 0; i < mSongs.size(); i++) {
			list.add(mSongs.valueAt(i));

		}
		return list;
	}

	/**
	 * Returns the live sparse array itself, unlike getSongs.
	 */
	public LongSparseArray<Song> getSongsMap() {
		return mSongs;
	}

	public User getUser() {
		return mUser;
	}

	public Map<Long, Fav> getFavMap() {
		return mFavMap;
	}

	public String getResetCode() {
		return mResetCode;
	}

	public void setResetCode(String code) {
		this.mResetCode = code;
	}

	private static ZendaViaModel instance;

	/**
	 * Creates the single instance on the first call and returns that same one afterwards.
	 */
	public static ZendaViaModel getInstance() {
		if (instance == null) {
			instance = new ZendaViaModel();
		}
		return instance;
	}
}
