/*
 * Posts the details of a share to the timeline share endpoint: photo count, recipients string,
 * title, time and group. The share id is sent under the key parameter, and the session token is
 * read from AccountStore when the parameters are built. The base callbacks are kept, so the reply
 * reaches the listener unchanged.
 */
package com.telteria.gallery.together.network;

import com.telteria.gallery.together.sync.AccountStore;

import java.util.HashMap;
import java.util.Map;

class ShareRequest extends BaseRequest
{
	final ApiClient		owner;
	
	private final int			count;
	private final String	recipients;
	private final String	title;
	private final long		shareId;
	private final long		time;
	private final long		group;

	ShareRequest(final ApiClient owner, final ResponseListener listener, final int count, final String recipients,
			final String title, long shareId, long time, long group)
	{
		super(listener);
		this.owner = owner;
		this.count = count;
		this.recipients = recipients;
		this.title = title;
		this.shareId = shareId;
		this.time = time;
		this.group = group;
	}
	
	@Override
	public Map buildParams()
	{
		final Map<String, Object> map = new HashMap<String, Object>();
		map.put("count", count);
		map.put("recipients", recipients);
		map.put("title", title);
		map.put("key", shareId);
		map.put("time", time);
		map.put("group", group);
		map.put("token", AccountStore.getInstance().getToken());
		return map;
	}
	
	@Override
	public String getPath()
	{
		return owner.buildUrl("/timeline/share");
	}
}
