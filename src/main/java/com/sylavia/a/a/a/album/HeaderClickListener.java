/*
 * Routes taps on the timeline header to other album pages. The tapped view's id selects a URI,
 * PageRouter builds the page, and the current host page's processor shows it. Nothing happens when
 * the owner has no host, the host has no page, or the id matches no branch.
 */
package com.sylavia.a.a.a.album;

import android.view.View;

import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.framework.pagebrowser.PageRouter;
import com.telteria.resources.ViewIds;

class HeaderClickListener implements View.OnClickListener{
	final TimelineAlbumPage owner;
	HeaderClickListener(TimelineAlbumPage o){
		this.owner=o;
	}
	@Override
	public void onClick(View v) {
		if(this.owner.host!=null){
			BasePage page= owner.host.getPage();
			if(page!=null){
				int id=v.getId();
				if(id==ViewIds.cityes){
					BasePage rootPage=PageRouter.createPage("albums://citys");
					page.getPageProcessor().onPageShown(rootPage);
				}else if(id==ViewIds.years){
					BasePage rootPage=PageRouter.createPage("albums://years");
					page.getPageProcessor().onPageShown(rootPage);
				}else if(id==ViewIds.favorites 
						|| id==ViewIds.imageView1){
					BasePage rootPage=PageRouter.createPage("album://favorite_photos");
					page.getPageProcessor().onPageShown(rootPage);
				}else if(id==ViewIds.cameras){
					BasePage rootPage=PageRouter.createPage("albums://camera");
					page.getPageProcessor().onPageShown(rootPage);
				}
				else if(id==ViewIds.folders){
					BasePage rootPage=PageRouter.createPage("albums://camera_folder");
					page.getPageProcessor().onPageShown(rootPage);
				}
			}
		}
	}
}
