/*
 * Central entry point for server calls. A lazily created singleton builds endpoint URLs from a
 * host that a system property can override. It wraps each call's arguments in a BaseRequest
 * subclass and hands that to TaskExecutor inside RequestRunnable, or inside RequestRunner for the
 * two background calls. Results reach callers only through the ResponseListener passed in, on
 * whatever thread runs the request. The thumbnail and face downloads are the exception: they fetch
 * bytes on the calling thread, with the session token from AccountStore in the query string, and
 * block until HttpUtil.getBytes2 returns.
 */
package com.telteria.gallery.together.network;

import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.network.BitmapUtil;
import com.sylavia.sdk.network.HttpUtil;
import com.sylavia.sdk.network.TaskExecutor;
import com.sylavia.sdk.playlist.ItemFormatter;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.model.PhotoItem;
import com.telteria.gallery.together.model.ShareTarget;
import com.telteria.gallery.together.sync.AccountStore;

import java.util.List;

public class ApiClient
{
	/**
	 * Null until the first getInstance call, which sets it.
	 */
	static ApiClient					instance	= null;
	/**
	 * Fallback used by getHost. Because getHost reads the property on every call, a property set
	 * later takes effect for every URL built afterwards.
	 */
	private static String	host			= "api.gallery.example:8080";

	/**
	 * Double-checked locking. The unsynchronized first test skips the lock once the instance
	 * exists, and the second test inside the lock stops two threads that both saw null from
	 * creating two clients.
	 */
	public static ApiClient getInstance()
	{
		if (instance == null)
		{
			synchronized (ApiClient.class)
			{
				if (instance == null)
				{
					instance = new ApiClient();
				}
			}
		}
		return instance;
	}

	public void clearSession()
	{}

	/**
	 * RequestRunnable posts the form, parses the JSON and then calls the request's notifyError or
	 * notifySuccess.
	 */
	private void enqueue(BaseRequest request)
	{
		TaskExecutor.execute(new RequestRunnable(this, request));
	}

	/**
	 * Used only by uploadPhoto and checkAppUpdate, which wrap the request in RequestRunner instead
	 * of RequestRunnable.
	 */
	private void enqueueBackground(final BaseRequest request)
	{
		TaskExecutor.execute(new RequestRunner(this, request));
	}

	/**
	 * The system property "together.api.host" (host:port) points the client at another server,
	 * e.g. the stand-in server started on this machine; without it the built-in host is used.
	 */
	private String getHost()
	{
		return System.getProperty("together.api.host", host);
	}

	/**
	 * Fetches a thumbnail synchronously and corrects its orientation. The photo's rank is passed
	 * to BitmapUtil.exifRotation as the orientation value, and a rotation of 0 returns the decoded
	 * bitmap unchanged.
	 */
	public Bitmapper loadThumbnail(PhotoItem photo, int width, int height)
	{
		StringBuilder builder = new StringBuilder();
		// The query carries the session token, the photo name as key and the requested size, e.g.
		// /api/img/thumb.htm?token=...&key=<name>&w=200&h=150.
		builder.append(buildUrl("/img/thumb")).append("?token=").append(AccountStore.getInstance().getToken())
				.append("&key=").append(photo.getName()).append("&w=").append(width).append("&").append("h=")
				.append(height);

		Bitmapper b = Bitmapper.fromBytes(HttpUtil.getBytes2(builder.toString()));

		int rotation = BitmapUtil.exifRotation(photo.getRank());
		if (rotation == 0)
			return b;

		// If rotation yields null, the unrotated bitmap is returned rather than nothing. The
		// original is recycled only after a successful rotation, so the caller always receives one
		// live bitmap.
		Bitmapper rotateB = b.rotate(rotation);
		if (rotateB == null)
			return b;

		Bitmapper.recycleSafely(b);
		return rotateB;
	}

	public ItemFormatter createPhotoLoader(PhotoItem photo)
	{
		return new ImageUrlProvider(this, photo);
	}

	public String buildUrl(String path)
	{
		StringBuilder builder = new StringBuilder();
		builder.append("http://").append(getHost()).append("/api").append(path).append(".htm");
		return builder.toString();
	}

	/**
	 * Each request method from here on only builds a request object and enqueues it. It returns at
	 * once, and the result arrives later through the listener.
	 */
	public void fetchTimeline(final ResponseListener listener)
	{
		enqueue(new GroupGetUpdateRequest(this, listener));
	}

