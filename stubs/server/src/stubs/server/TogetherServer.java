/*
 * Stand-in for the together photo-sharing server that the app's ApiClient talks to (the real
 * host can't be had here). It keeps everything in memory and does the work from what it is
 * sent: accounts with phone and md5 password, SMS codes (printed on the console instead of
 * sent), profiles and faces, contacts and groups, timeline shares with versions, pictures
 * stored by md5, uploads, comments.
 *
 * Protocol, as the client speaks it: POST http://host/api<path>.htm with a form or multipart
 * body; the reply is a JSON object {ret, err, ...} (ret 0 = success), sent URL-encoded because
 * the client URL-decodes every reply. Pictures and faces are plain GETs returning bytes.
 *
 * Start by hand:  javac -d /tmp/ts stubs/server/src/stubs/server/TogetherServer.java
 *                 java -cp /tmp/ts stubs.server.TogetherServer 8080
 * then run the app with the system property together.api.host=localhost:8080.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class TogetherServer implements HttpHandler {

	static final int PAGE_SIZE = 20;

	static class User {
		long id;
		String phone;
		String name;
		String sign;
		String pwd;
		String token;
		boolean registered;
		int version;
		long faceTime;
		byte[] face;
	}

	static class Contact {
		long id;
		String phone;
		String comment;
		int version;
	}

	static class Group {
		long id;
		String name;
		List<Long> members;
		int version;
		boolean deleted;
	}

	static class Share {
		long id;
		long owner;
		long key;
		long group;
		long time;
		String title;
		int count;
		List<Long> recipients;
		List<Long> pictures = new ArrayList<Long>();
		boolean done;
		boolean deleted;
		int version;
	}

	static class Picture {
		long id;
		String md5;
		long takeTime;
		int orient;
		byte[] data;
	}

	static class Comment {
		long id;
		long share;
		long user;
		long time;
		String text;
		int version;
	}

	/** A request the server refuses: becomes {ret, err}. */
	static class Refusal extends Exception {
		final int ret;

		Refusal(int ret, String err) {
			super(err);
			this.ret = ret;
		}
	}

	final HttpServer http;
	final SecureRandom random = new SecureRandom();

	final Map<Long, User> users = new HashMap<Long, User>();
	final Map<String, User> usersByPhone = new HashMap<String, User>();
	final Map<String, User> usersByToken = new HashMap<String, User>();
	final Map<String, String> codes = new HashMap<String, String>();
	final Map<Long, Map<Long, Contact>> contacts = new HashMap<Long, Map<Long, Contact>>();
	final Map<Long, Integer> contactVersions = new HashMap<Long, Integer>();
	final Map<Long, Map<Long, Group>> groups = new HashMap<Long, Map<Long, Group>>();
	final Map<Long, Integer> groupVersions = new HashMap<Long, Integer>();
	final Map<Long, Share> shares = new LinkedHashMap<Long, Share>();
	final Map<Long, Picture> pictures = new HashMap<Long, Picture>();
	final Map<String, Picture> picturesByMd5 = new HashMap<String, Picture>();
	final List<Comment> comments = new ArrayList<Comment>();
	long lastUserId, lastGroupId, lastShareId, lastPictureId, lastCommentId;
	int timelineVersion, commentVersion;

	public TogetherServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this);
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** The last code "sent by SMS" to a phone, as its owner would read it. */
	public synchronized String sentCode(String phone) {
		return codes.get(normalizePhone(phone));
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		TogetherServer server = new TogetherServer(port);
		server.start();
		System.out.println("together stand-in server on port " + server.getPort());
	}

	// ---- HTTP ----

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (!path.startsWith("/api") || !path.endsWith(".htm")) {
				send(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			String op = path.substring(4, path.length() - 4);
			Map<String, String> params = new HashMap<String, String>();
			Map<String, byte[]> files = new HashMap<String, byte[]>();
			parseForm(exchange.getRequestURI().getRawQuery(), params);
			byte[] body = readAll(exchange.getRequestBody());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
			} else {
				parseForm(new String(body, StandardCharsets.UTF_8), params);
			}

			if (isBinary(op)) {
				byte[] bytes;
				try {
					bytes = getBytes(op, params);
				} catch (Refusal r) {
					bytes = null;
				}
				if (bytes == null) {
					send(exchange, 404, "text/plain", new byte[0]);
				} else {
					send(exchange, 200, "application/octet-stream", bytes);
				}
				return;
			}
			Map<String, Object> reply;
			try {
				reply = call(op, params, files);
				if (reply == null) {
					send(exchange, 404, "text/plain", new byte[0]);
					return;
				}
			} catch (Refusal r) {
				reply = new LinkedHashMap<String, Object>();
				reply.put("ret", r.ret);
				reply.put("err", r.getMessage());
			}
			String json = toJson(reply);
			send(exchange, 200, "text/plain; charset=UTF-8", URLEncoder.encode(json, "UTF-8").getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream os = exchange.getResponseBody();
		os.write(bytes);
		os.close();
	}

	static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = is.read(buffer)) > 0) {
			os.write(buffer, 0, n);
		}
		return os.toByteArray();
	}

	static void parseForm(String text, Map<String, String> params) throws UnsupportedEncodingException {
		if (text == null || text.length() == 0) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2; // CRLF after the delimiter
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int end = next - 2; // CRLF before the next delimiter
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
			if (headerEnd > 0 && headerEnd < end) {
				String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
				String name = headerValue(headers, "name");
				byte[] content = new byte[end - headerEnd - 4];
				System.arraycopy(body, headerEnd + 4, content, 0, content.length);
				if (name != null) {
					if (headerValue(headers, "filename") != null) {
						files.put(name, content);
					} else {
						params.put(name, new String(content, StandardCharsets.UTF_8));
					}
				}
			}
			at = next;
		}
	}

	static String headerValue(String headers, String key) {
		String marker = " " + key + "=\"";
		int i = headers.indexOf(marker);
		if (i < 0) {
			marker = ";" + key + "=\"";
			i = headers.indexOf(marker);
		}
		if (i < 0) {
			return null;
		}
		int from = i + marker.length();
		return headers.substring(from, headers.indexOf('"', from));
	}

	static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---- GET endpoints: bytes ----

	static boolean isBinary(String op) {
		return op.equals("/img/thumb") || op.equals("/img/download/") || op.equals("/img") || op.equals("/user/face");
	}

	synchronized byte[] getBytes(String op, Map<String, String> params) throws Refusal {
		if (op.equals("/img/thumb")) {
			Picture picture = usersByToken.containsKey(params.get("token")) ? picturesByMd5.get(params.get("key")) : null;
			return picture == null ? null : scale(picture.data, intParam(params, "w"), intParam(params, "h"));
		} else if (op.equals("/img/download/")) {
			Picture picture = picturesByMd5.get(params.get("id"));
			return picture == null ? null : picture.data;
		} else if (op.equals("/img")) {
			Picture picture = picturesByMd5.get(params.get("id"));
			return picture == null ? null : scale(picture.data, intParam(params, "w"), intParam(params, "h"));
		} else if (op.equals("/user/face")) {
			User user = usersByToken.containsKey(params.get("token")) ? users.get(longParam(params, "id")) : null;
			return user == null ? null : user.face;
		}
		return null;
	}

	/** Fits the image into w x h keeping its shape; bytes that are no image are sent as they are. */
	static byte[] scale(byte[] data, int w, int h) {
		try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
			if (image == null || w <= 0 || h <= 0 || (image.getWidth() <= w && image.getHeight() <= h)) {
				return data;
			}
			double ratio = Math.min((double) w / image.getWidth(), (double) h / image.getHeight());
			int tw = Math.max(1, (int) Math.round(image.getWidth() * ratio));
			int th = Math.max(1, (int) Math.round(image.getHeight() * ratio));
			BufferedImage scaled = new BufferedImage(tw, th, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = scaled.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.drawImage(image, 0, 0, tw, th, null);
			g.dispose();
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			ImageIO.write(scaled, "jpg", os);
			return os.toByteArray();
		} catch (IOException e) {
			return data;
		}
	}

	// ---- POST endpoints: JSON ----

	synchronized Map<String, Object> call(String op, Map<String, String> p, Map<String, byte[]> files) throws Refusal {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("ret", 0);
		if (op.equals("/regist/code")) {
			String phone = normalizePhone(required(p, "phone"));
			if (phone.length() != 11 || phone.charAt(0) != '1') {
				throw new Refusal(1, "手机号无效");
			}
			String code = String.valueOf(100000 + random.nextInt(900000));
			codes.put(phone, code);
			System.out.println("[sms] " + phone + " 验证码: " + code);
			reply.put("msg", "验证码已发送，请查收短信");
		} else if (op.equals("/user/signup")) {
			String phone = normalizePhone(required(p, "phone"));
			User user = usersByPhone.get(phone);
			if (user != null && user.registered) {
				throw new Refusal(4, "该手机号已注册");
			}
			if (p.containsKey("code")) {
				checkCode(phone, p.get("code"));
			}
			if (user == null) {
				user = newUser(phone);
			}
			user.name = required(p, "name");
			user.pwd = required(p, "pwd");
			user.registered = true;
			user.version++;
			user.token = newToken(user);
			reply.put("token", user.token);
			reply.put("id", user.id);
			reply.put("name", user.name);
		} else if (op.equals("/user/login")) {
			User user = usersByPhone.get(normalizePhone(required(p, "phone")));
			if (user == null || !user.registered) {
				throw new Refusal(3, "该手机号未注册");
			}
			if (!user.pwd.equals(required(p, "pwd"))) {
				throw new Refusal(5, "密码错误");
			}
			if (user.token == null) {
				user.token = newToken(user);
			}
			reply.put("token", user.token);
			reply.put("id", user.id);
			reply.put("name", user.name);
			reply.put("sign", user.sign == null ? "" : user.sign);
		} else if (op.equals("/user/pwd")) {
			String phone = normalizePhone(required(p, "phone"));
			User user = usersByPhone.get(phone);
			if (user == null || !user.registered) {
				throw new Refusal(3, "该手机号未注册");
			}
			checkCode(phone, required(p, "code"));
			user.pwd = required(p, "pwd");
		} else if (op.equals("/user/update/name")) {
			User me = auth(p);
			me.name = required(p, "name");
			me.version++;
		} else if (op.equals("/user/update/sign")) {
			User me = auth(p);
			me.sign = required(p, "sign");
			me.version++;
		} else if (op.equals("/user/update/face")) {
			User me = auth(p);
			byte[] face = files.get("file");
			if (face == null || face.length == 0) {
				throw new Refusal(1, "缺少头像文件");
			}
			me.face = face;
			me.faceTime = System.currentTimeMillis();
			me.version++;
			reply.put("faceUpdateTime", me.faceTime);
		} else if (op.equals("/user/update_info")) {
			auth(p);
			User user = users.get(longParam(p, "id"));
			if (user == null) {
				throw new Refusal(3, "用户不存在");
			}
			reply.put("user", userJson(user));
		} else if (op.equals("/user/update")) {
			auth(p);
			List<Object> list = new ArrayList<Object>();
			for (long id : parseIds(p.get("users"))) {
				User user = users.get(id);
				if (user != null) {
					list.add(userJson(user));
				}
			}
			reply.put("users", list);
		} else if (op.equals("/contact/get_update")) {
			User me = auth(p);
			int since = intParam(p, "version");
			List<Object> list = new ArrayList<Object>();
			for (Contact contact : contactsOf(me.id).values()) {
				if (contact.version > since) {
					Map<String, Object> json = new LinkedHashMap<String, Object>();
					json.put("contactId", contact.id);
					json.put("comment", contact.comment);
					json.put("phone", contact.phone);
					list.add(json);
				}
			}
			reply.put("version", version(contactVersions, me.id));
			reply.put("contacts", list);
		} else if (op.equals("/group/get_update")) {
			User me = auth(p);
			int since = intParam(p, "version");
			List<Object> list = new ArrayList<Object>();
			for (Group group : groupsOf(me.id).values()) {
				if (group.version > since) {
					Map<String, Object> json = new LinkedHashMap<String, Object>();
					json.put("id", group.id);
					json.put("name", group.name);
					json.put("members", group.deleted ? new ArrayList<Long>() : group.members);
					if (group.deleted) {
						json.put("del", 1);
					}
					list.add(json);
				}
			}
			reply.put("version", version(groupVersions, me.id));
			reply.put("groups", list);
		} else if (op.equals("/group/update")) {
			User me = auth(p);
			String name = required(p, "name");
			Object parsed = new JsonReader(required(p, "members")).read();
			if (!(parsed instanceof List) || ((List<?>) parsed).isEmpty()) {
				throw new Refusal(1, "请选择成员");
			}
			long id = longParam(p, "id");
			Group group;
			if (id == 0) {
				group = new Group();
				group.id = ++lastGroupId;
				groupsOf(me.id).put(group.id, group);
			} else {
				group = groupsOf(me.id).get(id);
				if (group == null || group.deleted) {
					throw new Refusal(3, "分组不存在");
				}
			}
			List<Long> memberIds = new ArrayList<Long>();
			List<Object> memberReply = new ArrayList<Object>();
			for (Object o : (List<?>) parsed) {
				Map<?, ?> member = (Map<?, ?>) o;
				String phone = normalizePhone(String.valueOf(member.get("phone")));
				if (phone.length() == 0) {
					throw new Refusal(1, "成员手机号无效");
				}
				User user = usersByPhone.get(phone);
				if (user == null) {
					user = newUser(phone);
				}
				Contact contact = contactsOf(me.id).get(user.id);
				if (contact == null) {
					contact = new Contact();
					contact.id = user.id;
					contact.phone = phone;
					contactsOf(me.id).put(contact.id, contact);
				}
				Object comment = member.get("comment");
				contact.comment = comment == null ? "" : String.valueOf(comment);
				contact.version = bump(contactVersions, me.id);
				memberIds.add(user.id);
				Map<String, Object> json = new LinkedHashMap<String, Object>();
				json.put("id", contact.id);
				json.put("comment", contact.comment);
				json.put("phone", contact.phone);
				memberReply.add(json);
			}
			group.name = name;
			group.members = memberIds;
			group.version = bump(groupVersions, me.id);
			reply.put("id", group.id);
			reply.put("members", memberReply);
		} else if (op.equals("/group/delete")) {
			User me = auth(p);
			Group group = groupsOf(me.id).get(longParam(p, "id"));
			if (group == null || group.deleted) {
				throw new Refusal(3, "分组不存在");
			}
			group.deleted = true;
			group.version = bump(groupVersions, me.id);
		} else if (op.equals("/timeline/share")) {
			User me = auth(p);
			long key = longParam(p, "key");
			Share share = null;
			for (Share s : shares.values()) {
				if (s.owner == me.id && s.key == key && !s.done && !s.deleted) {
					share = s;
				}
			}
			if (share == null) {
				long groupId = longParam(p, "group");
				Group group = groupsOf(me.id).get(groupId);
				if (group == null || group.deleted) {
					throw new Refusal(3, "分组不存在");
				}
				int count = intParam(p, "count");
				if (count <= 0) {
					throw new Refusal(1, "没有照片");
				}
				share = new Share();
				share.id = ++lastShareId;
				share.owner = me.id;
				share.key = key;
				share.group = groupId;
				share.time = longParam(p, "time");
				share.title = p.containsKey("title") ? p.get("title") : "";
				share.count = count;
				share.recipients = parseIds(p.get("recipients"));
				shares.put(share.id, share);
			}
			reply.put("id", share.id);
		} else if (op.equals("/img/check")) {
			auth(p);
			Picture picture = picturesByMd5.get(required(p, "md5"));
			reply.put("id", picture == null ? 0 : picture.id);
		} else if (op.equals("/img/upload")) {
			auth(p);
			byte[] data = files.get("file");
			if (data == null || data.length == 0) {
				throw new Refusal(1, "缺少图片文件");
			}
			String md5 = required(p, "md5");
			Picture picture = picturesByMd5.get(md5);
			if (picture == null) {
				picture = new Picture();
				picture.id = ++lastPictureId;
				picture.md5 = md5;
				picture.takeTime = longParam(p, "taketime");
				picture.orient = intParam(p, "orient");
				picture.data = data;
				pictures.put(picture.id, picture);
				picturesByMd5.put(md5, picture);
			}
			reply.put("id", picture.id);
		} else if (op.equals("/timeline/share/done")) {
			User me = auth(p);
			Share share = shares.get(longParam(p, "id"));
			if (share == null || share.owner != me.id || share.deleted) {
				throw new Refusal(3, "分享不存在");
			}
			if (!share.done) {
				List<Long> ids = parseIds(p.get("pics"));
				for (long id : ids) {
					if (!pictures.containsKey(id)) {
						throw new Refusal(3, "图片不存在");
					}
				}
				if (ids.size() != share.count) {
					throw new Refusal(1, "照片数目不符");
				}
				share.pictures = ids;
				share.done = true;
				share.version = ++timelineVersion;
			}
			reply.put("version", share.version);
		} else if (op.equals("/timeline/update")) {
			User me = auth(p);
			int since = intParam(p, "v");
			List<Share> changed = new ArrayList<Share>();
			for (Share share : shares.values()) {
				if (share.done && share.version > since && canSee(me, share)) {
					changed.add(share);
				}
			}
			Collections.sort(changed, (a, b) -> Integer.compare(a.version, b.version));
			List<Object> list = new ArrayList<Object>();
			for (Share share : changed.subList(0, Math.min(PAGE_SIZE, changed.size()))) {
				list.add(shareJson(share));
			}
			reply.put("shares", list);
		} else if (op.equals("/timeline/delete")) {
			User me = auth(p);
			Share share = shares.get(longParam(p, "id"));
			if (share == null || share.owner != me.id || share.deleted) {
				throw new Refusal(3, "分享不存在");
			}
			share.deleted = true;
			share.version = ++timelineVersion;
		} else if (op.equals("/comment/share")) {
			User me = auth(p);
			Share share = visibleShare(me, longParam(p, "shareId"));
			Comment comment = new Comment();
			comment.id = ++lastCommentId;
			comment.share = share.id;
			comment.user = me.id;
			comment.text = required(p, "comment");
			comment.time = longParam(p, "time") > 0 ? longParam(p, "time") : System.currentTimeMillis();
			comment.version = ++commentVersion;
			comments.add(comment);
			reply.put("id", comment.id);
		} else if (op.equals("/comment/update")) {
			User me = auth(p);
			int since = intParam(p, "ver");
			List<Object> list = new ArrayList<Object>();
			for (Share share : shares.values()) {
				if (!share.done || share.deleted || !canSee(me, share)) {
					continue;
				}
				List<Comment> all = commentsOf(share.id);
				boolean changed = false;
				for (Comment c : all) {
					changed |= c.version > since;
				}
				if (changed) {
					Map<String, Object> entry = new LinkedHashMap<String, Object>();
					entry.put("share", share.id);
					entry.put("count", all.size());
					entry.put("comments", commentsJson(all));
					list.add(entry);
				}
			}
			reply.put("ver", commentVersion);
			reply.put("list", list);
		} else if (op.equals("/share/comment/list")) {
			User me = auth(p);
			Share share = visibleShare(me, longParam(p, "share"));
			reply.put("comments", commentsJson(commentsOf(share.id)));
		} else {
			return null;
		}
		return reply;
	}

	// ---- helpers ----

	static String normalizePhone(String phone) {
		String digits = phone.replaceAll("[^0-9]", "");
		if (digits.length() == 13 && digits.startsWith("86")) {
			digits = digits.substring(2);
		}
		return digits;
	}

	static String required(Map<String, String> p, String name) throws Refusal {
		String value = p.get(name);
		if (value == null || value.trim().length() == 0) {
			throw new Refusal(1, "缺少参数: " + name);
		}
		return value.trim();
	}

	static long longParam(Map<String, String> p, String name) throws Refusal {
		String value = p.get(name);
		try {
			return value == null || value.length() == 0 ? 0 : Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			throw new Refusal(1, "参数无效: " + name);
		}
	}

	static int intParam(Map<String, String> p, String name) throws Refusal {
		return (int) longParam(p, name);
	}

	static List<Long> parseIds(String text) throws Refusal {
		List<Long> ids = new ArrayList<Long>();
		if (text != null) {
			for (String part : text.split(",")) {
				if (part.trim().length() > 0) {
					try {
						ids.add(Long.parseLong(part.trim()));
					} catch (NumberFormatException e) {
						throw new Refusal(1, "id无效: " + part);
					}
				}
			}
		}
		return ids;
	}

	void checkCode(String phone, String code) throws Refusal {
		String sent = codes.get(phone);
		if (sent == null || !sent.equals(code.trim())) {
			throw new Refusal(5, "验证码错误");
		}
		codes.remove(phone);
	}

	User newUser(String phone) {
		User user = new User();
		user.id = ++lastUserId;
		user.phone = phone;
		users.put(user.id, user);
		usersByPhone.put(phone, user);
		return user;
	}

	String newToken(User user) {
		String token = new java.math.BigInteger(130, random).toString(32);
		usersByToken.put(token, user);
		return token;
	}

	User auth(Map<String, String> p) throws Refusal {
		User user = p.get("token") == null ? null : usersByToken.get(p.get("token"));
		if (user == null) {
			throw new Refusal(2, "请先登录");
		}
		return user;
	}

	Map<Long, Contact> contactsOf(long owner) {
		Map<Long, Contact> map = contacts.get(owner);
		if (map == null) {
			map = new LinkedHashMap<Long, Contact>();
			contacts.put(owner, map);
		}
		return map;
	}

	Map<Long, Group> groupsOf(long owner) {
		Map<Long, Group> map = groups.get(owner);
		if (map == null) {
			map = new LinkedHashMap<Long, Group>();
			groups.put(owner, map);
		}
		return map;
	}

	static int version(Map<Long, Integer> versions, long owner) {
		Integer v = versions.get(owner);
		return v == null ? 0 : v;
	}

	static int bump(Map<Long, Integer> versions, long owner) {
		int v = version(versions, owner) + 1;
		versions.put(owner, v);
		return v;
	}

	static boolean canSee(User user, Share share) {
		return share.owner == user.id || share.recipients.contains(user.id);
	}

	Share visibleShare(User me, long id) throws Refusal {
		Share share = shares.get(id);
		if (share == null || !share.done || share.deleted || !canSee(me, share)) {
			throw new Refusal(3, "分享不存在");
		}
		return share;
	}

	/** Newest first. */
	List<Comment> commentsOf(long shareId) {
		List<Comment> list = new ArrayList<Comment>();
		for (Comment c : comments) {
			if (c.share == shareId) {
				list.add(0, c);
			}
		}
		return list;
	}

	static List<Object> commentsJson(List<Comment> list) {
		List<Object> json = new ArrayList<Object>();
		for (Comment c : list) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("id", c.id);
			item.put("user", c.user);
			item.put("comment", c.text);
			item.put("time", c.time);
			json.add(item);
		}
		return json;
	}

	static Map<String, Object> userJson(User user) {
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		json.put("id", user.id);
		json.put("name", user.name == null ? "" : user.name);
		json.put("version", user.version);
		json.put("faceUpdateTime", user.faceTime);
		json.put("sign", user.sign == null ? "" : user.sign);
		return json;
	}

	Map<String, Object> shareJson(Share share) {
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		json.put("id", share.id);
		json.put("version", share.version);
		if (share.deleted) {
			json.put("del", 1);
		}
		json.put("owner", share.owner);
		json.put("title", share.title);
		json.put("groupId", share.group);
		json.put("shareTime", share.time);
		List<Object> pics = new ArrayList<Object>();
		for (long id : share.pictures) {
			Picture picture = pictures.get(id);
			Map<String, Object> pic = new LinkedHashMap<String, Object>();
			pic.put("id", picture.id);
			pic.put("taketime", picture.takeTime);
			pic.put("md5", picture.md5);
			pic.put("orient", picture.orient);
			pics.add(pic);
		}
		json.put("pictures", pics);
		json.put("recipients", share.recipients);
		return json;
	}

	// ---- JSON ----

	static String toJson(Object value) {
		StringBuilder sb = new StringBuilder();
		writeJson(sb, value);
		return sb.toString();
	}

	static void writeJson(StringBuilder sb, Object value) {
		if (value == null) {
			sb.append("null");
		} else if (value instanceof String) {
			sb.append('"');
			String s = (String) value;
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		} else if (value instanceof Map) {
			sb.append('{');
			Iterator<?> it = ((Map<?, ?>) value).entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<?, ?> e = (Map.Entry<?, ?>) it.next();
				writeJson(sb, String.valueOf(e.getKey()));
				sb.append(':');
				writeJson(sb, e.getValue());
				if (it.hasNext()) {
					sb.append(',');
				}
			}
			sb.append('}');
		} else if (value instanceof List) {
			sb.append('[');
			List<?> list = (List<?>) value;
			for (int i = 0; i < list.size(); i++) {
				if (i > 0) {
					sb.append(',');
				}
				writeJson(sb, list.get(i));
			}
			sb.append(']');
		} else {
			sb.append(value);
		}
	}

	/** Reads the JSON the client builds (the members of /group/update). */
	static class JsonReader {
		final String s;
		int i;

		JsonReader(String s) {
			this.s = s;
		}

		Object read() throws Refusal {
			try {
				Object value = value();
				skip();
				if (i != s.length()) {
					throw new Refusal(1, "JSON无效");
				}
				return value;
			} catch (RuntimeException e) {
				throw new Refusal(1, "JSON无效");
			}
		}

		void skip() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
				i++;
			}
		}

		Object value() throws Refusal {
			skip();
			char c = s.charAt(i);
			if (c == '{') {
				Map<String, Object> map = new LinkedHashMap<String, Object>();
				i++;
				skip();
				if (s.charAt(i) == '}') {
					i++;
					return map;
				}
				while (true) {
					skip();
					String key = string();
					skip();
					expect(':');
					map.put(key, value());
					skip();
					if (s.charAt(i) == ',') {
						i++;
					} else {
						expect('}');
						return map;
					}
				}
			} else if (c == '[') {
				List<Object> list = new ArrayList<Object>();
				i++;
				skip();
				if (s.charAt(i) == ']') {
					i++;
					return list;
				}
				while (true) {
					list.add(value());
					skip();
					if (s.charAt(i) == ',') {
						i++;
					} else {
						expect(']');
						return list;
					}
				}
			} else if (c == '"') {
				return string();
			} else if (s.startsWith("true", i)) {
				i += 4;
				return Boolean.TRUE;
			} else if (s.startsWith("false", i)) {
				i += 5;
				return Boolean.FALSE;
			} else if (s.startsWith("null", i)) {
				i += 4;
				return null;
			}
			int start = i;
			while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
				i++;
			}
			String number = s.substring(start, i);
			if (number.length() == 0) {
				throw new Refusal(1, "JSON无效");
			}
			return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
		}

		void expect(char c) throws Refusal {
			if (s.charAt(i) != c) {
				throw new Refusal(1, "JSON无效");
			}
			i++;
		}

		String string() throws Refusal {
			expect('"');
			StringBuilder sb = new StringBuilder();
			while (true) {
				char c = s.charAt(i++);
				if (c == '"') {
					return sb.toString();
				} else if (c == '\\') {
					char e = s.charAt(i++);
					switch (e) {
					case 'b': sb.append('\b'); break;
					case 'f': sb.append('\f'); break;
					case 'n': sb.append('\n'); break;
					case 'r': sb.append('\r'); break;
					case 't': sb.append('\t'); break;
					case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
					default: sb.append(e);
					}
				} else {
					sb.append(c);
				}
			}
		}
	}
}
