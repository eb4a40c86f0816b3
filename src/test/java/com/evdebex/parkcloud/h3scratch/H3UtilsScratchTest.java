package com.evdebex.parkcloud.h3scratch;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.app.base.BaseSimplifyAdapter;
import com.evdebex.parkcloud.app.update.AppUtils;
import com.evdebex.parkcloud.app.utils.*;
import com.evdebex.parkcloud.app.utils.pay.AliPayUtils;
import com.evdebex.parkcloud.app.utils.pay.OnPayResultListener;
import com.evdebex.parkcloud.app.widget.*;
import com.evdebex.parkcloud.mvp.model.entity.merchant.MerchantTypeBean;
import com.evdebex.parkcloud.mvp.ui.popup.EnglishKeyboardPopup;
import com.evdebex.parkcloud.mvp.ui.view.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class H3UtilsScratchTest {

    @Test
    public void utils() throws Exception {
        PreferencesUtils.setString("TOKEN", "abc");
        assertEquals("abc", PreferencesUtils.getString("TOKEN", ""));
        PreferencesUtils.removeValue("TOKEN");
        assertEquals("", PreferencesUtils.getString("TOKEN", ""));
        PreferencesUtils.setInt("login_peas", 5);
        assertEquals(5, PreferencesUtils.getInt("login_peas", 0));
        assertFalse(PreferencesUtils.getBoolean("ISFIRSTOPEN", false));
        PreferencesUtils.setBoolean("ISFIRSTOPEN", true);
        assertTrue(PreferencesUtils.getBoolean("ISFIRSTOPEN", false));
        assertNull(PreferencesUtils.getSearchData("search_data"));
        assertNull(PreferencesUtils.getHomeData("sp_home_data_cach"));
        List<MerchantTypeBean> l = new ArrayList<>();
        MerchantTypeBean b = new MerchantTypeBean();
        b.setName("咖啡");
        l.add(b);
        PreferencesUtils.saveSearchData("search_data", l);
        assertEquals("咖啡", PreferencesUtils.getSearchData("search_data").get(0).getName());

        assertTrue(Tools.isMobileNum("13812345678"));
        assertFalse(Tools.isMobileNum("12812345678"));
        assertEquals("车位数：3", Tools.setStrColor("车位数：", "3", "#FFA814").toString());
        assertFalse(Tools.isFastClick());
        assertTrue(Tools.isFastClick());
        assertTrue(Tools.isTooFast());
        assertFalse(Tools.isTooFast());
        assertEquals("1.50", DensityUtil.toYuan("1.5"));
        System.out.println("cache=" + DataCleanManager.getTotalCacheSize(com.evdebex.parkcloud.MainApp.getInstance()));
        System.out.println("version=" + AppUtils.getVersionCode(com.evdebex.parkcloud.MainApp.getInstance()) + " " + AppUtils.getVersionName(com.evdebex.parkcloud.MainApp.getInstance()));
        ToastUtil.show("hi");

        // zip
        File src = new File(com.evdebex.parkcloud.MainApp.getInstance().getCacheDir(), "src.png");
        Bitmap bm = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888);
        FileOutputStream fos = new FileOutputStream(src);
        bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();
        File z = PicUtil.zipImage("file://" + src.getAbsolutePath());
        System.out.println("zip=" + z + " " + z.length() + " exists=" + z.exists());
        assertTrue(z.exists());
        try {
            PicUtil.zipImage(null);
            fail();
        } catch (NullPointerException expected) {
        }
        System.out.println("cache2=" + DataCleanManager.getTotalCacheSize(com.evdebex.parkcloud.MainApp.getInstance()));
        DataCleanManager.cleanApplicationCache(com.evdebex.parkcloud.MainApp.getInstance());
        System.out.println("cache3=" + DataCleanManager.getTotalCacheSize(com.evdebex.parkcloud.MainApp.getInstance()));
        System.out.println("url=" + HttpUtil.doRequest("/zhenyexuan/wx/upload/tengxun/image", new com.lzy.okgo.model.HttpParams()));
        System.out.println("loc=" + new BaiduMapUtil(com.evdebex.parkcloud.MainApp.getInstance()).initLocation(new com.baidu.location.BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(com.baidu.location.BDLocation bdLocation) {
            }
        }));
    }

    @Test
    public void alipay() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] res = new String[1];
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                assertEquals(1, msg.what);
                AliPayUtils.alipayResult(msg, new OnPayResultListener() {
                    @Override
                    public void success() {
                        res[0] = "ok";
                    }

                    @Override
                    public void fail(String result) {
                        res[0] = "fail:" + result;
                    }
                });
            }
        };
        AliPayUtils.alipay(a, h, "order=1");
        for (int i = 0; i < 50 && res[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("alipay=" + res[0]);
        assertNotNull(res[0]);
        assertTrue(res[0].startsWith("fail"));
    }

    @Test
    public void widgets() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(a);
        a.setContentView(root);
        PayEditText p = new PayEditText(a);
        root.addView(p);
        final String[] fin = new String[1];
        p.setOnInputFinishedListener(psw -> fin[0] = psw);
        for (String d : new String[]{"1", "2", "3", "4", "5", "6", "7"}) p.add(d);
        assertEquals("123456", p.getText());
        assertEquals("123456", fin[0]);
        p.remove();
        assertEquals("12345", p.getText());
        p.setPswSee(true);

        Keyboard k = new Keyboard(a);
        root.addView(k);
        k.setKeyboardKeys(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", ""});
        final int[] pos = {-1};
        k.setOnClickKeyboardListener((position, value) -> pos[0] = position);
        NumberKeyboard nk = new NumberKeyboard(a);
        nk.setOnClickKeyboardListener(new NumberKeyboard.OnClickKeyboardListener() {
            @Override
            public void onKeyClick(int position, String value) {
            }
        });
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        android.widget.GridView g = (android.widget.GridView) k.getChildAt(0);
        System.out.println("grid children=" + g.getChildCount() + " h=" + g.getHeight());
        g.performItemClick(g.getChildAt(11), 11, 11);
        assertEquals(11, pos[0]);

        WrapLayout w = new WrapLayout(a);
        for (int i = 0; i < 10; i++) {
            TextView t = new TextView(a);
            t.setText("标签标签" + i);
            w.addView(t);
        }
        w.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        System.out.println("wrap h=" + w.getMeasuredHeight());
        w.removeAllViews();

        new ClearEditText(a).setText("x");
        AutoTextView at = new AutoTextView(a);
        at.setText("公告一");
        at.next();
        ChangeTextViewSpace cs = new ChangeTextViewSpace(a);
        cs.setSpacing(20);
        cs.setText("粤B12345");
        new MoveButton(a);
        new MoveBuyOrderButton(a);
        new ConstraintHeightListView(a);
        new MyListView(a);
        new NoScrollGridView(a);
        new MyNestedScrollView(a).setOnObservableScrollViewScrollChanged((l, t, ol, ot) -> {
        });
        new UnScrollableViewPager(a);
        CircleImageView c = new CircleImageView(a);
        c.setRectAdius(14);
        new MerchantPushView(a, "http://x/y.png", "名字");
        assertEquals("", new EditInputFilter().filter("a", 0, 1, new android.text.SpannableString("1"), 1, 1));

        EnglishKeyboardPopup e = new EnglishKeyboardPopup(a);
        e.setDimColor(0xff000000).setDimView(root);
        e.createPopup();
        e.showAtAnchorView(root, 1, 0);
        e.setOnPopupClickListener((position, str) -> {
        });
        e.dismiss();

        BaseSimplifyAdapter<String> ad = new BaseSimplifyAdapter<String>(a, null) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                return new View(a);
            }
        };
        List<String> s = new ArrayList<>();
        s.add("a");
        ad.setData(s);
        ad.setData(s);
        ad.addALL(s);
        assertEquals(2, ad.getCount());
        ad.clearAll();
        assertEquals(0, ad.getCount());
        assertEquals(1, s.size());
    }
}
