/*
 * Builds a share card from intent extras and lets the user send a snapshot of it as an image. The
 * extras are cover, title, author, synopsis, id, nav_id and material_type. While the screen opens,
 * a background task encodes a link built from the ids and the stored user id into a 300 by 300 QR
 * bitmap and shows it in qrcode. The share button opens a SharePop at the bottom of the screen.
 * Its two choices render share_view to a bitmap on the UI thread and pass it to sharePicture on a
 * new thread, which sends it to the session or timeline scene of the WX API.
 */
package com.norravio.clevertree.mvp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norravio.clevertree.R;
import com.norravio.clevertree.mvp.base.BaseActivity;
import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.utils.SysUtils;
import com.norravio.clevertree.view.SharePop;

import java.io.ByteArrayOutputStream;

public class VShareActivity extends BaseActivity {
    @BindView(R.id.imagebtn_back)
    View imagebtn_back;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.author)
    TextView author;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.share_view)
    ScrollView share_view;
    @BindView(R.id.qrcode)
    ImageView qrcode;
    String id;
    String nav_id;
    String material_type;
    SharePop pop;

    @Override
    public int setContentViewId() {
        return R.layout.activity_vshare;
    }

    @Override
    public void createPresenter() {

    }

    @Override
    protected void initView() {
        super.initView();

        LoadImageUrl(cover, getIntent().getStringExtra("cover"));
        title.setText(getIntent().getStringExtra("title"));
        // The text is set before the emptiness check, so an empty author is hidden with INVISIBLE
        // and still keeps its space in the layout.
        author.setText("作者:" + getIntent().getStringExtra("author"));
        if (TextUtils.isEmpty(getIntent().getStringExtra("author"))) {
            author.setVisibility(View.INVISIBLE);
        }
        content.setText(getIntent().getStringExtra("synopsis"));
        id = getIntent().getStringExtra("id");
        nav_id = getIntent().getStringExtra("nav_id");
        // nav_id selects the type label. Only 1 and 2 also set tip; 3 leaves tip as in the layout,
        // and any other value leaves both unchanged.
        switch (nav_id) {
            case "1":
                type.setText("智慧树·课程");
                tip.setText("长按识别二维码·一起听好书");
                break;
            case "2":
                type.setText("智慧树·听书");
                tip.setText("长按识别二维码·一起听好书");
                break;
            case "3":
                type.setText("智慧树·电子书");
                break;
        }
        material_type = getIntent().getStringExtra("material_type");
        imagebtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One SharePop is created per screen and reused by every tap on share.
        pop = new SharePop(this);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(VShareActivity.this).popupPosition(PopupPosition.Bottom)
                        .asCustom(pop).show();
            }
        });
        pop.setOnConfirmListener(new SharePop.OnConfirmListener() {
            @Override
            public void onWx() {
                // The snapshot is drawn on the UI thread; only the compression and sending run off
                // it.
                Bitmap bitmap = getBitmapByView(share_view);
                // Each choice starts a new plain thread, and nothing joins or cancels it.
                new Thread() {
                    @Override
                    public void run() {
                        sharePicture(bitmap, false);
                    }
                }.start();
            }


            @Override
            public void onPyq() {
                // Same flow as onWx, but with isTimeLine set to true.
                Bitmap bitmap = getBitmapByView(share_view);
                new Thread() {
                    @Override
                    public void run() {
                        sharePicture(bitmap, true);
                    }
                }.start();
            }
        });

        // Runs once at startup, and qrcode gets its image only in onPostExecute. A snapshot taken
        // before then shows qrcode without the code.
        new generateBitmap().execute();
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the cover replaces its image with the current snapshot of share_view.
                cover.setImageBitmap(getBitmapByView(share_view));
            }
        });
    }

    /**
     * doInBackground runs off the UI thread and keeps its result in the bitmap field;
     * onPostExecute runs back on the UI thread and is the only place that touches qrcode.
     */
    class generateBitmap extends AsyncTask<Void, Void, Void> {
        Bitmap bitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The link joins nav_id, id, material_type and the saved user id (as shareId) with
            // commas after the navId query parameter. For example, nav_id 2, id 15, material_type
            // 1 and user 7 give navId=2,id=15,material_type=1,shareId=7.
            bitmap = SysUtils.generateBitmap("http://h5.share-host.example/pages/hello/hello?navId=" + nav_id + ",id=" + id + ",material_type=" + material_type + ",shareId=" + SPUtil.getUserId(), 300, 300);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            qrcode.setImageBitmap(bitmap);
            super.onPostExecute(aVoid);
        }
    }

    private void sharePicture(Bitmap bitmap, boolean isTimeLine) {
        String appId = "WX_APP_ID_PLACEHOLDER";    //官方指定的微信分享
        // A new API instance is created for every share.
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage(); //官方库文件中的包 com.tencent.mm.opensdk.modelmsg.WXMediaMessage
        msg.mediaObject = imgObj;
        // The thumbnail is scaled to 200 by 200 before bitmap.recycle() runs, since a recycled
        // bitmap can no longer be scaled.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
        bitmap.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp);// 压缩处理后的图片内容
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = SysUtils.buildTransaction("imgshareappdata"); //官方指定代码
        req.message = msg;
        // isTimeLine picks the scene: onPyq passes true and onWx passes false.
        if (isTimeLine)
            req.scene = SendMessageToWX.Req.WXSceneTimeline; // 朋友圈
        else
            req.scene = SendMessageToWX.Req.WXSceneSession;    // 微信好友
        api.sendReq(req);
    }

    //    图片转字节数组byte[]
    public static byte[] bmpToByteArray(final Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 60 does not change the output bytes.
        bmp.compress(Bitmap.CompressFormat.PNG, 60, output);
        return output.toByteArray();
    }

    public static Bitmap getBitmapByView(ScrollView scrollView) {
        // The height sums every child's height, while only child 0 is drawn. A ScrollView holds at
        // most one direct child, so both come to that child's full height. For example, 2400 px of
        // content in a 1200 px viewport gives a 2400 px tall bitmap.
        int h = 0;
        //获取 ScrollView 高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();

        }
        //创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);

        // 新建画布
        Canvas canvas = new Canvas(bitmap);
        //设置画布背景色
        canvas.drawColor(Color.parseColor("#F8F7F3"));

        // 将 ScrollView 中的内容画到 画布上面
        scrollView.getChildAt(0).draw(canvas);

        // RGB_565 stores no alpha and uses 2 bytes per pixel, so a 1080 by 2400 snapshot takes
        // about 5.2 MB. The background fill drawn first shows through any transparent areas of the
        // child.
        return bitmap;

    }


}
