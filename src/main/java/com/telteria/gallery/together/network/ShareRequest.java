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
	private final long		quid;
	private final long		group;
	private final long		time;

	ShareRequest(final ApiClient owner, final ResponseListener listener, final int count, final String recipients,
			final String title, long quid, long group, long time)
	{
		super(listener);
		this.owner = owner;
		this.count = count;
		this.recipients = recipients;
		this.title = title;
		this.quid = quid;
		this.group = group;
		this.time = time;
	}
	
	@Override
	public Map buildParams()
	{
		final Map<String, Object> map = new HashMap<String, Object>();
		map.put("count", count);
		map.put("recipients", recipients);
		map.put("title", title);
		map.put("key", quid);
		map.put("time", group);
		map.put("group", time);
		map.put("token", AccountStore.getInstance().getToken());
		return map;
	}
	
	@Override
	public String getPath()
	{
		return owner.buildUrl("/timeline/share");
	}
}
