/*
 * Fills VTSActivity's annotated view fields with views looked up by id, and sets them all back to
 * null on unbind.
 */
package com.norravio.clevertree.mvp;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravio.clevertree.R;
import com.norravio.clevertree.view.CustomJzvdStd;

public class VTSActivity_ViewBinding implements Unbinder {
  private VTSActivity target;

  /**
   * Looks up the views under the activity window's decor view.
   */
  public VTSActivity_ViewBinding(VTSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each field is required: Butterknife's findRequired calls throw when the id is missing or the
   * view has another type, so a layout missing any of these ids fails here.
   */
  public VTSActivity_ViewBinding(VTSActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.press = Utils.findRequiredViewAsType(source, R.id.press, "field 'press'", TextView.class);
    target.jz_video = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jz_video'", CustomJzvdStd.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", WebView.class);
    target.yuanjia = Utils.findRequiredViewAsType(source, R.id.yuanjia, "field 'yuanjia'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    // imagebtn_back, no_buy, read and blank are bound as plain View, since only their clicks or
    // visibility are used.
    target.imagebtn_back = Utils.findRequiredView(source, R.id.imagebtn_back, "field 'imagebtn_back'");
    target.try_read = Utils.findRequiredViewAsType(source, R.id.try_read, "field 'try_read'", Button.class);
    // The coin field is bound to the price_bt id, not to an id named coin.
    target.coin = Utils.findRequiredViewAsType(source, R.id.price_bt, "field 'coin'", Button.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.sc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'sc'", ImageView.class);
    target.vip_free = Utils.findRequiredViewAsType(source, R.id.vip_free, "field 'vip_free'", Button.class);
    target.no_buy = Utils.findRequiredView(source, R.id.no_buy, "field 'no_buy'");
    target.read = Utils.findRequiredView(source, R.id.read, "field 'read'");
    target.read_tx = Utils.findRequiredViewAsType(source, R.id.read_tx, "field 'read_tx'", TextView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.blank = Utils.findRequiredView(source, R.id.blank, "field 'blank'");
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.current_tv = Utils.findRequiredViewAsType(source, R.id.current_tv, "field 'current_tv'", TextView.class);
    target.total_tv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'total_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    VTSActivity target = this.target;
    // Sets target to null before clearing the fields, so a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.press = null;
    target.jz_video = null;
    target.content = null;
    target.yuanjia = null;
    target.cover = null;
    target.imagebtn_back = null;
    target.try_read = null;
    target.coin = null;
    target.share = null;
    target.sc = null;
    target.vip_free = null;
    target.no_buy = null;
    target.read = null;
    target.read_tx = null;
    target.play = null;
    target.blank = null;
    target.seekbar = null;
    target.current_tv = null;
    target.total_tv = null;
  }
}
