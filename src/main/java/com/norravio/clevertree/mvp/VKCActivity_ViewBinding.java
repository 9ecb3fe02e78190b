/*
 * Assigns VKCActivity's view fields by looking up layout ids in a root view, and clears them again
 * on unbind. The one-argument constructor uses the activity window's decor view as that root, and
 * the two-argument constructor does the lookups. Each lookup is required: a missing id or a view
 * of the wrong class throws, naming the field in the message. unbind can run once, because it
 * nulls the stored target first and a second call throws IllegalStateException.
 */
package com.norravio.clevertree.mvp;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravio.clevertree.R;
import com.norravio.clevertree.view.CustomJzvdStd;

public class VKCActivity_ViewBinding implements Unbinder {
    private VKCActivity target;

    public VKCActivity_ViewBinding(VKCActivity target) {
        // The decor view is the window's top view, so every id in the activity's content layout
        // can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    public VKCActivity_ViewBinding(VKCActivity target, View source) {
        this.target = target;

        target.imagebtn_back = Utils.findRequiredView(source, R.id.imagebtn_back, "field 'imagebtn_back'");
        target.jz_video = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jz_video'", CustomJzvdStd.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", WebView.class);
        target.yuanjia = Utils.findRequiredViewAsType(source, R.id.yuanjia, "field 'yuanjia'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.try_read = Utils.findRequiredViewAsType(source, R.id.try_read, "field 'try_read'", TextView.class);
        target.try_ly = Utils.findRequiredView(source, R.id.try_ly, "field 'try_ly'");
        // The layout id price_bt fills the field named coin, which VKCActivity uses as its buy
        // button.
        target.coin = Utils.findRequiredViewAsType(source, R.id.price_bt, "field 'coin'", Button.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
        target.vip_free = Utils.findRequiredViewAsType(source, R.id.vip_free, "field 'vip_free'", Button.class);
        target.no_buy = Utils.findRequiredView(source, R.id.no_buy, "field 'no_buy'");
        target.read = Utils.findRequiredView(source, R.id.read, "field 'read'");
        target.read_tx = Utils.findRequiredViewAsType(source, R.id.read_tx, "field 'read_tx'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.blank = Utils.findRequiredView(source, R.id.blank, "field 'blank'");
        target.sc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'sc'", ImageView.class);
    }

    @Override
    public void unbind() {
        VKCActivity target = this.target;
        // The target is checked and nulled before the fields are cleared, so a repeated unbind
        // fails instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imagebtn_back = null;
        target.jz_video = null;
        target.content = null;
        target.yuanjia = null;
        target.title = null;
        target.try_read = null;
        target.try_ly = null;
        target.coin = null;
        target.share = null;
        target.vip_free = null;
        target.no_buy = null;
        target.read = null;
        target.read_tx = null;
        target.name = null;
        target.blank = null;
        target.sc = null;
    }
}
