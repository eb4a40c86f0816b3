/*
 * Lets the user type a vehicle plate on custom popup keyboards and either save it as a new plate
 * or update an existing one through the presenter. The intent extra "type" picks add or edit mode,
 * and the field which picks the seven-box input (0) or the eight-box input (1); only the chosen
 * one is shown. Keyboard taps go through addCarValue and removeCarValue, which change the visible
 * input and copy its text into platCode. The submit button checks the length of platCode against
 * which before calling savePlateList or updatePlateList. A reply with code 0 or 1 posts an
 * "addcar" event and closes the screen.
 */
package com.evdebex.parkcloud.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evdebex.parkcloud.app.router.RouterUrl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;
import com.evdebex.parkcloud.app.utils.PreferencesUtils;
import com.evdebex.parkcloud.app.utils.StatusBarUtils;
import com.evdebex.parkcloud.app.utils.ToastUtil;
import com.evdebex.parkcloud.app.widget.PayEditText7;
import com.evdebex.parkcloud.app.widget.PayEditText8;
import com.evdebex.parkcloud.mvp.presenter.AddNewcarPresenter;
import com.evdebex.parkcloud.mvp.ui.popup.ChineseKeyboardPopup;
import com.evdebex.parkcloud.mvp.ui.popup.EnglishKeyboardPopup;
import com.evdebex.parkcloud.mvp.ui.popup.NumberKeyboardPopup;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

@Route(path = RouterUrl.ADDNEWCAR)
public class AddNewcarActivity extends BaseActivity<AddNewcarPresenter> implements IView {


