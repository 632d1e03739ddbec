package com.telteria.gallery.together;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylavia.android.cachedb.CameraFolderCache;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.views.CircleImageView;
import com.sylavia.album.browser.BasePhotoItem;
import com.sylavia.album.browser.BrowserHost;
import com.sylavia.album.browser.LoadCallback;
import com.sylavia.sdk.event.EventBus;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.DisplayUtil;
import com.sylavia.sdk.network.TaskExecutor;
import com.telteria.gallery.together.activity.MainActivity;
import com.telteria.gallery.together.status.SyncStatus;
import com.telteria.gallery.together.facecache.FaceLoader;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.sync.AccountStore;
import com.telteria.gallery.together.sync.SyncManager;

import java.util.List;

/**
 * A tabs item for browsing the shared photos.
 */
public class TogetherTab extends BasePhotoItem {
    public static boolean sShowHint = true;
    SyncStatus loader3;
    // The selected group's id, or -1 if all groups are displayed.
    long selectedId = -1;
    int selectedPosition = -1;
    EventBus listener = new EventBus();
    EventHandler messageHandler = new ProfileUpdateListener(this);
    View loginView = null;
    View profileView = null;

    // The sharing groups.
    List items;

    /**
     * The same handler is registered for events 1009 and 1010. MarkVisibleReadRunnable sends 1010
     * after it clears groups, so this tab hears about it.
     */
    public TogetherTab() {
        EventDispatcher.register(1009, null, messageHandler, listener);
        EventDispatcher.register(1010, null, messageHandler, listener);
    }

    /**
     * The observer is added and event 1012 posted before loader3 is assigned. Until then
     * hasNextPage reports false.
     */
    final void initLoader() {
        SyncStatus loader = new SyncStatus();
        SyncManager.getInstance().addObserver(new ShareCommentFilter(this, loader));
        EventDispatcher.dispatch(1012, null, loader);
        this.loader3 = loader;
    }

    /**
     * Mode 1 hides the user name, password and code fields, and any other mode shows all three.
     * The view's tag records which mode is on screen.
     */
    final void updateLoginView(final int mode) {
        TextView loginMode = (TextView) loginView.findViewById(R.id.subtitle);
        EditText phone_mail = (EditText) loginView.findViewById(R.id.phone_mail);
        Button submit = (Button) loginView.findViewById(R.id.submit);
        TextView desc = (TextView) loginView.findViewById(R.id.title);

        if (mode == 1) {
            loginView.findViewById(R.id.user_name_wrapper).setVisibility(View.GONE);
            loginView.findViewById(R.id.password_wrapper).setVisibility(View.GONE);
            loginView.findViewById(R.id.code_wrapper).setVisibility(View.GONE);
            desc.setText("最真实的照片 最私密的分享\n与朋友和家人一起看、一起聊");
            loginMode.setText("注册账号");
            phone_mail.setHint("请输入手机号");
            submit.setText("登录");
        } else {
            loginView.findViewById(R.id.user_name_wrapper).setVisibility(View.VISIBLE);
            loginView.findViewById(R.id.password_wrapper).setVisibility(View.VISIBLE);
            desc.setText("激活账号\n享受免费照片分享与存储服务\n我们的照片与欢乐");
            loginMode.setText("登录账号");
            phone_mail.setHint("分享与接收照片");
            submit.setText("注册");
            loginView.findViewById(R.id.code_wrapper).setVisibility(View.VISIBLE);
        }
        // Stored as an Integer, which getHeaderView reads back with an unboxing cast.
        loginView.setTag(mode);
    }

