/*
 * Feeds a ListView with one row per bank card, each showing the bank name and card number in a
 * TextViewRelativeLayout. The adapter keeps its own list, which notifyDataSetChanged(List)
 * replaces as a whole. Rows are inflated once and then reused through a ViewHolder stored in the
 * view's tag.
 */
package com.ralderix.tiantian.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.model.bean.BankCardList;
import com.ralderix.tiantian.ui.widget.TextViewRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据银行卡数量显示银行卡列表的ListView适配器
 */

public class PayBankListAdapter extends BaseAdapter {


    private Context context;
    /**
     * Created in the constructor; callers' cards are copied into it with addAll rather than the
     * caller's list being kept.
     */
    private ArrayList<BankCardList> bankCardLists;

    public PayBankListAdapter(Context context) {
        this.context = context;
        bankCardLists = new ArrayList<>();
    }

    @Override
    public int getCount() {
        if (null == bankCardLists) {
            return 0;
        } else {
            return bankCardLists.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates only for a new row; a recycled view already carries its ViewHolder in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_pay_bank_list, null);
            ViewHolder viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.setData(i);
        return view;
    }

    public void notifyDataSetChanged(List<BankCardList> bankCardLists) {
        // A null list is ignored, keeping the current cards and skipping the refresh, while an
        // empty list clears them.
        if (bankCardLists != null) {
            this.bankCardLists.clear();
            this.bankCardLists.addAll(bankCardLists);
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        private TextViewRelativeLayout mTextViewRelativeLayout;

        public ViewHolder(View view) {
            mTextViewRelativeLayout = view.findViewById(R.id.item_pay_bank_list_view);
        }

        public void setData(int i) {
            // Position i indexes the adapter's own copy, so it is valid only below getCount.
            mTextViewRelativeLayout.setLeft_text(bankCardLists.get(i).getBankName() + " " + bankCardLists.get(i).getBankCardNum());
        }
    }
}