	public void fetchTimelinePage(int timestamp, ResponseListener listener)
	{
		enqueue(new TimelineUpdateRequest(this, listener, timestamp));
	}

	public void fetchGroups(ResponseListener listener)
	{
		enqueue(new ContactGetUpdateRequest(this, listener));
	}

	public void fetchUserInfo(String userId, ResponseListener listener)
	{
		enqueue(new UserSignUpdateRequest(this, listener, userId));
	}

	public void fetchGroup(int groupId, ResponseListener listener)
	{
		enqueue(new CommentUpdateRequest(this, listener, groupId));
	}

	public void fetchShareDetail(long shareId, ResponseListener listener)
	{
		enqueue(new GroupDeleteRequest(this, listener, shareId));
	}

	public void fetchUser(long userId, final ResponseListener listener)
	{
		enqueue(new ShareCommentListRequest(this, listener, userId));
	}

	public void fetchShareComments(long id, final ResponseListener listener)
	{
		enqueue(new TimelineDeleteRequest(this, listener, id));
	}
	
	public void login(String phone, String password, final ResponseListener listener)
	{
		enqueue(new LoginRequest(this, listener, phone, password));
	}

	/**
	 * Only builds the URL; nothing is fetched here.
	 */
	public String getUpdateUrl()
	{
		return buildUrl("/app/update");
	}

	public void requestVerifyCode(String phone, final ResponseListener listener)
	{
		enqueue(new UserNameUpdateRequest(this, listener, phone));
	}

	public void sendText(String text, final ResponseListener listener)
	{
		enqueue(new RegistCodeRequest(this, listener, text));
	}

	public void register(String code, String phone, String password, final ResponseListener listener)
	{
		enqueue(new PasswordResetRequest(this, listener, code, phone, password));
	}

	public void createGroup(String code, String phone, String name, String password, final ResponseListener listener)
	{
		enqueue(new SignupRequest(this, listener, code, phone, name, password));
	}

	public void updateUser(ShareTarget user, final ResponseListener listener)
	{
		enqueue(new UserInfoUpdateRequest(this, listener, user));
	}

	public void uploadPictures(List photos, final ResponseListener listener)
	{
		enqueue(new UserUpdateRequest(this, listener, photos));
	}

	public byte[] downloadFace(final long userId)
	{
		StringBuilder builder = new StringBuilder();
		builder.append(buildUrl("/user/face")).append("?token=").append(AccountStore.getInstance().getToken())
				.append("&id=").append(userId);

		return HttpUtil.getBytes2(builder.toString());
	}

	/**
	 * Same request as downloadFace, with the id taken from the ShareTarget.
	 */
	public byte[] downloadUserFace(ShareTarget user)
	{
		StringBuilder builder = new StringBuilder();
		builder.append(buildUrl("/user/face")).append("?token=").append(AccountStore.getInstance().getToken())
				.append("&id=").append(user.getId());

		return HttpUtil.getBytes2(builder.toString());
	}

	public void shareToGroup(final long shareId, final long time, final int count, final long groupId, final String recipients, final String title, final ResponseListener listener)
	{
		enqueue(new ShareRequest(this, listener, count, recipients, title, shareId, time, groupId));
	}

	public void syncShare(PhotoGroup share, final ResponseListener listener)
	{
		enqueue(new ShareDoneRequest(this, listener, share));
	}

	/**
	 * The md5, time, orientation and token arguments reach ImageUploadRequest unchanged. The token
	 * is the caller's and is not read from AccountStore here.
	 */
	public void uploadPhoto(final long shareId, final String imagePath, String md5, long time, int orientation, String token, final ResponseListener listener)
	{
		enqueueBackground(new ImageUploadRequest(this, listener, imagePath, shareId, md5, time, token, orientation));
	}

	/**
	 * CheckImageRequest stores the first long argument as its shareId and sends it under that
	 * parameter name.
	 */
	public void checkImage(long userId, String imagePath, final ResponseListener listener)
	{
		enqueue(new CheckImageRequest(this, listener, imagePath, userId));
	}

	public void createShare(long userId, String title, List peoples, final ResponseListener listener)
	{
		enqueue(new GroupUpdateRequest(this, listener, userId, title, peoples));
	}

	public void sendComment(long userId, String comment, long pictureId, final ResponseListener listener)
	{
		enqueue(new ShareCommentRequest(this, listener, userId, comment, pictureId));
	}

	public void checkAppUpdate(final ResponseListener listener)
	{
		enqueueBackground(new UserFaceUpdateRequest(this, listener));
	}
}
