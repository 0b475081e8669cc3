package com.ralderix.tiantian.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 银行卡设置列表的一行. Rows parsed from "bankCardList" are card rows of type 0; the screen appends
 * one row of type 1 for the "add card" entry, which carries no card data.
 */
public class BankCardlistEntity extends DefaultBankCardBean implements MultiItemEntity {
    /**
     * 0 is a card row and 1 is the "add card" row. The multi-type adapter picks the row's layout
     * by this value.
     */
    private int itemType;

    /**
     * Used by Gson for the rows of "bankCardList"; the type stays 0, a card row.
     */
    public BankCardlistEntity() {
    }

    /**
     * Pass 1 to build the "add card" row.
     */
    public BankCardlistEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
