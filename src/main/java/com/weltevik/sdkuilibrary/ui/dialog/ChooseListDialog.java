/*
 * Shows a titled list of ChooseListBean items in which only one item can be selected, plus cancel
 * and confirm buttons. Everything is built in the constructor, so the views are bound before any
 * setter or show call. Selection is stored in the beans' select flags inside the caller's own
 * list, which the caller reads back when its confirm listener fires.
 */
package com.weltevik.sdkuilibrary.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;
import com.weltevik.sdkuilibrary.model.bean.ChooseListBean;
import com.weltevik.sdkuilibrary.ui.adapter.DialogChooseListAdapter;

import java.util.List;

public class ChooseListDialog extends Dialog {
    private DialogChooseListAdapter mDialogAdapter;
    private List<ChooseListBean> mList;
    private Context mContext;

    @BindView(R2.id.tv_title)
    TextView mTv_title;
    @BindView(R2.id.lv_choose)
    ListView mLv_choose;
    @BindView(R2.id.tv_cancel)
    TextView mTv_cancel;
    @BindView(R2.id.tv_sure)
    TextView mTv_sure;

    /**
     * The list is shared, not copied, so the dialog's selection changes are visible in the
     * caller's list.
     */
    public ChooseListDialog(Context context, List<ChooseListBean> mList, String title) {
        super(context, R.style.custom_dialog);
        mContext = context;
        this.mList = mList;
        initView(title);
    }

    private void initView(String title) {
        setContentView(R.layout.dialog_list_choose);
        // Must run after setContentView, because binding looks the views up in the content that
        // was just set; binding earlier would fail to find them.
        ButterKnife.bind(this);
        mTv_title.setText(title);
        mDialogAdapter = new DialogChooseListAdapter(mContext, mList);
        mLv_choose.setAdapter(mDialogAdapter);
        mLv_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // single selection: clear all, then mark the clicked item
                for (ChooseListBean bean : mList) {
                    bean.setSelect(false);
                }
                // Position indexes mList directly; clicking the third row sets mList.get(2) to
                // selected after all flags were cleared.
                mList.get(position).setSelect(true);
                // Redraws the rows so the adapter shows the new flags.
                mDialogAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The dialog does not dismiss itself on either button; the listener must call dismiss if
     * needed.
     */
    public void setOkListener(View.OnClickListener listener) {
        mTv_sure.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        mTv_cancel.setOnClickListener(listener);
    }
}