    /**
     * Gets the header view to display in the group summary list.
     *
     * @return the header view.
     */
    public View getHeaderView() {
        // Each header view is inflated once and cached. Switching login state drops the other
        // cached view, so it is inflated and bound again on its next use.
        View view;
        if (!AccountStore.getInstance().isLoggedIn()) {

            if (loginView == null) {
                loginView = LayoutInflater.from(AppContext.getApplication()).inflate(R.layout.profile_login_view, null);
                // The resumed activity must be a MainActivity here, or the cast throws
                // ClassCastException.
                int hh = ((MainActivity) ActivityNavigator.getResumedActivity()).getPresenter().getDefaultIndex();
                // Width -1 is MATCH_PARENT, and the height is what the main screen leaves below
                // its title bar.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, hh);

                loginView.setLayoutParams(params);
                // Starts in mode 1, matching the hidden code field set just below.
                loginView.setTag(1);

                EditText phone_mail = (EditText) loginView.findViewById(R.id.phone_mail);
                EditText crabs = (EditText) loginView.findViewById(R.id.user_name);
                EditText pwd = (EditText) loginView.findViewById(R.id.pwd);
                EditText pwd2 = (EditText) loginView.findViewById(R.id.confirm_pwd);
                EditText code = (EditText) loginView.findViewById(R.id.verify_code);

                TextView loginMode = (TextView) loginView.findViewById(R.id.subtitle);
                TextView gotoReset = (TextView) loginView.findViewById(R.id.reset_password);
                String phone = AppContext.getPhoneNumber();
                loginMode.setOnClickListener(new ModeToggleListener(this));
                gotoReset.setOnClickListener(new ResetPasswordModeListener(this, phone_mail));
                loginView.findViewById(R.id.send_code).setOnClickListener(new SendCodeListener(this, phone_mail));
                loginView.findViewById(R.id.code_wrapper).setVisibility(View.GONE);
                if (phone != null) {
                    // A known phone number is prefilled without its country code.
                    phone_mail.setText(AppContext.stripCountryCode(phone));
                } else {
                    phone_mail.requestFocus();
                    Integer loginModeValue = (Integer) loginView.getTag();
                    if (loginModeValue == 2) {
                        loginView.findViewById(R.id.code_wrapper).setVisibility(phone != null && phone.length() != 0 ? View.GONE : View.VISIBLE);
                    } else if (loginModeValue == 3) {
                        loginView.findViewById(R.id.code_wrapper).setVisibility(View.VISIBLE);
                    }
                }

                View cmd = loginView.findViewById(R.id.submit);
                cmd.setOnClickListener(new SubmitClickListener(this, phone_mail, crabs, pwd, pwd2, code));
            }
            profileView = null;
            view = loginView;
        } else {
            loginView = null;
            if (profileView == null) {
                profileView = LayoutInflater.from(AppContext.getApplication()).inflate(R.layout.profile_hint_view, null);
                // The logged-in header is a fixed 80dp tall.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, DisplayUtil.dpToPx(80.0F));

                TextView prof_name = (TextView) profileView.findViewById(R.id.title);
                TextView prof_signature = (TextView) profileView.findViewById(R.id.subtitle);
                CircleImageView userFace = (CircleImageView) profileView.findViewById(R.id.user_face);

                prof_name.setText(AccountStore.getInstance().getName());
                String sig = AccountStore.getInstance().getSignature();
                // A null or empty signature shows placeholder text instead.
                prof_signature.setText(sig == null || sig.length() == 0 ? "个性签名" : sig);
                userFace.setBorderWidth(DisplayUtil.dpToPx(1.0F));

                FaceLoader.loadFaceInto(AccountStore.getInstance().getUserId(), R.drawable.default_face, userFace);
                profileView.setLayoutParams(params);
                profileView.setOnClickListener(new AccountClickListener(this));
            }
            view = profileView;
        }

        return view;
    }

    /**
     * Gets the identifier of the currently selected sharing group.
     * If all groups are displayed, -1 is returned;
     */
    public long getSelectedId() {
        return selectedId;
    }

    /**
     * Gets if there no items.
     */
    public boolean isEmpty() {
        // True when items is null, meaning not yet loaded, as well as when the list is empty.
        return items == null || items.size() == 0;
    }

