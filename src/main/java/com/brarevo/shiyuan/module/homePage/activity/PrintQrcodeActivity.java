/*
 * Builds an invitation card: the user's avatar and nickname come from preferences, and the QR code
 * encodes join parameters taken from the launching intent. initView joins the extras into a
 * "jumpType=joinBureau&..." parameter string and passes it to zxingExportQrcodeImage. That method
 * encodes the string with QrWriter into a width×height BitGrid, maps set cells to opaque black and
 * clear cells to opaque white, builds an RGB_565 Bitmap and shows it in ivQrCode. The download
 * button opens a fixed web address with a VIEW intent.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.SPUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.BitGrid;
import unnamed.EncodeException;
import unnamed.HintKey;
import unnamed.QrFormat;
import unnamed.QrWriter;

public class PrintQrcodeActivity extends FastTitleActivity implements INavigationBar {

    @BindView(R.id.iv_header_top)
    public ImageView ivHeaderTop;
    @BindView(R.id.tv_nick_name)
    public TextView tvNickName;
    @BindView(R.id.tv_share_info)
    public TextView tvShareInfo;
    @BindView(R.id.iv_qr_code)
    public ImageView ivQrCode;
    @BindView(R.id.btn_download_app)
    public Button btnDownloadApp;

    /**
     * Pixel size of both the requested grid and the bitmap. The loops below assume the grid is
     * exactly width×height.
     */
    public int width = 200;// 二维码图片宽度
    public int height = 200;// 二维码图片高度
    /**
     * Holds the most recently generated QR bitmap.
     */
    public Bitmap bit;


    private void zxingExportQrcodeImage(String str) {
        QrWriter writer = new QrWriter();


        BitGrid bitMatrix = null;
        // 配置参数
        Map<HintKey, Object> hints = new HashMap<HintKey, Object>();
        // The character-set hint makes non-ASCII content be encoded as UTF-8 bytes.
        hints.put(HintKey.CHARACTER_SET, "utf-8");

        try {
            bitMatrix = writer.encode(str, QrFormat.QR_CODE, width,
                    height, hints);
        } catch (EncodeException e) {
            e.printStackTrace();
        }
        // One ARGB int per pixel: 200×200 gives 40000 entries.
        int[] pixels = new int[width * height];
        //  下面这里按照二维码的算法，逐个生成二维码的图片，
        // 两个for循环是图片横列扫描的结果
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                if (bitMatrix.get(i, j)) {
                    // i selects the row and j the column of the pixel array; for example, i=1, j=0
                    // lands at index 200. 0xff000000 is opaque black and 0xffffffff opaque white,
                    // with alpha in the top byte.
                    pixels[i * width + j] = 0xff000000;
                } else {
                    pixels[i * width + j] = 0xffffffff;
                }
            }
        }
        //生成二维码图片的格式，使用RGB_565
        bit = Bitmap.createBitmap(pixels, width, height,
                Bitmap.Config.RGB_565);
        // RGB_565 drops alpha, which costs nothing here since every pixel is opaque.
        ivQrCode.setImageBitmap(bit);

    }

    @Override
    public boolean setNavigationBar(Activity context, NavigationViewHelper mHelper, View navigation) {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {


        // Both preference reads default to an empty string when nothing is stored.
        final String head_image_url = (String) SPUtil.get(this, "head_image_url", "");
        final String nick_name = (String) SPUtil.get(this, "nick_name", "");


        // Requires extras on the launching intent. A missing int extra reads as 0, and a missing
        // string is null, which string concatenation renders as "null".
        Bundle bundle = getIntent().getExtras();
        String bureau_id = bundle.getString("bureau_id");
        String pay_type_dining = bundle.getString("pay_type_dining");
        String bureau_type = bundle.getString("bureau_type");
        int join_mode = bundle.getInt("join_mode");
        int money = bundle.getInt("money");




        tvNickName.setText(nick_name);
        tvShareInfo.setText("邀请你加入拼局");
        GlideManager.loadRoundImg(head_image_url, ivHeaderTop, 40.0F); //头像

        // Example: bureau_id "B1", pay_type_dining "1", bureau_type "2", money 30 and join_mode 0
        // encode
        // "jumpType=joinBureau&bureau_id=B1&pay_type_dining=1&bureau_type=2&money=30&join_mode=0".
        // Values are inserted without URL encoding.
        zxingExportQrcodeImage("jumpType=joinBureau" + "&bureau_id=" + bureau_id + "&pay_type_dining=" + pay_type_dining + "&bureau_type=" + bureau_type + "&money=" + money + "&join_mode=" + join_mode);

    }



    @OnClick({R.id.btn_download_app})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_download_app:
                // A VIEW intent with a web URI lets the system pick the app that handles it.
                Intent intent = new Intent();
                //设置intent动作
                intent.setAction("android.intent.action.VIEW");
                //设置intent内容为超链接类型
                intent.setData(Uri.parse("http://www.baidu.com"));
                //开启activity
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_print_qrcode;
    }

    public   ImageView ivBackItems;
    public View viewTitles;
    public TextView titleVis;

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.c(false);
        titleBar.c("");
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorTitleBackground));

        // Same back-arrow title pattern as the other screens, here titled "加入拼局".
        viewTitles = View.inflate(mContext,R.layout.titlebar_comm_back,null);
        titleBar.a(titleBar.new ViewAction(viewTitles), new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        ivBackItems = (ImageView) viewTitles.findViewById(R.id.iv_back_items);
        ivBackItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleVis= (TextView) viewTitles.findViewById(R.id.tv_comm_title);
        titleVis.setText("加入拼局");

    }
}