    @BindView(R.id.iv_left)
    ImageView   ivLeft;
    @BindView(R.id.tv_title)
    TextView    tvTitle;
    @BindView(R.id.tv_tis_title)
    TextView    tvTisTitle;
    @BindView(R.id.payEditText7)
    PayEditText7 payEditText7;
    @BindView(R.id.payEditText8)
    PayEditText8 payEditText8;
    @BindView(R.id.tv_switch)
    TextView    tvSwitch;
    @BindView(R.id.tv_add_newcar)
    TextView    tvAddNewcar;
    @BindView(R.id.v_line)
    View        vLine;
    @BindView(R.id.ll_add_new_car)
    LinearLayout llAddNewCar;
    /**
     * Read from preferences under "TOKEN", with an empty default, and passed to every presenter
     * call.
     */
    private String             token;
    private EnglishKeyboardPopup englishKeyboardPopup;
    private NumberKeyboardPopup  numberKeyboardPopup;
    private ChineseKeyboardPopup chineseKeyboardPopup;
    /**
     * 0 selects payEditText7 and the seven-character rule, 1 selects payEditText8 and the
     * eight-character rule; switchCar, addCarValue, removeCarValue, checkKeyBoard and both submit
     * checks branch on it.
     */
    private       int    which   = 0;
    /**
     * Set to the text of the visible input after every add, remove, finish or switch, and this is
     * the value submitted; in edit mode it starts as the intent extra.
     */
    private       String platCode;
    private       String type;
    /**
     * Set only in edit mode, from the intent, and passed to updatePlateList.
     */
    private       String puid;
    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtils.initStatusBar(this);
        return R.layout.activity_add_newcar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("车辆信息");
        ivLeft.setImageResource(R.drawable.ic_logoin_back);
        token = PreferencesUtils.getString("TOKEN", "");
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // In add mode the switch button is shown and the seven-box input comes first; in edit mode
        // the switch is hidden, so the plate kind stays as chosen from the existing plate.
        if ("add".equals(type)) {
            tvSwitch.setVisibility(View.VISIBLE);
            tvAddNewcar.setText("新增");
            which = 0;
        } else if ("edit".equals(type)) {
            puid = intent.getStringExtra("puid");
            platCode = intent.getStringExtra("platCode");
            tvSwitch.setVisibility(View.GONE);
            tvAddNewcar.setText("保存");
            // An existing plate of 7 characters goes into the seven-box input, and one of 8 or
            // more goes into the eight-box input.
            if (platCode.length() < 8) {
                which = 0;
                payEditText7.setTextAll(platCode);
            } else {
                which = 1;
                payEditText8.setTextAll(platCode);
            }
        }
        // switchCar has to run after which is set so that the right input and labels show; the two
        // handler setups then wire both inputs, including the hidden one.
        switchCar();
        initHandle();
        initHandle8();
    }

    /**
     * Applies which to the screen: it shows one input, hides the other and sets the switch and
     * hint texts to match; a value other than 0 or 1 changes nothing.
     */
    private void switchCar() {
        if (which == 0) {
            tvSwitch.setText("切换新能源车牌");
            payEditText7.setVisibility(View.VISIBLE);
            payEditText8.setVisibility(View.GONE);
            tvTisTitle.setText("请输入您需要绑定的车牌");
        } else if (which == 1) {
            tvSwitch.setText("切换普通车牌");
            payEditText7.setVisibility(View.GONE);
            payEditText8.setVisibility(View.VISIBLE);
            tvTisTitle.setText("请输入您需要绑定的新能源车牌");

        }
    }



    //新能源点击完成时触发
    private void initHandle8() {
        // Tapping the input opens the keyboard for the next position: Chinese when it is empty,
        // English after one character and numbers after that, so a length of 2 opens the number
        // keyboard.
        payEditText8.setOnStartClickListener(new PayEditText8.OnStartClickListener() {
            @Override
            public void onStartClick(StringBuilder mPassword) {
                if (mPassword.toString().length() == 0) {
                    showChinesePopup();
                } else if (mPassword.toString().length() == 1) {
                    showEnglishPopup();
                } else {
                    showNumberPopup();
                }
            }
        });
        payEditText8.setOnInputFinishedListener(new PayEditText8.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String password) {
                // When the input reports it is full, the whole text is stored and any open
                // keyboard is closed.
                platCode = password;
                dismissKeyboard();
            }

            @Override
            public void onInputEnglishStart() {
                showEnglishPopup();
            }

            @Override
            public void onInputNumStart() {
                showNumberPopup();
            }
        });
    }

    //关闭所有键盘
    private void dismissKeyboard() {
        // A popup field stays null until that keyboard has been opened once, hence the checks.
        if (null != numberKeyboardPopup) {
            numberKeyboardPopup.dismiss();
        }
        if (null != chineseKeyboardPopup) {
            chineseKeyboardPopup.dismiss();
        }
        if (null != englishKeyboardPopup) {
            englishKeyboardPopup.dismiss();
        }
    }

    //点击完成时触发
    private void initHandle() {
        // Same wiring as initHandle8, but for the seven-box input.
        payEditText7.setOnStartClickListener(new PayEditText7.OnStartClickListener() {
            @Override
            public void onStartClick(StringBuilder mPassword) {
                if (mPassword.toString().length() == 0) {
                    showChinesePopup();
                } else if (mPassword.toString().length() == 1) {
                    showEnglishPopup();
                } else {
                    showNumberPopup();
                }
            }
        });
        payEditText7.setOnInputFinishedListener(new PayEditText7.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String password) {
                platCode = password;
                dismissKeyboard();
            }

            @Override
            public void onInputEnglishStart() {
                showEnglishPopup();
            }

            @Override
            public void onInputNumStart() {
                showNumberPopup();
            }
        });
    }

    /**
     * Each show method first dismisses all three keyboards and then builds a fresh popup, so one
     * keyboard is on screen at a time and the field holds the newest instance.
     */
    private void showNumberPopup() {
        if (null != numberKeyboardPopup) {
            numberKeyboardPopup.dismiss();
        }
        if (null != chineseKeyboardPopup) {
            chineseKeyboardPopup.dismiss();
        }
        if (null != englishKeyboardPopup) {
            englishKeyboardPopup.dismiss();
        }
        numberKeyboardPopup = new NumberKeyboardPopup(this);
        // Dims llAddNewCar in black behind the keyboard and anchors the keyboard to vLine.
        numberKeyboardPopup.setDimColor(Color.parseColor("#000000")).setDimView(llAddNewCar);
        numberKeyboardPopup.createPopup();
        numberKeyboardPopup.showAtAnchorView(vLine, 1, 0);
        numberKeyboardPopup.setOnPopupClickListener(new NumberKeyboardPopup.OnPopupClickListener() {
            @Override
            public void onPopupClick(int position, String value) {
                // Key 9 switches to the English keyboard instead of typing. Keys 0 to 10, apart
                // from 9, append their value. Key 11 deletes one character and then picks a
                // keyboard for the new length. Higher positions do nothing.
                if (position == 9) {
                    showEnglishPopup();
                } else if (position < 11) {
                    addCarValue(value);
                } else if (position == 11) {
                    removeCarValue();
                    checkKeyBoard();
                }
            }
        });
    }

    private void showEnglishPopup() {
        if (null != englishKeyboardPopup) {
            englishKeyboardPopup.dismiss();
        }
        if (null != chineseKeyboardPopup) {
            chineseKeyboardPopup.dismiss();
        }
        if (null != numberKeyboardPopup) {
            numberKeyboardPopup.dismiss();
        }
        englishKeyboardPopup = new EnglishKeyboardPopup(this);
        englishKeyboardPopup.setDimColor(Color.parseColor("#000000")).setDimView(llAddNewCar);
        englishKeyboardPopup.createPopup();
        englishKeyboardPopup.showAtAnchorView(vLine, 1, 0);
        englishKeyboardPopup.setOnPopupClickListener(new EnglishKeyboardPopup.OnPopupClickListener() {
            @Override
            public void onPopupClick(int position, String value) {
                // Key 24 switches to the number keyboard and keys below 27 append. Key 29 deletes
                // one character and re-picks the keyboard. Positions 27, 28 and above 29 do
                // nothing.
                if (position == 24) {
                    showNumberPopup();
                } else if (position < 27) {
                    addCarValue(value);
                } else if (position == 29) {
                    removeCarValue();
                    checkKeyBoard();
                }
            }
        });
    }

    private void showChinesePopup() {
        if (null != chineseKeyboardPopup) {
            chineseKeyboardPopup.dismiss();
        }
        if (null != englishKeyboardPopup) {
            englishKeyboardPopup.dismiss();
        }
        if (null != numberKeyboardPopup) {
            numberKeyboardPopup.dismiss();
        }
        chineseKeyboardPopup = new ChineseKeyboardPopup(this);
        chineseKeyboardPopup.setDimColor(Color.parseColor("#000000")).setDimView(llAddNewCar);
        chineseKeyboardPopup.createPopup();
        chineseKeyboardPopup.showAtAnchorView(vLine, 1, 0);
        chineseKeyboardPopup.setOnPopupClickListener(new ChineseKeyboardPopup.OnPopupClickListener() {
            @Override
            public void onPopupClick(int position, String value) {
                // Keys below 34 append their value, key 39 deletes one character, and other
                // positions are ignored; after a delete here the Chinese keyboard stays open.
                if (position < 34) {
                    addCarValue(value);
                } else if (position == 39) {
                    removeCarValue();
                }
            }
        });
    }

    //删除
    private void removeCarValue() {
        // Removal is done by the visible input, and its text is read back so platCode matches what
        // the input holds.
        if (which == 0) {
            payEditText7.remove();
            platCode = payEditText7.getText();
        } else if (which == 1) {
            payEditText8.remove();
            platCode = payEditText8.getText();
        }
    }

    //添加车牌号
    private void addCarValue(String value) {
        // The visible input decides where the character goes, and platCode is then refreshed from
        // it.
        if (which == 0) {
            payEditText7.add(value);
            platCode = payEditText7.getText();
        } else if (which == 1) {
            payEditText8.add(value);
            platCode = payEditText8.getText();
        }
    }

    /**
     * After a delete, this reopens the keyboard for the first empty position. Empty text gives
     * Chinese, one character gives English, and two or more leave the current keyboard open. For
     * example, deleting from "AB" leaves "A", so the English keyboard opens.
     */
    private void checkKeyBoard() {
        String text = "";
        if (which == 0) {
            text = payEditText7.getText();
        } else if (which == 1) {
            text = payEditText8.getText();
        }
        if (null != text) {
            if (text.length() < 1) {
                showChinesePopup();
            } else if (text.length() < 2) {
                showEnglishPopup();
            }
        }
    }

    @Override
    public AddNewcarPresenter obtainPresenter() {
        return new AddNewcarPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtil.show(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                // Both success codes post the string "add" under the tag "addcar" on the default
                // EventBus before closing, for subscribers of that tag.
                EventBus.getDefault().post("add", "addcar");
                finish();
                break;
            case 1:
                EventBus.getDefault().post("add", "addcar");
                finish();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_left, R.id.tv_switch, R.id.tv_add_newcar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_switch:
                // Flips between the two plate kinds; platCode is re-read from the now visible input.
                if (which == 0) {
                    which = 1;
                } else if (which == 1) {
                    which = 0;
                }
                switchCar();
                platCode = which == 0 ? payEditText7.getText() : payEditText8.getText();
                break;
            case R.id.tv_add_newcar:
                // Any type other than "add", including a missing extra, takes the edit path.
                if ("add".equals(type)) {
                    addNewCar();
                } else {
                    editNewCar();
                }
                break;
        }
    }

    private void editNewCar() {
        // A seven-box plate needs at least 7 characters (length > 6) and an eight-box plate at
        // least 8 (length > 7). For example, a 7-character platCode passes when which is 0 but
        // fails when which is 1. A plate that fails both checks gets the invalid-plate toast.
        if (which == 0) {
            if (null != platCode && platCode.length() > 6) {
                mPresenter.updatePlateList(Message.obtain(this, "msg"), token, puid, platCode);
                return;
            }
        }
        if (which == 1) {
            if (null != platCode && platCode.length() > 7) {
                mPresenter.updatePlateList(Message.obtain(this, "msg"), token, puid, platCode);
                return;
            }
        }
        ToastUtil.show("请输入正确的车牌号");
    }

    /**
     * Uses the same length rule as editNewCar, but calls savePlateList, which takes no puid.
     */
    private void addNewCar() {
        if (which == 0) {
            if (null != platCode && platCode.length() > 6) {
                mPresenter.savePlateList(Message.obtain(this, "msg"), token, platCode);
                return;
            }
        }
        if (which == 1) {
            if (null != platCode && platCode.length() > 7) {
                mPresenter.savePlateList(Message.obtain(this, "msg"), token, platCode);
                return;
            }
        }
        ToastUtil.show("请输入正确的车牌号");
    }
}