    /**
     * Gets if there are more pages to load.
     */
    public boolean hasNextPage() {
        // More pages exist only while the loader exists and is still syncing.
        return loader3 != null && loader3.syncing;
    }

    /**
     * Sets the selected sharing group to some item.
     * This affects the groups displayed in the list.
     */
    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        // State 4 is also forced by isIdle. The reload then runs off the calling thread.
        this.state = 4;
        TaskExecutor.execute(new CallbackRunnable(this));
    }

    /**
     * Perform necessary background computation before the browser view is ready.
     * The results should be returned to the specified 'callback' object.
     */
    @Override
    public void startLoading(LoadCallback callback) {
        TaskExecutor.execute(new LoadItemsRunnable(this, callback));
    }

    /**
     * Sets the 'BrowserHost', which is the owner of this item.
     *
     * @param value the new owner.
     */
    @Override
    public void setHost(BrowserHost value) {
        super.setHost(value);
    }

    /**
     * Drops the loaded shares and goes back to the idle state, so the next refresh loads them
     * again.
     */
    public void reset() {
        items = null;
        state = 0;
        selectedPosition = -1;
    }

    public void removeGroup(PhotoGroup group) {
        // Does nothing before items has been loaded.
        if (items != null) {
            items.remove(group);
        }
    }

    @Override
    public boolean isCancelable() {
        // Loading of this tab cannot be cancelled.
        return false;
    }

    @Override
    public boolean isVisibleInMode(int mode) {
        // Mode 6 always hides the tab and modes 18 and 22 always show it. Any other mode defers to
        // the base class.
        return mode == 6 ? false : (mode == 22 || mode == 18 ? true : super.isVisibleInMode(mode));
    }

    /**
     * Searches forward from pos + 1 for a shared or locked group and then wraps to 0..pos, so it
     * can return pos itself. Returns -1 if none match. With 5 items and pos 3 it checks 4, then 0,
     * 1, 2, 3. Requires items to be non-null.
     */
    public int findNextSelectable(int pos) {
        for (int i = pos + 1; i < items.size(); i++) {
            PhotoGroup group = (PhotoGroup) items.get(i);
            if (group.isShared() || group.isLocked()) {
                return i;
            }
        }
        for (int i = 0; i <= pos; i++) {
            PhotoGroup group = (PhotoGroup) items.get(i);
            if (group.isShared() || group.isLocked()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gets the value that identifies the item.
     *
     * @return the path that represents the item.
     */
    @Override
    public String getPath() {
        return "together://see";
    }

    /**
     * Gets the title for the tab item.
     *
     * @return The title of the item.
     */
    @Override
    public String getTitle() {
        return "一起看";
    }

    /**
     * Gets a summary of the number of photos and videos.
     *
     * @return
     * The summary text.
     */
    @Override
    public String getKey() {
        // The counts come from CameraFolderCache, not from the sharing groups in items.
        return String.format("共有%d张照片，%d个视频", CameraFolderCache.getInstance().getItemCount(), CameraFolderCache.getInstance().getPinnedCount());
    }

    /**
     * Gets the label to display in the album list.
     *
     * @return The label to display for the photo item.
     */
    @Override
    public String getLabel() {
        // Only the photo count, for example "12张". Videos are not included.
        return new StringBuilder(String.valueOf(CameraFolderCache.getInstance().getItemCount())).append("张").toString();
    }

    /**
     * Gets the icon to display in the album list.
     *
     * @return The icon to display for the photo item.
     */
    @Override
    public int getDepth() {
        return 2130837589;
    }

    /**
     * Gets a value indicating whether the item has been loaded fully.
     *
     * @return value indicating if the item is in idle state.
     */
    @Override
    public boolean isIdle() {
        // Whenever selectedPosition differs from the sync manager's pending count, state is forced
        // to 4 before the base idle check.
        if (selectedPosition != SyncManager.getInstance().getPendingCount()) {
            state = 4;
        }
        return super.isIdle();
    }
}
