package com.zendavia.stubs.oldserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Stand-in for the older app's backend: {@code http://www.pianoapp.example/mob.php?action=...} (and the
 * other old hosts, e.g. www.app.example for getCode), which the code's host names reach through the
 * hosts file. It answers every action ZendaViaModel and RegisterFrag call in the {code, data, error}
 * shape ("0000" is ok; on error data and error hold the message) from in-memory state seeded from
 * oldserver.txt beside it, and serves the songs' accompaniment and guide mp3s (silent frames) and the
 * slide pictures under /file/. www.recordshare.example's share action (a form post, then a multipart
 * upload of the mp3) keeps the shared recordings and serves them under /file/record/.
 */
public class OldServer implements HttpHandler {
	public static final String DATA = "stubs/com/zendavia/stubs/oldserver/oldserver.txt";
	private static final int PAGE = 10;

	private final HttpServer server;
	private final String base;
	private final Gson gson = new Gson();
	private final Random random = new Random();
	private final Map<String, Map<String, Object>> users = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, List<Map<String, Object>>> lists = new HashMap<String, List<Map<String, Object>>>();
	private final Map<Long, Map<String, Object>> songs = new LinkedHashMap<Long, Map<String, Object>>();
	private final Map<String, List<Map<String, Object>>> favs = new HashMap<String, List<Map<String, Object>>>();
	private final Map<String, Map<String, Object>> orders = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, String> codes = new HashMap<String, String>();
	/** Shared recordings by username + "/" + mkey: mtitle, mfile, linkurl; their mp3 bytes by id. */
	private final Map<String, Map<String, Object>> shares = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, byte[]> shareFiles = new HashMap<String, byte[]>();
	private long seq = 1;

	/** Starts on 127.0.0.1:port, seeded from DATA (a path relative to the project root). */
	public static OldServer start(int port) throws IOException {
		OldServer s = new OldServer(new File(DATA), port);
		s.server.start();
		return s;
	}

