package com.ralderix.tiantian.ui.adapter;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 底部导航的一个标签: its title and its icons for the selected and unselected states.
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    /**
     * Both icons are drawable resource ids. CustomTabEntity asks for them by state.
     */
    private int selectedIcon;
    private int unSelectedIcon;

    /**
     * The selected icon comes before the unselected one. Swapping them would invert the tab
     * states.
     */
    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
