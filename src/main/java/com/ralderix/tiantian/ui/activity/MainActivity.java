/*
 * Hosts the app's three tab pages under a title bar and a start-side drawer. initViews builds the
 * tabs from the title array and the two parallel icon arrays. It wires the title-bar icons and
 * follows any redirect named in the launch intent. It then shows the update or ad dialog using
 * flags that SplashActivity stored in SharedPreferencesUtil. Login state from
 * SharedPreferencesUtil gates navigation: refreshTabs runs after every resume and picks which tabs
 * are visible, and onTabSelect sends logged-out users to LoginActivity. selectedTab is the
 * remembered tab that both of them share. The back key closes an open drawer first; otherwise the
 * app exits only on a second press within two seconds.
 */
package com.ralderix.tiantian.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.transition.ChangeClipBounds;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.ui.adapter.TabEntity;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.ui.base.BaseFragment;
import com.ralderix.tiantian.ui.fragment.BorrowFragment;
import com.ralderix.tiantian.ui.fragment.FormFragment;
import com.ralderix.tiantian.ui.fragment.RepayFragment;
import com.ralderix.tiantian.ui.widget.CommonDialogUtil;
import com.ralderix.tiantian.util.DeviceUtil;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.TestUtil;
import com.ralderix.tiantian.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements OnTabSelectListener {

    /**
     * Locked closed from initViews onward, so it cannot be swiped open; openDrawer opens it from
     * code after the left icon's login check.
     */
    private DrawerLayout drawerLayout;
    private CommonTabLayout tabLayout;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private TestUtil testUtil;
    /**
     * Index order must match tabTitles and the icon arrays, because a tab position is used
     * directly as an index here and each entry is cast to BaseFragment in onTabSelect.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Its length drives the tab-building loop in initViews, so it may hold at most three entries,
     * the size of each icon array.
     */
    private String[] tabTitles = UIUtils.getStringArray(R.array.main_tabs);
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private int[] uncheckedIcons = {R.drawable.main_tab_home_unchecked, R.drawable.main_tab_borrow_unchecked, R.drawable.main_tab_repay_unchecked};
    private int[] checkedIcons = {R.drawable.main_tab_home_checked, R.drawable.main_tab_borrow_checked, R.drawable.main_tab_repay_checked};
    /**
     * Starts at 1, so the first refreshTabs for a logged-in user clicks the second tab. It changes
     * only in onTabSelect, for position 0 or for a logged-in choice of 1 or 2.
     */
    private int selectedTab = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        drawerLayout = viewHelper.getView(R.id.mDrawerLayout);
        // Locking happens before the listener is added, so the user cannot drag the drawer open;
        // the app can still open it with openDrawer.
        lockDrawer();
        drawerLayout.addDrawerListener(drawerListener);
        // Must be set before refreshPortrait and the listeners below, which all read login state
        // from it.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        titleBar.setBackVisible(false);
        titleBar.setTitleName(viewHelper.getString(R.string.title_borrow));
        // Right icon 0 is the message entry; initRightIconListener attaches its click handler.
        titleBar.setRightIconResource(0, R.drawable.app_message_icon);
        titleBar.setRightIconVisible(0, true);
        titleBar.setLeftIconVisible(true);
        refreshPortrait();
        initRightIconListener();
        initLeftIconListener();

        fragments.add(new FormFragment());
        fragments.add(new BorrowFragment());
        fragments.add(new RepayFragment());
        tabLayout = viewHelper.getView(R.id.mTabLayout);
        // Index i pairs one title with the checked and unchecked icons at the same position.
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], checkedIcons[i], uncheckedIcons[i]));
        }
        // Hands the fragments to the tab layout together with the fg_content container, so tab
        // changes swap the shown fragment inside that container.
        tabLayout.setTabData(tabEntities, this, R.id.fg_content, fragments);
        tabLayout.setOnTabSelectListener(this);
        // Uses the launch intent; later intents arrive through onNewIntent instead.
        handleRedirect(getIntent());
        // The splash saved the update flag and the activities flag: an update comes first, the
        // activity after it is refused.
        if (sharedPreferencesUtil.getGoUpdate() != 0) {
            CommonDialogUtil.showAppUpdateDialog(this, sharedPreferencesUtil.getUpdateJson(), v -> CommonDialogUtil.showAdDialog(this));
        } else {
            CommonDialogUtil.showAdDialog(this);
        }

        // Window transitions exist only from API 21 on, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ChangeClipBounds changeClipBounds = new ChangeClipBounds();
            getWindow().setExitTransition(changeClipBounds);
            getWindow().setReenterTransition(changeClipBounds);
            getWindow().setEnterTransition(changeClipBounds);
            // Each of the three transitions is given a duration of 2000 ms.
            getWindow().getExitTransition().setDuration(2000);
            getWindow().getReenterTransition().setDuration(2000);
            getWindow().getEnterTransition().setDuration(2000);
        }
        viewHelper.setOnClickListener(R.id.center_title, view -> {
            onTitleClick();
        });
    }

    public void refreshTabs() {
        // The tab views are taken as children 0 to 2 of the layout's first child, in tab order.
        ViewGroup tabContainer = (ViewGroup) tabLayout.getChildAt(0);
        // Example: a logged-out user, or one with a loan demand but no committed identity, sees
        // only tab 0 and no tab bar at all.
        if (!sharedPreferencesUtil.isLogin() ||
                (sharedPreferencesUtil.isLoanDemand() && !sharedPreferencesUtil.isCommitIdentify())) {
            tabLayout.setCurrentTab(0);
            tabContainer.getChildAt(0).setVisibility(View.VISIBLE);
            tabContainer.getChildAt(1).setVisibility(View.GONE);
            tabContainer.getChildAt(2).setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            // Clicks the remembered tab view so the tab layout handles it like a user tap, then
            // hides tab 0 and shows tabs 1 and 2.
            tabContainer.getChildAt(selectedTab).performClick();
            tabContainer.getChildAt(0).setVisibility(View.GONE);
            tabContainer.getChildAt(1).setVisibility(View.VISIBLE);
            tabContainer.getChildAt(2).setVisibility(View.VISIBLE);
        }
    }

    private void initRightIconListener() {
        titleBar.getBar_right_icon1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Messages need a login; a logged-out tap opens the login page instead.
                if (!sharedPreferencesUtil.isLogin()) {
                    openLoginPage();
                    return;
                }
                startActivity(new Intent(MainActivity.this, MessageActivity.class));
            }
        });

    }

    private void initLeftIconListener() {
        titleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard first, so it does not stay over the drawer or the login
                // page.
                if (DeviceUtil.isSoftInputShown(MainActivity.this, drawerLayout)) {
                    DeviceUtil.hideSoftInput(MainActivity.this, drawerLayout);
                }
                if (!sharedPreferencesUtil.isLogin()) {
                    openLoginPage();
                    return;
                }
                MainActivity.this.openDrawer();
            }
        });
    }

    /**
     * The extra must hold a fully qualified activity class name. A name that cannot be loaded is
     * silently ignored, and a missing extra does nothing.
     */
    private void handleRedirect(Intent intent) {
        if (intent == null) {
            return;
        }
        boolean isRedirect = intent.hasExtra("redirect_page");
        try {
            if (isRedirect) {
                Intent i = new Intent(this, Class.forName(intent.getStringExtra("redirect_page")));
                // CLEAR_TOP means that if the target is already in the back stack, the activities
                // above it are cleared.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        } catch (ClassNotFoundException ignored) {
        }
    }

    /**
     * Runs after onResume, so every return to this screen, for example from the login page,
     * re-applies the login-dependent tab layout.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        refreshTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged in or out, the portrait follows the current user.
        refreshPortrait();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onTabSelect(int position) {
        // Position 0 only records the choice. For 1 or 2 without a login, the tab reverts to
        // selectedTab, the login page opens, and onShow is skipped. Example: selectedTab is 1 and
        // a logged-out tap on 2 goes back to tab 1 and opens login.
        switch (position) {
            case 0:
                selectedTab = position;
                break;
            case 1:
                titleBar.setTitleName(viewHelper.getString(R.string.title_borrow));
                if (!sharedPreferencesUtil.isLogin()) {
                    tabLayout.setCurrentTab(selectedTab);
                    openLoginPage();
                    return;
                } else {
                    titleBar.setRightIconVisible(0, true);
                    titleBar.setLeftIconVisible(true);
                    selectedTab = position;
                }
                break;
            case 2:
                titleBar.setTitleName(viewHelper.getString(R.string.title_repay));
                if (!sharedPreferencesUtil.isLogin()) {
                    tabLayout.setCurrentTab(selectedTab);
                    openLoginPage();
                    return;
                } else {
                    selectedTab = position;
                }
                break;
        }
        ((BaseFragment) fragments.get(position)).onShow();
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents that carry extras with a params_map are handled. Its page value is matched
        // without regard to case.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        HashMap map = (HashMap<String, Object>) intent.getSerializableExtra("params_map");
        if (map == null) {
            return;
        }
        String page = (String) map.get("page");
        // "borrow" selects tab 1 even without a login; "mine" (tab 2) and "order" (tab 1) require
        // one.
        if ("borrow".equalsIgnoreCase(page)) {
            tabLayout.setCurrentTab(1);
        }
        if ("mine".equalsIgnoreCase(page) && sharedPreferencesUtil.isLogin()) {
            tabLayout.setCurrentTab(2);
        }
        if ("order".equalsIgnoreCase(page) && sharedPreferencesUtil.isLogin()) {
            tabLayout.setCurrentTab(1);
        }
    }

    /**
     * Starts at 0, so the first back press is always more than two seconds after it and only
     * warns.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of a back press is handled here; key repeats and the matching
        // key-up go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                closeDrawers();
                return true;
            } else if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                // the first press only warns; a second one within two seconds exits
                UIUtils.showToast("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                // A second press inside the window calls finishAll rather than finishing only this
                // activity.
                finishAll();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Also called directly from initViews to lock the drawer at startup.
     */
    @Subscribe
    public void lockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
    }

    public void unlockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START, true);
    }

    public void closeDrawers() {
        drawerLayout.closeDrawers();
    }

    private void openLoginPage() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * A logged-out user gets the default portrait. A logged-in user's sex code "0", "1" or "2"
     * picks one of three portraits, and any other code leaves the current icon in place.
     */
    public void refreshPortrait() {
        if (!sharedPreferencesUtil.isLogin()) {
            titleBar.setLeftIcon(R.drawable.user_unlogin_head_portrait);
            return;
        }
        switch (sharedPreferencesUtil.getUserSex()) {
            case "0":
                titleBar.setLeftIcon(R.drawable.ic_robot_portrait_tiny);
                break;
            case "1":
                titleBar.setLeftIcon(R.drawable.ic_female_portrait_tiny);
                break;
            case "2":
                titleBar.setLeftIcon(R.drawable.ic_male_portrait_tiny);
                break;
        }
    }

    /**
     * As slideOffset goes from 0 to 1, the drawer's alpha rises from 0.6 to 1 and the content
     * shifts right by that fraction of the drawer width. Example: offset 0.5 with a 300 px drawer
     * gives alpha 0.8 and a 150 px shift.
     */
    DrawerLayout.DrawerListener drawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            View mContent = drawerLayout.getChildAt(0);
            float scale = 1 - slideOffset;
            ViewCompat.setAlpha(drawerView, 0.6f + (0.4f * (1 - scale)));
            ViewCompat.setTranslationX(mContent, drawerView.getMeasuredWidth() * (1 - scale));
            ViewCompat.setPivotX(mContent, 0);
            ViewCompat.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
            mContent.invalidate();
        }
    };

    /**
     * Called from the title click listener set in initViews; it has no body.
     */
    public void onTitleClick() {
    }
}