	public OldServer(File data, int port) throws IOException {
		base = "http://www.pianoapp.example" + (port == 80 ? "" : ":" + port);
		for (String k : new String[] { "area", "musiccat", "slidetype", "slide", "version" }) {
			lists.put(k, new ArrayList<Map<String, Object>>());
		}
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|");
			String kind = f[0];
			if (kind.equals("user")) {
				addUser(f[1], f[2], f[1]).putAll(map("birth", f[3], "gender", Integer.valueOf(f[4]), "sfz", f[5], "areaid", Long.valueOf(f[6])));
			} else if (kind.equals("area")) {
				lists.get(kind).add(map("areaid", Long.valueOf(f[1]), "parentid", Long.valueOf(f[2]), "child", Integer.valueOf(f[3]), "areaname", f[4]));
			} else if (kind.equals("musiccat") || kind.equals("slidetype")) {
				lists.get(kind).add(map("catid", Long.valueOf(f[1]), "catname", f[2]));
			} else if (kind.equals("slide")) {
				lists.get(kind).add(map("itemid", Long.valueOf(f[1]), "catid", Long.valueOf(f[2]), "title", f[3],
						"smallpic", base + "/file/pic/" + f[1] + "s.png", "bigpic", base + "/file/pic/" + f[1] + "b.png"));
			} else if (kind.equals("song")) {
				songs.put(Long.valueOf(f[1]), map("itemid", Long.valueOf(f[1]), "catid", Long.valueOf(f[2]), "title", f[3],
						"price", Double.valueOf(f[4]), "banzou", base + "/file/banzou/" + f[1] + ".mp3",
						"daochang", f[5].equals("1") ? base + "/file/daochang/" + f[1] + ".mp3" : "", "geci", f[6].replace("\\n", "\n")));
			} else if (kind.equals("fav")) {
				favs.get(f[1]).add(map("itemid", seq++, "mid", Long.valueOf(f[2]), "mname", songs.get(Long.valueOf(f[2])).get("title")));
			} else if (kind.equals("order")) {
				paidOrder(f[1], Long.valueOf(f[2]));
			} else if (kind.equals("version")) {
				lists.get(kind).add(map("itemid", Long.valueOf(f[1]), "title", f[2], "linkurl", f[3]));
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
	}

	public void stop() {
		server.stop(0);
	}

	/** Test hooks: the last code sent to a phone, a user's stored profile and favourites. */
	public synchronized String code(String tel) {
		return codes.get(tel);
	}

	/** Also a test hook: a paid order of a song for a user, as an "order" line of DATA gives. */
	public synchronized void paidOrder(String username, long mid) {
		orders.put("O" + seq, map("code", "O" + seq++, "mid", mid, "price", songs.get(mid).get("price"), "status", 1, "username", username));
	}

	public synchronized Map<String, Object> user(String username) {
		return users.get(username);
	}

	public synchronized List<Map<String, Object>> favs(String username) {
		return favs.get(username);
	}

	public synchronized byte[] sharedFile(String username, String mkey) {
		Map<String, Object> share = shares.get(username + "/" + mkey);
		return share == null ? null : shareFiles.get(share.get("linkurl").toString().replaceAll("\\D+", ""));
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=UTF-8";
		int status = 200;
		try {
			if (path.endsWith("/mob.php")) {
				Map<String, String> p = query(ex.getRequestURI().getRawQuery());
				String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
				byte[] in = readAll(ex.getRequestBody());
				byte[] file = null;
				if (ct.startsWith("multipart/form-data")) {
					file = multipart(in, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), p);
				} else if (in.length > 0) {
					p.putAll(query(new String(in, StandardCharsets.ISO_8859_1)));
				}
				body = gson.toJson("share".equals(p.get("action")) ? share(p, file) : action(p)).getBytes(StandardCharsets.UTF_8);
			} else if (path.matches("/file/record/\\d+\\.mp3") && shareFiles.containsKey(path.replaceAll("\\D+(\\d+)\\.mp3", "$1"))) {
				body = shareFiles.get(path.replaceAll("\\D+(\\d+)\\.mp3", "$1"));
				type = "audio/mpeg";
			} else if (path.matches("/file/(banzou|daochang)/\\d+\\.mp3") && songs.containsKey(Long.valueOf(path.replaceAll("\\D+(\\d+)\\.mp3", "$1")))) {
				body = silentMp3(3);
				type = "audio/mpeg";
			} else if (path.startsWith("/file/pic/")) {
				body = png(path.hashCode());
				type = "image/png";
			} else {
				body = "not found".getBytes(StandardCharsets.UTF_8);
				status = 404;
			}
		} catch (RuntimeException e) {
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			status = 500;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private synchronized Map<String, Object> action(Map<String, String> p) {
		String action = String.valueOf(p.get("action"));
		String cat = p.get("cat");
		String username = p.get("username");
		Map<String, Object> user = username == null ? null : users.get(username);
		if (action.equals("getCode")) {
			String tel = p.get("tel");
			if (tel == null || !tel.matches("1\\d{10}")) {
				return err("手机号码不正确");
			}
			codes.put(tel, String.format("%06d", random.nextInt(1000000)));
			return ok(codes.get(tel));
		} else if (action.equals("reg")) {
			if (username == null || username.isEmpty() || empty(p.get("password"))) {
				return err("用户名和密码不能为空");
			}
			return user != null ? err("该用户已注册") : ok(addUser(username, p.get("password"), p.get("phone")));
		} else if (action.equals("getType")) {
			return ok(lists.get("slide".equals(cat) ? "slidetype" : "musiccat"));
		} else if (action.equals("getArea")) {
			return ok(lists.get("area"));
		} else if (action.equals("getInfo")) {
			Map<String, Object> song = songs.get(Long.valueOf(p.get("id")));
			return song == null ? err("歌曲不存在") : ok(song);
		} else if (action.equals("getInfoList") && !"orderMusic".equals(cat)) {
			if ("music".equals(cat)) {
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> song : songs.values()) {
					if ((p.get("catid") == null || song.get("catid").toString().equals(p.get("catid"))) && matches(song, p.get("kw"))) {
						list.add(song);
					}
				}
				return ok(page(list, p.get("page")));
			}
			return lists.containsKey(cat) ? ok(page(lists.get(cat), p.get("page"))) : err("未知分类");
		}
		// the actions below act for a registered user
		if (user == null) {
			return err("用户不存在");
		}
		List<Map<String, Object>> fav = favs.get(username);
		if (action.equals("login")) {
			return passwords.get(username).equals(p.get("password")) ? ok(user) : err("用户名或密码错误");
		} else if (action.equals("resetPw") || action.equals("updatePw")) {
			if (action.equals("updatePw") && !passwords.get(username).equals(p.get("oldPwd"))) {
				return err("原密码错误");
			}
			if (empty(p.get("newPwd"))) {
				return err("新密码不能为空");
			}
			passwords.put(username, p.get("newPwd"));
			return ok(user);
		} else if (action.equals("profile")) {
			user.putAll(map("birth", p.get("birth"), "gender", Integer.valueOf(p.get("gender")), "sfz", p.get("sfz"), "areaid", Long.valueOf(p.get("areaid"))));
			for (Map<String, Object> area : lists.get("area")) {
				if (area.get("areaid").equals(user.get("areaid"))) {
					user.put("areaname", area.get("areaname"));
				}
			}
			return ok(user);
		} else if (action.equals("getInfoList")) {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> order : orders.values()) {
				Map<String, Object> song = songs.get(order.get("mid"));
				if (order.get("username").equals(username) && order.get("status").equals(1) && !list.contains(song) && matches(song, p.get("kw"))) {
					list.add(song);
				}
			}
			return ok(page(list, p.get("page")));
		} else if (action.equals("listFav")) {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> f : fav) {
				if (empty(p.get("kw")) || f.get("mname").toString().toLowerCase().contains(p.get("kw").toLowerCase())) {
					list.add(f);
				}
			}
			return ok(list);
		}
		Long mid = p.get("mid") == null ? null : Long.valueOf(p.get("mid"));
		Map<String, Object> song = songs.get(mid);
		if (action.equals("addFav") || action.equals("removeFav")) {
			for (Map<String, Object> f : fav) {
				if (f.get("mid").equals(mid)) {
					if (action.equals("removeFav")) {
						fav.remove(f);
						return ok("");
					}
					return ok(f);
				}
			}
			if (song == null || action.equals("removeFav")) {
				return err(song == null ? "歌曲不存在" : "未收藏该歌曲");
			}
			Map<String, Object> f = map("itemid", seq++, "mid", mid, "mname", song.get("title"));
			fav.add(f);
			return ok(f);
		} else if (action.equals("addOrder")) {
			if (song == null) {
				return err("歌曲不存在");
			}
			String code = "O" + System.currentTimeMillis() % 100000000 + seq++;
			orders.put(code, map("code", code, "mid", mid, "price", song.get("price"), "status", 0, "username", username));
			return ok(orders.get(code));
		} else if (action.equals("confirmOrder")) {
			Map<String, Object> order = orders.get(p.get("code"));
			if (order == null || !order.get("username").equals(username)) {
				return err("订单不存在");
			}
			// the price in force is the song's: an order is paid only with exactly that amount
			if (p.get("price") == null || Double.parseDouble(p.get("price")) != (Double) songs.get(order.get("mid")).get("price")) {
				return err("订单金额不符");
			}
			order.put("status", 1);
			return ok(order);
		}
		return err("未知操作");
	}

	/**
	 * www.recordshare.example's share: without a file, "0000" with the recording's mfile and linkurl
	 * when this user has shared it (by mkey) before, else "0001" (upload it); with a file (the
	 * multipart upload) it keeps the mp3 and answers "0000" the same way.
	 */
	private synchronized Map<String, Object> share(Map<String, String> p, byte[] file) {
		if (p.get("username") == null || !users.containsKey(p.get("username"))) {
			return err("用户不存在");
		}
		if (empty(p.get("mkey")) || empty(p.get("mtitle"))) {
			return err("参数错误");
		}
		String key = p.get("username") + "/" + p.get("mkey");
		if (file != null) {
			long id = seq++;
			shareFiles.put(String.valueOf(id), file);
			shares.put(key, map("mtitle", p.get("mtitle"), "mfile", "http://www.recordshare.example/file/record/" + id + ".mp3", "linkurl", "share.php?id=" + id));
		}
		return shares.containsKey(key) ? ok(shares.get(key)) : map("code", "0001", "data", "请上传录音", "error", "请上传录音");
	}

	/** Puts a multipart body's text fields into p and returns its file part's bytes (null if none). */
	private static byte[] multipart(byte[] in, String boundary, Map<String, String> p) {
		String all = new String(in, StandardCharsets.ISO_8859_1);
		byte[] file = null;
		for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0 || !part.contains("name=\"")) {
				continue;
			}
			String headers = part.substring(0, head);
			String name = headers.replaceAll("(?s).*?name=\"([^\"]*)\".*", "$1");
			String value = part.substring(head + 4, part.length() - 2);
			if (headers.contains("filename=")) {
				file = value.getBytes(StandardCharsets.ISO_8859_1);
			} else {
				p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		return file;
	}

	private static byte[] readAll(java.io.InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private Map<String, Object> addUser(String username, String password, String phone) {
		Map<String, Object> user = map("username", username, "phone", phone, "birth", "", "gender", 1, "sfz", "", "areaid", 0L, "areaname", "");
		users.put(username, user);
		passwords.put(username, password);
		favs.put(username, new ArrayList<Map<String, Object>>());
		return user;
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static boolean matches(Map<String, Object> song, String kw) {
		return empty(kw) || song.get("title").toString().toLowerCase().contains(kw.toLowerCase());
	}

	private static List<Map<String, Object>> page(List<Map<String, Object>> list, String page) {
		int from = (empty(page) ? 0 : Integer.parseInt(page) - 1) * PAGE;
		return new ArrayList<Map<String, Object>>(list.subList(Math.min(from, list.size()), Math.min(from + PAGE, list.size())));
	}

	private static Map<String, Object> ok(Object data) {
		return map("code", "0000", "data", data);
	}

	private static Map<String, Object> err(String msg) {
		return map("code", "1001", "data", msg, "error", msg);
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int i = pair.indexOf('=');
			try {
				p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return p;
	}

	/** MPEG-1 Layer III, 128 kbit/s, 44.1 kHz mono frames whose zero side info decodes to silence. */
	private static byte[] silentMp3(int seconds) {
		int frames = seconds * 44100 / 1152;
		byte[] mp3 = new byte[frames * 417];
		for (int i = 0; i < frames; i++) {
			mp3[i * 417] = (byte) 0xFF;
			mp3[i * 417 + 1] = (byte) 0xFB;
			mp3[i * 417 + 2] = (byte) 0x90;
			mp3[i * 417 + 3] = (byte) 0xC4;
		}
		return mp3;
	}

	private static byte[] png(int rgb) {
		BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 160; y++) {
			for (int x = 0; x < 320; x++) {
				image.setRGB(x, y, rgb & 0x7F7F7F);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
