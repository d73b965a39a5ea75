/*
 * Runs a settings screen with two stored choices, auto-play of video on Wi-Fi and font size, plus
 * a logout action. initView reads each choice as an int from shared preferences, shows its label
 * and sets boolean flags. setWifiData and setFontData then copy those flags into the choice lists
 * handed to ChooseListDialog, and each dialog's OK button writes the selected entry back as an int
 * and updates the label. Logout is a chain: onClick asks the presenter to delete the device
 * record, deleteDeviceSuccess then requests logout, and logoutSuccess clears the login flag,
 * switches the main activity's tab, posts a String event and closes the screen.
 */
package com.weltevik.sdkuilibrary.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weltevik.sdkuilibrary.R;
import com.weltevik.sdkuilibrary.R2;
import com.weltevik.sdkuilibrary.contract.ISettingContract;
import com.weltevik.sdkuilibrary.model.bean.BaseBean;
import com.weltevik.sdkuilibrary.model.bean.ChooseListBean;
import com.weltevik.sdkuilibrary.model.bean.DeviceInfoBean;
import com.weltevik.sdkuilibrary.presenter.SettingPresenterImpl;
import com.weltevik.sdkuilibrary.ui.dialog.ChooseListDialog;
import com.weltevik.sdkuilibrary.ui.dialog.RequestNetworkDialog;
import com.weltevik.sdkuilibrary.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity<ISettingContract.ISettingPresenter> implements ISettingContract.ISettingView, View.OnClickListener {

    @BindView(R2.id.tv_title)
    TextView mTv_title;
    @BindView(R2.id.ll_back)
    LinearLayout mLl_back;
    @BindView(R2.id.ll_wifi)
    LinearLayout mLl_wifi;
    @BindView(R2.id.tv_wifi)
    TextView mTv_wifi;
    @BindView(R2.id.ll_font_size)
    LinearLayout mLl_font_size;
    @BindView(R2.id.tv_size)
    TextView mTv_size;
    @BindView(R2.id.ll_logout)
    LinearLayout mLl_loginout;

    private RequestNetworkDialog mRequestNetworkDialog;

    /**
     * Wi-Fi choices are built once in initView and passed to every opening of the Wi-Fi dialog, so
     * any selection change made on these beans carries over to the next opening.
     */
    private List<ChooseListBean> mWifiListBean = new ArrayList<>();

    /**
     * Font choices are kept in the index order small, normal, large and shared with the font
     * dialog in the same way as the Wi-Fi list.
     */
    private List<ChooseListBean> mFontListBean = new ArrayList<>();

    private int font_size = 1;//默认正常字号
    /**
     * Exactly one of these three is set true when the stored size is 0, 1 or 2; they are read only
     * by setFontData to seed each entry's selection.
     */
    private boolean small = false;
    private boolean normal = false;
    private boolean large = false;
    private int autoPlayVideo = 0;//默认忽略
    /**
     * These flags seed the selection of the Wi-Fi list and are set from the stored auto-play
     * value.
     */
    private boolean close = false;
    private boolean open = false;
    /**
     * The main activity instance is fetched at the end of initView and used in logoutSuccess to
     * switch tabs.
     */
    private SDKMainActivity mSDKMainActivity;


    @Override
    protected void initView() {
        mTv_title.setText(R.string.setting);
        mLl_back.setVisibility(View.VISIBLE);
        mLl_back.setOnClickListener(this);
        mLl_wifi.setOnClickListener(this);
        mLl_font_size.setOnClickListener(this);
        mLl_loginout.setOnClickListener(this);
        mRequestNetworkDialog = new RequestNetworkDialog(getCtx(), getString(R.string.quit_login));

        // 0 = small, 1 = normal, 2 = large
        font_size = SharedPreferenceUtils.getInt(getCtx(), "font_size", 1);
        // A stored value outside 0 to 2 matches no branch, so the label keeps its layout text and
        // no font entry starts selected; for example, a stored 5 leaves all three flags false.
        if (font_size == 0) {
            mTv_size.setText(R.string.small);
            small = true;
            normal = false;
            large = false;
        } else if (font_size == 1) {
            mTv_size.setText(R.string.normal);
            small = false;
            normal = true;
            large = false;
        } else if (font_size == 2) {
            mTv_size.setText(R.string.large);
            small = false;
            normal = false;
            large = true;
        }

        // 0 = off, 1 = auto play on wifi
        autoPlayVideo = SharedPreferenceUtils.getInt(getCtx(), "auto_play_video", 0);
        // Any stored value other than 0 or 1 leaves both flags false and the Wi-Fi label
        // unchanged.
        if (autoPlayVideo == 0) {
            mTv_wifi.setText(R.string.no);
            close = true;
            open = false;
        } else if (autoPlayVideo == 1) {
            mTv_wifi.setText(R.string.yes);
            open = true;
            close = false;
        }

        // These must run after the flags are set, because the lists copy the flags into each
        // bean's selection when they are built.
        setWifiData();
        setFontData();
        mSDKMainActivity = SDKMainActivity.getInstance();
    }

    /**
     * Builds the Wi-Fi list in the order yes, no, taking each entry's text from the same string
     * resources the OK handler later compares against.
     */
    private void setWifiData() {
        ChooseListBean chooseListBean1 = new ChooseListBean();
        chooseListBean1.setData(getCtx().getString(R.string.yes));
        chooseListBean1.setSelect(open);
        mWifiListBean.add(chooseListBean1);

        ChooseListBean chooseListBean2 = new ChooseListBean();
        chooseListBean2.setData(getCtx().getString(R.string.no));
        chooseListBean2.setSelect(close);
        mWifiListBean.add(chooseListBean2);
    }

    /**
     * Builds the font list as small, normal, large; the OK handler maps these texts back to 0, 1
     * and 2.
     */
    private void setFontData() {
        ChooseListBean chooseListBean1 = new ChooseListBean();
        chooseListBean1.setData(getCtx().getString(R.string.small));
        chooseListBean1.setSelect(small);
        mFontListBean.add(chooseListBean1);

        ChooseListBean chooseListBean2 = new ChooseListBean();
        chooseListBean2.setData(getCtx().getString(R.string.normal));
        chooseListBean2.setSelect(normal);
        mFontListBean.add(chooseListBean2);

        ChooseListBean chooseListBean3 = new ChooseListBean();
        chooseListBean3.setData(getCtx().getString(R.string.large));
        chooseListBean3.setSelect(large);
        mFontListBean.add(chooseListBean3);
    }

    @Override
    protected ISettingContract.ISettingPresenter getPresenter() {
        return new SettingPresenterImpl(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; the four ids are the rows that initView registers with this
        // listener.
        if (view.getId() == R.id.ll_back) {
            finish();
        } else if (view.getId() == R.id.ll_wifi) {
            ChooseListDialog chooseListDialog = new ChooseListDialog(getCtx(), mWifiListBean, getCtx().getResources().getString(R.string.choose_wifi));
            chooseListDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finds the selected bean by its text rather than its position; if no bean is
                    // selected nothing is written, and if several are, the last one in list order
                    // wins.
                    for (ChooseListBean chooseListBean : mWifiListBean) {
                        if (chooseListBean.isSelect()) {
                            if (chooseListBean.getData().equals(getString(R.string.no))) {
                                SharedPreferenceUtils.putInt(getCtx(), "auto_play_video", 0);
                                mTv_wifi.setText(R.string.no);
                            } else if (chooseListBean.getData().equals(getString(R.string.yes))) {
                                SharedPreferenceUtils.putInt(getCtx(), "auto_play_video", 1);
                                mTv_wifi.setText(R.string.yes);
                            }
                        }
                    }
                    chooseListDialog.dismiss();
                }
            });
            chooseListDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chooseListDialog.dismiss();
                }
            });

            chooseListDialog.show();
        } else if (view.getId() == R.id.ll_font_size) {
            ChooseListDialog chooseListDialog = new ChooseListDialog(getCtx(), mFontListBean, getCtx().getResources().getString(R.string.choose_size));
            chooseListDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the same text matching as the Wi-Fi handler; for example, choosing
                    // normal stores 1 under font_size and shows the normal label.
                    for (ChooseListBean chooseListBean : mFontListBean) {
                        if (chooseListBean.isSelect()) {
                            if (chooseListBean.getData().equals(getString(R.string.small))) {
                                SharedPreferenceUtils.putInt(getCtx(), "font_size", 0);
                                mTv_size.setText(R.string.small);
                            } else if (chooseListBean.getData().equals(getString(R.string.normal))) {
                                SharedPreferenceUtils.putInt(getCtx(), "font_size", 1);
                                mTv_size.setText(R.string.normal);
                            } else if (chooseListBean.getData().equals(getString(R.string.large))) {
                                SharedPreferenceUtils.putInt(getCtx(), "font_size", 2);
                                mTv_size.setText(R.string.large);
                            }

                        }
                    }
                    chooseListDialog.dismiss();
                }
            });
            chooseListDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chooseListDialog.dismiss();
                }
            });
            chooseListDialog.show();
        } else if (view.getId() == R.id.ll_logout) {
            // The progress dialog stays up through both requests and is dismissed in
            // logoutSuccess.
            mRequestNetworkDialog.show();
            String device_token = SharedPreferenceUtils.getString(getCtx(), "device_token", "");
            // The device record sent for deletion carries the stored device token plus fixed type
            // and platform strings.
            DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
            deviceInfoBean.setDevice_token(device_token);
            deviceInfoBean.setDevice_type("android");
            deviceInfoBean.setPlatform("umeng");
            mPresenter.deleteDevice(deviceInfoBean);
        }
    }

    /**
     * In this class, logout is requested only here, after the device deletion has reported
     * success.
     */
    @Override
    public void deleteDeviceSuccess() {
        mPresenter.logout();
    }

    @Override
    public void logoutSuccess(BaseBean baseBean) {
        mRequestNetworkDialog.dismiss();
        // The login flag is cleared before the tab switch and the event, so both run after the
        // stored state already says logged out.
        SharedPreferenceUtils.putBoolean(getCtx(), "login_success", false);
        mSDKMainActivity.openTabFragment(2);
        // EventBus delivers this to subscribers whose event parameter type is String.
        EventBus.getDefault().post("logoutSuccess");
        finish();
    }

}
