package com.ralderix.tiantian.model.bean;

/**
 * 借款方式 choice on the loan-demand form: its name, its icons for both states and whether it is
 * drawn as selected.
 */
public class BorrowWayEntity {
    private int selectedIcon;
    private int unSelectedIcon;
    private String borrowWay;
    /**
     * This starts false. The screen sets it, and it decides which of the two icons is drawn.
     */
    private boolean selected;

    /**
     * Both icons are drawable resource ids. The selected icon comes first.
     */
    public BorrowWayEntity(int selectedIcon, int unSelectedIcon, String borrowWay) {
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
        this.borrowWay = borrowWay;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public int getUnSelectedIcon() {
        return unSelectedIcon;
    }

    public String getBorrowWay() {
        return borrowWay;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
