/*
 * Finds each bound view of VBookActivity by its resource id and stores it in the matching field,
 * then sets those fields back to null on unbind.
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

public class VBookActivity_ViewBinding implements Unbinder {
  private VBookActivity target;

  public VBookActivity_ViewBinding(VBookActivity target) {
    // The one-argument form searches the window's decor view, i.e. the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public VBookActivity_ViewBinding(VBookActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and
    // names the field in the message. R.id.price_bt is stored in coin.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.press = Utils.findRequiredViewAsType(source, R.id.press, "field 'press'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", WebView.class);
    target.yuanjia = Utils.findRequiredViewAsType(source, R.id.yuanjia, "field 'yuanjia'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.imagebtn_back = Utils.findRequiredView(source, R.id.imagebtn_back, "field 'imagebtn_back'");
    target.try_read = Utils.findRequiredViewAsType(source, R.id.try_read, "field 'try_read'", TextView.class);
    target.try_ly = Utils.findRequiredViewAsType(source, R.id.try_ly, "field 'try_ly'", TextView.class);
    target.coin = Utils.findRequiredViewAsType(source, R.id.price_bt, "field 'coin'", Button.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.sc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'sc'", ImageView.class);
    target.vip_free = Utils.findRequiredViewAsType(source, R.id.vip_free, "field 'vip_free'", Button.class);
    target.no_buy = Utils.findRequiredView(source, R.id.no_buy, "field 'no_buy'");
    target.read = Utils.findRequiredView(source, R.id.read, "field 'read'");
    target.read_tx = Utils.findRequiredViewAsType(source, R.id.read_tx, "field 'read_tx'", TextView.class);
    target.blank = Utils.findRequiredView(source, R.id.blank, "field 'blank'");
  }

  @Override
  public void unbind() {
    VBookActivity target = this.target;
    // target is set to null before the fields are cleared, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field means the activity holds no view references after unbind.
    target.title = null;
    target.press = null;
    target.content = null;
    target.yuanjia = null;
    target.cover = null;
    target.imagebtn_back = null;
    target.try_read = null;
    target.try_ly = null;
    target.coin = null;
    target.share = null;
    target.sc = null;
    target.vip_free = null;
    target.no_buy = null;
    target.read = null;
    target.read_tx = null;
    target.blank = null;
  }
}
